/*
 * Serializable record of a building listing with title, pricing text, commission, image, position
 * and flag fields, plus a local selection flag and a float DIS. Equality and hashing use Kid
 * alone, so instances can serve as keys in sets and maps even when their other fields differ. The
 * remaining members only store and return values; some fields are declared between the methods
 * that use them.
 */
package com.kakao.second.vo;

import java.io.Serializable;

public class BulidingItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable while the class gains fields, as
     * long as the changes stay compatible.
     */
    private static final long serialVersionUID = -3113687966250237285L;
    private int Kid;
    private String F_Title;// 楼盘名称
    private String F_Name;
    private String F_Profile;
    private String F_Details;
    private String F_Commission;//佣金
    private String F_WeiXinAvgPriceRemark;//均价备注

    private String F_LargerPic;// 图片

    public int getF_BuildingKid() {
        return F_BuildingKid;

    }

    public void setF_BuildingKid(int f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }

    /**
     * F_BuildingKid is a separate int from Kid, and equals and hashCode ignore it.
     */
    private int F_BuildingKid;

    public String getF_LargerPic() {
        return F_LargerPic;
    }

    public void setF_LargerPic(String f_LargerPic) {
        F_LargerPic = f_LargerPic;
    }

    public String getF_Name() {
        return F_Name;
    }

    public void setF_Name(String f_Name) {
        F_Name = f_Name;
    }

    public String getF_Profile() {
        return F_Profile;
    }

    public void setF_Profile(String f_Profile) {
        F_Profile = f_Profile;
    }

    public String getF_Details() {
        return F_Details;
    }

    public void setF_Details(String f_Details) {
        F_Details = f_Details;
    }

    public String getF_Commission() {
        return F_Commission;
    }

    public void setF_Commission(String f_Commission) {
        F_Commission = f_Commission;
    }

    public String getF_WeiXinAvgPriceRemark() {
        return F_WeiXinAvgPriceRemark;
    }

    public void setF_WeiXinAvgPriceRemark(String f_WeiXinAvgPriceRemark) {
        F_WeiXinAvgPriceRemark = f_WeiXinAvgPriceRemark;
    }

    public boolean isListSelected() {
        return isListSelected;
    }

    public void setListSelected(boolean isListSelected) {
        this.isListSelected = isListSelected;
    }

    /**
     * Starts false on each new object and is changed only through setListSelected.
     */
    private boolean isListSelected = false;
    private float DIS;

    public float getDIS() {
        return DIS;
    }

    public void setDIS(float dIS) {
        DIS = dIS;
    }

    private boolean IsAgr; //是否独家只做佣
    private String EndTime;//独家委托结束时间
    private String F_AddTime;// 入盘时间
    private String Commission;
    private String F_Logo;
    /**
     * Coordinates are doubles that read 0.0 until set.
     */
    private double F_Latitude;
    private double F_Longitude;

    private String F_WeiXinAvgPrice;
    private String F_IsRefined;
    private String F_WeiXinBuildingType;
    private boolean F_IsRealTime;
    private boolean F_IsNext;
    private boolean F_IsNew;
    private int F_CityKid;
    private String F_BuildingStyle; // 楼盘风格
    private String F_Remark;//楼盘介绍

    /**
     * isAgr and isIsAgr both return the same IsAgr field; setIsAgr is the only setter.
     */
    public boolean isAgr() {
        return IsAgr;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getF_AddTime() {
        return F_AddTime;
    }

    public void setF_AddTime(String f_AddTime) {
        F_AddTime = f_AddTime;
    }

    public String getF_IsRefined() {
        return F_IsRefined;
    }

    public void setF_IsRefined(String f_IsRefined) {
        F_IsRefined = f_IsRefined;
    }

    public String getF_WeiXinAvgPrice() {
        return F_WeiXinAvgPrice;
    }

    public void setF_WeiXinAvgPrice(String f_WeiXinAvgPrice) {
        F_WeiXinAvgPrice = f_WeiXinAvgPrice;
    }

    public String getF_WeiXinBuildingType() {
        return F_WeiXinBuildingType;
    }

    public void setF_WeiXinBuildingType(String f_WeiXinBuildingType) {
        F_WeiXinBuildingType = f_WeiXinBuildingType;
    }

    public int getF_CityKid() {
        return F_CityKid;
    }

    public void setF_CityKid(int f_CityKid) {
        F_CityKid = f_CityKid;
    }


    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }


    public String getF_Logo() {
        return F_Logo;
    }

    public void setF_Logo(String f_Logo) {
        F_Logo = f_Logo;
    }

    public double getF_Latitude() {
        return F_Latitude;
    }

    public void setF_Latitude(double f_Latitude) {
        F_Latitude = f_Latitude;
    }

    public double getF_Longitude() {
        return F_Longitude;
    }

    public void setF_Longitude(double f_Longitude) {
        F_Longitude = f_Longitude;
    }

    public boolean isF_IsNext() {
        return F_IsNext;
    }

    public void setF_IsNext(boolean f_IsNext) {
        F_IsNext = f_IsNext;
    }

    public boolean isF_IsNew() {
        return F_IsNew;
    }

    public void setF_IsNew(boolean f_IsNew) {
        F_IsNew = f_IsNew;
    }


    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public boolean isF_IsRealTime() {
        return F_IsRealTime;
    }

    public void setF_IsRealTime(boolean f_IsRealTime) {
        F_IsRealTime = f_IsRealTime;
    }


    public String getF_Remark() {
        return F_Remark;
    }

    public void setF_Remark(String f_Remark) {
        F_Remark = f_Remark;
    }


    /**
     * Static accessor exposing the serialVersionUID constant declared above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public boolean isIsAgr() {
        return IsAgr;
    }

    public void setIsAgr(boolean isAgr) {
        IsAgr = isAgr;
    }

    /**
     * A null or non-BulidingItem argument gives false through the instanceof test. Otherwise only
     * Kid is compared, so items with Kid 42 and different titles are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BulidingItem)) {
            return false;
        }

        BulidingItem item = (BulidingItem) o;
        if (Kid == item.getKid()) {
            return true;
        }
        return false;
    }

    /**
     * Returning Kid matches equals, so equal items share a hash. A HashSet given two items with
     * Kid 42 keeps only one.
     */
    @Override
    public int hashCode() {
        return Kid;
    }

    public String getF_BuildingStyle() {
        return F_BuildingStyle;
    }

    public void setF_BuildingStyle(String f_BuildingStyle) {
        F_BuildingStyle = f_BuildingStyle;
    }

}
