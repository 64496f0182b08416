/*
 * Holds one building entry for a favourites-style list as a mutable bean: ids, sale status, price
 * and area figures, location (city, district, plate, coordinates, distance), pictures and
 * list-valued tags, plus a nested HouseShareSimple. Each field is read and written only through
 * its own getter and setter. No method derives, checks or links one value to another, so keeping
 * related fields consistent (avgPrice with avgPriceValue, sellStatus with sellStatusCode) is up to
 * whoever fills the object. Unset primitives read 0, 0.0 or false, and unset references read null.
 */
package com.kakao.topbroker.bean.get;

import java.util.List;

public class BuildingFavorListDTO {
    /**
     * Its accessors are isAgentDeveloper() and setAgentDeveloper(), so under JavaBeans naming the
     * property is "agentDeveloper" while the field is "isAgentDeveloper". Mapping by field and
     * mapping by accessor therefore see different names, and renaming either side can change the
     * mapped key.
     */
    private boolean isAgentDeveloper;
    private String agentSellDeveloper;
    private int projectId;
    /**
     * Kept apart from sellStatus below; nothing here keeps the code and the text in step.
     */
    private String sellStatusCode;
    private String buildingCityName;
    private String hallName;
    private List<Integer> houseStatuses;

    /**
     * Numeric companion to the avgPrice string; both are set separately and neither is computed
     * from the other.
     */
    private double avgPriceValue;
    private String sellContent;
    /**
     * price and buildArea are long, so they hold whole numbers only; any fraction must be scaled
     * or dropped before it is set.
     */
    private long price;
    private long buildArea;
    private int roomId;
    private String roomIdName;
    private String districtName;
    private String updateTime;
    private int sourceId;
    private int secondHouseType;
    /**
     * buildingFavorId, projectId, sourceId and buildingId are independent ids; none is checked
     * against another here.
     */
    private long buildingFavorId;
    private int source;
    private int buildingCategory;
    private List<String> buildingActivities;
    /**
     * Declared long, while the buildingId fields in CrossCityBuildingMatchListVO and
     * CustomerAddResultMatchDTO are int. Copying a value above Integer.MAX_VALUE into those wraps,
     * for example 2147483648L cast to int becomes -2147483648.
     */
    private long buildingId;
    private String buildingName;
    /**
     * Defaults to 0.0, so an unset distance cannot be told apart from a building at zero distance.
     */
    private double distance;
    private String logoPicUrl;
    private String avgPrice;
    private String commission;
    private String sellStatus;
    private List<String> propertyNameList;
    private HouseShareSimple houseShareInfo;


    /**
     * latitude and longitude default to 0.0, which is itself a valid coordinate, so an unset
     * position is indistinguishable from a real one at 0,0.
     */
    private double latitude;
    private double longitude;
    private String plateName;

    public boolean isAgentDeveloper() {
        return isAgentDeveloper;
    }

    public void setAgentDeveloper(boolean agentDeveloper) {
        isAgentDeveloper = agentDeveloper;
    }

    public String getAgentSellDeveloper() {
        return agentSellDeveloper;
    }

    public void setAgentSellDeveloper(String agentSellDeveloper) {
        this.agentSellDeveloper = agentSellDeveloper;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getSellStatusCode() {
        return sellStatusCode;
    }

    public void setSellStatusCode(String sellStatusCode) {
        this.sellStatusCode = sellStatusCode;
    }

    public String getBuildingCityName() {
        return buildingCityName;
    }

    public void setBuildingCityName(String buildingCityName) {
        this.buildingCityName = buildingCityName;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public List<Integer> getHouseStatuses() {
        return houseStatuses;
    }

    /**
     * Stores the caller's list reference as is, so later changes made through either reference
     * show up in both places.
     */
    public void setHouseStatuses(List<Integer> houseStatuses) {
        this.houseStatuses = houseStatuses;
    }

    /**
     * Autoboxes the primitive field, so the result is never null and reads 0.0 when the value was
     * never set.
     */
    public Double getAvgPriceValue() {
        return avgPriceValue;
    }

    public void setAvgPriceValue(double avgPriceValue) {
        this.avgPriceValue = avgPriceValue;
    }

    public String getSellContent() {
        return sellContent;
    }

    public void setSellContent(String sellContent) {
        this.sellContent = sellContent;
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

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getSecondHouseType() {
        return secondHouseType;
    }

    public void setSecondHouseType(int secondHouseType) {
        this.secondHouseType = secondHouseType;
    }

    public long getBuildingFavorId() {
        return buildingFavorId;
    }

    public void setBuildingFavorId(long buildingFavorId) {
        this.buildingFavorId = buildingFavorId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getBuildingCategory() {
        return buildingCategory;
    }

    public void setBuildingCategory(int buildingCategory) {
        this.buildingCategory = buildingCategory;
    }

    public List<String> getBuildingActivities() {
        return buildingActivities;
    }

    /**
     * Stores the given list reference without copying it, and a null argument leaves the field
     * null.
     */
    public void setBuildingActivities(List<String> buildingActivities) {
        this.buildingActivities = buildingActivities;
    }

    public long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(long buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getLogoPicUrl() {
        return logoPicUrl;
    }

    public void setLogoPicUrl(String logoPicUrl) {
        this.logoPicUrl = logoPicUrl;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(String sellStatus) {
        this.sellStatus = sellStatus;
    }

    public List<String> getPropertyNameList() {
        return propertyNameList;
    }

    /**
     * Like the other list setters, this keeps the caller's reference rather than a copy.
     */
    public void setPropertyNameList(List<String> propertyNameList) {
        this.propertyNameList = propertyNameList;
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

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public HouseShareSimple getHouseShareInfo() {
        return houseShareInfo;
    }

    /**
     * The nested object stays null until set, so readers must handle a missing share block.
     */
    public void setHouseShareInfo(HouseShareSimple houseShareInfo) {
        this.houseShareInfo = houseShareInfo;
    }
}
