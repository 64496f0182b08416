/*
 * Mutable, serializable record of one customer: boolean flags, int and String ids, times kept as
 * strings, floats for area and prices, three phone fields and a string array of ids. Every
 * accessor reads or assigns its field directly with no checks or conversion, so null strings, a
 * null array and zero numbers pass through as given. Several pairs of fields have similar names
 * but are stored separately, such as FollowLastTime and F_FollowLastTime, so a caller must set the
 * one it later reads.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

public class Customer implements Serializable {
    /**
     * Explicit version id: serialized instances still load after compatible field changes, while
     * changing this number makes earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4303134079600951213L;

    /**
     * Boolean flags start as false when never set, so an unset flag reads the same as an explicit
     * false.
     */
    private boolean F_IsAnewPush;
    private boolean F_IsConfirm;
    private boolean F_IsNewCustom;
    private boolean IsCanFollow;

    /**
     * Held as text, so leading zeros and non-digit characters are kept as given.
     */
    private String F_Number;
    /**
     * Float keeps about seven significant digits: 1234567.89f is stored as 1234567.875 and prints
     * as 1234567.9.
     */
    private float F_Area;
    private String AreaName;
    private float F_AvgPrice;
    private String CountdownTime;

    private String RoomStatus;

    private float F_Price;
    private float F_BusinessMoney;
    /**
     * Unlike F_Price and F_BusinessMoney, this is a String, so it must be parsed before any
     * arithmetic.
     */
    private String F_EarnestMoney;
    private float BusinessAvgPrice;

    private String F_Time;

    /**
     * Int ids start at 0 when never set, which cannot be told apart from a real 0.
     */
    private int Kid;
    private int F_IndustryKid;
    private String F_PreordainTime;
    private String F_BusinessTime;

    private String LastRemark;

    private String NowTime;
    private String TeamName;

    private String F_CustomStatus;

    /**
     * These three time strings are separate fields with separate accessors; setting one never
     * updates the others.
     */
    private String FollowLastTime;
    private String F_FollowLastTime;
    private String F_NextFollowLastTime;

    private int F_CustomTypeKid;

    private String Chong;

    private int F_ConsultantKid;
    private String F_AddTime;
    private String F_TypeCode;

    /**
     * Second and third phone numbers, independent of F_Phone below.
     */
    private String  F_Phone2;
    private String   F_Phone3;


    private String  F_Phone;
    private int     F_BuildingKid;		//楼盘名称（楼盘Kid）
    private int     F_HouseAreaKid;		//房屋区域（房屋面积Kid）
    private int     F_SourceKid;		//来源（来源Kid）
    private int     F_HousePurposeKid;	//购房用途（购房用途Kid）
    private int     F_LiveAreaKid;		//居住区域（居住区域Kid）
    private int     F_WorkAreaKid;		//工作区域（居住区域Kid）
    private int     F_RoomTypeKid;		//房间类型（房间类型Kid）
    private int     F_FloorNeedKid;		//楼层要求（楼层要求Kid）
    private int     F_DecorationKid;	//装修情况（装修情况Kid）
    private int     F_RoomStyleKid;		//房间风格（房间风格Kid）
    private int     F_AgeKid;			//年龄（年龄Kid）
    private int     F_BudgetKid;		//预算（预算Kid）
    /**
     * Unlike the int Kid fields above, this holds several ids in one string; to use them, split on
     * commas and trim each token, since the separator includes a space.
     */
    private String  F_AttentionFactorKid;//关注因素（关注因素Kid）"7, 4, 3, 1"

    private String F_CustomClassName;

    private String F_CustomStatusName;

    /**
     * Array of string ids; stays null until set.
     */
    private String[] ChanceItemKidList;

    private String WeiXinBrokerName;
    /**
     * The three WeiXin Kid fields are Strings, whereas most other Kid fields are ints.
     */
    private String F_WeiXinBrokerKid;
    private String F_WeiXinCustomerKid;
    private String F_WeiXinAgreementKid;
    private String F_Remark;
    
    private String F_Title;
    
    private String F_Purpose;
    
    private String PushTime;
    private String TypeName;
    private String F_Sex;
    private String F_BuildingTitle;
    private String F_ConfirmerName;
    private String F_ConfirmTime;
    private String F_IsOutflowTime;
    private String F_ProcessText;
    private String F_CustomerFollowTypeName;
    private String F_FollowAdminName;
    private int F_OwnAdminKid;
    private String OwnAdminName;
    
    private String F_Level;
    
    private float Point;

    /**
     * The register admin id is an int but the edit admin id below is a String, so they need
     * different handling.
     */
    private int F_RegisterAdminKid;
    private String F_EditAdminKid;
    private String F_EditTime;

    /**
     * Bean introspection reads this getter and setIsCanFollow as one property named isCanFollow.
     */
    public boolean isIsCanFollow() {
        return IsCanFollow;
    }

    public void setIsCanFollow(boolean isCanFollow) {
        IsCanFollow = isCanFollow;
    }

    public boolean isF_IsAnewPush() {
        return F_IsAnewPush;
    }

    public void setF_IsAnewPush(boolean f_IsAnewPush) {
        F_IsAnewPush = f_IsAnewPush;
    }

    /**
     * Static, so it returns the class constant without an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Reads LastTime, which is declared further down; the order of declarations does not change
     * behaviour.
     */
    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }


    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    /**
     * Declared after their accessors; both start as null.
     */
    private String LastTime;
    private String Day;



    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    /**
     * Returns the stored array itself, so changes to its elements by the caller alter this object.
     */
    public String[] getChanceItemKidList() {
        return ChanceItemKidList;
    }

    /**
     * Keeps the caller's array reference rather than a copy.
     */
    public void setChanceItemKidList(String[] chanceItemKidList) {
        ChanceItemKidList = chanceItemKidList;
    }

    public String getF_CustomerFollowTypeName() {
        return F_CustomerFollowTypeName;
    }

    public void setF_CustomerFollowTypeName(String f_CustomerFollowTypeName) {
        F_CustomerFollowTypeName = f_CustomerFollowTypeName;
    }

    public String getF_FollowAdminName() {
        return F_FollowAdminName;
    }

    public void setF_FollowAdminName(String f_FollowAdminName) {
        F_FollowAdminName = f_FollowAdminName;
    }

    public int getF_OwnAdminKid() {
        return F_OwnAdminKid;
    }

    public void setF_OwnAdminKid(int f_OwnAdminKid) {
        F_OwnAdminKid = f_OwnAdminKid;
    }

    public String getOwnAdminName() {
        return OwnAdminName;
    }

    public void setOwnAdminName(String ownAdminName) {
        OwnAdminName = ownAdminName;
    }

    public String getF_Level() {
        return F_Level;
    }

    public void setF_Level(String f_Level) {
        F_Level = f_Level;
    }

    /**
	 * @return the point
	 */
	public float getPoint() {
		return Point;
	}

	/**
	 * @param point the point to set
	 */
	public void setPoint(float point) {
		Point = point;
	}

	/**
	 * Title text kept apart from F_BuildingKid; setting one does not fill in the other.
	 */
	public String getF_BuildingTitle() {
        return F_BuildingTitle;
    }

    public void setF_BuildingTitle(String f_BuildingTitle) {
        F_BuildingTitle = f_BuildingTitle;
    }

    public String getF_ConfirmerName() {
        return F_ConfirmerName;
    }

    public void setF_ConfirmerName(String f_ConfirmerName) {
        F_ConfirmerName = f_ConfirmerName;
    }

    public String getF_ConfirmTime() {
        return F_ConfirmTime;
    }

    public void setF_ConfirmTime(String f_ConfirmTime) {
        F_ConfirmTime = f_ConfirmTime;
    }

    public String getF_IsOutflowTime() {
        return F_IsOutflowTime;
    }

    public void setF_IsOutflowTime(String f_IsOutflowTime) {
        F_IsOutflowTime = f_IsOutflowTime;
    }

    public String getF_ProcessText() {
        return F_ProcessText;
    }

    public void setF_ProcessText(String f_ProcessText) {
        F_ProcessText = f_ProcessText;
    }

    public String getCountdownTime() {
        return CountdownTime;
    }

    public void setCountdownTime(String countdownTime) {
        CountdownTime = countdownTime;
    }

    /**
     * Plain stored flag; nothing here links it to F_ConfirmTime or F_ConfirmerName.
     */
    public boolean isF_IsConfirm() {
        return F_IsConfirm;
    }

    public void setF_IsConfirm(boolean f_IsConfirm) {
        F_IsConfirm = f_IsConfirm;
    }

    public String getNowTime() {
        return NowTime;
    }

    public void setNowTime(String nowTime) {
        NowTime = nowTime;
    }

    public String getPushTime() {
        return PushTime;
    }

    public void setPushTime(String pushTime) {
        PushTime = pushTime;
    }

    public String getWeiXinBrokerName() {
        return WeiXinBrokerName;
    }

    public void setWeiXinBrokerName(String weiXinBrokerName) {
        WeiXinBrokerName = weiXinBrokerName;
    }

    /**
     * Returns the String id as stored, with no conversion to a number.
     */
    public String getF_WeiXinBrokerKid() {
        return F_WeiXinBrokerKid;
    }

    public void setF_WeiXinBrokerKid(String f_WeiXinBrokerKid) {
        F_WeiXinBrokerKid = f_WeiXinBrokerKid;
    }

    public String getF_WeiXinCustomerKid() {
        return F_WeiXinCustomerKid;
    }

    public void setF_WeiXinCustomerKid(String f_WeiXinCustomerKid) {
        F_WeiXinCustomerKid = f_WeiXinCustomerKid;
    }

    public String getF_WeiXinAgreementKid() {
        return F_WeiXinAgreementKid;
    }

    public void setF_WeiXinAgreementKid(String f_WeiXinAgreementKid) {
        F_WeiXinAgreementKid = f_WeiXinAgreementKid;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }

    /**
     * Returns the raw comma-separated string, not a parsed list.
     */
    public String getF_AttentionFactorKid() {
        return F_AttentionFactorKid;
    }

    public void setF_AttentionFactorKid(String f_AttentionFactorKid) {
        F_AttentionFactorKid = f_AttentionFactorKid;
    }

    public int getF_AgeKid() {
        return F_AgeKid;
    }

    public void setF_AgeKid(int f_AgeKid) {
        F_AgeKid = f_AgeKid;
    }

    public int getF_BudgetKid() {
        return F_BudgetKid;
    }

    public void setF_BudgetKid(int f_BudgetKid) {
        F_BudgetKid = f_BudgetKid;
    }

    /**
     * Numeric counterpart of F_BuildingTitle, stored separately.
     */
    public int getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(int f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }

    public int getF_DecorationKid() {
        return F_DecorationKid;
    }

    public void setF_DecorationKid(int f_DecorationKid) {
        F_DecorationKid = f_DecorationKid;
    }

    /**
     * String getter, unlike the int getF_RegisterAdminKid.
     */
    public String getF_EditAdminKid() {
        return F_EditAdminKid;
    }

    public void setF_EditAdminKid(String f_EditAdminKid) {
        F_EditAdminKid = f_EditAdminKid;
    }

    public String getF_EditTime() {
        return F_EditTime;
    }

    public void setF_EditTime(String f_EditTime) {
        F_EditTime = f_EditTime;
    }

    public int getF_FloorNeedKid() {
        return F_FloorNeedKid;
    }

    public void setF_FloorNeedKid(int f_FloorNeedKid) {
        F_FloorNeedKid = f_FloorNeedKid;
    }

    public int getF_HouseAreaKid() {
        return F_HouseAreaKid;
    }

    public void setF_HouseAreaKid(int f_HouseAreaKid) {
        F_HouseAreaKid = f_HouseAreaKid;
    }

    public int getF_HousePurposeKid() {
        return F_HousePurposeKid;
    }

    public void setF_HousePurposeKid(int f_HousePurposeKid) {
        F_HousePurposeKid = f_HousePurposeKid;
    }

    public int getF_IndustryKid() {
        return F_IndustryKid;
    }

    public void setF_IndustryKid(int f_IndustryKid) {
        F_IndustryKid = f_IndustryKid;
    }

    public int getF_LiveAreaKid() {
        return F_LiveAreaKid;
    }

    public void setF_LiveAreaKid(int f_LiveAreaKid) {
        F_LiveAreaKid = f_LiveAreaKid;
    }

    public String getF_Purpose() {
        return F_Purpose;
    }

    public void setF_Purpose(String f_Purpose) {
        F_Purpose = f_Purpose;
    }

    /**
     * Int id, unlike the String F_EditAdminKid.
     */
    public int getF_RegisterAdminKid() {
        return F_RegisterAdminKid;
    }

    public void setF_RegisterAdminKid(int f_RegisterAdminKid) {
        F_RegisterAdminKid = f_RegisterAdminKid;
    }

    public int getF_RoomStyleKid() {
        return F_RoomStyleKid;
    }

    public void setF_RoomStyleKid(int f_RoomStyleKid) {
        F_RoomStyleKid = f_RoomStyleKid;
    }

    public int getF_RoomTypeKid() {
        return F_RoomTypeKid;
    }

    public void setF_RoomTypeKid(int f_RoomTypeKid) {
        F_RoomTypeKid = f_RoomTypeKid;
    }

    public String getF_Sex() {
        return F_Sex;
    }

    public void setF_Sex(String f_Sex) {
        F_Sex = f_Sex;
    }

    public int getF_SourceKid() {
        return F_SourceKid;
    }

    public void setF_SourceKid(int f_SourceKid) {
        F_SourceKid = f_SourceKid;
    }

    public int getF_WorkAreaKid() {
        return F_WorkAreaKid;
    }

    public void setF_WorkAreaKid(int f_WorkAreaKid) {
        F_WorkAreaKid = f_WorkAreaKid;
    }

    /**
     * Returns F_FollowLastTime, which is separate from the field read by getFollowLastTime.
     */
    public String getF_FollowLastTime() {
        return F_FollowLastTime;
    }

    public void setF_FollowLastTime(String f_FollowLastTime) {
        F_FollowLastTime = f_FollowLastTime;
    }

    /**
     * Next follow time, kept as text like the other times, so comparing two values needs parsing
     * first.
     */
    public String getF_NextFollowLastTime() {
        return F_NextFollowLastTime;
    }

    public void setF_NextFollowLastTime(String f_NextFollowLastTime) {
        F_NextFollowLastTime = f_NextFollowLastTime;
    }

    public boolean isF_IsNewCustom() {
        return F_IsNewCustom;
    }

    public void setF_IsNewCustom(boolean f_IsNewCustom) {
        F_IsNewCustom = f_IsNewCustom;
    }

    public String getRoomStatus() {
        return RoomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        RoomStatus = roomStatus;
    }


    public String getF_Number() {
        return F_Number;
    }

    public void setF_Number(String f_Number) {
        F_Number = f_Number;
    }

    public float getF_Area() {
        return F_Area;
    }

    public void setF_Area(float f_Area) {
        F_Area = f_Area;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public float getF_AvgPrice() {
        return F_AvgPrice;
    }

    public void setF_AvgPrice(float f_AvgPrice) {
        F_AvgPrice = f_AvgPrice;
    }

    /**
     * Float, like the other price fields; see the precision note on F_Area.
     */
    public float getF_Price() {
        return F_Price;
    }

    public void setF_Price(float f_Price) {
        F_Price = f_Price;
    }

    public float getF_BusinessMoney() {
        return F_BusinessMoney;
    }

    public void setF_BusinessMoney(float f_BusinessMoney) {
        F_BusinessMoney = f_BusinessMoney;
    }

    public float getBusinessAvgPrice() {
        return BusinessAvgPrice;
    }

    public void setBusinessAvgPrice(float businessAvgPrice) {
        BusinessAvgPrice = businessAvgPrice;
    }


    /**
     * Returns the String as stored; parse it before use in sums.
     */
    public String getF_EarnestMoney() {
        return F_EarnestMoney;
    }

    public void setF_EarnestMoney(String f_EarnestMoney) {
        F_EarnestMoney = f_EarnestMoney;
    }


    public String getF_Time() {
        return F_Time;
    }

    public void setF_Time(String f_Time) {
        F_Time = f_Time;
    }

    public String getF_CustomStatusName() {
        return F_CustomStatusName;
    }

    public void setF_CustomStatusName(String f_CustomStatusName) {
        F_CustomStatusName = f_CustomStatusName;
    }

    public String getF_CustomClassName() {
        return F_CustomClassName;
    }

    public void setF_CustomClassName(String f_CustomClassName) {
        F_CustomClassName = f_CustomClassName;
    }

    public String getF_TypeCode() {
        return F_TypeCode;
    }

    public void setF_TypeCode(String f_TypeCode) {
        F_TypeCode = f_TypeCode;
    }


    /**
     * Raw status string; F_CustomStatusName is a separate field with its own setter.
     */
    public String getF_CustomStatus() {
        return F_CustomStatus;
    }

    public void setF_CustomStatus(String f_CustomStatus) {
        F_CustomStatus = f_CustomStatus;
    }


    public String getLastRemark() {
        return LastRemark;
    }

    public void setLastRemark(String lastRemark) {
        LastRemark = lastRemark;
    }

    public String getF_PreordainTime() {
        return F_PreordainTime;
    }

    public void setF_PreordainTime(String f_PreordainTime) {
        F_PreordainTime = f_PreordainTime;
    }


    public String getF_BusinessTime() {
        return F_BusinessTime;
    }

    public void setF_BusinessTime(String f_BusinessTime) {
        F_BusinessTime = f_BusinessTime;
    }



    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    /**
     * Reads FollowLastTime, not F_FollowLastTime; the two are set independently.
     */
    public String getFollowLastTime() {
        return FollowLastTime;
    }

    public void setFollowLastTime(String followLastTime) {
        FollowLastTime = followLastTime;
    }

    public String getF_Remark() {
        return F_Remark;
    }

    public void setF_Remark(String f_Remark) {
        F_Remark = f_Remark;
    }

    /**
     * Returns 0 if never set.
     */
    public int getF_CustomTypeKid() {
        return F_CustomTypeKid;
    }

    public void setF_CustomTypeKid(int f_CustomTypeKid) {
        F_CustomTypeKid = f_CustomTypeKid;
    }

    public String getChong() {
        return Chong;
    }

    public void setChong(String chong) {
        Chong = chong;
    }

    /**
     * Second phone field; F_Phone and F_Phone3 are set separately.
     */
    public String getF_Phone2() {
        return F_Phone2;
    }

    public void setF_Phone2(String f_Phone2) {
        F_Phone2 = f_Phone2;
    }

    public String getF_Phone3() {
        return F_Phone3;
    }

    public void setF_Phone3(String f_Phone3) {
        F_Phone3 = f_Phone3;
    }

    public int getF_ConsultantKid() {
        return F_ConsultantKid;
    }

    public void setF_ConsultantKid(int f_ConsultantKid) {
        F_ConsultantKid = f_ConsultantKid;
    }

    public String getF_AddTime() {
        return F_AddTime;
    }

    public void setF_AddTime(String f_AddTime) {
        F_AddTime = f_AddTime;
    }

    /**
     * Int id; 0 when never set.
     */
    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }


    /**
     * Main phone string, stored apart from F_Phone2 and F_Phone3.
     */
    public String getF_Phone() {
        return F_Phone;
    }

    public void setF_Phone(String f_Phone) {
        F_Phone = f_Phone;
    }

}
