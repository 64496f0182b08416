/*
 * Carries a broker's house, customer and order counts together with an Action string, as a plain
 * holder with paired setters and getters. The five counts are stored independently: none is
 * derived from another, and each stays 0 until its setter runs.
 */
package com.kakao.broplatform.vo;

public class BrokerOrderNums {

    /**
     * HouseCount
     */
    private int HouseCount;

    /**
     * CustomerCount
     */
    private int CustomerCount;

    /**
     * OrderCount
     */
    private int OrderCount;

    /**
     * OrderSeeCount
     */
    private int OrderSeeCount;

    /**
     * OrderDealCount
     */
    private int OrderDealCount;

    /**
     * Action
     */
    private String Action;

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

	/**
	 * Action is free text with no check, and it stays null until this is called.
	 */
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
