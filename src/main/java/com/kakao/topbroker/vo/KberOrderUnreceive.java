/*
 * Holds a list of orders not yet received and one int working status for the whole list. Each
 * OrderListBean carries contact details, an order id, a distance and two time counters, countdown
 * and allTime. Only orderStatus, countdown and orderStatusMsg have setters, so an existing entry
 * can have its status and remaining count updated in place while everything else stays as loaded.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class KberOrderUnreceive implements Serializable {
    private List<OrderListBean> orderList;
    private int workingStatus;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public int getWorkingStatus() {
        return workingStatus;
    }

    public static class OrderListBean implements Serializable {
        private int orderStatus;
        /**
         * Settable and separate from allTime, which has no setter; nothing here decrements it or
         * bounds it by allTime.
         */
        private int countdown;
        private String phone;
        private String hxUserId;
        private int customerId;
        private String name;
        private String picUrl;
        private int orderId;
        private String orderStatusMsg;
        /**
         * A double whose unit this class does not fix.
         */
        private double distance;
        private String typeDesc;
        private int allTime;

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public String getPhone() {
            return phone;
        }

        public String getHxUserId() {
            return hxUserId;
        }

        public int getCustomerId() {
            return customerId;
        }

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getOrderStatusMsg() {
            return orderStatusMsg;
        }

        public void setOrderStatusMsg(String orderStatusMsg) {
            this.orderStatusMsg = orderStatusMsg;
        }

        public double getDistance() {
            return distance;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public int getAllTime() {
            return allTime;
        }
    }
}
