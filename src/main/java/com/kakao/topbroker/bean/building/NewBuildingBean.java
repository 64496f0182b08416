/*
 * Holds one new-building listing entry as plain fields with getters and setters. The fields cover
 * identity and naming, location (district, plate, city, latitude and longitude), price text with
 * numeric values and units, sale status, score, commission and several flags. No method computes
 * anything: each accessor reads or writes one field, and two pairs of boolean accessors share a
 * field each. Because the class is Serializable, an instance can be passed whole wherever Java
 * serialization is used.
 */
package com.kakao.topbroker.bean.building;

import java.io.Serializable;
import java.util.List;

public class NewBuildingBean implements Serializable {

    private String agentSellDeveloper;
    /**
     * Read and written only through getAgentDeveloperId and setAgentDeveloperId at the end of the
     * class. Nothing here links it to agentSellDeveloper or to the isAgentDeveloper flag.
     */
    private int agentDeveloperId;
    private int buildingId;
    private String buildingName;
    private int buildingType;
    private String logoPicUrl;
    private int distance;
    private String sellStatus;
    private String districtName;
    /**
     * Backs two accessor pairs, isIsCollection/setIsCollection and isCollection/setCollection, so
     * a value written through either pair is returned by both.
     */
    private boolean isCollection;
    /**
     * Shared the same way by isIsRealTime/setIsRealTime and isRealTime/setRealTime. Setting it
     * through one pair changes what the other pair returns.
     */
    private boolean isRealTime;
    private String plate;
    private String avgPrice;
    /**
     * Boxed, unlike the other numeric fields, so it stays null when never set. Unboxing
     * getAvgPriceValue into a double then throws NullPointerException, whereas avgPriceUnit and
     * the lowest-price fields simply default to 0.
     */
    private Double avgPriceValue;
    private int avgPriceUnit;
    private int lowestPriceValue;
    private int lowestPriceUnit;
    private double displayScore;
    private String commission;
    /**
     * Latitude and longitude are primitive doubles, so an entry never given coordinates reports
     * 0.0 for both rather than null.
     */
    private double latitude;
    private double longitude;
    private List<String> propertyName;

    private int projectId;
    private int houseType;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getAgentSellDeveloper() {
        return agentSellDeveloper;
    }

    public void setAgentSellDeveloper(String agentSellDeveloper) {
        this.agentSellDeveloper = agentSellDeveloper;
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

    public int getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(int buildingType) {
        this.buildingType = buildingType;
    }

    public String getLogoPicUrl() {
        return logoPicUrl;
    }

    public void setLogoPicUrl(String logoPicUrl) {
        this.logoPicUrl = logoPicUrl;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public List<String> getPropertyName() {
        return propertyName;
    }

    /**
     * Stores the caller's list itself rather than a copy, and the getter hands back that same
     * list, so later changes made through either reference show in this object.
     */
    public void setPropertyName(List<String> propertyName) {
        this.propertyName = propertyName;
    }

    public String getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(String sellStatus) {
        this.sellStatus = sellStatus;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public boolean isIsCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public boolean isIsRealTime() {
        return isRealTime;
    }

    public void setIsRealTime(boolean isRealTime) {
        this.isRealTime = isRealTime;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public Double getAvgPriceValue() {
        return avgPriceValue;
    }

    public void setAvgPriceValue(Double avgPriceValue) {
        this.avgPriceValue = avgPriceValue;
    }

    public int getAvgPriceUnit() {
        return avgPriceUnit;
    }

    public void setAvgPriceUnit(int avgPriceUnit) {
        this.avgPriceUnit = avgPriceUnit;
    }

    public int getLowestPriceValue() {
        return lowestPriceValue;
    }

    public void setLowestPriceValue(int lowestPriceValue) {
        this.lowestPriceValue = lowestPriceValue;
    }

    public int getLowestPriceUnit() {
        return lowestPriceUnit;
    }

    public void setLowestPriceUnit(int lowestPriceUnit) {
        this.lowestPriceUnit = lowestPriceUnit;
    }

    public double getDisplayScore() {
        return displayScore;
    }

    public void setDisplayScore(double displayScore) {
        this.displayScore = displayScore;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getBuildingCityId() {
        return buildingCityId;
    }

    public void setBuildingCityId(int buildingCityId) {
        this.buildingCityId = buildingCityId;
    }

    public String getBuildingCityName() {
        return buildingCityName;
    }

    public void setBuildingCityName(String buildingCityName) {
        this.buildingCityName = buildingCityName;
    }

    /**
     * These fields are declared after their accessors, which has no effect in Java. They are read
     * and written only through the four methods just above.
     */
    private int buildingCityId;
    private String buildingCityName;

    public List<Integer> getHouseStatuses() {
        return houseStatuses;
    }

    public void setHouseStatuses(List<Integer> houseStatuses) {
        this.houseStatuses = houseStatuses;
    }

    /**
     * Status codes kept as Integer objects. The field stays null until setHouseStatuses is called,
     * so code iterating it needs a null check.
     */
    private List<Integer> houseStatuses;


    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public void setRealTime(boolean realTime) {
        isRealTime = realTime;
    }

    public boolean isAgentDeveloper() {
        return isAgentDeveloper;
    }

    public void setAgentDeveloper(boolean agentDeveloper) {
        isAgentDeveloper = agentDeveloper;
    }

    /**
     * Independent of agentDeveloperId: setting one never changes the other, and they default to
     * false and 0 respectively.
     */
    private boolean isAgentDeveloper;

    public int getAgentDeveloperId() {
        return agentDeveloperId;
    }

    public void setAgentDeveloperId(int agentDeveloperId) {
        this.agentDeveloperId = agentDeveloperId;
    }
}
