/*
 * Mutable holder for a set of counters, two flags and a picture URL, each exposed through a plain
 * getter and setter with no validation or derived values.
 */
package com.kakao.topbroker.bean.get;

public class TopsCountBean {
    /**
     * Primitive fields default to false or 0, so an instance that was never set reads as zero
     * counts and both flags off, not as absent values.
     */
    private boolean   todayShareFlag;
    private int  brokerVdianCount;
    private int  brokerCustomerCount;
    private int  brokerCoopCount;
    /**
     * Its accessors are isIsOpen and setIsOpen, so by JavaBeans naming the property is called
     * isOpen, which matches this field name rather than open.
     */
    private boolean  isOpen ;
    private int  helperCount;
    private String  picUrl;
    private int  orderCount;

    public boolean isTodayShareFlag() {
        return todayShareFlag;
    }

    public void setTodayShareFlag(boolean todayShareFlag) {
        this.todayShareFlag = todayShareFlag;
    }

    public int getBrokerVdianCount() {
        return brokerVdianCount;
    }

    public void setBrokerVdianCount(int brokerVdianCount) {
        this.brokerVdianCount = brokerVdianCount;
    }

    public int getBrokerCustomerCount() {
        return brokerCustomerCount;
    }

    public void setBrokerCustomerCount(int brokerCustomerCount) {
        this.brokerCustomerCount = brokerCustomerCount;
    }

    public int getBrokerCoopCount() {
        return brokerCoopCount;
    }

    public void setBrokerCoopCount(int brokerCoopCount) {
        this.brokerCoopCount = brokerCoopCount;
    }

    public boolean isIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public int getHelperCount() {
        return helperCount;
    }

    public void setHelperCount(int helperCount) {
        this.helperCount = helperCount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}
