/*
 * Gathers one credit application's inputs in a serializable bean: loan amount and term, identity
 * number and pictures, debit card and bank, chat contacts, marital status, account and document
 * pictures, an emergency contact and the broker's phone. Every field is a plain value with a
 * getter and setter. No validation, formatting or cross-field check happens here, so an empty or
 * null value passes through unchanged.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class CreditAuditInfoBean implements Serializable {
    /**
     * loanAmount is long and loanDays is int, and both are whole numbers defaulting to 0. Their
     * values are not checked against the option lists in CreditResourceBean.
     */
    private long loanAmount;
    private int loanDays;
    /**
     * The three idNumberPic fields are separate strings, and any of them may be null or empty
     * independently of the others.
     */
    private String idNumberPic;
    private String idNumberPicOpposite;
    private String idNumberPicHanded;
    /**
     * Kept as a String, so leading zeros and non-digit characters survive unchanged.
     */
    private String idNumber;
    /**
     * debitCardNo, debitCardName, bankName and bankId are set one by one, and nothing ties bankId
     * to bankName here.
     */
    private String debitCardNo;
    private String debitCardName;
    /**
     * bankId and bankName are plain strings here; whatever entry in CreditResourceBean.bankMap
     * they match is not checked by this bean.
     */
    private String bankName;
    private String bankId;
    private String wechatNo;
    private String qqNo;
    /**
     * An int code defaulting to 0, and its allowed values are not enforced here.
     */
    private int maritalStatus;
    private String socialOrPublicAccount;
    /**
     * driverOrHomePic and driverOrHomePicFull are stored separately, and neither is derived from
     * the other.
     */
    private String driverOrHomePic;
    private String driverOrHomePicFull;
    /**
     * The emergency contact's name and phone are separate strings with no pairing check.
     */
    private String iceContact;
    private String iceContactPhone;
    /**
     * Being Serializable with no transient fields, every field, including idNumber and
     * debitCardNo, is written into the serialized form.
     */
    private String brokerPhone;

    public long getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(long loanAmount) {
        this.loanAmount = loanAmount;
    }

    public int getLoanDays() {
        return loanDays;
    }

    public void setLoanDays(int loanDays) {
        this.loanDays = loanDays;
    }

    public String getIdNumberPic() {
        return idNumberPic;
    }

    public void setIdNumberPic(String idNumberPic) {
        this.idNumberPic = idNumberPic;
    }

    public String getIdNumberPicOpposite() {
        return idNumberPicOpposite;
    }

    public void setIdNumberPicOpposite(String idNumberPicOpposite) {
        this.idNumberPicOpposite = idNumberPicOpposite;
    }

    public String getIdNumberPicHanded() {
        return idNumberPicHanded;
    }

    public void setIdNumberPicHanded(String idNumberPicHanded) {
        this.idNumberPicHanded = idNumberPicHanded;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getDebitCardNo() {
        return debitCardNo;
    }

    public void setDebitCardNo(String debitCardNo) {
        this.debitCardNo = debitCardNo;
    }

    public String getDebitCardName() {
        return debitCardName;
    }

    public void setDebitCardName(String debitCardName) {
        this.debitCardName = debitCardName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getWechatNo() {
        return wechatNo;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }

    public String getQqNo() {
        return qqNo;
    }

    public void setQqNo(String qqNo) {
        this.qqNo = qqNo;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getSocialOrPublicAccount() {
        return socialOrPublicAccount;
    }

    public void setSocialOrPublicAccount(String socialOrPublicAccount) {
        this.socialOrPublicAccount = socialOrPublicAccount;
    }

    public String getDriverOrHomePic() {
        return driverOrHomePic;
    }

    public void setDriverOrHomePic(String driverOrHomePic) {
        this.driverOrHomePic = driverOrHomePic;
    }

    public String getDriverOrHomePicFull() {
        return driverOrHomePicFull;
    }

    public void setDriverOrHomePicFull(String driverOrHomePicFull) {
        this.driverOrHomePicFull = driverOrHomePicFull;
    }

    public String getIceContact() {
        return iceContact;
    }

    public void setIceContact(String iceContact) {
        this.iceContact = iceContact;
    }

    public String getIceContactPhone() {
        return iceContactPhone;
    }

    public void setIceContactPhone(String iceContactPhone) {
        this.iceContactPhone = iceContactPhone;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }
}
