/*
 * Holds an id, a title, an Hxid and a list-selection flag, each with a plain getter and setter.
 */
package com.kakao.topbroker.vo;

public class Consultant {
	public String getHxid() {
		return Hxid;
	}


	public void setHxid(String hxid) {
		Hxid = hxid;
	}

	public boolean isListSelected() {
		return isListSelected;
	}

	public void setListSelected(boolean isListSelected) {
		this.isListSelected = isListSelected;
	}

	public String getKid() {
		return Kid;
	}

	public void setKid(String kid) {
		Kid = kid;
	}

	public String getF_Title() {
		return F_Title;
	}

	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}

	private String Hxid;
	
	private String Kid;
	
	private String F_Title;
	
	/**
	 * Starts false until setListSelected changes it.
	 */
	private boolean isListSelected =false;
}
