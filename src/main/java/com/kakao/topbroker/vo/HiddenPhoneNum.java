/*
 * Pairs a boolean flag with a rule string, each held in a private field behind a plain getter and
 * setter.
 */
package com.kakao.topbroker.vo;

/**
 *　@ClassName:     HiddenPhoneNum.java
 */
public class HiddenPhoneNum {

	private boolean F_IsHidePhone;
	private String F_HideRule;
	
	
	/**
	 * This boolean getter uses get rather than is, and it returns false until the setter runs.
	 */
	public boolean getF_IsHidePhone() {
		return F_IsHidePhone;
	}
	public void setF_IsHidePhone(boolean f_IsHidePhone) {
		F_IsHidePhone = f_IsHidePhone;
	}
	public String getF_HideRule() {
		return F_HideRule;
	}
	public void setF_HideRule(String f_HideRule) {
		F_HideRule = f_HideRule;
	}
	
	
}
