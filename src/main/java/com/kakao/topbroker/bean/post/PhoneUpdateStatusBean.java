/*
 * Write-only pair of a long customer id and an int status, both zero until their setters run.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;

public class PhoneUpdateStatusBean implements Serializable {
    private long customerId;
    private int status;

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
