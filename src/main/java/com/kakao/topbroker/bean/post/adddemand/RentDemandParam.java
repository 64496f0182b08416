/*
 * Carries one customer's rent demand, with customer and demand ids, a rent id, room id, area,
 * price, a map point and location codes. Every field has a getter and a setter except demand type
 * and district id, which are set-only. SellDemandParam has the same shape, with sellId in place of
 * rentId.
 */
package com.kakao.topbroker.bean.post.adddemand;

import java.io.Serializable;

public class RentDemandParam implements Serializable {
    private int customerId;
    private int demandId;
    /**
     * The id fields are ints that default to 0, so a fresh object cannot be told apart from one
     * whose id was set to 0.
     */
    private int rentId;
    private int roomId;
    private double buildArea;
    private int demandType;
    private double latitude;
    private double longitude;
    private double price;
    private int districtId;
    /**
     * Village code and village name are separate strings. Setting one does not fill the other, and
     * either stays null until set.
     */
    private String villageCode;
    private String villageName;
    private int cityId;
    /**
     * blockId has both accessors here, while the customer demand beans carry a block name instead
     * of an id.
     */
    private int blockId;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public int getRentId() {
        return rentId;
    }

    public void setRentId(int rentId) {
        this.rentId = rentId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getBlockId() {
        return blockId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }
}
