/*
 * Pairs a phone code with a name, both Strings with plain accessors that apply no checks.
 */
package com.kakao.topbroker.vo;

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
