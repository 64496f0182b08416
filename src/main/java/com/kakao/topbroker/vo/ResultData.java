/*
 * Holds a success string and an error message, written only through setters.
 */
package com.kakao.topbroker.vo;

public class ResultData {

	private String success;
	private String errMsg;

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

}
