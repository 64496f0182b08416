/*
 * Carries a broker's listing, client and order counts plus an action text. Each value is a plain
 * private field with one setter and one getter, and nothing is computed or cross-checked. Unset
 * counts read as 0 and an unset Action reads as null.
 */
package com.kakao.second.vo;

public class BrokerOrderNums {
    private int HouseCount;//	房源数量
    private int CustomerCount;//	客源数量
    private int OrderCount;//	总订单数
    private int OrderSeeCount;//	带看订单
    private int OrderDealCount;//	成交订单
    private String Action;//	操作内容

    /**
     * Setters store values exactly as given, and negative counts are not rejected.
     */
    public void setHouseCount(int HouseCount) {
        this.HouseCount = HouseCount;
    }

    public void setCustomerCount(int CustomerCount) {
        this.CustomerCount = CustomerCount;
    }

    public void setOrderCount(int OrderCount) {
        this.OrderCount = OrderCount;
    }

    public void setOrderSeeCount(int OrderSeeCount) {
        this.OrderSeeCount = OrderSeeCount;
    }

    public void setOrderDealCount(int OrderDealCount) {
        this.OrderDealCount = OrderDealCount;
    }

    public void setAction(String Action) {
        this.Action = Action;
    }

    public int getHouseCount() {
        return HouseCount;
    }

    public int getCustomerCount() {
        return CustomerCount;
    }

    public int getOrderCount() {
        return OrderCount;
    }

    public int getOrderSeeCount() {
        return OrderSeeCount;
    }

    public int getOrderDealCount() {
        return OrderDealCount;
    }

    public String getAction() {
        return Action;
    }
}
