/*
 * Serializable holder for bank account data: code, branch name, receiver name, account and ID, all
 * strings. Only getters are declared, so each returns null on a freshly constructed instance.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

public class BankInfo implements Serializable{
    private String BankCode;
    private String ReceiveName;
    private String BranchBankName;
    private String Account;
    private String ID;

    public String getID() {
        return ID;
    }

    public String getBankCode() {
        return BankCode;
    }

    public String getBranchBankName() {
        return BranchBankName;
    }

    public String getReceiveName() {
        return ReceiveName;
    }

    public String getAccount() {
        return Account;
    }
}
