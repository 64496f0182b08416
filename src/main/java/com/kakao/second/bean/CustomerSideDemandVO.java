/*
 * Read-only customer-side demand in which area and price are each given as a min/max pair of
 * scaled longs. For example, a priceMin of 1500000 stands for 1500 in the displayed unit.
 * brokerName is a public field with no getter, unlike the private fields around it.
 */
package com.kakao.second.bean;

import java.io.Serializable;

/**
 * 合作详情中的客源方：客户姓名、需求的户型、面积和价格区间（千分之一）及客源方经纪人
 */
public class CustomerSideDemandVO implements Serializable {

    private String customerName;
    private int room; // 室，负数为不限
    /**
     * Each range is a pair of bounds; nothing in this class checks that a min is not above its
     * max.
     */
    private long areaMin;
    private long areaMax;
    private long priceMin;
    private long priceMax;
    public String brokerName; // 客源方经纪人

    public String getCustomerName() {
        return customerName;
    }

    public int getRoom() {
        return room;
    }

    public long getAreaMin() {
        return areaMin;
    }

    public long getAreaMax() {
        return areaMax;
    }

    public long getPriceMin() {
        return priceMin;
    }

    public long getPriceMax() {
        return priceMax;
    }
}
