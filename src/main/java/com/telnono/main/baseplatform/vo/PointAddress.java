/*
 * Groups four point-related address strings that HttpAddress holds as its Point field. Each value
 * is null until its setter stores one, and getters return it unchanged.
 */
package com.telnono.main.baseplatform.vo;

import java.io.Serializable;

/**
 * 积分接口地址
 *
 */
public class PointAddress implements Serializable {

	/**
	 * Fixed so that serialized copies, including those nested in an HttpAddress, keep matching
	 * this class while its fields stay compatible.
	 */
	private static final long serialVersionUID = -123940141358574977L;
	
	private String PointLogin;//登陆
	private String PointDetail;//积分有效期、积分明细
	private String PointTotal;//积分总览
	private String PointUrl;//积分商城地址
	public String getPointLogin() {
		return PointLogin;
	}
	public void setPointLogin(String pointLogin) {
		PointLogin = pointLogin;
	}
	public String getPointDetail() {
		return PointDetail;
	}
	public void setPointDetail(String pointDetail) {
		PointDetail = pointDetail;
	}
	public String getPointTotal() {
		return PointTotal;
	}
	public void setPointTotal(String pointTotal) {
		PointTotal = pointTotal;
	}
	public String getPointUrl() {
		return PointUrl;
	}
	public void setPointUrl(String pointUrl) {
		PointUrl = pointUrl;
	}


	
}
