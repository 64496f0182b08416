/*
 * Getter-only result of a customer check: an operation code, a customer id and a name, settable
 * only by reflection-based deserialization.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

public class CheckCustomerBean implements Serializable {
    private int operation;
    private int customerId;
    private String customerName;

    public int getOperation() {
        return operation;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }
}
