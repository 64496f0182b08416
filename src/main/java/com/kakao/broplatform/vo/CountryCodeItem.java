/*
 * Holds a phone code and a name as two strings with plain accessors; both are null until set, and
 * nothing checks their format.
 */
package com.kakao.broplatform.vo;

public class CountryCodeItem {

	public String getF_PhoneCode() {
		return F_PhoneCode;
	}
	public void setF_PhoneCode(String f_PhoneCode) {
		F_PhoneCode = f_PhoneCode;
	}
	public String getF_Name() {
		return F_Name;
	}
	public void setF_Name(String f_Name) {
		F_Name = f_Name;
	}
	private String F_PhoneCode;
	private String F_Name;
}
