/*
 * Describes one sell demand for a customer, with location ids and names, a map point, price, area
 * and room layout, all filled through setters. Only room id, village name, price, build area and
 * room count have getters; every other field is write-only from Java code. The fields and
 * accessors match CustomerRentDemandParamBean member for member, so keeping the two aligned means
 * editing both.
 */
package com.kakao.topbroker.bean.post.addcustomer;

import java.io.Serializable;

public class CustomerSellDemandParamBean implements Serializable {
    private int demandId;
    private int roomId;
    private String villageName;
    /**
     * Price and area are doubles, so a value such as 3500.5 keeps its fraction; both read 0.0
     * until set.
     */
    private double price;
    private double buildArea;
    private int demandType;
    private int districtId;
    private int room;
    private int cityId;
    private String villageCode;
    private int projectId;
    private String projectName;
    private String address;
    private String districtName;
    private String blockName;
    /**
     * Longitude and latitude are separate doubles with no range check; an unset pair reads 0.0,
     * 0.0.
     */
    private double longitude;
    private double latitude;
    /**
     * Hall and kitchen counts, like room, start at 0 and are not validated, so a negative value
     * passes through unchanged.
     */
    private int hall;
    private int kitchen;

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getVillageName() {
        return villageName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(double buildArea) {
        this.buildArea = buildArea;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getRoom() {
        return room;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public void setKitchen(int kitchen) {
        this.kitchen = kitchen;
    }
}
