/*
 * Request body for creating an application for a customer at a building. It holds appointment and
 * business times, type codes, room location, amount and area, linked ids and a picture list. Apart
 * from brokerId, every non-string field is boxed, so an unset value stays null instead of becoming
 * 0. Only appointmentTime has a getter; the other fields are written through setters alone. The
 * amount and area setters replace null-checked input with 0.0.
 */
package com.kakao.topbroker.bean.post;

import com.dorvono.dorvono.utils.AbPreconditions;

import java.util.List;

/**
 * @ClassName SubmitApplyPostBean  创建报备
 */
public class SubmitApplyPostBean {

    private String appointmentTime;
    /**
     * Boxed Integer and Long fields start as null, and their setters store null when given null.
     */
    private Integer buildingId;
    private Integer customerId;
    private Integer recommendId;
    private Long orderNo;
    private Integer applyType;
    private String applyRemark;
    private Integer visitType;
    private Integer isOnBuilding;
    private String bizTime;
    private Integer buildingType;
    private String roomBlock;
    private String roomUnit;
    private String roomNo;
    private Double amount;
    private Double dealArea;
    private Integer attachPreDealApplyId;
    private Integer consultantId;
    private List<PicturesBean> pictures;//	附件集合


    /**
     * A primitive int, unlike the boxed ids above, so it reads as 0 rather than null when
     * setBrokerId is never called.
     */
    private int brokerId;//    经纪人id

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public void setRecommendId(Integer recommendId) {
        this.recommendId = recommendId;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public void setApplyType(Integer applyType) {
        this.applyType = applyType;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    public void setVisitType(Integer visitType) {
        this.visitType = visitType;
    }

    public void setIsOnBuilding(Integer isOnBuilding) {
        this.isOnBuilding = isOnBuilding;
    }

    public void setBizTime(String bizTime) {
        this.bizTime = bizTime;
    }

    public void setBuildingType(Integer buildingType) {
        this.buildingType = buildingType;
    }

    public void setAmount(Double amount) {
        // The conditional mixes a primitive double with the literal 0.0, so its result is
        // primitive and is boxed again on assignment. After this setter returns, the field is
        // never null. For example, setAmount(88.5) stores 88.5, and any input for which the check
        // returns false stores 0.0.
        this.amount = AbPreconditions.isNotNull(amount) ? amount.doubleValue() : 0.0;
    }

    public void setRoomBlock(String roomBlock) {
        this.roomBlock = roomBlock;
    }

    public void setRoomUnit(String roomUnit) {
        this.roomUnit = roomUnit;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setDealArea(Double dealArea) {
        // Handles dealArea the same way as setAmount: when AbPreconditions.isNotNull rejects the
        // input, the field becomes 0.0, and otherwise the unboxed value is stored.
        this.dealArea = AbPreconditions.isNotNull(dealArea) ? dealArea.doubleValue() : 0.0;
    }

    public void setAttachPreDealApplyId(Integer attachPreDealApplyId) {
        this.attachPreDealApplyId = attachPreDealApplyId;
    }

    public void setConsultantId(Integer consultantId) {
        this.consultantId = consultantId;
    }

    /**
     * Keeps the caller's list reference; PicturesBean resolves without an import because it sits
     * in the same package.
     */
    public void setPictures(List<PicturesBean> pictures) {
        this.pictures = pictures;
    }
}
