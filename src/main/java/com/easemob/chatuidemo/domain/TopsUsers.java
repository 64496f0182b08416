/*
 * Holds one user profile as string fields plus the integer Kid, and is Serializable so it can be
 * written out or passed as a single object. Fields are declared in between their accessors, but
 * declaration order has no effect on access, so each field is easiest to find by its getter name.
 */
package com.easemob.chatuidemo.domain;

import java.io.Serializable;

public class TopsUsers implements Serializable{
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after recompiling,
     * as long as the field set stays compatible.
     */
    private static final long serialVersionUID = -6927236432471496378L;

    /**
     * Every text field starts as null until its setter runs; nothing here trims, checks or
     * converts the values.
     */
    private String F_CardCheckMsgText;

    public String getF_CardCheckMsgText() {
        return F_CardCheckMsgText;
    }

    public void setF_CardCheckMsgText(String f_CardCheckMsgText) {
        F_CardCheckMsgText = f_CardCheckMsgText;
    }

    public String getF_CardCheckStatus() {
        return F_CardCheckStatus;
    }

    public void setF_CardCheckStatus(String f_CardCheckStatus) {
        F_CardCheckStatus = f_CardCheckStatus;
    }

    private String F_CardCheckStatus;

    public String getF_CityKid() {
        return F_CityKid;
    }

    public void setF_CityKid(String f_CityKid) {
        F_CityKid = f_CityKid;
    }

    private String F_CityKid;

    public String getF_Status() {
        return F_Status;
    }

    public void setF_Status(String f_Status) {
        F_Status = f_Status;
    }

    public String getF_PicUrl() {
        return F_PicUrl;
    }

    public void setF_PicUrl(String f_PicUrl) {
        F_PicUrl = f_PicUrl;
    }

    private String F_Status;

    private String F_PicUrl;

    private String F_CompanyCode;

    public String getF_CompanyCode() {
        return F_CompanyCode;
    }

    public void setF_CompanyCode(String f_CompanyCode) {
        F_CompanyCode = f_CompanyCode;
    }

    private String F_Title;

    private String F_BrokerCompanyName;

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }

    public String getF_BrokerCompanyName() {
        return F_BrokerCompanyName;
    }

    public void setF_BrokerCompanyName(String f_BrokerCompanyName) {
        F_BrokerCompanyName = f_BrokerCompanyName;
    }

    private String F_Phone;
    private String F_PassWord;

    /**
     * Kid is a primitive int, so an unset instance reports 0 rather than null, and callers cannot
     * tell that apart from a real id of 0.
     */
    private int Kid;

    public String getF_Phone() {
        return F_Phone;
    }

    public void setF_Phone(String f_Phone) {
        F_Phone = f_Phone;
    }

    public String getF_PassWord() {
        return F_PassWord;
    }

    public void setF_PassWord(String f_PassWord) {
        F_PassWord = f_PassWord;
    }

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    public String getF_BrokerCompanyKid() {
        return F_BrokerCompanyKid;
    }

    public void setF_BrokerCompanyKid(String f_BrokerCompanyKid) {
        F_BrokerCompanyKid = f_BrokerCompanyKid;
    }

    private String F_BrokerCompanyKid;
}
