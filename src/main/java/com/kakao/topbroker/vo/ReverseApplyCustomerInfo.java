/*
 * Plain bean that pairs a building (key and name) with a customer (key, name and phone) and a push
 * time. Every field is a String with a matching getter and setter, and none is validated or
 * converted.
 */
package com.kakao.topbroker.vo;

public class ReverseApplyCustomerInfo {

	private String buildingKid;

	private String buildingName;

	private String customerKid;

	private String customerName;

	private String customerPhone;

	/**
	 * Kept as raw text; no date parsing or format check happens here.
	 */
	private String pushTime;

	public String getBuildingKid() {
		return buildingKid;
	}

	public void setBuildingKid(String buildingKid) {
		this.buildingKid = buildingKid;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getCustomerKid() {
		return customerKid;
	}

	public void setCustomerKid(String customerKid) {
		this.customerKid = customerKid;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}
}
