package com.kakao.topbroker.bean.post;

import java.io.Serializable;

/**
 * Write-only holder for an id number, debit card number, phone, request number, bank id and
 * captcha, all strings. No getters exist, so values set here can be read back only through
 * reflection.
 */
public class ConfirmCaptchaParam implements Serializable {
    private String idNumber;
    private String debitCardNo;
    private String brokerPhone;
    private String requestNo;
    private String bankId;
    private String captcha;

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setDebitCardNo(String debitCardNo) {
        this.debitCardNo = debitCardNo;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
