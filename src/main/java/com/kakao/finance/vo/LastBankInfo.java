/*
 * Holds the bank and payee details of the last withdrawal, as returned by getLastCashOutBankInfo.
 * Fields are filled through setters or deserialization and read through plain getters that do no
 * validation or formatting. String fields stay null and brokerId stays 0 when a value is absent.
 */
package com.kakao.finance.vo;

/**
 * 上次取款的银行信息
 */

public class LastBankInfo {
    /**
     * Declared as int here, while WalletInfo declares brokerId as long.
     */
    private int brokerId;
    //开户银行
    private String bankName;
    //开户支行
    private String branchName;
    //卡号
    private String cardNo;
    //收款人
    private String receiveUser;
    //收款人手机
    private String receiveUserPhone;
    //收款人身份证
    private String receiveUserIdcard;
    //创建时间
    private String createTime;

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveUser(String receiveUser) {
        this.receiveUser = receiveUser;
    }

    public String getReceiveUserPhone() {
        return receiveUserPhone;
    }

    public void setReceiveUserPhone(String receiveUserPhone) {
        this.receiveUserPhone = receiveUserPhone;
    }

    public String getReceiveUserIdcard() {
        return receiveUserIdcard;
    }

    public void setReceiveUserIdcard(String receiveUserIdcard) {
        this.receiveUserIdcard = receiveUserIdcard;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
