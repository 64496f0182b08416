/*
 * Pairs a country name with its phone code, which is kept as a string.
 */
package com.kakao.second.vo;

public class CountryCodeItem {
    private String F_PhoneCode;
	private String F_Name;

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

}
