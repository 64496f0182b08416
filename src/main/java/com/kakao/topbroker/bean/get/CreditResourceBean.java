/*
 * Holds the option data for a credit form in a serializable bean: a bank map of string keys to
 * string values, plus lists of loan-day and loan-amount choices. Each list or map is stored by
 * reference and is null until set.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class CreditResourceBean implements Serializable {
    /**
     * Declared as HashMap rather than Map, so the setter only accepts HashMap instances.
     */
    private HashMap<String, String> bankMap;
    private List<Integer> loanDaysList;
    /**
     * Elements are Integer, while CreditAuditInfoBean.loanAmount is long. Copying a chosen entry
     * into that field widens it without loss, but a null element would throw on unboxing.
     */
    private List<Integer> loanAmountList;

    public HashMap<String, String> getBankMap() {
        return bankMap;
    }

    public void setBankMap(HashMap<String, String> bankMap) {
        this.bankMap = bankMap;
    }

    public List<Integer> getLoanDaysList() {
        return loanDaysList;
    }

    public void setLoanDaysList(List<Integer> loanDaysList) {
        this.loanDaysList = loanDaysList;
    }

    public List<Integer> getLoanAmountList() {
        return loanAmountList;
    }

    public void setLoanAmountList(List<Integer> loanAmountList) {
        this.loanAmountList = loanAmountList;
    }
}
