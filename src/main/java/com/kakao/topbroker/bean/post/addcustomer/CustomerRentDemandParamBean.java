package com.kakao.topbroker.bean.post.addcustomer;

import java.io.Serializable;

public class CustomerRentDemandParamBean implements Serializable {
    private int demandId;
    private int roomId;
    private String villageName;
    private double price;
    private double buildArea;
    private int demandType;
    private int districtId;
    private int room;
    private int cityId;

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
}
