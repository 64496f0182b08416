/*
 * Holds a list of received orders, each an OrderListBean of type and status codes, colour strings,
 * customer contact details and ids. All values are read-only, and getOrderList returns null when
 * no list was set, so check it before iterating.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class KberOrderReceived implements Serializable {
    private List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public static class OrderListBean implements Serializable {
        private int type;
        private int demandId;
        private int orderStatus;
        /**
         * Colours are stored as strings; the class neither parses nor validates them.
         */
        private String statusColor;
        private String typeColor;
        private String name;
        private String phone;
        private String orderTime;
        /**
         * Text held beside the int orderStatus, with nothing here keeping the two consistent.
         */
        private String orderStatusDesc;
        private String hxUserId;
        private String picUrl;
        private int customerId;

        public int getType() {
            return type;
        }

        public int getDemandId() {
            return demandId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public String getTypeColor() {
            return typeColor;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public String getHxUserId() {
            return hxUserId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getCustomerId() {
            return customerId;
        }
    }
}
