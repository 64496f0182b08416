/*
 * Mutable project record in which every field except isEditable has a setter. The location runs
 * from city to district to block, each as an id plus name, followed by address and coordinates;
 * this is the same layout as VillageBean, with the management details added. Those scaled values
 * are ints here, whereas NetworkHouseDetailDTO carries its equivalents as long, so copying between
 * the two narrows the type.
 */
package com.kakao.second.bean;

import java.io.Serializable;

/**
 * 房源所在项目（小区）信息：位置、开发商、物业、交付年份、车位、物业费、绿化率、容积率。
 * 物业费、绿化率、容积率以千分之一为单位的整数。
 */
public class ProjectVO implements Serializable {

    /**
     * projectId is an int here, while SecondNetworkMatchResult holds a long projectId.
     */
    private int projectId;
    private String projectName;
    private int cityId;
    private String cityName;
    private int districtId;
    private String districtName;
    private int blockId;
    private String blockName;
    private String address;
    /**
     * latitude and longitude default to 0.0, so an unset location reads as 0, 0 rather than null.
     */
    private double latitude;
    private double longitude;
    /**
     * Only the value 1 has a stated meaning. There is no setter, so local code cannot change this
     * flag.
     */
    private int isEditable; // 1: 小区信息可编辑
    private String buildingDeveloper; // 开发商
    private String propertyMngCorpName; // 物业公司
    /**
     * Kept as a string, so no check is made that it is a year.
     */
    private String deliverYear; // 交付年份
    private String parkDescription; // 车位
    /**
     * Thousandths: 1800 stands for 1.8.
     */
    private int propertyPrice; // 物业费
    /**
     * Thousandths, shown as a percentage by dividing by 10: 350 becomes 35%.
     */
    private int greenRate; // 绿化率
    /**
     * Thousandths: 2500 stands for a plot ratio of 2.5.
     */
    private int plotRatio; // 容积率

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public int getBlockId() {
        return blockId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public int getIsEditable() {
        return isEditable;
    }

    public String getBuildingDeveloper() {
        return buildingDeveloper;
    }

    public void setBuildingDeveloper(String buildingDeveloper) {
        this.buildingDeveloper = buildingDeveloper;
    }

    public String getPropertyMngCorpName() {
        return propertyMngCorpName;
    }

    public void setPropertyMngCorpName(String propertyMngCorpName) {
        this.propertyMngCorpName = propertyMngCorpName;
    }

    public String getDeliverYear() {
        return deliverYear;
    }

    public void setDeliverYear(String deliverYear) {
        this.deliverYear = deliverYear;
    }

    public String getParkDescription() {
        return parkDescription;
    }

    public void setParkDescription(String parkDescription) {
        this.parkDescription = parkDescription;
    }

    public int getPropertyPrice() {
        return propertyPrice;
    }

    /**
     * Takes the already scaled int, so pass 1800 for 1.8, not 1.8 itself.
     */
    public void setPropertyPrice(int propertyPrice) {
        this.propertyPrice = propertyPrice;
    }

    public int getGreenRate() {
        return greenRate;
    }

    /**
     * Also scaled: pass 350 for a 35% green rate.
     */
    public void setGreenRate(int greenRate) {
        this.greenRate = greenRate;
    }

    public int getPlotRatio() {
        return plotRatio;
    }

    /**
     * Pass 2500 for a plot ratio of 2.5; the setter does no conversion.
     */
    public void setPlotRatio(int plotRatio) {
        this.plotRatio = plotRatio;
    }
}
