/*
 * Mutable holder for a customer summary: counts for one demand type, the ids, name and phone of
 * one "half" customer and demand, and the details of one follow-up record. Every member is a field
 * with a plain getter and setter. Nothing is computed, checked or kept consistent between fields,
 * so callers must set related values together.
 */
package com.kakao.topbroker.bean.get;

public class TopsCustomerDetailBean {

    /**
     * An int here, while ResultDemandIdDTO keeps its demandType as a String, so values moving
     * between the two need converting.
     */
    private int demandType;
    private int customerCount;
    private int addCustomerCount;
    private int need2AddCount;
    private int localPerfectCount;
    /**
     * The demand and customer ids in this group are Strings, unlike the int followCustomerId
     * below, so an id that was never set reads as null rather than 0.
     */
    private String halfDemandId;
    private String childDemandId;
    private String halfCustomerId;
    private String halfCustomerName;
    private String halfCustomerPhone;
    /**
     * Counts are primitive ints that default to 0, so an unset count cannot be told apart from a
     * real zero.
     */
    private int perfectCount;
    private int need2UpdCount;
    /**
     * Its accessors are isIsTotalFollowed and setIsTotalFollowed, so under JavaBeans naming the
     * property is isTotalFollowed, which matches this field.
     */
    private boolean isTotalFollowed;

    /**
     * These follow fields describe one follow-up entry. followTime is kept as an unparsed String,
     * so any date ordering or formatting is left to whoever reads this bean.
     */
    private int followCustomerId ;
    private String followCustomerName ;
    private String followRemark ;
    private int followCount ;
    private String followTime ;

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }

    public int getAddCustomerCount() {
        return addCustomerCount;
    }

    public void setAddCustomerCount(int addCustomerCount) {
        this.addCustomerCount = addCustomerCount;
    }

    public int getNeed2AddCount() {
        return need2AddCount;
    }

    public void setNeed2AddCount(int need2AddCount) {
        this.need2AddCount = need2AddCount;
    }

    public int getLocalPerfectCount() {
        return localPerfectCount;
    }

    public void setLocalPerfectCount(int localPerfectCount) {
        this.localPerfectCount = localPerfectCount;
    }

    public String getHalfDemandId() {
        return halfDemandId;
    }

    public void setHalfDemandId(String halfDemandId) {
        this.halfDemandId = halfDemandId;
    }

    public String getChildDemandId() {
        return childDemandId;
    }

    public void setChildDemandId(String childDemandId) {
        this.childDemandId = childDemandId;
    }

    public String getHalfCustomerId() {
        return halfCustomerId;
    }

    public void setHalfCustomerId(String halfCustomerId) {
        this.halfCustomerId = halfCustomerId;
    }

    public String getHalfCustomerName() {
        return halfCustomerName;
    }

    public void setHalfCustomerName(String halfCustomerName) {
        this.halfCustomerName = halfCustomerName;
    }

    public String getHalfCustomerPhone() {
        return halfCustomerPhone;
    }

    public void setHalfCustomerPhone(String halfCustomerPhone) {
        this.halfCustomerPhone = halfCustomerPhone;
    }

    public int getPerfectCount() {
        return perfectCount;
    }

    public void setPerfectCount(int perfectCount) {
        this.perfectCount = perfectCount;
    }

    public int getNeed2UpdCount() {
        return need2UpdCount;
    }

    public void setNeed2UpdCount(int need2UpdCount) {
        this.need2UpdCount = need2UpdCount;
    }

    public boolean isIsTotalFollowed() {
        return isTotalFollowed;
    }

    public void setIsTotalFollowed(boolean isTotalFollowed) {
        this.isTotalFollowed = isTotalFollowed;
    }

    public int getFollowCustomerId() {
        return followCustomerId;
    }

    public void setFollowCustomerId(int followCustomerId) {
        this.followCustomerId = followCustomerId;
    }

    public String getFollowCustomerName() {
        return followCustomerName;
    }

    public void setFollowCustomerName(String followCustomerName) {
        this.followCustomerName = followCustomerName;
    }

    public String getFollowRemark() {
        return followRemark;
    }

    public void setFollowRemark(String followRemark) {
        this.followRemark = followRemark;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }
}
