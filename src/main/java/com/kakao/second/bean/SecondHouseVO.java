/*
 * Carries one house listing as a flat, serializable record with one plain getter and setter per
 * field and no checks or computation. Numeric layout fields each come with a separate display
 * string, two lists hold tag names and picture URLs, and the remaining fields are ids, amounts,
 * counts, flags and text as supplied by whoever fills the record.
 */
package com.kakao.second.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 二手房查询返回
 *
 */
public class SecondHouseVO implements Serializable {
	/**
	 * Pinned so serialized instances stay readable after recompiling; changing it, or changing
	 * fields incompatibly, makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -1684590148286814809L;
	
    private int houseId;
    /**
     * price and buildArea are long values stored and returned exactly as given; no unit conversion
     * or rounding happens in this class.
     */
    private long price;
    private long buildArea;
    private int houseStatus;
    /**
     * Each numeric field from here down to balcony has a matching name string with its own setter,
     * so nothing keeps a number and its name in agreement; setting one leaves the other unchanged.
     */
    private int roomId;
    private String roomIdName;
    private int hall;//客厅
    private String hallName;
    private int toilet;//卫生间
    private String toiletName;
    private int kitchen;//厨房
    private String kitchenName;
    private int balcony;//阳台
    private String balconyName;
    /**
     * These codes and flags are plain ints with no range check; an unset one reads as 0.
     */
    private int decoration;
    private int isOpen;
    private String districtName;
    private String villageName;
    private String plate;
    private int commissionRate;
    private int customerRate;
    private int ownerRate;
    /**
     * Kept as text, so no date parsing or formatting happens here; whatever string the producer
     * supplies is returned unchanged.
     */
    private String updateTime;
    private int viewNum;
    private int shareViewNum;
    /**
     * Both lists default to null and are handed out by reference, so callers should null-check
     * before iterating, and edits to a returned list change this object's state.
     */
    private List<String> tagNameList;
    private List<String> picUrl;
    private int matchNum;
    private int isKber;
    private String url;
    private int isCooperation;
	/**
	 * A float keeps only about seven significant decimal digits, so large or very precise
	 * distances are rounded when stored.
	 */
	private float distance;
	private String roomStyleName;

    /**
     * Defaults to false. Under JavaBeans naming the isSelect()/setSelect pair exposes this as a
     * property called select, which is the name bean-based tools will see.
     */
    private boolean isSelect;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getDecoration() {
		return decoration;
	}

	public void setDecoration(int decoration) {
		this.decoration = decoration;
	}

	public int getShareViewNum() {
		return shareViewNum;
	}

	public void setShareViewNum(int shareViewNum) {
		this.shareViewNum = shareViewNum;
	}

	public int getHouseId() {
		return houseId;
	}

	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public long getBuildArea() {
		return buildArea;
	}

	public void setBuildArea(long buildArea) {
		this.buildArea = buildArea;
	}

	public int getHouseStatus() {
		return houseStatus;
	}

	public void setHouseStatus(int houseStatus) {
		this.houseStatus = houseStatus;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getRoomIdName() {
		return roomIdName;
	}

	public void setRoomIdName(String roomIdName) {
		this.roomIdName = roomIdName;
	}

	public int getHall() {
		return hall;
	}

	public void setHall(int hall) {
		this.hall = hall;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public int getToilet() {
		return toilet;
	}

	public void setToilet(int toilet) {
		this.toilet = toilet;
	}

	public String getToiletName() {
		return toiletName;
	}

	public void setToiletName(String toiletName) {
		this.toiletName = toiletName;
	}

	public int getKitchen() {
		return kitchen;
	}

	public void setKitchen(int kitchen) {
		this.kitchen = kitchen;
	}

	public String getKitchenName() {
		return kitchenName;
	}

	public void setKitchenName(String kitchenName) {
		this.kitchenName = kitchenName;
	}

	public int getBalcony() {
		return balcony;
	}

	public void setBalcony(int balcony) {
		this.balcony = balcony;
	}

	public String getBalconyName() {
		return balconyName;
	}

	public void setBalconyName(String balconyName) {
		this.balconyName = balconyName;
	}

	public String getVillageName() {
		return villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public int getCommissionRate() {
		return commissionRate;
	}

	public void setCommissionRate(int commissionRate) {
		this.commissionRate = commissionRate;
	}

	public int getCustomerRate() {
		return customerRate;
	}

	public void setCustomerRate(int customerRate) {
		this.customerRate = customerRate;
	}

	public int getOwnerRate() {
		return ownerRate;
	}

	public void setOwnerRate(int ownerRate) {
		this.ownerRate = ownerRate;
	}

	public int getViewNum() {
		return viewNum;
	}

	public void setViewNum(int viewNum) {
		this.viewNum = viewNum;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public List<String> getTagNameList() {
		return tagNameList;
	}

	public void setTagNameList(List<String> tagNameList) {
		this.tagNameList = tagNameList;
	}

	public List<String> getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(List<String> picUrl) {
		this.picUrl = picUrl;
	}

	public int getMatchNum() {
		return matchNum;
	}

	public void setMatchNum(int matchNum) {
		this.matchNum = matchNum;
	}

	public int getIsKber() {
		return isKber;
	}

	public void setIsKber(int isKber) {
		this.isKber = isKber;
	}

	public int getIsCooperation() {
		return isCooperation;
	}

	public void setIsCooperation(int isCooperation) {
		this.isCooperation = isCooperation;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public String getRoomStyleName() {
		return roomStyleName;
	}

	public void setRoomStyleName(String roomStyleName) {
		this.roomStyleName = roomStyleName;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
