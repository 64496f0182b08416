/*
 * Carries the results of a loan calculation as doubles and one boolean favour flag. No arithmetic
 * happens here: every amount is set from outside and read back unchanged, so relations between
 * them, such as charges against the received amount, are never checked. Since every field is a
 * primitive, standard Java serialization writes all of them directly.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class LoanCalculateBean implements Serializable{
    /**
     * Amounts are doubles and carry binary floating-point rounding; for example 0.1 + 0.2
     * evaluates to 0.30000000000000004 if a caller sums them.
     */
    private double beforeFavourLoanAmount;
    private double favourLoanAmount;
    private boolean favour;
    private double totalInterest;
    private double auditCharge;
    private double manageCharge;
    private double actualReceiveAmount;

    public double getBeforeFavourLoanAmount() {
        return beforeFavourLoanAmount;
    }

    public void setBeforeFavourLoanAmount(double beforeFavourLoanAmount) {
        this.beforeFavourLoanAmount = beforeFavourLoanAmount;
    }

    public double getFavourLoanAmount() {
        return favourLoanAmount;
    }

    public void setFavourLoanAmount(double favourLoanAmount) {
        this.favourLoanAmount = favourLoanAmount;
    }

    public boolean isFavour() {
        return favour;
    }

    public void setFavour(boolean favour) {
        this.favour = favour;
    }

    public double getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(double totalInterest) {
        this.totalInterest = totalInterest;
    }

    public double getAuditCharge() {
        return auditCharge;
    }

    public void setAuditCharge(double auditCharge) {
        this.auditCharge = auditCharge;
    }

    public double getManageCharge() {
        return manageCharge;
    }

    public void setManageCharge(double manageCharge) {
        this.manageCharge = manageCharge;
    }

    public double getActualReceiveAmount() {
        return actualReceiveAmount;
    }

    public void setActualReceiveAmount(double actualReceiveAmount) {
        this.actualReceiveAmount = actualReceiveAmount;
    }

    public double getExpiredPayBack() {
        return expiredPayBack;
    }

    public void setExpiredPayBack(double expiredPayBack) {
        this.expiredPayBack = expiredPayBack;
    }

    /**
     * Declared after its accessors; Java allows a field anywhere in the class body, so this order
     * has no effect.
     */
    private double expiredPayBack;
}
