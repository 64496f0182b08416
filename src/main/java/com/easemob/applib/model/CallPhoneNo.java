/*
 * Plain holder for a single phone number string, with getter and setter.
 */
package com.easemob.applib.model;

public class CallPhoneNo {

	private String callPhoneNo;

	public String getCallPhoneNo() {
		return callPhoneNo;
	}

	public void setCallPhoneNo(String callPhoneNo) {
		this.callPhoneNo = callPhoneNo;
	}
}
