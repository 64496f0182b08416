/*
 * Gathers one customer's details, including a list of phone entries, into a serializable form
 * object. Seven fields have both a getter and a setter, while the last four have setters only, so
 * code holding this object can write them but cannot read them back through it.
 */
package com.kakao.topbroker.bean.post.addcustomer;

import com.kakao.topbroker.bean.get.PhonesBean;

import java.io.Serializable;
import java.util.List;

public class BrokerCustomerFormVOBean implements Serializable {
    private String customerName;
    private int gender;
    /**
     * setBrokerCustomerPhone stores the list reference as passed, not a copy, so later edits to
     * that list by the caller show up here too; it stays null until set.
     */
    private List<PhonesBean> brokerCustomerPhone;
    /**
     * customerId and clientId are ints that start at 0, so an object whose ids were never set
     * reads the same as one set to 0.
     */
    private int customerId;
    private String picUrl;
    private int clientId;
    private int level;
    private String sourceType;
    private String createTime;
    /**
     * Set through setIsSecret rather than setSecret, and there is no getter; it defaults to false.
     */
    private boolean isSecret;
    private String remark;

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

    public List<PhonesBean> getBrokerCustomerPhone() {
        return brokerCustomerPhone;
    }

    public void setBrokerCustomerPhone(List<PhonesBean> brokerCustomerPhone) {
        this.brokerCustomerPhone = brokerCustomerPhone;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsSecret(boolean isSecret) {
        this.isSecret = isSecret;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
