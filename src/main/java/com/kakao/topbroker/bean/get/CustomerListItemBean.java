/*
 * Holds one customer row for a list: identity and contact data, a group and level, warning and
 * last-operation info, order status, match results against region, price, area and room, and a
 * score. Most fields are read-only. Customer id, name, gender, phones, client id, picture, first
 * letter and the selected flag have setters, so a caller can fill or edit them.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CustomerListItemBean implements Serializable {
    private String clientNimUid;
    private String clientEasemob;
    private boolean isClientActiveNimKber;
    private int customerId;
    private String customerName;
    private int gender;
    /**
     * A list of PhonesBean. setBrokerCustomerPhone stores the passed reference without copying it.
     */
    private List<PhonesBean> brokerCustomerPhone;
    private int clientId;
    private String groupName;
    private String picUrl;
    private int level;
    private int warnType;
    /**
     * warnDate is a String while operateTime below is a Date, so the two cannot be compared
     * without parsing warnDate.
     */
    private String warnDate;
    private Date operateTime;
    private int operateType;
    private String buildingName;
    private String orderStatus;
    private int sourceType;
    private String remark;
    /**
     * Settable, so a caller can assign it directly. The class derives nothing from customerName.
     */
    private String firstLetter;
    /**
     * Row selection state. It is false by default and setSelected changes it.
     */
    private boolean isSelected;
    private String regionName;
    private boolean isMatchRegion;
    /**
     * minPrice and maxPrice form a range with isMatchPrice as its result. Nothing here checks that
     * min is not above max, or recomputes the flag when either changes.
     */
    private float minPrice;
    private float maxPrice;
    private boolean isMatchPrice;
    /**
     * Same pattern as the price range: floats with a stored match flag that is not derived from
     * them.
     */
    private float minArea;
    private float maxArea;
    private boolean isMatchArea;
    private String roomName;
    /**
     * Like the other match flags, this is stored rather than computed from roomName.
     */
    private boolean isMatchRoom;
    private int score;
    private boolean isHired;

    public String getClientNimUid() {
        return clientNimUid;
    }

    public String getClientEasemob() {
        return clientEasemob;
    }

    public boolean isClientActiveNimKber() {
        return isClientActiveNimKber;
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

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getLevel() {
        return level;
    }

    public int getWarnType() {
        return warnType;
    }

    public String getWarnDate() {
        return warnDate;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getRemark() {
        return remark;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getRegionName() {
        return regionName;
    }

    public boolean isMatchRegion() {
        return isMatchRegion;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public boolean isMatchPrice() {
        return isMatchPrice;
    }

    public float getMinArea() {
        return minArea;
    }

    public float getMaxArea() {
        return maxArea;
    }

    public boolean isMatchArea() {
        return isMatchArea;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isMatchRoom() {
        return isMatchRoom;
    }

    public int getScore() {
        return score;
    }

    /**
     * The getter keeps the doubled prefix isIsHired and returns isHired, which is false by
     * default.
     */
    public boolean isIsHired() {
        return isHired;
    }
}
