/*
 * Holds the fields of one order comment: broker picture, id, name, company and level, three int
 * satisfaction scores and two label strings, each with a plain getter and setter and no checks.
 */
package com.kakao.broplatform.vo;

public class OrderCommentDetail {
    private String  PicUrl;
    /**
     * BrokerId is a String here, while OrderDetailInfo and OrderDetailProcess keep broker ids as
     * ints, so matching them needs a conversion.
     */
    private String  BrokerId;
    private String  BrokerName;
    private String  Company;
    private String  LevelName;
    /**
     * The three satisfaction scores are ints with no range check, and an unset score reads 0,
     * which cannot be told apart from a score set to 0.
     */
    private int     RealSatisfaction;
    private int     TimelySatisfaction;
    private int     CooperationSatisfaction;
    /**
     * Labels and OtherLabels are each one String that this class does not split, so any list
     * inside them stays in whatever text form was set.
     */
    private String  Labels;
    private String  OtherLabels;

    public String getPicUrl() {
        return PicUrl;
    }
    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }
    public String getBrokerId() {
        return BrokerId;
    }
    public void setBrokerId(String brokerId) {
        BrokerId = brokerId;
    }
    public String getBrokerName() {
        return BrokerName;
    }
    public void setBrokerName(String brokerName) {
        BrokerName = brokerName;
    }
    public String getCompany() {
        return Company;
    }
    public void setCompany(String company) {
        Company = company;
    }
    public String getLevelName() {
        return LevelName;
    }
    public void setLevelName(String levelName) {
        LevelName = levelName;
    }
    public int getRealSatisfaction() {
        return RealSatisfaction;
    }
    public void setRealSatisfaction(int realSatisfaction) {
        RealSatisfaction = realSatisfaction;
    }
    public int getTimelySatisfaction() {
        return TimelySatisfaction;
    }
    public void setTimelySatisfaction(int timelySatisfaction) {
        TimelySatisfaction = timelySatisfaction;
    }
    public int getCooperationSatisfaction() {
        return CooperationSatisfaction;
    }
    public void setCooperationSatisfaction(int cooperationSatisfaction) {
        CooperationSatisfaction = cooperationSatisfaction;
    }
    public String getLabels() {
        return Labels;
    }
    public void setLabels(String labels) {
        Labels = labels;
    }
    public String getOtherLabels() {
        return OtherLabels;
    }
    public void setOtherLabels(String otherLabels) {
        OtherLabels = otherLabels;
    }

}
