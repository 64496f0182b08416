/*
 * Describes one store record with name, contact and location fields, region ids, a type code and
 * audit fields for creation, update and deletion. Every field is private with a matching getter
 * and setter that store and return the value unchanged. The bean applies no defaults beyond Java's
 * own and performs no validation.
 */
package com.kakao.topbroker.bean.get;

public class OutletBean {

    /**
     * outletCityName is a display name kept separately from outletCityId; nothing here keeps the
     * two consistent.
     */
    private String outletCityName;//城市名
    /**
     * Code, name and short name are independent strings; the short name is not derived from the
     * full name.
     */
    private String outletCode;//门店编号
    private String outletName;//门店名称
    private String outletShortName;//门店简称
    /**
     * The store's own phone and email sit apart from the contact person's phone and name, and none
     * of them is checked for format.
     */
    private String outletContactsPhone;//联系人电话
    private String outletContactsName;//联系人姓名
    private String outletPhone;//门店电话
    private String outletEmail;//email
    /**
     * Region ids are ints, so a missing id reads as 0; within this bean, 0 is the only way an
     * unset id can show up.
     */
    private int outletProvinceId;//省份id
    private int outletCityId;//城市id
    private int outletDistrictId;//区id
    private int outletAreaTagId;//区域标签id
    private String outletAddress;//地址
    /**
     * Latitude and longitude are doubles defaulting to 0.0 each, so an outlet without coordinates
     * reports the point 0.0, 0.0 instead of null.
     */
    private double outletLatitude;//纬度
    private double outletLongitude;//经度
    /**
     * outletType is a bare int code whose values are not defined in this class.
     */
    private int outletType;//门店类型
    /**
     * The uid fields are ints defaulting to 0, while the matching time fields are strings
     * defaulting to null, so an audit step that never happened shows as 0 and null.
     */
    private int outletCreateUid;//创建人
    private String outletCreateTime;//创建时间
    private int outletUpdateUid;//修改人
    private String outletUpdateTime;//修改时间
    /**
     * Deletion is tracked twice, by deleter uid and time here and by the outletIsDeleted flag
     * below, and nothing in the bean ties them together.
     */
    private int outletDeleteUid; //删除人
    private String outletDeleteTime;//删除时间
    /**
     * Disabled and deleted are int flags rather than booleans; the bean accepts any int and does
     * not map them to true or false.
     */
    private int outletIsDisable; //是否禁用
    private int outletIsDeleted;//是否删除

    public String getOutletCityName() {
        return outletCityName;
    }

    public void setOutletCityName(String outletCityName) {
        this.outletCityName = outletCityName;
    }

    public String getOutletCode() {
        return outletCode;
    }

    public void setOutletCode(String outletCode) {
        this.outletCode = outletCode;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getOutletShortName() {
        return outletShortName;
    }

    public void setOutletShortName(String outletShortName) {
        this.outletShortName = outletShortName;
    }

    public String getOutletContactsPhone() {
        return outletContactsPhone;
    }

    public void setOutletContactsPhone(String outletContactsPhone) {
        this.outletContactsPhone = outletContactsPhone;
    }

    public String getOutletContactsName() {
        return outletContactsName;
    }

    public void setOutletContactsName(String outletContactsName) {
        this.outletContactsName = outletContactsName;
    }

    public String getOutletPhone() {
        return outletPhone;
    }

    public void setOutletPhone(String outletPhone) {
        this.outletPhone = outletPhone;
    }

    public String getOutletEmail() {
        return outletEmail;
    }

    public void setOutletEmail(String outletEmail) {
        this.outletEmail = outletEmail;
    }

    public int getOutletProvinceId() {
        return outletProvinceId;
    }

    public void setOutletProvinceId(int outletProvinceId) {
        this.outletProvinceId = outletProvinceId;
    }

    public int getOutletCityId() {
        return outletCityId;
    }

    public void setOutletCityId(int outletCityId) {
        this.outletCityId = outletCityId;
    }

    public int getOutletDistrictId() {
        return outletDistrictId;
    }

    public void setOutletDistrictId(int outletDistrictId) {
        this.outletDistrictId = outletDistrictId;
    }

    public int getOutletAreaTagId() {
        return outletAreaTagId;
    }

    public void setOutletAreaTagId(int outletAreaTagId) {
        this.outletAreaTagId = outletAreaTagId;
    }

    public String getOutletAddress() {
        return outletAddress;
    }

    public void setOutletAddress(String outletAddress) {
        this.outletAddress = outletAddress;
    }

    public double getOutletLatitude() {
        return outletLatitude;
    }

    public void setOutletLatitude(double outletLatitude) {
        this.outletLatitude = outletLatitude;
    }

    public double getOutletLongitude() {
        return outletLongitude;
    }

    public void setOutletLongitude(double outletLongitude) {
        this.outletLongitude = outletLongitude;
    }

    public int getOutletType() {
        return outletType;
    }

    public void setOutletType(int outletType) {
        this.outletType = outletType;
    }

    public int getOutletCreateUid() {
        return outletCreateUid;
    }

    public void setOutletCreateUid(int outletCreateUid) {
        this.outletCreateUid = outletCreateUid;
    }

    public String getOutletCreateTime() {
        return outletCreateTime;
    }

    public void setOutletCreateTime(String outletCreateTime) {
        this.outletCreateTime = outletCreateTime;
    }

    public int getOutletUpdateUid() {
        return outletUpdateUid;
    }

    public void setOutletUpdateUid(int outletUpdateUid) {
        this.outletUpdateUid = outletUpdateUid;
    }

    public String getOutletUpdateTime() {
        return outletUpdateTime;
    }

    public void setOutletUpdateTime(String outletUpdateTime) {
        this.outletUpdateTime = outletUpdateTime;
    }

    public int getOutletDeleteUid() {
        return outletDeleteUid;
    }

    public void setOutletDeleteUid(int outletDeleteUid) {
        this.outletDeleteUid = outletDeleteUid;
    }

    public String getOutletDeleteTime() {
        return outletDeleteTime;
    }

    public void setOutletDeleteTime(String outletDeleteTime) {
        this.outletDeleteTime = outletDeleteTime;
    }

    public int getOutletIsDisable() {
        return outletIsDisable;
    }

    public void setOutletIsDisable(int outletIsDisable) {
        this.outletIsDisable = outletIsDisable;
    }

    public int getOutletIsDeleted() {
        return outletIsDeleted;
    }

    public void setOutletIsDeleted(int outletIsDeleted) {
        this.outletIsDeleted = outletIsDeleted;
    }
}
