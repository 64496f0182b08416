/*
 * Carries an order's id, type code and status code as ints; a fresh object reads 0 for each, which
 * matches none of the codes listed for the fields.
 */
package com.obratro.im.bean;

/**
 * 会话区域订单（优惠券/诚意金）信息，以json放在消息扩展字段"orderInfo"中
 */
public class OrderInfo {
    //订单ID
    private int orderId;
    //订单类型：1诚意金 2优惠券
    private int orderType;
    //订单状态：1申请 2已支付
    private int orderStatus;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
