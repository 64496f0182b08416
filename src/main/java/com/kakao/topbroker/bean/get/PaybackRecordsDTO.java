/*
 * Describes one payback record keyed by an order id, with loan and payback amounts, the loan
 * length in days and two time strings.
 */
package com.kakao.topbroker.bean.get;

public class PaybackRecordsDTO {
    private int orderId;
    /**
     * Money amounts are ints, so they hold whole units only, and any fractional part has to be
     * dealt with before setting.
     */
    private int realLoanMoney;
    private int paybackMoney;
    /**
     * realLoanDays is stored as given and is not computed from loanTime and paybackTime, so the
     * three can disagree.
     */
    private int realLoanDays;
    private String loanTime;
    private String paybackTime;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getRealLoanMoney() {
        return realLoanMoney;
    }

    public void setRealLoanMoney(int realLoanMoney) {
        this.realLoanMoney = realLoanMoney;
    }

    public int getPaybackMoney() {
        return paybackMoney;
    }

    public void setPaybackMoney(int paybackMoney) {
        this.paybackMoney = paybackMoney;
    }

    public int getRealLoanDays() {
        return realLoanDays;
    }

    public void setRealLoanDays(int realLoanDays) {
        this.realLoanDays = realLoanDays;
    }

    public String getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(String loanTime) {
        this.loanTime = loanTime;
    }

    public String getPaybackTime() {
        return paybackTime;
    }

    public void setPaybackTime(String paybackTime) {
        this.paybackTime = paybackTime;
    }
}
