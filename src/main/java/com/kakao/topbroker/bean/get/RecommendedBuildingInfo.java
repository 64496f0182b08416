/*
 * Carries the result of recommending one customer to one building: ids and names, deadline and
 * time strings, process codes and texts, and success, message and error fields.
 * brokerCustomerPhone holds PhonesBean entries from which PhonesBean.getSearchPhone can pick a
 * display number. Apart from contactPhone, every field has a getter and a setter that store and
 * return values unchanged.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐楼盘Bean
 */
public class RecommendedBuildingInfo implements Serializable{

    private int buildingId;//楼盘ID
    private String buildingName;//楼盘名字
    private int customerId;//客源ID
    private String customerName;//客源名字
    /**
     * contactPhone has a getter but no setter, so code working through this class's methods can
     * only read it. It is a single string, separate from the brokerCustomerPhone list.
     */
    private String contactPhone;//客源电话
    private List<PhonesBean> brokerCustomerPhone;
    /**
     * determineMin is an int, while the deadlines and the start time are strings; the bean does
     * not compute any of them from the others.
     */
    private int determineMin;//判客时间
    private String determineStartTime;//确认推荐时间
    private String errorDesc;//错误描述
    private String determineDeadline;//判客截止时间
    private String visitDeadline;//到访截止时间
    /**
     * isSchedule is an int flag defaulting to 0, unlike success and collection, which are booleans
     * defaulting to false.
     */
    private int isSchedule;//是否推荐
    /**
     * lastProcessCode and lastProcessText are set independently, so the text is not looked up from
     * the code.
     */
    private int lastProcessCode;//上次报备流程
    private String lastProcessText;//上次报备流程描述
    /**
     * message and errorDesc are separate strings, and nothing here chooses between them based on
     * success.
     */
    private String message;
    private int recommendId;//推荐id，报备表中是reportId
    private String recommendProcessText;//推荐流程描述
    private boolean success;//是否成功
    /**
     * serverTime is stored as text like the deadlines, and no comparison between them happens
     * here.
     */
    private String serverTime;
    private boolean collection;

    public List<PhonesBean> getBrokerCustomerPhone() {
        return brokerCustomerPhone;
    }

    public void setBrokerCustomerPhone(List<PhonesBean> brokerCustomerPhone) {
        this.brokerCustomerPhone = brokerCustomerPhone;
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

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getDetermineMin() {
        return determineMin;
    }

    public void setDetermineMin(int determineMin) {
        this.determineMin = determineMin;
    }

    public String getDetermineStartTime() {
        return determineStartTime;
    }

    public void setDetermineStartTime(String determineStartTime) {
        this.determineStartTime = determineStartTime;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public int getIsSchedule() {
        return isSchedule;
    }

    public void setIsSchedule(int isSchedule) {
        this.isSchedule = isSchedule;
    }

    public int getLastProcessCode() {
        return lastProcessCode;
    }

    public void setLastProcessCode(int lastProcessCode) {
        this.lastProcessCode = lastProcessCode;
    }

    public String getLastProcessText() {
        return lastProcessText;
    }

    public void setLastProcessText(String lastProcessText) {
        this.lastProcessText = lastProcessText;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public String getRecommendProcessText() {
        return recommendProcessText;
    }

    public void setRecommendProcessText(String recommendProcessText) {
        this.recommendProcessText = recommendProcessText;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getVisitDeadline() {
        return visitDeadline;
    }

    public void setVisitDeadline(String visitDeadline) {
        this.visitDeadline = visitDeadline;
    }

    public String getDetermineDeadline() {
        return determineDeadline;
    }

    public void setDetermineDeadline(String determineDeadline) {
        this.determineDeadline = determineDeadline;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
}
