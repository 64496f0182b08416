/*
 * Holds one broker's name and phone for an import, plus an int result. Name and phone can be set
 * and read, while result has only a getter, so Java code here can only read it, and it starts at
 * 0.
 */
package com.kakao.topbroker.bean.storemanager;

import java.io.Serializable;

public class ImportBroker implements Serializable {
    private String brokerName;
    private int result;
    private String brokerPhone;

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public int getResult() {
        return result;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }
}
