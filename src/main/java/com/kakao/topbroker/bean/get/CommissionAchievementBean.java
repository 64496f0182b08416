/*
 * Read-only record for one customer row: customer name and phone, building and room, add time,
 * status, and two brokerage amounts.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class CommissionAchievementBean implements Serializable {
    private String customerName;
    private String customerPhone;
    private String buildingName;
    private String room;
    private String addTime;
    /**
     * statusAll lists status strings while status holds a single one. The class does not check
     * that status appears in statusAll.
     */
    private List<String> statusAll;
    private String status;
    /**
     * Stored as a double, so sums of these amounts can carry binary rounding error.
     */
    private double finishedBrokerage;
    private double brokerage;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getRoom() {
        return room;
    }

    public String getAddTime() {
        return addTime;
    }

    public List<String> getStatusAll() {
        return statusAll;
    }

    public String getStatus() {
        return status;
    }

    public double getFinishedBrokerage() {
        return finishedBrokerage;
    }

    public double getBrokerage() {
        return brokerage;
    }
}
