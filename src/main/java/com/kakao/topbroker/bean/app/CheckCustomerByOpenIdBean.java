/*
 * Read-only holder of a customer's integer id, name and head image; without setters, fields stay 0
 * or null unless assigned from outside.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

public class CheckCustomerByOpenIdBean implements Serializable {
    private int customerId;
    private String customerName;
    private String headImg;

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getHeadImg() {
        return headImg;
    }
}
