/*
 * Records one processing step with before and after values side by side: PreStatusCode with
 * StatusCode, PreHousePrice with HousePrice. Every field has a plain getter and setter, and no
 * method relates one field to another, so a caller must keep the pairs consistent.
 */
package com.kakao.broplatform.vo;

public class HelperProcessRecord {
	private int Id;
	private int OrderId;
	private int ProcessType;
	private int PreStatusCode;
	private int StatusCode;
	/**
	 * Prices and commission figures are ints, so fractional amounts cannot be held and any
	 * rounding happens before a value is set.
	 */
	private int PreHousePrice;
	private int HousePrice;
	private String StatusName;
	/**
	 * ProcessTime and CreateTime are kept as strings, so their format is whatever the setter
	 * received.
	 */
	private String ProcessTime;
	private String ProcessRemark;
	private int HCommission;
	private int CCommission;
	/**
	 * CommissionTotalPerc and CommissionTotalPrice are stored independently; nothing here derives
	 * one from the other or from HousePrice.
	 */
	private int CommissionTotalPerc;
	private int CommissionTotalPrice;
	private int HammerPrice;
	private int BrokerId;
	private String CreateTime;
	/**
	 * Starts at -1 rather than the int default of 0, so a new record reads -1 from getVisable
	 * while an unset StatusCode reads 0; code that tests for 0 must allow for this.
	 */
	private int visable=-1;
	public int getVisable() {
		return visable;
	}

	public void setVisable(int visable) {
		this.visable = visable;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

	public void setProcessType(int processType) {
		ProcessType = processType;
	}

	public void setPreStatusCode(int preStatusCode) {
		PreStatusCode = preStatusCode;
	}

	public void setStatusCode(int statusCode) {
		StatusCode = statusCode;
	}

	public void setPreHousePrice(int preHousePrice) {
		PreHousePrice = preHousePrice;
	}

	public void setHousePrice(int housePrice) {
		HousePrice = housePrice;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public void setProcessTime(String processTime) {
		ProcessTime = processTime;
	}

	public void setProcessRemark(String processRemark) {
		ProcessRemark = processRemark;
	}

	public void setHCommission(int hCommission) {
		HCommission = hCommission;
	}

	public void setCCommission(int cCommission) {
		CCommission = cCommission;
	}

	public void setCommissionTotalPerc(int commissionTotalPerc) {
		CommissionTotalPerc = commissionTotalPerc;
	}

	public void setCommissionTotalPrice(int commissionTotalPrice) {
		CommissionTotalPrice = commissionTotalPrice;
	}

	public void setHammerPrice(int hammerPrice) {
		HammerPrice = hammerPrice;
	}

	public void setBrokerId(int brokerId) {
		BrokerId = brokerId;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int getId() {
		return Id;
	}

	public int getOrderId() {
		return OrderId;
	}

	public int getProcessType() {
		return ProcessType;
	}

	public int getPreStatusCode() {
		return PreStatusCode;
	}

	public int getStatusCode() {
		return StatusCode;
	}

	public int getPreHousePrice() {
		return PreHousePrice;
	}

	public int getHousePrice() {
		return HousePrice;
	}

	public String getStatusName() {
		return StatusName;
	}

	public String getProcessTime() {
		return ProcessTime;
	}

	public String getProcessRemark() {
		return ProcessRemark;
	}

	public int getHCommission() {
		return HCommission;
	}

	public int getCCommission() {
		return CCommission;
	}

	public int getCommissionTotalPerc() {
		return CommissionTotalPerc;
	}

	public int getCommissionTotalPrice() {
		return CommissionTotalPrice;
	}

	public int getHammerPrice() {
		return HammerPrice;
	}

	public int getBrokerId() {
		return BrokerId;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	
}
