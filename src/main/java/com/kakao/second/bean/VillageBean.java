/*
 * Mutable village record that implements Serializable so it can be handed back as a single value.
 * It has the same location fields as ProjectVO but none of that class's editable or management
 * fields. Every field has a getter and a setter, and none of them validates its input.
 */
package com.kakao.second.bean;

import java.io.Serializable;

/**
 * 小区（项目）：搜索小区或手动新增小区时选中的一项，以 "VillageInfo" 传回表单
 */
public class VillageBean implements Serializable {

    private int projectId; // 项目(小区)id
    private String projectName;
    /**
     * cityId, districtId and blockId each come with a name, and the setters never check that an id
     * and its name agree.
     */
    private int cityId;
    private String cityName;
    private int districtId;
    private String districtName;
    private int blockId; // 板块id
    private String blockName;
    private String address;
    /**
     * Coordinates are plain doubles that default to 0.0, so an unset location reads as 0, 0.
     */
    private double latitude;
    private double longitude;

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

    /**
     * Stores the value as given, with no range check.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
