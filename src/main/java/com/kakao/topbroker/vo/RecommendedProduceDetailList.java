/*
 * Mutable data holder with plain getter and setter pairs for customer, building and status fields,
 * a nested RecommendQRCodeBean and a list of RecommendedProdeceDetailBean; it stores and returns
 * values without checks or conversions.
 */
package com.kakao.topbroker.vo;

import java.util.List;

/**
 * Unlike RecommendQRCodeBean and RecommendedProductBean, this class does not implement Parcelable,
 * so it cannot be written into a Parcel as is.
 */
public class RecommendedProduceDetailList {

    private int customerId;
    private int recommendId;
    private String customerName;
    private int gender;
    /**
     * The three phone strings are independent; nothing here fills, checks or deduplicates them,
     * and any that are never set stay null.
     */
    private String phone;
    private String phone2;
    private String phone3;
    private int buildingId;
    private String buildingName;
    private boolean weiXinIsComeLook;
    private int processStatus;
    private int passStatus;
    /**
     * Kept as a raw string; this class does no parsing or format check on it.
     */
    private String statusTime;
    /**
     * The accessors keep the field's is prefix (isIsNeedCompletePhone), unlike
     * RecommendedProductBean, whose getter for a field of the same name is isNeedCompletePhone.
     */
    private boolean isNeedCompletePhone;
    private int recommendedType;
    /**
     * Null until setQrCode is called, so callers of getQrCode must handle null.
     */
    private RecommendQRCodeBean qrCode;
    private List<RecommendedProdeceDetailBean> recommendedProdeceDetail;
    private int applyId;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public boolean isWeiXinIsComeLook() {
        return weiXinIsComeLook;
    }

    public void setWeiXinIsComeLook(boolean weiXinIsComeLook) {
        this.weiXinIsComeLook = weiXinIsComeLook;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public int getPassStatus() {
        return passStatus;
    }

    public void setPassStatus(int passStatus) {
        this.passStatus = passStatus;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }

    public boolean isIsNeedCompletePhone() {
        return isNeedCompletePhone;
    }

    public void setIsNeedCompletePhone(boolean isNeedCompletePhone) {
        this.isNeedCompletePhone = isNeedCompletePhone;
    }

    public int getRecommendedType() {
        return recommendedType;
    }

    public void setRecommendedType(int recommendedType) {
        this.recommendedType = recommendedType;
    }

    public RecommendQRCodeBean getQrCode() {
        return qrCode;
    }

    public void setQrCode(RecommendQRCodeBean qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Returns the stored list reference itself, so changes made through it affect this object; it
     * is null if never set.
     */
    public List<RecommendedProdeceDetailBean> getRecommendedProdeceDetail() {
        return recommendedProdeceDetail;
    }

    /**
     * Stores the given reference without copying it.
     */
    public void setRecommendedProdeceDetail(List<RecommendedProdeceDetailBean> recommendedProdeceDetail) {
        this.recommendedProdeceDetail = recommendedProdeceDetail;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }
}
