/*
 * Carries one building matched against a purchase demand: identifying and display fields, flags, a
 * score and a list of match tags. Every accessor reads or writes its field directly, with no
 * conversion, null handling or copying of the tag list.
 */
package com.kakao.topbroker.bean.get.demand;

import com.kakao.topbroker.bean.get.MatchResultTagDTOBean;

import java.util.List;

public class CustomerPurchaseDemandDTO {


	private String propertyName;
	private String buildingPic;
	private int buildingId;
	private String buildingName;
	/**
	 * Average price and commission are held as strings, so no numeric format or unit is applied
	 * here.
	 */
	private String buildingAvgPrice;
	private String buildingCommission;
	/**
	 * buildingType and houseType are plain ints whose values this class never checks.
	 */
	private int buildingType;
	private String plate;
	private double displayScore;
	private boolean newBuilding;
	/**
	 * This field and isAgentDeveloper keep an is prefix that their setters drop, as setSend_App
	 * and setAgentDeveloper, while their getters repeat the field name.
	 */
	private boolean isSend_App;
	private int houseType;
	private boolean isAgentDeveloper;


	/**
	 * The setter stores the caller's list itself, so later changes to that list show through
	 * getMatchResultTagDTO.
	 */
	private List<MatchResultTagDTOBean> matchResultTagDTO;

	public boolean isAgentDeveloper() {
		return isAgentDeveloper;
	}

	public void setAgentDeveloper(boolean agentDeveloper) {
		isAgentDeveloper = agentDeveloper;
	}

	public int getHouseType() {
		return houseType;
	}

	public void setHouseType(int houseType) {
		this.houseType = houseType;
	}

	public boolean isSend_App() {
		return isSend_App;
	}

	public void setSend_App(boolean send_App) {
		isSend_App = send_App;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getBuildingPic() {
		return buildingPic;
	}

	public void setBuildingPic(String buildingPic) {
		this.buildingPic = buildingPic;
	}

	public int getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getBuildingAvgPrice() {
		return buildingAvgPrice;
	}

	public void setBuildingAvgPrice(String buildingAvgPrice) {
		this.buildingAvgPrice = buildingAvgPrice;
	}

	public String getBuildingCommission() {
		return buildingCommission;
	}

	public void setBuildingCommission(String buildingCommission) {
		this.buildingCommission = buildingCommission;
	}

	public int getBuildingType() {
		return buildingType;
	}

	public void setBuildingType(int buildingType) {
		this.buildingType = buildingType;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public double getDisplayScore() {
		return displayScore;
	}

	public void setDisplayScore(double displayScore) {
		this.displayScore = displayScore;
	}

	public boolean isNewBuilding() {
		return newBuilding;
	}

	public void setNewBuilding(boolean newBuilding) {
		this.newBuilding = newBuilding;
	}

	public List<MatchResultTagDTOBean> getMatchResultTagDTO() {
		return matchResultTagDTO;
	}

	public void setMatchResultTagDTO(List<MatchResultTagDTOBean> matchResultTagDTO) {
		this.matchResultTagDTO = matchResultTagDTO;
	}
}
