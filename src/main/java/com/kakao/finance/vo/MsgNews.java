/*
 * Holds one message record: its id, the building it concerns, a type code, text, send time, a
 * status and a customer id. Each is a field with a plain getter and setter and no checks. The
 * class is not Serializable.
 */
package com.kakao.finance.vo;

public class MsgNews {
	private int Kid;
	private String F_BuildingTitle;
	private int F_BuildingKid;
	private String F_TypeCode;
	private String F_Text;
	/**
	 * Kept as a raw string; nothing here parses it or orders messages by it.
	 */
	private String F_SendTime;
	private int F_Status;
	/**
	 * A String, unlike the int Kid and F_BuildingKid, so it cannot be used in place of them
	 * without conversion.
	 */
	private String F_CustomerKid;
	public String getF_CustomerKid() {
		return F_CustomerKid;
	}
	public void setF_CustomerKid(String f_CustomerKid) {
		F_CustomerKid = f_CustomerKid;
	}
	public String getF_BuildingTitle() {
		return F_BuildingTitle;
	}
	public void setF_BuildingTitle(String f_BuildingTitle) {
		this.F_BuildingTitle = f_BuildingTitle;
	}
	public int getF_BuildingKid() {
		return F_BuildingKid;
	}
	public void setF_BuildingKid(int f_BuildingKid) {
		this.F_BuildingKid = f_BuildingKid;
	}
	public int getKid() {
		return Kid;
	}
	public void setKid(int kid) {
		this.Kid = kid;
	}
	public String getF_TypeCode() {
		return F_TypeCode;
	}
	public void setF_TypeCode(String f_TypeCode) {
		this.F_TypeCode = f_TypeCode;
	}
	public String getF_Text() {
		return F_Text;
	}
	public void setF_Text(String f_Text) {
		this.F_Text = f_Text;
	}
	public String getF_SendTime() {
		return F_SendTime;
	}
	public void setF_SendTime(String f_SendTime) {
		this.F_SendTime = f_SendTime;
	}
	public int getF_Status() {
		return F_Status;
	}
	public void setF_Status(int f_Status) {
		this.F_Status = f_Status;
	}
	
}
