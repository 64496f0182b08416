/*
 * Holds one application record, with every value kept as a String through plain getters and
 * setters. This includes the ids, the times, the money and the area. No field is parsed, validated
 * or given a default, so unset values are null. Unlike its sibling classes it does not implement
 * Serializable.
 */
package com.kakao.topbroker.vo;

public class BuyTurnDealItem {

	public String getApplyKid() {
		return applyKid;
	}

	public void setApplyKid(String applyKid) {
		this.applyKid = applyKid;
	}

	public String getF_AddTime() {
		return F_AddTime;
	}

	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}

	public String getF_ApplyType() {
		return F_ApplyType;
	}

	public void setF_ApplyType(String f_ApplyType) {
		F_ApplyType = f_ApplyType;
	}

	public String getF_Area() {
		return F_Area;
	}

	public void setF_Area(String f_Area) {
		F_Area = f_Area;
	}

	public String getF_BrokerCustomerKid() {
		return F_BrokerCustomerKid;
	}

	public void setF_BrokerCustomerKid(String f_BrokerCustomerKid) {
		F_BrokerCustomerKid = f_BrokerCustomerKid;
	}

	public String getF_BrokerKid() {
		return F_BrokerKid;
	}

	public void setF_BrokerKid(String f_BrokerKid) {
		F_BrokerKid = f_BrokerKid;
	}

	public String getF_BuildingKid() {
		return F_BuildingKid;
	}

	public void setF_BuildingKid(String f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}

	public String getF_BuildingName() {
		return F_BuildingName;
	}

	public void setF_BuildingName(String f_BuildingName) {
		F_BuildingName = f_BuildingName;
	}

	public String getF_HandleTime() {
		return F_HandleTime;
	}

	public void setF_HandleTime(String f_HandleTime) {
		F_HandleTime = f_HandleTime;
	}

	public String getF_Money() {
		return F_Money;
	}

	public void setF_Money(String f_Money) {
		F_Money = f_Money;
	}

	public String getF_Remark() {
		return F_Remark;
	}

	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}

	public String getF_Room() {
		return F_Room;
	}

	public void setF_Room(String f_Room) {
		F_Room = f_Room;
	}

	/**
	 * Named in lower camel case unlike the F_-prefixed fields, and its accessors follow that name.
	 */
	private String applyKid;
	
	/**
	 * Add and handle times are plain text; ordering or comparing them needs parsing by the caller.
	 */
	private String F_AddTime;
	
	private String F_ApplyType;
	
	private String F_Area;
	
	private String F_BrokerCustomerKid;
	
	private String F_BrokerKid;
	
	private String F_BuildingKid;
	
	private String F_BuildingName;
	
	private String F_HandleTime;
	
	/**
	 * Money and area are text, so arithmetic needs an explicit parse, and a parse can fail on
	 * malformed input.
	 */
	private String F_Money;
	
	private String F_Remark;
	
	private String F_Room;
}
