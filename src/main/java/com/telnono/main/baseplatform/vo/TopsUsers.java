/*
 * Gson-mapped record of the signed-in broker. An annotated field is written under its primary name
 * and read from either that name or its alternate. A field without the annotation uses its own
 * field name in both directions. Apart from getBrokerClubId, which falls back to Kid, every member
 * is a plain getter or setter.
 */
package com.telnono.main.baseplatform.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 当前登录的用户（经纪人）信息。与 AbUserCenter 存的经纪人（BrokerDetailBean）同一份 json（"user_info"），
 * 按经纪人的字段名保存；旧接口的字段名（F_Phone、Kid……）也能读入。
 */
public class TopsUsers implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Written as outletId; read from outletId or F_BrokerCompanyKid. The annotated fields below
     * follow the same pattern with their own pair of names.
     */
    @SerializedName(value = "outletId", alternate = {"F_BrokerCompanyKid"})
    private String F_BrokerCompanyKid;

    @SerializedName(value = "outletName", alternate = {"F_BrokerCompanyName"})
    private String F_BrokerCompanyName;

    @SerializedName(value = "cityId", alternate = {"F_CityKid"})
    private String F_CityKid;

    @SerializedName(value = "cityName", alternate = {"F_CityName"})
    private String F_CityName;

    @SerializedName(value = "outletCode", alternate = {"F_CompanyCode"})
    private String F_CompanyCode;

    /**
     * No annotation, so the JSON key is F_PassWord both ways; the same holds for F_PhoneCode,
     * F_Profile, F_RecommendName, F_RecommendPhone and F_Sex.
     */
    private String F_PassWord;

    @SerializedName(value = "phone", alternate = {"F_Phone"})
    private String F_Phone;

    private String F_PhoneCode;

    @SerializedName(value = "picUrl", alternate = {"F_PicUrl"})
    private String F_PicUrl;

    /**
     * Declared as a String, so a JSON number under point is read as its text, e.g. 12.5 becomes
     * "12.5".
     */
    @SerializedName(value = "point", alternate = {"F_Point"})
    private String F_Point;

    private String F_Profile;

    private String F_RecommendName;

    private String F_RecommendPhone;

    private String F_Sex;

    /**
     * Primitive int: a missing key leaves 0, and so does F_KberStatus below.
     */
    @SerializedName(value = "starStatus", alternate = {"F_StarStatus"})
    private int F_StarStatus;

    @SerializedName(value = "kberStatus", alternate = {"F_KberStatus"})
    private int F_KberStatus;

    /**
     * Written as brokerName; the older F_Title key is still accepted when reading.
     */
    @SerializedName(value = "brokerName", alternate = {"F_Title"})
    private String F_Title;

    /**
     * Written as brokerId, read from brokerId or Kid; a missing key leaves 0, which
     * getBrokerClubId then returns as "0".
     */
    @SerializedName(value = "brokerId", alternate = {"Kid"})
    private int Kid;

    /**
     * Unannotated doubles and ints keep their field names as keys (UnUsedAmount,
     * YesterdayProfitsAmount, IsLeaveApply) and default to 0.
     */
    private double UnUsedAmount;

    private double YesterdayProfitsAmount;

    private int IsLeaveApply;

    /**
     * Unannotated booleans use their exact field names as JSON keys (IsOwn, IsProfitsVisible and
     * so on) and read false when the key is absent.
     */
    private boolean IsOwn;

    private boolean IsProfitsVisible;

    private boolean IsRecommended;

    private boolean IsinitializeLoginPassword;

    private boolean IsinitializePassword;

    /**
     * Null unless the JSON carries BrokerClubId; the getter falls back to Kid in that case.
     */
    private String BrokerClubId;

    /**
     * Written as easemobId, read from easemobId or hxId; hxPwd below pairs easemobPwd with hxPwd
     * the same way.
     */
    @SerializedName(value = "easemobId", alternate = {"hxId"})
    private String hxId;

    @SerializedName(value = "easemobPwd", alternate = {"hxPwd"})
    private String hxPwd;

    private String identityState;

    public String getF_BrokerCompanyKid() {
        return F_BrokerCompanyKid;
    }

    public void setF_BrokerCompanyKid(String f_BrokerCompanyKid) {
        this.F_BrokerCompanyKid = f_BrokerCompanyKid;
    }

    public String getF_BrokerCompanyName() {
        return F_BrokerCompanyName;
    }

    public void setF_BrokerCompanyName(String f_BrokerCompanyName) {
        this.F_BrokerCompanyName = f_BrokerCompanyName;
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

    public String getF_CompanyCode() {
        return F_CompanyCode;
    }

    public void setF_CompanyCode(String f_CompanyCode) {
        this.F_CompanyCode = f_CompanyCode;
    }

    public String getF_PassWord() {
        return F_PassWord;
    }

    public void setF_PassWord(String f_PassWord) {
        this.F_PassWord = f_PassWord;
    }

    public String getF_Phone() {
        return F_Phone;
    }

    public void setF_Phone(String f_Phone) {
        this.F_Phone = f_Phone;
    }

    public String getF_PhoneCode() {
        return F_PhoneCode;
    }

    public void setF_PhoneCode(String f_PhoneCode) {
        this.F_PhoneCode = f_PhoneCode;
    }

    public String getF_PicUrl() {
        return F_PicUrl;
    }

    public void setF_PicUrl(String f_PicUrl) {
        this.F_PicUrl = f_PicUrl;
    }

    public String getF_Point() {
        return F_Point;
    }

    public void setF_Point(String f_Point) {
        this.F_Point = f_Point;
    }

    public String getF_Profile() {
        return F_Profile;
    }

    public void setF_Profile(String f_Profile) {
        this.F_Profile = f_Profile;
    }

    public String getF_RecommendName() {
        return F_RecommendName;
    }

    public void setF_RecommendName(String f_RecommendName) {
        this.F_RecommendName = f_RecommendName;
    }

    public String getF_RecommendPhone() {
        return F_RecommendPhone;
    }

    public void setF_RecommendPhone(String f_RecommendPhone) {
        this.F_RecommendPhone = f_RecommendPhone;
    }

    public String getF_Sex() {
        return F_Sex;
    }

    public void setF_Sex(String f_Sex) {
        this.F_Sex = f_Sex;
    }

    public int getF_StarStatus() {
        return F_StarStatus;
    }

    public void setF_StarStatus(int f_StarStatus) {
        this.F_StarStatus = f_StarStatus;
    }

    public int getF_KberStatus() {
        return F_KberStatus;
    }

    public void setF_KberStatus(int f_KberStatus) {
        this.F_KberStatus = f_KberStatus;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        this.F_Title = f_Title;
    }

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        this.Kid = kid;
    }

    public double getUnUsedAmount() {
        return UnUsedAmount;
    }

    public void setUnUsedAmount(double unUsedAmount) {
        this.UnUsedAmount = unUsedAmount;
    }

    public double getYesterdayProfitsAmount() {
        return YesterdayProfitsAmount;
    }

    public void setYesterdayProfitsAmount(double yesterdayProfitsAmount) {
        this.YesterdayProfitsAmount = yesterdayProfitsAmount;
    }

    public int getIsLeaveApply() {
        return IsLeaveApply;
    }

    public void setIsLeaveApply(int isLeaveApply) {
        this.IsLeaveApply = isLeaveApply;
    }

    public boolean isOwn() {
        return IsOwn;
    }

    public void setIsOwn(boolean isOwn) {
        this.IsOwn = isOwn;
    }

    public boolean isProfitsVisible() {
        return IsProfitsVisible;
    }

    public void setIsProfitsVisible(boolean isProfitsVisible) {
        this.IsProfitsVisible = isProfitsVisible;
    }

    public boolean isRecommended() {
        return IsRecommended;
    }

    /**
     * Gson reads and writes the fields directly, so accessor names such as setRecommended have no
     * effect on the JSON keys.
     */
    public void setRecommended(boolean isRecommended) {
        this.IsRecommended = isRecommended;
    }

    public boolean isinitializeLoginPassword() {
        return IsinitializeLoginPassword;
    }

    public void setIsinitializeLoginPassword(boolean isinitializeLoginPassword) {
        this.IsinitializeLoginPassword = isinitializeLoginPassword;
    }

    public boolean isinitializePassword() {
        return IsinitializePassword;
    }

    public void setIsinitializePassword(boolean isinitializePassword) {
        this.IsinitializePassword = isinitializePassword;
    }

    /**
     * Returns BrokerClubId whenever it is non-null, even if empty; otherwise returns Kid as text,
     * e.g. a null BrokerClubId with Kid 1024 gives "1024".
     */
    public String getBrokerClubId() {
        // 俱乐部的经纪人 id 即经纪人 id
        return BrokerClubId != null ? BrokerClubId : "" + Kid;
    }

    public void setBrokerClubId(String brokerClubId) {
        this.BrokerClubId = brokerClubId;
    }

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public String getHxPwd() {
        return hxPwd;
    }

    public void setHxPwd(String hxPwd) {
        this.hxPwd = hxPwd;
    }

    public String getIdentityState() {
        return identityState;
    }

    public void setIdentityState(String identityState) {
        this.identityState = identityState;
    }

}
