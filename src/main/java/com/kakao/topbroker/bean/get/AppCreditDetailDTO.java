/*
 * Holds the details of one credit or loan record: amounts that can be lent and that were lent,
 * days, flow status, pay-back amounts and time, expired days, a description, customer service
 * phone numbers and a favour flag. Every accessor but one simply reads or writes a field.
 * getFakeCreditAmount instead makes its result depend on canLoanAmount.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class AppCreditDetailDTO implements Serializable {
    /**
     * An int, while the other pay-back amounts are doubles, so it can hold only whole values.
     */
    private int beforeFavourPayBack;
    private int loanId;
    private double canLoanAmount;
    private double fakeCreditAmount;
    private int loanDays;
    private int loanFlowStatus;
    private double currentPayBack;
    private double expiredPayBack;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String payBackTime;
    private int expiredDay;
    private String description;
    private int type;
    /**
     * The getter and setter pass the list reference through unchanged, and it stays null when
     * never set.
     */
    private List<String> customerServiceTels;
    private boolean favour;
    private double loanAmount;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getCustomerServiceTels() {
        return customerServiceTels;
    }

    public void setCustomerServiceTels(List<String> customerServiceTels) {
        this.customerServiceTels = customerServiceTels;
    }

    public boolean isFavour() {
        return favour;
    }

    public void setFavour(boolean favour) {
        this.favour = favour;
    }

    public int getBeforeFavourPayBack() {
        return beforeFavourPayBack;
    }

    public void setBeforeFavourPayBack(int beforeFavourPayBack) {
        this.beforeFavourPayBack = beforeFavourPayBack;
    }

    public int getLoanId() {
        return loanId;
    }

    public void setLoanId(int loanId) {
        this.loanId = loanId;
    }

    public double getCanLoanAmount() {
        return canLoanAmount;
    }

    public void setCanLoanAmount(double canLoanAmount) {
        this.canLoanAmount = canLoanAmount;
    }

    public int getLoanDays() {
        return loanDays;
    }

    public void setLoanDays(int loanDays) {
        this.loanDays = loanDays;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public int getLoanFlowStatus() {
        return loanFlowStatus;
    }

    public void setLoanFlowStatus(int loanFlowStatus) {
        this.loanFlowStatus = loanFlowStatus;
    }

    public double getCurrentPayBack() {
        return currentPayBack;
    }

    public void setCurrentPayBack(double currentPayBack) {
        this.currentPayBack = currentPayBack;
    }

    public double getExpiredPayBack() {
        return expiredPayBack;
    }

    public void setExpiredPayBack(double expiredPayBack) {
        this.expiredPayBack = expiredPayBack;
    }

    public String getPayBackTime() {
        return payBackTime;
    }

    public void setPayBackTime(String payBackTime) {
        this.payBackTime = payBackTime;
    }

    public int getExpiredDay() {
        return expiredDay;
    }

    public void setExpiredDay(int expiredDay) {
        this.expiredDay = expiredDay;
    }

    public double getFakeCreditAmount() {
        // When canLoanAmount is exactly 0, the stored value is overwritten with 0 rather than just
        // masked, so raising canLoanAmount later does not bring the old value back. Example: set
        // fakeCreditAmount to 5000 with canLoanAmount 0 and call the getter, which returns 0.
        // After setting canLoanAmount to 1000, the getter still returns 0 until
        // setFakeCreditAmount is called again. A small nonzero amount such as 0.001 does not
        // trigger the reset.
        if(canLoanAmount==0)fakeCreditAmount = 0;
        return fakeCreditAmount;
    }

    public void setFakeCreditAmount(double fakeCreditAmount) {
        this.fakeCreditAmount = fakeCreditAmount;
    }
}
