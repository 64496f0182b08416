/*
 * Collects an SMS code, request id, id number, phone, static password and name as strings. Every
 * field has a setter, but only requestId has a getter, so it is the one value callers can read
 * back directly.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;

public class LoginTeleOperatorParam implements Serializable {
    private String smsCode;
    private String requestId;
    private String idNumber;
    private String brokerPhone;
    private String staticPasswd;
    private String name;

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public void setStaticPasswd(String staticPasswd) {
        this.staticPasswd = staticPasswd;
    }

    public void setName(String name) {
        this.name = name;
    }
}
