/*
 * Groups eight report link strings that HttpAddress holds as its Report field, so they are
 * serialized together with it. Each field has a plain getter and setter with no checks, and every
 * value is null until set.
 */
package com.telnono.main.baseplatform.vo;

import java.io.Serializable;

/**
 * 报表链接
 */
public class ReportAddress implements Serializable {

	/**
	 * Fixed version id. Because HttpAddress serializes this object along with itself, renaming a
	 * field here leaves that field null in data written before the rename.
	 */
	private static final long serialVersionUID = 1317938185131813541L;
	
	private String zygw_xgqd_1;//置业顾问
	private String xsjl_bb_2;//销售经理--业绩报表
	private String xsjl_xgqd_2;//销售经理
	private String jcfx_bb_3;
	private String jcfx_jrbb_3;//当日报表
	private String jcfx_xgqd_3;
	private String jcfx_zcjbb_3;
	private String ycpjl_xgqd_4;
	
	
	/**
	 * Accessor names copy the field names with only the first letter raised, so when a field is
	 * renamed the underscores and numeric suffixes in its accessors must be changed to match.
	 */
	public String getZygw_xgqd_1() {
		return zygw_xgqd_1;
	}
	public void setZygw_xgqd_1(String zygw_xgqd_1) {
		this.zygw_xgqd_1 = zygw_xgqd_1;
	}
	public String getXsjl_bb_2() {
		return xsjl_bb_2;
	}
	public void setXsjl_bb_2(String xsjl_bb_2) {
		this.xsjl_bb_2 = xsjl_bb_2;
	}
	public String getXsjl_xgqd_2() {
		return xsjl_xgqd_2;
	}
	public void setXsjl_xgqd_2(String xsjl_xgqd_2) {
		this.xsjl_xgqd_2 = xsjl_xgqd_2;
	}
	public String getJcfx_bb_3() {
		return jcfx_bb_3;
	}
	public void setJcfx_bb_3(String jcfx_bb_3) {
		this.jcfx_bb_3 = jcfx_bb_3;
	}
	public String getJcfx_jrbb_3() {
		return jcfx_jrbb_3;
	}
	public void setJcfx_jrbb_3(String jcfx_jrbb_3) {
		this.jcfx_jrbb_3 = jcfx_jrbb_3;
	}
	public String getJcfx_xgqd_3() {
		return jcfx_xgqd_3;
	}
	public void setJcfx_xgqd_3(String jcfx_xgqd_3) {
		this.jcfx_xgqd_3 = jcfx_xgqd_3;
	}
	public String getJcfx_zcjbb_3() {
		return jcfx_zcjbb_3;
	}
	public void setJcfx_zcjbb_3(String jcfx_zcjbb_3) {
		this.jcfx_zcjbb_3 = jcfx_zcjbb_3;
	}
	public String getYcpjl_xgqd_4() {
		return ycpjl_xgqd_4;
	}
	public void setYcpjl_xgqd_4(String ycpjl_xgqd_4) {
		this.ycpjl_xgqd_4 = ycpjl_xgqd_4;
	}

	
	
}
