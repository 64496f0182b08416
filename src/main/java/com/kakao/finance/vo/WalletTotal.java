/*
 * Holds total income and total payout as raw long values, as returned by getWalletTotal.
 */
package com.kakao.finance.vo;

/**
 * 总收入总支出信息
 */

public class WalletTotal {

    private long incomeTotal;
    private long payTotal;

    public long getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(long incomeTotal) {
        this.incomeTotal = incomeTotal;
    }

    public long getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(long payTotal) {
        this.payTotal = payTotal;
    }
}
