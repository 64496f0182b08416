/*
 * Holds the house and price part of an earnest money order, built from the detail reply or carried
 * inside a Serializable intent extra. The detail screen reads community name, building, unit and
 * room for the address line, and area, total price and earnest money amount for the figures. Of
 * the remaining fields, only userId has a getter.
 */
package com.kakao.topbroker.utils.earnestmoney;

import java.io.Serializable;

public class EarnestMoneyOrderDetails implements Serializable {
    private long orderId;
    private long brokerId;
    private String brokerName;
    private String communityName;
    private int cityId;
    private String cityName;
    private long communityId;
    private long userId;
    private String userName;
    private String building;
    private String unit;
    private String room;
    private float area;
    private float totalPrice;
    private float sincerityGoldPrice;
    private String remark;
    private long kid;
    private String createTime;
    private String updateTime;
    private String systemTime;

    public float getArea() {
        return area;
    }

    public String getBuilding() {
        return building;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getRoom() {
        return room;
    }

    public float getSincerityGoldPrice() {
        return sincerityGoldPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public String getUnit() {
        return unit;
    }

    public long getUserId() {
        return userId;
    }
}
