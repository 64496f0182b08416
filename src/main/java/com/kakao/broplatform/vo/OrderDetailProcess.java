/*
 * Records one status change of an order: the OrderId it belongs to, the status codes before and
 * after, the status name, the acting broker, a remark, two commission figures and two time
 * strings. Every member is a plain getter or setter with no checks, and field declarations sit
 * among the accessors.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

/**
 * It is Serializable without a declared serialVersionUID, so adding or removing a field or
 * non-private method changes the derived id and earlier serialized instances no longer load.
 */
public class OrderDetailProcess implements Serializable {
    private int Id;

    public String getProcessRemark() {
        return ProcessRemark;
    }

    public void setProcessRemark(String processRemark) {
        ProcessRemark = processRemark;
    }

    private int OrderId;

    // 前委托状态
    private int PreStatusCode;

    // 当前委托状态
    private int StatusCode;
    private String StatusName;

    // 提交订单时的说明
    private String ProcessRemark;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    public int getPreStatusCode() {
        return PreStatusCode;
    }

    public void setPreStatusCode(int preStatusCode) {
        PreStatusCode = preStatusCode;
    }

    /**
     * PreStatusCode and StatusCode both default to 0, so an unset previous status cannot be told
     * from a code of 0. StatusName is set separately and never derived from StatusCode.
     */
    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    /**
     * ProcessTime and CreateTime are separate Strings, and neither is parsed or filled in
     * automatically.
     */
    public String getProcessTime() {
        return ProcessTime;
    }

    public void setProcessTime(String processTime) {
        ProcessTime = processTime;
    }

    public float getHCommission() {
        return HCommission;
    }

    public void setHCommission(float hCommission) {
        HCommission = hCommission;
    }

    public float getCCommission() {
        return CCommission;
    }

    public void setCCommission(float cCommission) {
        CCommission = cCommission;
    }

    public int getBrokerId() {
        return BrokerId;
    }

    public void setBrokerId(int brokerId) {
        BrokerId = brokerId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    private String ProcessTime;

    // 房源佣金
    private float HCommission;

    // 客源佣金
    private float CCommission;

    // 操作经纪人id
    private int BrokerId;

    // 创建时间
    private String CreateTime;

}
