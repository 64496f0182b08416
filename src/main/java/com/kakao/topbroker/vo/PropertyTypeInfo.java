/*
 * Serializable pair of an int Kid and a title; lacking serialVersionUID, Java derives one from the
 * class shape.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

/**
 * 物业类型
 *
 */
public class PropertyTypeInfo implements Serializable{
	
	private int Kid;
	
	private String F_Title;

	public int getKid() {
		return Kid;
	}

	public void setKid(int kid) {
		this.Kid = kid;
	}

	public String getF_Title() {
		return F_Title;
	}

	public void setF_Title(String f_Title) {
		this.F_Title = f_Title;
	}
	
	

}
