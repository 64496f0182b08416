/*
 * Holds the current broker's profile as a serializable object with getter and setter pairs. Most
 * getters that carry identity, company, city, contact or chat data ignore the stored fields and
 * read the live broker detail from AbUserCenter on each call. The setters only assign the private
 * fields, so values set on those members are not what their getters return. Fields such as
 * F_Profile, F_Sex, IsLeaveApply, UnUsedAmount and F_PassWord are read back from the stored field.
 * Numeric detail values become strings by concatenation, and status strings are parsed to int with
 * 0 as the fallback.
 */
package com.kakao.topbroker.vo;

import com.common.support.utils.AbUserCenter;

import java.io.Serializable;

//这个是当前用户信息
public class TopsUsers implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = -6927236432471496378L;

    private String F_BrokerCompanyKid;

    private String F_BrokerCompanyName;

    private String F_CityKid;

    private String F_CityName;

    private String F_CompanyCode;

    private String F_PassWord;

    private String F_Phone;

    private String F_PicUrl;

    private String F_Point;

    private String F_Profile;

    private String F_RecommendName;

    private String F_RecommendPhone;

    private String F_Sex;

    private int F_StarStatus;

    private String F_Title;

    private int Kid;

    private double UnUsedAmount;

    private double YesterdayProfitsAmount;

    private int IsLeaveApply;

    private boolean IsOwn;

    private boolean IsProfitsVisible;

    private boolean IsRecommended;

    private String hxId;

    private String hxPwd;

    private String identityState;

    public boolean isOwn() {
        return IsOwn;
    }

    public void setIsOwn(boolean pIsOwn) {
        IsOwn = pIsOwn;
    }

    /**
     * Reads the value from AbUserCenter's broker detail on every call instead of the identityState
     * field, so a later change in that detail shows up here without any setter being called.
     */
    public String getIdentityState() {
        return AbUserCenter.getBrokerDetail().getIdentityState();
    }

    public void setIdentityState(String pIdentityState) {
        identityState = pIdentityState;
    }

    /**
     * Concatenation with an empty string turns the detail's point value into text, e.g. a point of
     * 120 comes back as "120".
     */
    public String getF_Point() {
        return "" + AbUserCenter.getBrokerDetail().getPoint();
    }

    public void setF_Point(String pF_Point) {
        F_Point = pF_Point;
    }

    public String getF_CityName() {
        return AbUserCenter.getBrokerDetail().getCityName();
    }

    public void setF_CityName(String pF_CityName) {
        F_CityName = pF_CityName;
    }

    public String getF_Profile() {
        return F_Profile;
    }

    public void setF_Profile(String pF_Profile) {
        F_Profile = pF_Profile;
    }

    public String getF_Sex() {
        return F_Sex;
    }

    public void setF_Sex(String pF_Sex) {
        F_Sex = pF_Sex;
    }

    public int getIsLeaveApply() {
        return IsLeaveApply;
    }

    public void setIsLeaveApply(int pIsLeaveApply) {
        IsLeaveApply = pIsLeaveApply;
    }

    public boolean isRecommended() {
        return IsRecommended;
    }

    public void setRecommended(boolean recommended) {
        IsRecommended = recommended;
    }

    public String getF_RecommendPhone() {
        return F_RecommendPhone;
    }

    public void setF_RecommendPhone(String pF_RecommendPhone) {
        F_RecommendPhone = pF_RecommendPhone;
    }

    /**
     * Has no backing field or setter; the id comes straight from AbUserCenter on each call.
     */
    public String getBrokerClubId() {
        return AbUserCenter.getBrokerId();
    }

    public double getUnUsedAmount() {
        return UnUsedAmount;
    }

    public void setUnUsedAmount(double pUnUsedAmount) {
        UnUsedAmount = pUnUsedAmount;
    }

    /**
     * Both hx getters read the broker detail live, like the other detail-backed getters, so the
     * hxId and hxPwd fields only change through their setters.
     */
    public String getHxPwd() {
        return AbUserCenter.getBrokerDetail().getEasemobPwd();
    }

    public void setHxPwd(String pHxPwd) {
        hxPwd = pHxPwd;
    }

    public String getHxId() {
        return AbUserCenter.getBrokerDetail().getEasemobId();
    }

    public void setHxId(String pHxId) {
        hxId = pHxId;
    }

    public String getF_CityKid() {
        // Converts the numeric city id to text by concatenation, e.g. 21 becomes "21".
        return "" + AbUserCenter.getBrokerDetail().getCityId();
    }

    public void setF_CityKid(String pF_CityKid) {
        F_CityKid = pF_CityKid;
    }

    public String getF_PicUrl() {
        return AbUserCenter.getBrokerDetail().getPicUrl();
    }

    public void setF_PicUrl(String pF_PicUrl) {
        F_PicUrl = pF_PicUrl;
    }


    public String getF_CompanyCode() {
        return AbUserCenter.getBrokerDetail().getOutletCode();
    }

    public void setF_CompanyCode(String pF_CompanyCode) {
        F_CompanyCode = pF_CompanyCode;
    }

    public String getF_Title() {
        return AbUserCenter.getBrokerDetail().getBrokerName();
    }

    public void setF_Title(String pF_Title) {
        F_Title = pF_Title;
    }

    public String getF_BrokerCompanyName() {
        return AbUserCenter.getBrokerDetail().getOutletName();
    }

    public void setF_BrokerCompanyName(String pF_BrokerCompanyName) {
        F_BrokerCompanyName = pF_BrokerCompanyName;
    }

    public String getF_Phone() {
        return AbUserCenter.getBrokerDetail().getPhone();
    }

    public void setF_Phone(String pF_Phone) {
        F_Phone = pF_Phone;
    }

    public String getF_PassWord() {
        return F_PassWord;
    }

    public void setF_PassWord(String pF_PassWord) {
        F_PassWord = pF_PassWord;
    }

    /**
     * Returns the broker id from the detail as an int with no conversion; the Kid field is only
     * written by setKid.
     */
    public int getKid() {
        return AbUserCenter.getBrokerDetail().getBrokerId();
    }

    public void setKid(int pKid) {
        Kid = pKid;
    }

    public String getF_BrokerCompanyKid() {
        // Same string conversion as the city id, applied to the outlet id.
        return "" + AbUserCenter.getBrokerDetail().getOutletId();
    }

    public void setF_BrokerCompanyKid(String pF_BrokerCompanyKid) {
        F_BrokerCompanyKid = pF_BrokerCompanyKid;
    }

    /**
     * Parses the detail's star status text; any exception in the lookup or the parse yields 0, so
     * "2" gives 2 while null or "abc" gives 0, and " 2" also gives 0 because parseInt does not
     * trim spaces.
     */
    public int getF_StarStatus() {
        try {
            return Integer.parseInt(AbUserCenter.getBrokerDetail().getStarStatus());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same parse with the same fallback to 0, for the kber status, which has no field or setter in
     * this class.
     */
    public int getF_KberStatus() {
        try {
            return Integer.parseInt(AbUserCenter.getBrokerDetail().getKberStatus());
        } catch (Exception e) {
            return 0;
        }
    }

    public void setF_StarStatus(int pF_StarStatus) {
        F_StarStatus = pF_StarStatus;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
