/*
 * Carries one follow-up record as plain fields, each with a getter and a setter and no logic
 * between them. Setters come first, then getters, and the sound fields keep their getter and
 * setter side by side at the end. Nothing validates or links fields, so a caller must set related
 * values together itself.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class HelperFollowUpItem {
	
	/**
	 * Id, Action, FollowType and PackageId read as 0 until set.
	 */
	private int Id;
	private int Action;
	private String Title;
	private String Content;
	private int FollowType;
	private int PackageId;
	
	/**
	 * Coordinates are held as text, so any arithmetic needs parsing first, and a null or malformed
	 * value will fail there, not here.
	 */
	private String Lat;
	private String Lng;
	private String MapName;
	private String MapAddress;
	/**
	 * The HouseId, HEntrustId, HOrderId, CustomerId, CEntrustId and COrderId values are
	 * independent ints; an id never set reads as 0.
	 */
	private int HouseId;
	private int HEntrustId;
	private int HOrderId;
	private int CustomerId;
	private int CEntrustId;
	private int COrderId;
	
	/**
	 * IsSystem and IsDeleted are ints rather than booleans, so any value, including one outside 0
	 * and 1, passes through unchanged.
	 */
	private int IsSystem;
	private int CreateUserId;
	private int IsDeleted;
	private String CreateTime;
	/**
	 * The picture list is stored and returned as the same reference the caller supplied, so later
	 * edits to that list show through here.
	 */
	private List<Photo> PicList;
	private String SoundUrl;
	/**
	 * Duration is text too; a caller that needs a number must parse it.
	 */
	private String SoundDuration;


	public void setId(int id) {
		Id = id;
	}

	public void setAction(int action) {
		Action = action;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setFollowType(int followType) {
		FollowType = followType;
	}

	public void setPackageId(int packageId) {
		PackageId = packageId;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public void setLng(String lng) {
		Lng = lng;
	}

	public void setMapName(String mapName) {
		MapName = mapName;
	}

	public void setMapAddress(String mapAddress) {
		MapAddress = mapAddress;
	}

	public void setHouseId(int houseId) {
		HouseId = houseId;
	}

	public void setHEntrustId(int hEntrustId) {
		HEntrustId = hEntrustId;
	}

	public void setHOrderId(int hOrderId) {
		HOrderId = hOrderId;
	}

	public void setCustomerId(int customerId) {
		CustomerId = customerId;
	}

	public void setCEntrustId(int cEntrustId) {
		CEntrustId = cEntrustId;
	}

	public void setCOrderId(int cOrderId) {
		COrderId = cOrderId;
	}

	public void setIsSystem(int isSystem) {
		IsSystem = isSystem;
	}

	public void setCreateUserId(int createUserId) {
		CreateUserId = createUserId;
	}

	public void setIsDeleted(int isDeleted) {
		IsDeleted = isDeleted;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setPicList(List<Photo> picList) {
		PicList = picList;
	}
	
	

	public int getId() {
		return Id;
	}

	public int getAction() {
		return Action;
	}

	public String getTitle() {
		return Title;
	}

	public String getContent() {
		return Content;
	}

	public int getFollowType() {
		return FollowType;
	}

	public int getPackageId() {
		return PackageId;
	}

	public String getLat() {
		return Lat;
	}

	public String getLng() {
		return Lng;
	}

	public String getMapName() {
		return MapName;
	}

	public String getMapAddress() {
		return MapAddress;
	}

	public int getHouseId() {
		return HouseId;
	}

	public int getHEntrustId() {
		return HEntrustId;
	}

	public int getHOrderId() {
		return HOrderId;
	}

	public int getCustomerId() {
		return CustomerId;
	}

	public int getCEntrustId() {
		return CEntrustId;
	}

	public int getCOrderId() {
		return COrderId;
	}

	public int getIsSystem() {
		return IsSystem;
	}

	public int getCreateUserId() {
		return CreateUserId;
	}

	public int getIsDeleted() {
		return IsDeleted;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public List<Photo> getPicList() {
		return PicList;
	}

	public String getSoundUrl() {
		return SoundUrl;
	}

	public void setSoundUrl(String soundUrl) {
		SoundUrl = soundUrl;
	}

	public String getSoundDuration() {
		return SoundDuration;
	}

	public void setSoundDuration(String soundDuration) {
		SoundDuration = soundDuration;
	}


	


	
	
}
