/*
 * Carries a name, a phone string and a flag in three private fields, each with a plain getter and
 * setter and no checks.
 */
package com.kakao.topbroker.vo;

/**
 *　@ClassName:     HiddePhone.java
 *	将被隐藏或显示号码
 */
public class HiddePhone {

	/**
	 * Defaults to false, and its getter uses the is-prefixed boolean form isF_NeedComplete.
	 */
	private boolean F_NeedComplete;
	private String F_Name;
	private String F_Phone;
	
	
	

	public boolean isF_NeedComplete() {
		return F_NeedComplete;
	}

	public void setF_NeedComplete(boolean f_NeedComplete) {
		F_NeedComplete = f_NeedComplete;
	}

	public String getF_Name() {
		return F_Name;
	}

	public void setF_Name(String f_Name) {
		F_Name = f_Name;
	}

	public String getF_Phone() {
		return F_Phone;
	}

	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}
	
	
	
}
