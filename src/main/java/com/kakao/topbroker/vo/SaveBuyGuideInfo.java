/*
 * Carries a guide request: a house id and type, a demand id, a guide time string, customer and
 * preference ids, a remind flag, and a list of HouseInfo entries that each carry their own house
 * id and type.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

/** 
 * @ClassName: SaveBuyGuideInfo 
 */
public class SaveBuyGuideInfo implements Serializable{

	private long houseId;
	private int houseType;
	private long demandId;
	/**
	 * Public and also reached through getGuideTime/setGuideTime; the fields after it have no
	 * accessors and are read or written directly.
	 */
	public String guideTime;
	public long customerId;
	public long prefId;
	public boolean remindFlag;//是否提醒
	public List<HouseInfo> addGuideHouseRequestList;//引导的房源
	public long getHouseId() {
		return houseId;
	}
	public void setHouseId(long houseId) {
		this.houseId = houseId;
	}
	public int getHouseType() {
		return houseType;
	}
	public void setHouseType(int houseType) {
		this.houseType = houseType;
	}
	public long getDemandId() {
		return demandId;
	}
	public void setDemandId(long demandId) {
		this.demandId = demandId;
	}
	public String getGuideTime() {
		return guideTime;
	}
	public void setGuideTime(String guideTime) {
		this.guideTime = guideTime;
	}

	/**
	 * 引导的一套房源
	 */
	public static class HouseInfo implements Serializable {
		public long houseId;
		public int houseType;
	}
}
