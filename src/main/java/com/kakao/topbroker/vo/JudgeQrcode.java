/*
 * Extends BaseResult with one boolean, Data, which is public and also has a getter and setter.
 */
package com.kakao.topbroker.vo;

/**
 *　@ClassName:     JudgeQrcode.java
 *   查询经纪人知否绑定员工
 */
public class JudgeQrcode extends BaseResult {

	/**
	 * Defaults to false.
	 */
	public boolean Data;

	public boolean isData() {
		return Data;
	}

	public void setData(boolean data) {
		Data = data;
	}
	
	
}
