/*
 * Detail record for one building. It holds description texts, sale and construction status,
 * pricing and dates as strings, size and rate figures as ints, location coordinates, names and
 * pictures, property names, a publisher list, room types and a source string. Only the collection
 * flag and building id have setters; everything else is read-only and stays at its default until
 * filled.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class NetworkBuildingDetailDTO implements Serializable {
    private String sellContent;
    private String location;
    private String supporting;
    private String education;
    private String environment;
    private String traffic;
    /**
     * pushCustomerDescription, lookDescription and dealDescription are free text, with no
     * structure imposed here.
     */
    private String pushCustomerDescription;
    private String lookDescription;
    private String dealDescription;
    private String buildingAddress;
    /**
     * saleStatus and sellStatus are separate fields, and nothing here keeps them in step.
     */
    private String saleStatus;
    /**
     * avgPrice, openTime and completionTime are Strings, so no numeric or date handling is done on
     * them here.
     */
    private String avgPrice;
    private String openTime;
    private String completionTime;
    private String constructStatus;
    /**
     * areaSpace, floorSpace, volumeRate and greeningRate are ints and hold whole numbers only.
     */
    private int areaSpace;
    private String propertyRightTimeLimit;
    private int floorSpace;
    private int volumeRate;
    private int greeningRate;
    private int householdCount;
    private List<String> publishUsers;
    /**
     * Both coordinates default to 0.0, which is itself a valid position. An unfilled location
     * therefore cannot be told apart from one at latitude and longitude zero.
     */
    private double latitude;
    private double longitude;
    private String logoPicUrl;
    private String buildingName;
    /**
     * The lists of BuildingPicVO, property names, publishers and room types are null until filled.
     */
    private List<BuildingPicVO> buildingPicVOs;
    private boolean isCollection;
    private List<String> propertyNameList;
    private String sellStatus;
    private String sellDeveloper;
    /**
     * buildingId is an int while projectId is a long, so the two ids have different ranges.
     */
    private int buildingId;
    private long projectId;
    private List<RoomTypesBean> roomTypes;
    private String roomRemark;
    private String source;

    public String getSellContent() {
        return sellContent;
    }

    public String getLocation() {
        return location;
    }

    public String getSupporting() {
        return supporting;
    }

    public String getEducation() {
        return education;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getPushCustomerDescription() {
        return pushCustomerDescription;
    }

    public String getLookDescription() {
        return lookDescription;
    }

    public String getDealDescription() {
        return dealDescription;
    }

    public String getBuildingAddress() {
        return buildingAddress;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCompletionTime() {
        return completionTime;
    }

    public String getConstructStatus() {
        return constructStatus;
    }

    public int getAreaSpace() {
        return areaSpace;
    }

    public String getPropertyRightTimeLimit() {
        return propertyRightTimeLimit;
    }

    public int getFloorSpace() {
        return floorSpace;
    }

    public int getVolumeRate() {
        return volumeRate;
    }

    public int getGreeningRate() {
        return greeningRate;
    }

    public int getHouseholdCount() {
        return householdCount;
    }

    public List<String> getPublishUsers() {
        return publishUsers;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLogoPicUrl() {
        return logoPicUrl;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public List<BuildingPicVO> getBuildingPicVOs() {
        return buildingPicVOs;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public List<String> getPropertyNameList() {
        return propertyNameList;
    }

    public String getSellStatus() {
        return sellStatus;
    }

    public String getSellDeveloper() {
        return sellDeveloper;
    }

    public int getBuildingId() {
        return buildingId;
    }

    /**
     * The only setter besides setCollection; it overwrites any id already held.
     */
    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public long getProjectId() {
        return projectId;
    }

    public List<RoomTypesBean> getRoomTypes() {
        return roomTypes;
    }

    public String getRoomRemark() {
        return roomRemark;
    }

    public String getSource() {
        return source;
    }
}
