/*
 * Serializable holder for a coupon request: a customer user id, a building id, building, unit and
 * house numbers as strings, and house area and price as whole ints. Each field has a plain getter
 * and setter with no checks, so unset ints read 0 and unset strings read null.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class AddCouponParam implements Serializable {
    private int customerUserId;
    private int buildingId;
    private String buildingNo;
    private String houseUnit;
    private String houseNo;
    /**
     * Area and price are int, so any fractional part has to be dropped or rounded before it is
     * set.
     */
    private int houseArea;
    private int housePrice;

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public String getHouseUnit() {
        return houseUnit;
    }

    public void setHouseUnit(String houseUnit) {
        this.houseUnit = houseUnit;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public int getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(int houseArea) {
        this.houseArea = houseArea;
    }

    public int getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(int housePrice) {
        this.housePrice = housePrice;
    }
}
