/*
 * Holds a user's profile: identity, company, city, contact and account fields, verification and
 * status values, referral details, earnings amounts and several flags. It extends BaseBean, so
 * instances are serializable, and every field is a String, boolean, int or double, so no extra
 * serialization handling is needed. Accessors only store and return values, with no checks.
 * Strings that were never set read null, numbers read 0, and booleans read false.
 */
package com.common.bean.get;

public class UserInfoBean extends BaseBean {

    private String Kid;
    private String F_Title;
    private String F_CompanyCode;
    private String F_BrokerCompanyName;
    private String F_Phone;
    /**
     * Status is stored as text, and its values are not interpreted anywhere in this class.
     */
    private String F_Status;
    /**
     * Password text stored as an ordinary field. It is returned unchanged by getF_PassWord and is
     * included when the bean is serialized.
     */
    private String F_PassWord;
    private String F_PhoneCode;
    private String F_BrokerCompanyKid;
    private String F_PicUrl;
    private String F_CityKid;
    private String F_CityName;
    /**
     * Primitive flag, so it reads false until it is set.
     */
    private boolean F_IsCanEditCompany;
    private String brokerClubId;
    private String clubLevel;

    /**
     * Each of these two flags has two getters. isIsinitializePassword and isinitializePassword
     * both return this field, and the login flag is read the same way by both of its getters.
     */
    private boolean isinitializePassword;
    private boolean isinitializeLoginPassword;
    private String F_CardCheckMsgText;
    /**
     * Check status is stored as text next to its message. The two are set separately, and neither
     * depends on the other.
     */
    private String F_CardCheckStatus;
    private String hxId;
    private String hxPwd;


    /*正在请假
    */
    private int IsLeaveApply;

    /**
     * IsRecommended is declared below these accessors, which Java allows for fields used in
     * methods.
     */
    public boolean isRecommended() {
        return IsRecommended;
    }

    public void setRecommended(boolean recommended) {
        IsRecommended = recommended;
    }

    /*是否推荐官
    */
    private boolean IsRecommended;

    /*推荐人电话
    */
    private String F_RecommendPhone;

    //是否可以查看佣金
    private boolean IsProfitsVisible;

    //是否对应 自己
    private boolean IsOwn;

    private String identityState;

    /**
     * Points are held as a String, so a caller that needs a number must parse it and handle null
     * or non-numeric text.
     */
    private String F_Point;

    private String F_RecommendName;

    /**
     * Sits apart from its field and from getIsLeaveApply. It accepts any int, with no range check.
     */
    public void setIsLeaveApply(int leaveApply) {
        IsLeaveApply = leaveApply;
    }

    /*昨日实收佣金金额
    */
    private double YesterdayProfitsAmount;

    /*未结算金额
    */
    private double UnUsedAmount;

    private String F_Profile;//个人简介
    private String F_Sex;//性别
    private boolean F_TagIsAuth;//是否身份认证,true表示认证，false表示没有认证

    /**
     * Both are kept as Strings, so leading zeros are preserved and no length or format is checked.
     */
    private String F_IDNumber;
    private String F_BankAccount;

    /**
     * setF_StarStatus accepts any int, and 0 is the value before it is set.
     */
    private int F_StarStatus;

    /**
     * The getter isProfitsVisible and the setter setIsProfitsVisible both work on
     * IsProfitsVisible, even though their name stems differ.
     */
    public boolean isProfitsVisible() {
        return IsProfitsVisible;
    }

    public void setIsProfitsVisible(boolean isProfitsVisible) {
        IsProfitsVisible = isProfitsVisible;
    }

    /**
     * isOwn and setIsOwn both work on the IsOwn field.
     */
    public boolean isOwn() {
        return IsOwn;
    }

    public void setIsOwn(boolean isOwn) {
        IsOwn = isOwn;
    }

    public String getIdentityState() {
        return identityState;
    }

    public void setIdentityState(String identityState) {
        this.identityState = identityState;
    }

    public String getF_RecommendName() {
        return F_RecommendName;
    }

    public void setF_RecommendName(String f_RecommendName) {
        F_RecommendName = f_RecommendName;
    }

    public boolean isIsinitializeLoginPassword() {
        return isinitializeLoginPassword;
    }

    public boolean isIsinitializePassword() {
        return isinitializePassword;
    }

    public String getF_Point() {
        return F_Point;
    }

    public void setF_Point(String f_Point) {
        F_Point = f_Point;
    }

    public String getF_CityName() {
        return F_CityName;
    }

    public void setF_CityName(String f_CityName) {
        F_CityName = f_CityName;
    }

    public String getF_IDNumber() {
        return F_IDNumber;
    }

    public void setF_IDNumber(String f_IDNumber) {
        F_IDNumber = f_IDNumber;
    }

    public String getF_BankAccount() {
        return F_BankAccount;
    }

    public void setF_BankAccount(String f_BankAccount) {
        F_BankAccount = f_BankAccount;
    }

    public boolean isF_IsCanEditCompany() {
        return F_IsCanEditCompany;
    }

    public void setF_IsCanEditCompany(boolean f_IsCanEditCompany) {
        F_IsCanEditCompany = f_IsCanEditCompany;
    }

    public boolean isF_TagIsAuth() {
        return F_TagIsAuth;
    }

    public void setF_TagIsAuth(boolean f_TagIsAuth) {
        F_TagIsAuth = f_TagIsAuth;
    }

    public String getF_Profile() {
        return F_Profile;
    }

    public void setF_Profile(String f_Profile) {
        F_Profile = f_Profile;
    }

    public String getF_Sex() {
        return F_Sex;
    }

    public void setF_Sex(String f_Sex) {
        F_Sex = f_Sex;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getIsLeaveApply() {
        return IsLeaveApply;
    }

    public String getF_RecommendPhone() {
        return F_RecommendPhone;
    }

    public void setF_RecommendPhone(String f_RecommendPhone) {
        F_RecommendPhone = f_RecommendPhone;
    }

    public String getBrokerClubId() {
        return brokerClubId;
    }

    public void setBrokerClubId(String brokerClubId) {
        this.brokerClubId = brokerClubId;
    }



    public String getClubLevel() {
        return clubLevel;
    }

    public void setClubLevel(String clubLevel) {
        this.clubLevel = clubLevel;
    }

    public boolean isinitializeLoginPassword() {
        return isinitializeLoginPassword;
    }

    public void setIsinitializeLoginPassword(boolean isinitializeLoginPassword) {
        this.isinitializeLoginPassword = isinitializeLoginPassword;
    }

    public boolean isinitializePassword() {
        return isinitializePassword;
    }

    public void setIsinitializePassword(boolean isinitializePassword) {
        this.isinitializePassword = isinitializePassword;
    }


    /**
     * Amounts are doubles, so binary rounding applies. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so adding several amounts can show tiny fractional errors.
     */
    public double getYesterdayProfitsAmount() {
        return YesterdayProfitsAmount;
    }

    public void setYesterdayProfitsAmount(double yesterdayProfitsAmount) {
        YesterdayProfitsAmount = yesterdayProfitsAmount;
    }

    public double getUnUsedAmount() {
        return UnUsedAmount;
    }

    public void setUnUsedAmount(double unUsedAmount) {
        UnUsedAmount = unUsedAmount;
    }

    public String getHxPwd() {
        return hxPwd;
    }

    public void setHxPwd(String hxPwd) {
        this.hxPwd = hxPwd;
    }

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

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

    public String getF_CityKid() {
        return F_CityKid;
    }

    public void setF_CityKid(String f_CityKid) {
        F_CityKid = f_CityKid;
    }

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

    public String getF_CompanyCode() {
        return F_CompanyCode;
    }

    public void setF_CompanyCode(String f_CompanyCode) {
        F_CompanyCode = f_CompanyCode;
    }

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

    public String getKid() {
        return Kid;
    }

    public void setKid(String kid) {
        Kid = kid;
    }

    public String getF_BrokerCompanyKid() {
        return F_BrokerCompanyKid;
    }

    public void setF_BrokerCompanyKid(String f_BrokerCompanyKid) {
        F_BrokerCompanyKid = f_BrokerCompanyKid;
    }

    public String getF_PhoneCode() {
        return F_PhoneCode;
    }

    public void setF_PhoneCode(String f_PhoneCode) {
        F_PhoneCode = f_PhoneCode;
    }

    /**
     * Returns 0 when never set, the same as an explicit 0.
     */
    public int getF_StarStatus() {
        return F_StarStatus;
    }

    public void setF_StarStatus(int f_StarStatus) {
        F_StarStatus = f_StarStatus;
    }

}
