package com.kakao.topbroker.bean.version6;

import java.util.ArrayList;
import java.util.List;

public class KberOrderItem extends TodoKber {
    /**
     * These are the labelled status codes. setOrderStatus accepts any int, and orderStatusLabel is
     * stored separately from the code.
     */
    public static final int ORDER_STATUS_FOR_RECEIVE = 1;
    public static final int ORDER_STATUS_DOING = 2;

    private int orderStatus;
    private String orderStatusLabel;
    private long consumerId;
    private List<String> consumerPhones;
    private int brokerCustomerId;


    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusLabel() {
        return orderStatusLabel;
    }

    public void setOrderStatusLabel(String orderStatusLabel) {
        this.orderStatusLabel = orderStatusLabel;
    }

    public long getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(long consumerId) {
        this.consumerId = consumerId;
    }

    public List<String> getConsumerPhones() {
        return consumerPhones;
    }

    public void setConsumerPhones(List<String> consumerPhones) {
        this.consumerPhones = consumerPhones;
    }

    public int getBrokerCustomerId() {
        return brokerCustomerId;
    }

    public void setBrokerCustomerId(int brokerCustomerId) {
        this.brokerCustomerId = brokerCustomerId;
    }

    /**
     * 过滤掉含有"*"（已打码）的手机号
     */
    public List<String> getConsumerFilterPhones() {
        // A new list is built on every call, so the result is never null, and changing it does not
        // touch consumerPhones.
        List<String> consumerFilterPhones = new ArrayList<>();
        // A null or empty phone list returns the empty result at once.
        if (consumerPhones == null || consumerPhones.size() == 0) {
            return consumerFilterPhones;
        }
        for (String consumerPhone : consumerPhones) {
            // Any string containing "*" is dropped wherever the star appears. For ["12*4",
            // "1234"], only "1234" is kept.
            if (!consumerPhone.contains("*")) {
                consumerFilterPhones.add(consumerPhone);
            }
        }
        return consumerFilterPhones;
    }
}
