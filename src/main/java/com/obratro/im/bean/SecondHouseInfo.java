/*
 * Holds one resale or rental listing as plain mutable fields with getters and setters. Only the id
 * is numeric and the tags are a list, while prices, area and floor stay text. The same shape
 * carries both kinds of listing, with total price and unit price next to rent. houseDistrict is
 * built from two parts rather than set directly.
 */
package com.obratro.im.bean;

import java.util.List;

/**
 * 会话区域二手房/租房信息，以json放在消息扩展字段"secondHouseInfo"或"rentHouseInfo"中；
 * 字段名与读取一方的IMHouseBean一致
 */
public class SecondHouseInfo {
    //房源ID
    private int houseId;
    //小区名称
    private String houseName;
    //房源图片
    private String housePicture;
    //户型
    private String houseType;
    //室厅厨卫
    private String houseUnit;
    //楼层
    private String houseFloor;
    //房源详情地址
    private String houseInfoUrl;
    //区域与板块，空格分开
    private String houseDistrict;
    //标签
    private List<String> houseTags;
    //面积
    private String houseArea;
    //总价
    private String houseTotalPrice;
    //单价
    private String housePrice;
    //租金
    private String rentPrice;

    /**
     * An unset id reads as 0.
     */
    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHousePicture() {
        return housePicture;
    }

    public void setHousePicture(String housePicture) {
        this.housePicture = housePicture;
    }

    public String getHouseType() {
        return houseType;
    }

    /**
     * House type and unit layout are separate texts; neither is derived from the other.
     */
    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseUnit() {
        return houseUnit;
    }

    public void setHouseUnit(String houseUnit) {
        this.houseUnit = houseUnit;
    }

    public String getHouseFloor() {
        return houseFloor;
    }

    public void setHouseFloor(String houseFloor) {
        this.houseFloor = houseFloor;
    }

    public String getHouseInfoUrl() {
        return houseInfoUrl;
    }

    public void setHouseInfoUrl(String houseInfoUrl) {
        this.houseInfoUrl = houseInfoUrl;
    }

    public String getHouseDistrict() {
        return houseDistrict;
    }

    /**
     * 区域与板块拼成一段，例如"浦东 陆家嘴"；空的一段略去
     */
    public void setHouseDistrict(String district, String plate) {
        // Joins the parts the same way as the new-house bean: ("", "陆家嘴") stores "陆家嘴", and two
        // non-empty parts are joined with one space.
        this.houseDistrict = HouseTextJoiner.join(district, plate);
    }

    public List<String> getHouseTags() {
        return houseTags;
    }

    /**
     * Keeps the caller's list object, not a copy.
     */
    public void setHouseTags(List<String> houseTags) {
        this.houseTags = houseTags;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseTotalPrice() {
        return houseTotalPrice;
    }

    /**
     * Total price, unit price and rent are independent; nothing here fills one from another.
     */
    public void setHouseTotalPrice(String houseTotalPrice) {
        this.houseTotalPrice = houseTotalPrice;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }
}
