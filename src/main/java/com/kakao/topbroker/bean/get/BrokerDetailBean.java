/*
 * Profile of one broker: identity and contact details, outlet and city, corporation links, tag
 * lists, images and video, messaging credentials and many numeric or string status codes. Fields
 * such as name, city, birthday, gender, introduction, education, contact handles and the tag lists
 * have setters, while ids, outlet data, credentials and most status values have only getters. No
 * method derives one field from another, so each value is stored and returned exactly as given,
 * and related fields stay consistent only if the caller updates them together.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class BrokerDetailBean implements Serializable {
    private int outletId;
    private String identityState;
    /**
     * Held as a String, not a number, so any arithmetic needs parsing by the caller.
     */
    private String point;
    private String cityName;
    /**
     * easemobPwd and easemobId have only getters, so profile-editing code cannot change them
     * through this class.
     */
    private String easemobPwd;
    private String easemobId;
    /**
     * cityId and cityName are independent; setting one leaves the other unchanged, so a change of
     * city needs both setters called.
     */
    private int cityId;
    private String picUrl;
    private String outletCode;
    private String brokerName;
    private String outletName;
    private String phone;
    private int brokerId;
    /**
     * starStatus and kberStatus are String codes; only starStatus has a setter.
     */
    private String starStatus;
    private String kberStatus;
    /**
     * The field keeps its is prefix, while isActiveNimBroker() and setActiveNimBroker(boolean)
     * give the JavaBeans property name activeNimBroker.
     */
    private boolean isActiveNimBroker;
    private int brokerType;
    /**
     * birthday, hireDate and workingTime are Strings kept in whatever format the setter receives;
     * nothing parses or validates them.
     */
    private String birthday;
    private String hireDate;
    private String workingTime;
    private String wechatQrcode;
    private String cardShopName;
    private String introduction;
    /**
     * An int with a setter; its value meanings are not defined here.
     */
    private int userAgreement;
    private String gender;
    private String email;
    private String nativePlace;
    private String education;
    private String qq;
    /**
     * A String despite its is prefix, read through getIsMarriage, while isAuth beside it is an int
     * read through getIsAuth.
     */
    private String isMarriage;
    private int isAuth;
    private String wechat;
    /**
     * plotTags holds Long while bizTags, personalizedTags and overseasTags hold Integer, so a Long
     * and an Integer with the same number are never equal by equals or ==; convert before
     * comparing across lists.
     */
    private List<Long> plotTags;
    private List<Integer> bizTags;
    private List<Integer> personalizedTags;
    /**
     * List setters store the given list itself and getters return it, so later changes through
     * either reference show up here; each list is null until set.
     */
    private List<String> infoImgs;
    /**
     * Null until a video is set or assigned externally.
     */
    private BrokerVideo brokerVideoDTO;
    /**
     * brokerRole, inviter and corporationId are read-only; corporationAgreement is the only
     * corporation field with a setter.
     */
    private int brokerRole;
    private String inviter;
    private int corporationId;
    private int corporationAgreement;
    /**
     * outletIsCustomerPhoneInvisible is an int flag and outletCustomerPhoneInvisibleRule a String;
     * both are read-only and this class does not link one to the other.
     */
    private int outletIsCustomerPhoneInvisible;
    private BrokerScoreGradeHistDTO brokerScoreGradeHistDTO;
    private List<Integer> overseasTags;
    /**
     * The getter shares the field's name, so JavaBeans introspection calls the property
     * corpAuditStatusSuccess.
     */
    private boolean isCorpAuditStatusSuccess;
    /**
     * hasOutletOwner and cardStatus are read-only int codes that default to 0.
     */
    private int hasOutletOwner;
    private int cardStatus;
    /**
     * nimUid and nimToken are read-only Strings, null until assigned from outside.
     */
    private String nimUid;
    private String nimToken;
    private String outletCustomerPhoneInvisibleRule;

    public int getOutletId() {
        return outletId;
    }

    public String getIdentityState() {
        return identityState;
    }

    public String getPoint() {
        return point;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getEasemobPwd() {
        return easemobPwd;
    }

    public String getEasemobId() {
        return easemobId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getOutletCode() {
        return outletCode;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getPhone() {
        return phone;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public String getStarStatus() {
        return starStatus;
    }

    public void setStarStatus(String starStatus) {
        this.starStatus = starStatus;
    }

    public String getKberStatus() {
        return kberStatus;
    }

    public boolean isActiveNimBroker() {
        return isActiveNimBroker;
    }

    public void setActiveNimBroker(boolean isActiveNimBroker) {
        this.isActiveNimBroker = isActiveNimBroker;
    }

    public int getBrokerType() {
        return brokerType;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHireDate() {
        return hireDate;
    }

    public void setHireDate(String hireDate) {
        this.hireDate = hireDate;
    }

    public String getWorkingTime() {
        return workingTime;
    }

    public void setWorkingTime(String workingTime) {
        this.workingTime = workingTime;
    }

    public String getWechatQrcode() {
        return wechatQrcode;
    }

    public String getCardShopName() {
        return cardShopName;
    }

    public void setCardShopName(String cardShopName) {
        this.cardShopName = cardShopName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(int userAgreement) {
        this.userAgreement = userAgreement;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getIsMarriage() {
        return isMarriage;
    }

    public void setIsMarriage(String isMarriage) {
        this.isMarriage = isMarriage;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public List<Long> getPlotTags() {
        return plotTags;
    }

    public void setPlotTags(List<Long> plotTags) {
        this.plotTags = plotTags;
    }

    public List<Integer> getBizTags() {
        return bizTags;
    }

    public void setBizTags(List<Integer> bizTags) {
        this.bizTags = bizTags;
    }

    public List<Integer> getPersonalizedTags() {
        return personalizedTags;
    }

    public void setPersonalizedTags(List<Integer> personalizedTags) {
        this.personalizedTags = personalizedTags;
    }

    public List<String> getInfoImgs() {
        return infoImgs;
    }

    public void setInfoImgs(List<String> infoImgs) {
        this.infoImgs = infoImgs;
    }

    public BrokerVideo getBrokerVideoDTO() {
        return brokerVideoDTO;
    }

    public void setBrokerVideoDTO(BrokerVideo brokerVideoDTO) {
        this.brokerVideoDTO = brokerVideoDTO;
    }

    public int getBrokerRole() {
        return brokerRole;
    }

    public String getInviter() {
        return inviter;
    }

    public int getCorporationId() {
        return corporationId;
    }

    public int getCorporationAgreement() {
        return corporationAgreement;
    }

    public void setCorporationAgreement(int corporationAgreement) {
        this.corporationAgreement = corporationAgreement;
    }

    public int getOutletIsCustomerPhoneInvisible() {
        return outletIsCustomerPhoneInvisible;
    }

    public BrokerScoreGradeHistDTO getBrokerScoreGradeHistDTO() {
        return brokerScoreGradeHistDTO;
    }

    public List<Integer> getOverseasTags() {
        return overseasTags;
    }

    public void setOverseasTags(List<Integer> overseasTags) {
        this.overseasTags = overseasTags;
    }

    public boolean isCorpAuditStatusSuccess() {
        return isCorpAuditStatusSuccess;
    }

    public int getHasOutletOwner() {
        return hasOutletOwner;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public String getNimUid() {
        return nimUid;
    }

    public String getNimToken() {
        return nimToken;
    }

    public String getOutletCustomerPhoneInvisibleRule() {
        return outletCustomerPhoneInvisibleRule;
    }
}
