/*
 * Holds one demand record as a mutable bean: ids, a house name and room, area and quote bounds,
 * owner name and phone, status, and match data. Each field sits behind a plain getter and setter
 * with no validation. Several fields are declared further down, after accessors, next to the
 * methods that use them.
 */
package com.kakao.broplatform.vo;

public class DemandDetailItem {
	
	private int demandId;
	private String houseName;
	private int type;
	private String room;
	private double coveredArea;
	private int demandStatus;
	/**
	 * startArea and endArea are set independently; nothing keeps startArea at or below endArea,
	 * and both default to 0.0 when unset.
	 */
	private double startArea;
	private double endArea;
	private String ownerPhone;
	/**
	 * startQuote and endQuote are ints with no ordering check, while saleAmount is kept as text,
	 * so mixing them needs a parse step first.
	 */
	private int startQuote;
	private String ownerName;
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
	private int matchNum;
	public int getEndQuote() {
		return endQuote;
	}
	public void setEndQuote(int endQuote) {
		this.endQuote = endQuote;
	}

	private int endQuote;
	public String getStcwy() {
		return stcwy;
	}
	public void setStcwy(String stcwy) {
		this.stcwy = stcwy;
	}
	private String stcwy;
	public String getSaleAmount() {
		return saleAmount;
	}
	public void setSaleAmount(String saleAmount) {
		this.saleAmount = saleAmount;
	}
	private String saleAmount;
	public int getIsDemandSaved() {
		return isDemandSaved;
	}
	public void setIsDemandSaved(int isDemandSaved) {
		this.isDemandSaved = isDemandSaved;
	}
	/**
	 * An int rather than a boolean, so any value can be stored; code that reads it must decide
	 * which values count as saved.
	 */
	private int isDemandSaved;
	

}
