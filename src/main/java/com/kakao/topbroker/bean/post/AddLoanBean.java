/*
 * Serializable request body for a loan application. It carries the broker's phone, picture
 * references, amount and duration, debit card and bank details, contact and social accounts, a
 * request number and a start time. Every field is a private value with a plain getter and setter.
 * No validation or conversion happens anywhere, so each getter returns exactly what was last set,
 * or the Java default when nothing was set.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;

/**
 * @ClassName AddLoanBean  发起贷款申请 bean
 */
public class AddLoanBean implements Serializable {

    private String brokerPhone;
    private String driverPic;
    /**
     * Kept separately from driverPic. Each has its own accessor pair, and setting one never
     * changes the other.
     */
    private String srcDriverPic;
    /**
     * A plain long that stays 0 when unset; its unit is not defined in this class.
     */
    private long loanAmount;
    /**
     * Stays 0 until setLoanDays is called. No minimum or maximum is enforced.
     */
    private int loanDays;
    /**
     * Held as a String, so leading zeros and lengths beyond the range of any numeric type survive
     * unchanged.
     */
    private String debitCardNo;
    private String debitCardName;
    /**
     * Kept independently of bankName. Nothing here checks that the id and the name agree.
     */
    private String bankId;
    private String qqNo;
    private String maritalStatus;
    private String iceContact;
    private String iceContactPhone;
    private String positionCityName;
    private String wechatNo;
    private String socialAccount;
    /**
     * Stored and returned exactly as given; this class applies no transformation to it.
     */
    private String phoneServicePassword;
    private String requestNo;
    private String bankName;
    /**
     * A raw string, like requestNo above it; neither format nor uniqueness is checked here.
     */
    private String applyStartTime;

    /**
     * Both flags are primitive booleans that default to false. Their isFavour and isUse getters
     * give the bean property names "favour" and "use".
     */
    private boolean favour;
    private boolean use;


    public boolean isFavour() {
        return favour;
    }

    public void setFavour(boolean favour) {
        this.favour = favour;
    }

    public boolean isUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public long getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(long loanAmount) {
        this.loanAmount = loanAmount;
    }

    /**
     * The bankName accessors sit between this getter and setLoanDays below; the pair still reads
     * and writes the same loanDays field.
     */
    public int getLoanDays() {
        return loanDays;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setLoanDays(int loanDays) {
        this.loanDays = loanDays;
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

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getQqNo() {
        return qqNo;
    }

    public void setQqNo(String qqNo) {
        this.qqNo = qqNo;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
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

    public String getPositionCityName() {
        return positionCityName;
    }

    public void setPositionCityName(String positionCityName) {
        this.positionCityName = positionCityName;
    }

    public String getWechatNo() {
        return wechatNo;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }

    public String getSocialAccount() {
        return socialAccount;
    }

    public void setSocialAccount(String socialAccount) {
        this.socialAccount = socialAccount;
    }

    public String getDriverPic() {
        return driverPic;
    }

    public void setDriverPic(String driverPic) {
        this.driverPic = driverPic;
    }

    public String getPhoneServicePassword() {
        return phoneServicePassword;
    }

    public void setPhoneServicePassword(String phoneServicePassword) {
        this.phoneServicePassword = phoneServicePassword;
    }

    public String getApplyStartTime() {
        return applyStartTime;
    }

    public void setApplyStartTime(String applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    public String getSrcDriverPic() {
        return srcDriverPic;
    }

    public void setSrcDriverPic(String srcDriverPic) {
        this.srcDriverPic = srcDriverPic;
    }

}
