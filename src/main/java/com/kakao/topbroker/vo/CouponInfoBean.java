/*
 * Serializable read-only voucher record: customer, building and house identifiers, timestamps kept
 * as strings, and amounts, area and price as doubles. With no setters, the values come only from
 * whatever fills the fields, and unfilled strings stay null while unfilled doubles stay 0.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class CouponInfoBean implements Serializable {
    private String customerUserName;
    private String voucherStatus;
    private String buildingName;
    private String buildingNo;
    private String houseUnit;
    private String houseNo;
    private String createTime;
    /**
     * Amounts are plain doubles; NumberUtils.formatAmount or formatNumber turn them into
     * two-decimal display strings.
     */
    private double customerAmount;
    private double voucherAmount;
    private String orderCreateTime;
    private String orderNo;
    private String payDateTime;
    private double houseArea;
    private double housePrice;

    public String getCustomerUserName() {
        return customerUserName;
    }

    public String getVoucherStatus() {
        return voucherStatus;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public String getHouseUnit() {
        return houseUnit;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getCustomerAmount() {
        return customerAmount;
    }

    public double getVoucherAmount() {
        return voucherAmount;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayDateTime() {
        return payDateTime;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public double getHousePrice() {
        return housePrice;
    }
}
