/*
 * Serializable parameter object for a payment-binding request. It holds four strings: the broker
 * phone, debit card number, identity number and channel name. Each is stored and returned
 * unchanged through its getter and setter.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;

/**
 * @ClassName PaymentBindParam  (绑定支付申请参数)
 */
public class PaymentBindParam implements Serializable {

    private String brokerPhone;
    /**
     * Card and identity numbers stay Strings, so leading zeros and any letters they contain are
     * kept as given.
     */
    private String debitCardNo;
    private String idNumber;
    private String channelName;


    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public String getDebitCardNo() {
        return debitCardNo;
    }

    public void setDebitCardNo(String debitCardNo) {
        this.debitCardNo = debitCardNo;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
