/*
 * Holds one row that pairs broker details (id, name, level, avatar URL, company, cooperation
 * status) with a customer's name, phone, house type, area and price ranges, and two flags. It is a
 * plain bean with no checks, so every range and flag holds exactly what callers set.
 */
package com.kakao.topbroker.vo;

public class DemandBuyItem {

	private int brokerId; //经纪人id
	private String brokerName;//经纪人
	private String brokerLevel;//等级
	private String imgUrl;//头像url
	private String brokerCompanyName;
	/**
	 * Only an int code; the class defines no allowed values for it.
	 */
	private int cooperationStatus;// 合作状态
	private String customerName;//客户名称
	private String houseType; // 需求户型
	private String phone;// 电话号码
	/**
	 * Each range is two separate doubles, and nothing requires start <= end, so a reversed pair
	 * such as 120.0 to 90.0 is stored as given.
	 */
	private double startArea;// 面积初始范围
	private double endArea;// 面积结束范围
	private double startQuote;// 报价初始范围
	private double endQuote;// 报价结束范围
	
	/**
	 * isSelf and isSelect carry the is prefix on the field itself, so their accessors are
	 * isSelf()/setSelf and isSelect()/setSelect rather than isIsSelf.
	 */
	private boolean isSelf;
	
	//需求户型
	private String stcwy;
	/**
	 * Setting false explicitly matches the default boolean value, so a new item starts unselected
	 * either way.
	 */
	private boolean isSelect = false;
	public int getBrokerId() {
		return brokerId;
	}
	public void setBrokerId(int brokerId) {
		this.brokerId = brokerId;
	}
	public String getBrokerName() {
		return brokerName;
	}
	public void setBrokerName(String brokerName) {
		this.brokerName = brokerName;
	}
	public String getBrokerLevel() {
		return brokerLevel;
	}
	public void setBrokerLevel(String brokerLevel) {
		this.brokerLevel = brokerLevel;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getBrokerCompanyName() {
		return brokerCompanyName;
	}
	public void setBrokerCompanyName(String brokerCompanyName) {
		this.brokerCompanyName = brokerCompanyName;
	}
	public int getCooperationStatus() {
		return cooperationStatus;
	}
	public void setCooperationStatus(int cooperationStatus) {
		this.cooperationStatus = cooperationStatus;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getHouseType() {
		return houseType;
	}
	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public double getStartArea() {
		return startArea;
	}
	public void setStartArea(double startArea) {
		this.startArea = startArea;
	}
	public double getEndArea() {
		return endArea;
	}
	public void setEndArea(double endArea) {
		this.endArea = endArea;
	}
	public double getStartQuote() {
		return startQuote;
	}
	public void setStartQuote(double startQuote) {
		this.startQuote = startQuote;
	}
	public double getEndQuote() {
		return endQuote;
	}
	public void setEndQuote(double endQuote) {
		this.endQuote = endQuote;
	}
	public String getStcwy() {
		return stcwy;
	}
	public void setStcwy(String stcwy) {
		this.stcwy = stcwy;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean select) {
		isSelect = select;
	}
	public boolean isSelf() {
		return isSelf;
	}
	public void setSelf(boolean self) {
		isSelf = self;
	}
}
