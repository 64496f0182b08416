/*
 * Holds a broker's wallet total and balance as raw long values, with no scaling or formatting
 * applied here. getWalletDetail returns it.
 */
package com.kakao.finance.vo;

/**
 * 我的金额信息
 */

public class WalletInfo {

    private long brokerId;
    //总计
    private long totalAmount;
    //余额
    private long balance;

    public long getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(long brokerId) {
        this.brokerId = brokerId;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }
}
