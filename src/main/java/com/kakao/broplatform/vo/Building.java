/*
 * Holds one building's title, number, phone, address, remark and related strings, plus an int Kid,
 * an int F_Status and an int FollowIntentCount. It is a serializable value with one getter and one
 * setter per field, and nothing validates or links the fields.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

public class Building  implements Serializable
{
	private String F_Title;
	
	public String getF_Title() {
		return F_Title;
	}

	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}

	public String getF_Number() {
		return F_Number;
	}

	public void setF_Number(String f_Number) {
		F_Number = f_Number;
	}

	public String getF_Phone() {
		return F_Phone;
	}

	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}

	public String getF_Address() {
		return F_Address;
	}

	public void setF_Address(String f_Address) {
		F_Address = f_Address;
	}

	public String getF_Taxis() {
		return F_Taxis;
	}

	public void setF_Taxis(String f_Taxis) {
		F_Taxis = f_Taxis;
	}

	public String getF_WeiXinCount() {
		return F_WeiXinCount;
	}

	public void setF_WeiXinCount(String f_WeiXinCount) {
		F_WeiXinCount = f_WeiXinCount;
	}

	public String getF_Remark() {
		return F_Remark;
	}

	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}

	private String F_Number;
	
	private String F_Phone;

	private String F_Address;

	private String F_Taxis;

	private String F_WeiXinCount;

	private String F_Remark;


	/**
	 * Kid is an int here, so an unset id reads as 0 rather than null.
	 */
	public int getKid() {
		return Kid;
	}

	public void setKid(int kid) {
		Kid = kid;
	}

	private int Kid;

	public int getF_Status() {
		return F_Status;
	}

	public void setF_Status(int f_Status) {
		F_Status = f_Status;
	}

	/**
	 * F_Status has no range check; any int is stored as given.
	 */
	private int F_Status;
	
	public int getFollowIntentCount() {
		return FollowIntentCount;
	}

	public void setFollowIntentCount(int followIntentCount) {
		FollowIntentCount = followIntentCount;
	}

	/**
	 * FollowIntentCount is a stored count, not worked out from other fields, and it starts at 0.
	 */
	private int FollowIntentCount;
	
	
}
