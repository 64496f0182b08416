/*
 * Holds one demand's details: the linked house, layout, area and budget ranges, status codes,
 * owner contact data, a match count and chat-account fields. It is a plain bean in which most
 * fields have a getter and a setter, but four fields have getters only.
 */
package com.kakao.topbroker.vo;

public class DemandDetailItem {
	
	private int demandId;
	private int houseId;
	private String houseName;
	private int type;//户型
	private String room;
	private double coveredArea;// 建筑面积
	/**
	 * Area bounds are floats here, while DemandBuyItem keeps them as doubles, so passing a double
	 * in needs a cast to float and loses precision.
	 */
	private float startArea;//初始的面积
	private float endArea;// 最终的面积
	/**
	 * Budget bounds are ints, so a double such as 150.7 cast for setStartQuote becomes 150; the
	 * fraction is dropped, not rounded.
	 */
	private int startQuote;//初始的预算价格
	private int endQuote;// 最终的预算价格
	private int demandStatus;
	private String stcwy;
	private int isDemandSaved;
	private int state;
	
	private String saleAmount;
	
	private String ownerName;
	/**
	 * ownerSex and ownerSexName are set separately and neither is derived from the other, so
	 * callers must keep them consistent.
	 */
	private int ownerSex;
	private String ownerSexName;
	private String ownerPhone;// 业主的联系电话。
	
	private int userId;
	
	private int matchNum;
	private String clientEasemob;
	/**
	 * childDemandId, customerId, nimAccount and isNimActivated are private and have no setters.
	 * Outside code can only fill them by writing the fields directly, for example through
	 * reflection; otherwise they read 0, 0, null and false.
	 */
	private int childDemandId;//子需求id
	private int customerId;
	private String nimAccount;//客户的云信账号
	private boolean isNimActivated;//云信账号是否已激活
	public int getDemandId() {
		return demandId;
	}
	public void setDemandId(int demandId) {
		this.demandId = demandId;
	}
	public String getHouseName() {
		return houseName;
	}
	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public double getCoveredArea() {
		return coveredArea;
	}
	public void setCoveredArea(double coveredArea) {
		this.coveredArea = coveredArea;
	}
	public int getDemandStatus() {
		return demandStatus;
	}
	public void setDemandStatus(int demandStatus) {
		this.demandStatus = demandStatus;
	}
	public float getStartArea() {
		return startArea;
	}
	public void setStartArea(float startArea) {
		this.startArea = startArea;
	}
	public float getEndArea() {
		return endArea;
	}
	public void setEndArea(float endArea) {
		this.endArea = endArea;
	}
	public String getOwnerPhone() {
		return ownerPhone;
	}
	public void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}
	public int getStartQuote() {
		return startQuote;
	}
	public void setStartQuote(int startQuote) {
		this.startQuote = startQuote;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public int getMatchNum() {
		return matchNum;
	}
	public void setMatchNum(int matchNum) {
		this.matchNum = matchNum;
	}
	public int getEndQuote() {
		return endQuote;
	}
	public void setEndQuote(int endQuote) {
		this.endQuote = endQuote;
	}
	public String getStcwy() {
		return stcwy;
	}
	public void setStcwy(String stcwy) {
		this.stcwy = stcwy;
	}
	public String getSaleAmount() {
		return saleAmount;
	}
	public void setSaleAmount(String saleAmount) {
		this.saleAmount = saleAmount;
	}
	public int getIsDemandSaved() {
		return isDemandSaved;
	}
	public void setIsDemandSaved(int isDemandSaved) {
		this.isDemandSaved = isDemandSaved;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getHouseId() {
		return houseId;
	}
	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}
	public String getOwnerSexName() {
		return ownerSexName;
	}
	public void setOwnerSexName(String ownerSexName) {
		this.ownerSexName = ownerSexName;
	}
	public int getOwnerSex() {
		return ownerSex;
	}
	public void setOwnerSex(int ownerSex) {
		this.ownerSex = ownerSex;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getClientEasemob() {
		return clientEasemob;
	}
	public void setClientEasemob(String clientEasemob) {
		this.clientEasemob = clientEasemob;
	}
	public int getChildDemandId() {
		return childDemandId;
	}
	public int getCustomerId() {
		return customerId;
	}
	public String getNimAccount() {
		return nimAccount;
	}
	/**
	 * Returns false for any instance whose field was never written directly, since there is no
	 * setter for it.
	 */
	public boolean isNimActivated() {
		return isNimActivated;
	}
}
