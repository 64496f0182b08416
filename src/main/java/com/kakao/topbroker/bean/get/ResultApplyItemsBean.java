/*
 * Read-only record for one application item: customer name, id and phones, building name and id,
 * process code and name, recommendation id, order number, creation and update times, and two int
 * flags. No setters exist, so absent fields read null or 0.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class ResultApplyItemsBean implements Serializable {
    private String customerName;
    private List<PhonesBean> brokerCustomerPhone;
    private String buildingName;
    private String processName;
    private String updateTime;
    private int processCode;
    private int recommendId;
    /**
     * This flag and isComeLook are ints, not booleans, so callers compare numbers, and 0 is also
     * what an unset field reads.
     */
    private int isSupportAppointment;
    private long orderNo;
    private int customerId;
    private int buildingId;
    private String createTime;
    private int isComeLook;

    public String getCustomerName() {
        return customerName;
    }

    public List<PhonesBean> getBrokerCustomerPhone() {
        return brokerCustomerPhone;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getProcessName() {
        return processName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getProcessCode() {
        return processCode;
    }

    public int getRecommendId() {
        return recommendId;
    }

    public int getIsSupportAppointment() {
        return isSupportAppointment;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsComeLook() {
        return isComeLook;
    }
}
