/*
 * Holds one new-development listing as plain mutable fields, each with a getter and a setter. The
 * id is an int and the tags are a list; every other value, prices and area included, is kept as
 * text.
 */
package com.obratro.im.bean;

import java.util.List;

/**
 * 会话区域新房信息，以json放在消息扩展字段"aNewHouseInfo"中；字段名与读取一方的IMHouseBean一致
 */
public class NewHouseInfo {
    //楼盘ID
    private int houseId;
    //楼盘名称
    private String houseName;
    //面积
    private String houseArea;
    //楼盘图片地址
    private String housePicture;
    //标签
    private List<String> houseTags;
    //物业类型
    private String houseType;
    //均价
    private String housePrice;
    //板块
    private String housePlate;
    //区域
    private String houseRegion;
    //城市与区域，空格分开
    private String houseDistrict;
    //楼盘详情地址
    private String houseInfoUrl;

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

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHousePicture() {
        return housePicture;
    }

    public void setHousePicture(String housePicture) {
        this.housePicture = housePicture;
    }

    public List<String> getHouseTags() {
        return houseTags;
    }

    /**
     * Stores the given list itself, so later changes to that list show through this object.
     */
    public void setHouseTags(List<String> houseTags) {
        this.houseTags = houseTags;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public String getHousePlate() {
        return housePlate;
    }

    public void setHousePlate(String housePlate) {
        this.housePlate = housePlate;
    }

    public String getHouseRegion() {
        return houseRegion;
    }

    public void setHouseRegion(String houseRegion) {
        this.houseRegion = houseRegion;
    }

    /**
     * Only the two-part setter below fills this field; setting houseRegion does not change it.
     */
    public String getHouseDistrict() {
        return houseDistrict;
    }

    /**
     * 城市与区域拼成一段，例如"上海 浦东"；空的一段略去
     */
    public void setHouseDistrict(String city, String region) {
        // Joins the two parts through HouseTextJoiner: ("上海", null) stores "上海", while two empty
        // parts store whatever the second one was, so the field can end up null or empty.
        this.houseDistrict = HouseTextJoiner.join(city, region);
    }

    public String getHouseInfoUrl() {
        return houseInfoUrl;
    }

    public void setHouseInfoUrl(String houseInfoUrl) {
        this.houseInfoUrl = houseInfoUrl;
    }
}
