/*
 * Holds one phone number string for a call-back, read and written through a plain getter and
 * setter.
 */
package com.obratro.im.bean;

/**
 * 电话回拨数据bean
 */
public class CallPhoneNo {
    private String callPhoneNo;

    public String getCallPhoneNo() {
        return callPhoneNo;
    }

    public void setCallPhoneNo(String callPhoneNo) {
        this.callPhoneNo = callPhoneNo;
    }
}
