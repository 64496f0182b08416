/*
 * Serializable result holding two whole-number amounts, one for the customer and one for the
 * voucher. Accessors are plain with no checks, and both amounts stay 0 until set.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class CouponAmountBean implements Serializable{
    private int customerAmount;
    private int voucherAmount;

    public int getCustomerAmount() {
        return customerAmount;
    }

    public void setCustomerAmount(int customerAmount) {
        this.customerAmount = customerAmount;
    }

    public int getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(int voucherAmount) {
        this.voucherAmount = voucherAmount;
    }
}
