/*
 * Holds the fields of one new second-hand listing as plain state, filled through setters and read
 * back through the few getters present; it has no logic or checks of its own. Setters store values
 * as given, so negative or out-of-range numbers pass through unchanged. Primitive fields start at
 * 0 and always have a value, while the boxed Float and Integer fields start as null. Java
 * serialization writes every field, including those that have only a setter.
 */
package com.kakao.second.bean;

import com.kakao.topbroker.bean.get.PhonesBean;
import java.io.Serializable;
import java.util.List;

/**
 * 新增二手房源的请求体（以 json 提交）：第一步填小区、户型、面积、价格、图片，
 * 第二步填楼层、楼栋、状态、合作佣金和业主（客户）信息。价格、面积、佣金比例放大 1000 倍。
 * 不合作时合作与客户字段置 null，json 中不出现。
 */
public class AddHouseBean implements Serializable {

    /**
     * Defaults to 0 until setHouseType is called; nothing checks it against the sale or rent
     * codes.
     */
    private int houseType; // 房源类型：出售/出租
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
     * Latitude and longitude both default to 0.0, and nothing records whether they were set.
     */
    private double latitude;
    private double longitude;
    private String roomStyle; // 房屋类型(字典 tag)
    /**
     * room, hall and toilet are counts kept apart from the structure text; nothing here keeps the
     * two in step, so both must be set.
     */
    private int room;
    private int hall;
    private int toilet;
    /**
     * Stored scaled and whole, so an area of 89.5 is passed in as 89500.
     */
    private long buildArea;
    private String remark;
    private String structure; // 户型文字，如 1室1厅1卫
    private String decoration;
    /**
     * Scaled the same way, so 120.5 is stored as 120500; a long holds scaled values above the int
     * limit of 2147483647.
     */
    private long price;
    /**
     * The setter keeps the caller's list, so later changes to that list show up here.
     */
    private List<PicUrlAndDescObj> picUrlAndDescObjList;
    /**
     * Stays 0 unless setIsOpen is called, so a new bean is not marked open.
     */
    private int isOpen; // 1: 开放合作
    private int saleStatus;
    private int propertyId;
    private int floor;
    private int totalFloor;
    private String tagId;
    private String buildingNum;
    private String unitNum;
    private String roomNum;
    /**
     * Boxed so it can be null; unboxing a null value into a float would throw
     * NullPointerException.
     */
    private Float commissionRate; // 佣金比例 x1000
    /**
     * Both shares are boxed Integers and may be null, so read them as Integer.
     */
    private Integer customerScale; // 客源方分成
    private Integer ownerScale; // 房源方分成
    /**
     * A primitive, so unlike the boxed customer fields it cannot be null and reads 0 when unset.
     */
    private int customerId;
    private String customerName;
    private Integer gender;
    private Integer customerLevel;
    private String picUrl; // 客户头像
    /**
     * Kept by reference, like the picture list.
     */
    private List<PhonesBean> brokerCustomerPhone;

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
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

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRoomStyle(String roomStyle) {
        this.roomStyle = roomStyle;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public long getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(long buildArea) {
        this.buildArea = buildArea;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setDecoration(String decoration) {
        this.decoration = decoration;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this bean.
     */
    public List<PicUrlAndDescObj> getPicUrlAndDescObjList() {
        return picUrlAndDescObjList;
    }

    public void setPicUrlAndDescObjList(List<PicUrlAndDescObj> picUrlAndDescObjList) {
        this.picUrlAndDescObjList = picUrlAndDescObjList;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setTotalFloor(int totalFloor) {
        this.totalFloor = totalFloor;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public void setCommissionRate(Float commissionRate) {
        this.commissionRate = commissionRate;
    }

    public void setCustomerScale(Integer customerScale) {
        this.customerScale = customerScale;
    }

    public void setOwnerScale(Integer ownerScale) {
        this.ownerScale = ownerScale;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setCustomerLevel(Integer customerLevel) {
        this.customerLevel = customerLevel;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setBrokerCustomerPhone(List<PhonesBean> brokerCustomerPhone) {
        this.brokerCustomerPhone = brokerCustomerPhone;
    }
}
