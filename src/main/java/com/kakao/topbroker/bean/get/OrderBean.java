/*
 * Groups orders under one customer: customer id, gender, avatar link, name and phone, plus a list
 * of order entries and a list of business type codes. Two nested static classes describe those
 * list elements. The order list and the expanded flag are the only parts that can change after
 * construction.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {
    private int customerId;
    private List<OrderDTOListBean> orderDTOList;
    /**
     * Starts false and changes only through setExpanded; nothing else in the class reads it, so it
     * holds state for callers rather than order data.
     */
    private boolean isExpanded;
    private int customerGender;
    private String customerHeadUrl;
    private String customerName;
    private String customerPhone;
    private List<BusinessTypesBean> businessTypes;

    public int getCustomerId() {
        return customerId;
    }

    public List<OrderDTOListBean> getOrderDTOList() {
        return orderDTOList;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through
     * getOrderDTOList, and passing null makes that getter return null.
     */
    public void setOrderDTOList(List<OrderDTOListBean> orderDTOList) {
        this.orderDTOList = orderDTOList;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public int getCustomerGender() {
        return customerGender;
    }

    public String getCustomerHeadUrl() {
        return customerHeadUrl;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public List<BusinessTypesBean> getBusinessTypes() {
        return businessTypes;
    }

    /**
     * Read-only order entry; here orderNo is a long and statusCode a String.
     */
    public static class OrderDTOListBean implements Serializable {
        private int businessCode;
        private long orderNo;
        private String businessName;
        private String title;
        private String updateTime;
        private String brokerPhone;
        private String stageName;
        private String statusName;
        private String statusCode;

        public int getBusinessCode() {
            return businessCode;
        }

        public long getOrderNo() {
            return orderNo;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getBrokerPhone() {
            return brokerPhone;
        }

        public String getStageName() {
            return stageName;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getStatusCode() {
            return statusCode;
        }
    }

    /**
     * Holds one int business code, the same type as OrderDTOListBean.getBusinessCode, so the two
     * can be compared directly.
     */
    public static class BusinessTypesBean implements Serializable {
        private int businessCode;

        public int getBusinessCode() {
            return businessCode;
        }
    }
}
