/*
 * Read-only record of a customer application against a building: customer and building ids, room
 * location split into block, unit and number, contact phones, names, application type, audit
 * status, timestamps and an order number. Nothing is computed, so each value is returned exactly
 * as assigned from outside.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class ApplyVO implements Serializable {
    private String sexName;
    private int customerId;
    private int buildingId;
    private String roomBlock;
    private String roomNo;
    private String roomUnit;
    /**
     * createTime and updateTime are Strings, so nothing here parses them or orders records by
     * time.
     */
    private String createTime;
    /**
     * Null until assigned from outside; the returned list is the stored one.
     */
    private List<PhonesBean> brokerCustomerPhone;
    private String customerName;
    private String buildingName;
    private String applyTypeName;
    private String updateTime;
    private int auditStatus;
    /**
     * The field keeps its underscore and capital letter and getF_Room mirrors it, so renaming
     * either changes the name that name-based mappers match.
     */
    private String F_Room;
    /**
     * A long rather than an int, so order numbers above 2147483647 still fit; it defaults to 0.
     */
    private long orderNo;

    public String getSexName() {
        return sexName;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public String getRoomBlock() {
        return roomBlock;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getRoomUnit() {
        return roomUnit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<PhonesBean> getBrokerCustomerPhone() {
        return brokerCustomerPhone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getApplyTypeName() {
        return applyTypeName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getF_Room() {
        return F_Room;
    }

    public long getOrderNo() {
        return orderNo;
    }
}
