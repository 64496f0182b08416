/*
 * Carries the broker's own profile as a serializable bean: contact and identity data, points, bank
 * account, certification and real-person check state, company and city, and flags for help
 * requests and the message center. Each accessor reads or writes one field with no validation.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

/**
 * 我的信息
 */
public class MyInformation implements Serializable{

    /**
     * A fixed version number keeps earlier serialized copies readable after compatible edits;
     * changing it makes Java reject those stored copies with InvalidClassException when they are
     * read back.
     */
    private static final long serialVersionUID = 7719975680357762682L;
    private String F_Phone;// 手机号码
    private String F_IDNumber;// 身份证号码
    private String F_Name;// 姓名
    private String F_PicUrl;// 头像
    private String F_Point;// 积分
    private String F_BankAccount;// 银行账号
    private String F_Sex;//性别
    /**
     * Boolean fields default to false, so a profile whose flags were never filled in reads as not
     * certified and not allowed to edit the company.
     */
    private boolean F_TagIsAuth;//是否为认证经纪人
    private boolean F_IsCanEditCompany;//是否可编辑公司
    private String F_CityName;
    private String F_CityKid;
    private String F_CompanyName;
    private String F_Profile;//个人简介
    /**
     * Stored as an int, not a boolean, so values other than 0 and 1 are kept as received and
     * nothing here rejects them.
     */
    private int IsLeaveApply;//请帮标识（后台：0，否，1是）
    private boolean IsRecommended;//	是否给客户【请帮】过,true,提示“已请帮”,不可点击
    private String msgTip;//	消息中心的提示未读状态
    /**
     * As an int this defaults to 0 when unset, which cannot be told apart from a company id of 0
     * if one were sent.
     */
    private int F_BrokerCompanyKid;//所属于公司id
    /**
     * The status codes are held as text, so checks must use string equality such as
     * "2".equals(status) rather than numeric comparison.
     */
    private String F_CardCheckStatus;// 实人验证状态（未认证：-1 ，认证失败：0，验证中：1，认证成功：2
    private String F_CardCheckMsgText;//	实人验证描述
    private String F_RecommendPhone;//推荐人手机号

    public String getF_RecommendPhone() {
        return F_RecommendPhone;
    }

    public void setF_RecommendPhone(String f_RecommendPhone) {
        F_RecommendPhone = f_RecommendPhone;
    }

    public int getF_BrokerCompanyKid() {
        return F_BrokerCompanyKid;
    }

    public void setF_BrokerCompanyKid(int f_BrokerCompanyKid) {
        this.F_BrokerCompanyKid = f_BrokerCompanyKid;
    }

    public String getF_CardCheckMsgText() {
        return F_CardCheckMsgText;
    }

    public void setF_CardCheckMsgText(String f_CardCheckMsgText) {
        this.F_CardCheckMsgText = f_CardCheckMsgText;
    }

    public String getF_CardCheckStatus() {
        return F_CardCheckStatus;
    }

    public void setF_CardCheckStatus(String f_CardCheckStatus) {
        this.F_CardCheckStatus = f_CardCheckStatus;
    }

    /**
     * This accessor pair drops the Is prefix, so code that works from getter and setter names sees
     * a property called recommended, while the field itself keeps the name IsRecommended.
     */
    public boolean isRecommended() {
        return IsRecommended;
    }

    public void setRecommended(boolean recommended) {
        this.IsRecommended = recommended;
    }

    public String getMsgTip() {
        return msgTip;
    }

    public void setMsgTip(String msgTip) {
        this.msgTip = msgTip;
    }

    public int getIsLeaveApply() {
        return IsLeaveApply;
    }

    public void setIsLeaveApply(int isLeaveApply) {
        this.IsLeaveApply = isLeaveApply;
    }

    public String getF_Profile() {
        return F_Profile;
    }
    public void setF_Profile(String f_Profile) {
        this.F_Profile = f_Profile;
    }
    public String getF_CompanyName() {
        return F_CompanyName;
    }
    public void setF_CompanyName(String f_CompanyName) {
        this.F_CompanyName = f_CompanyName;
    }
    public String getF_CityKid() {
        return F_CityKid;
    }
    public void setF_CityKid(String f_CityKid) {
        this.F_CityKid = f_CityKid;
    }
    public String getF_CityName() {
        return F_CityName;
    }
    public void setF_CityName(String f_CityName) {
        this.F_CityName = f_CityName;
    }
    public boolean isF_IsCanEditCompany() {
        return F_IsCanEditCompany;
    }
    public void setF_IsCanEditCompany(boolean f_IsCanEditCompany) {
        this.F_IsCanEditCompany = f_IsCanEditCompany;
    }
    public boolean isF_TagIsAuth() {
        return F_TagIsAuth;
    }
    public void setF_TagIsAuth(boolean f_TagIsAuth) {
        this.F_TagIsAuth = f_TagIsAuth;
    }
    public String getF_Sex() {
        return F_Sex;
    }
    public void setF_Sex(String f_Sex) {
        this.F_Sex = f_Sex;
    }
    public String getF_Name() {
        return F_Name;
    }
    public void setF_Name(String f_Name) {
        this.F_Name = f_Name;
    }
    public String getF_Point() {
        return F_Point;
    }
    public void setF_Point(String f_Point) {
        this.F_Point = f_Point;
    }
    public String getF_PicUrl() {
        return F_PicUrl;
    }
    public void setF_PicUrl(String f_PicUrl) {
        this.F_PicUrl = f_PicUrl;
    }
    public String getF_Phone() {
        return F_Phone;
    }
    public void setF_Phone(String f_Phone) {
        this.F_Phone = f_Phone;
    }
    public String getF_IDNumber() {
        return F_IDNumber;
    }
    public void setF_IDNumber(String f_IDNumber) {
        this.F_IDNumber = f_IDNumber;
    }
    public String getF_BankAccount() {
        return F_BankAccount;
    }
    public void setF_BankAccount(String f_BankAccount) {
        this.F_BankAccount = f_BankAccount;
    }
    





}
