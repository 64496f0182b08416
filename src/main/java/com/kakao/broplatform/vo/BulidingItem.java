/*
 * Describes one building listing: ids, title, logo and picture URLs, prices, commission text,
 * coordinates, a distance and several flags, stored as a serializable value behind plain getters
 * and setters. Identity rests on Kid alone: equals and hashCode both read only that field. Two
 * items with the same Kid therefore count as the same listing in sets, maps and list lookups,
 * whatever their other fields hold. Besides its stored data it carries isListSelected, a selection
 * flag that starts false.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

public class BulidingItem implements Serializable {

    /**
     * 楼盘的ID
     */
    private int Kid;

    /**
     * 楼盘Logo的URL地址
     */
    private String F_Logo;
    
    /**
     * 楼盘名称
     */
    private String F_Title;
    
    /**
     * 楼盘均价
     */
    private String F_WeiXinAvgPrice;

    /**
     * F_BuildingKid is kept apart from Kid and plays no part in equals or hashCode, so two items
     * that share it but have different Kid values are unequal.
     */
    public int getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(int f_BuildingKid) {
        this.F_BuildingKid = f_BuildingKid;
    }

    /**
     * 楼盘ID
     */
    private int F_BuildingKid;

    public String getF_LargerPic() {
        return F_LargerPic;
    }

    public void setF_LargerPic(String f_LargerPic) {
        this.F_LargerPic = f_LargerPic;
    }

    private String F_LargerPic;
    
    private String F_Name;
    
    private String F_Profile;

    private String F_Details;

    public String getF_Commission() {
        return F_Commission;
    }

    public void setF_Commission(String f_Commission) {
        F_Commission = f_Commission;
    }

    public String getF_Details() {
        return F_Details;
    }

    public void setF_Details(String f_Details) {
        F_Details = f_Details;
    }

    public String getF_Profile() {
        return F_Profile;
    }

    public void setF_Profile(String f_Profile) {
        F_Profile = f_Profile;
    }

    public String getF_Name() {
        return F_Name;
    }

    public void setF_Name(String f_Name) {
        F_Name = f_Name;
    }

    private String F_Commission;

    public String getF_WeiXinAvgPriceRemark() {
        return F_WeiXinAvgPriceRemark;
    }

    public void setF_WeiXinAvgPriceRemark(String f_WeiXinAvgPriceRemark) {
        F_WeiXinAvgPriceRemark = f_WeiXinAvgPriceRemark;
    }

    /**
     * 均价注释
     */
    private String F_WeiXinAvgPriceRemark;


    /**
     * Starts false on every new instance and is changed only by setListSelected. It plays no part
     * in equals, so selecting an item does not change how it is matched.
     */
    private boolean isListSelected = false;

    public boolean isListSelected() {
        return isListSelected;
    }

    public void setListSelected(boolean isSelected) {
        this.isListSelected = isSelected;
    }

    /**
     * Distance的缩写
     * 到当前地点或者用户输入的中心点的距离
     */
    private float DIS;

    /**
     * DIS is a float with no unit conversion in this class; it is returned exactly as set, and is
     * 0.0 until then.
     */
    public float getDIS() {
        return DIS;
    }

    public void setDIS(float DIS) {
        this.DIS = DIS;
    }

    /**
     * 是否加入代单楼盘
     */
    private boolean IsAgr;

    /**
     * Returns the same IsAgr field as isIsAgr, so either getter can be used; setIsAgr is the only
     * writer.
     */
    public boolean isAgr() {
        return IsAgr;
    }

    /**
     * 被截取的楼盘失效时间
     */
    private String EndTime;

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    /**
     * 时间戳
     */
    private String F_AddTime;

    public String getF_AddTime() {
        return F_AddTime;
    }

    public void setF_AddTime(String f_AddTime) {
        this.F_AddTime = f_AddTime;
    }

    /**
     * 标识是否精选
     */
    private String F_IsRefined;

    public String getF_IsRefined() {
        return F_IsRefined;
    }

    public void setF_IsRefined(String f_IsRefined) {
        this.F_IsRefined = f_IsRefined;
    }

    public String getF_WeiXinAvgPrice() {
        return F_WeiXinAvgPrice;
    }

    public void setF_WeiXinAvgPrice(String f_WeiXinAvgPrice) {
        this.F_WeiXinAvgPrice = f_WeiXinAvgPrice;
    }

    public String getF_WeiXinBuildingType() {
        return F_WeiXinBuildingType;
    }

    public void setF_WeiXinBuildingType(String f_WeiXinBuildingType) {
        this.F_WeiXinBuildingType = f_WeiXinBuildingType;
    }

    /**
     * 房屋类型
     */
    private String F_WeiXinBuildingType;

    /**
     * 城市ID
     */
    private int F_CityKid;

    public int getF_CityKid() {
        return F_CityKid;
    }

    public void setF_CityKid(int f_CityKid) {
        this.F_CityKid = f_CityKid;
    }


    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        this.Kid = kid;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        this.F_Title = f_Title;
    }

    public String getF_Logo() {
        return F_Logo;
    }

    public void setF_Logo(String f_Logo) {
        this.F_Logo = f_Logo;
    }

    /**
     * Latitude and longitude are doubles stored as given with no range check; both read 0.0 until
     * set.
     */
    public double getF_Latitude() {
        return F_Latitude;
    }

    public void setF_Latitude(double f_Latitude) {
        this.F_Latitude = f_Latitude;
    }

    public double getF_Longitude() {
        return F_Longitude;
    }

    public void setF_Longitude(double f_Longitude) {
        this.F_Longitude = f_Longitude;
    }

    /**
     * 是否下期
     */
    private boolean F_IsNext;

    public boolean isF_IsNext() {
        return F_IsNext;
    }

    public void setF_IsNext(boolean f_IsNext) {
        this.F_IsNext = f_IsNext;
    }

    /**
     * 是否新盘
     */
    private boolean F_IsNew;

    public boolean isF_IsNew() {
        return F_IsNew;
    }

    public void setF_IsNew(boolean f_IsNew) {
        this.F_IsNew = f_IsNew;
    }

    /**
     * 楼盘纬度
     */
    private double F_Latitude;

    /**
     * 楼盘经度
     */
    private double F_Longitude;

    /**
     * 佣金
     */
    private String Commission;


    /**
     * Commission is a separate field from F_Commission. Each has its own getter and setter, and
     * setting one leaves the other unchanged.
     */
    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        this.Commission = commission;
    }

    /**
     * 是否实时楼盘
     */
    private boolean F_IsRealTime;

    public boolean isF_IsRealTime() {
        return F_IsRealTime;
    }

    public void setF_IsRealTime(boolean f_IsRealTime) {
        this.F_IsRealTime = f_IsRealTime;
    }

    /**
     * 备注
     */
    private String F_Remark;

    public String getF_Remark() {
        return F_Remark;
    }

    public void setF_Remark(String f_Remark) {
        this.F_Remark = f_Remark;
    }

    /**
     * 序列化编码
     */
    private static final long serialVersionUID = -3113687966250237285L;

    /**
     * Static accessor for the serialVersionUID constant that Java serialization compares when it
     * reads a stored instance back.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public boolean isIsAgr() {
        return IsAgr;
    }

    public void setIsAgr(boolean IsAgr) {
        this.IsAgr = IsAgr;
    }

    public String getF_BuildingStyle() {
        return F_BuildingStyle;
    }

    public void setF_BuildingStyle(String f_BuildingStyle) {
        this.F_BuildingStyle = f_BuildingStyle;
    }

    /**
     * 楼盘类型
     */
    private String F_BuildingStyle;

    /**
     * Any object that is not a BulidingItem is unequal, including null, since instanceof is false
     * for null; otherwise only Kid is compared. Example: items with Kid 12 and titles A and B are
     * equal, while items with Kid 12 and Kid 13 are not.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BulidingItem)) {
            return false;
        } else {
            if (this.Kid == ((BulidingItem) o).getKid()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returning Kid keeps hashCode consistent with equals, because equal items share a Kid and so
     * share a hash. Kid 12 hashes to 12, and a HashSet given two items with Kid 12 keeps only the
     * first.
     */
    @Override
    public int hashCode() {
        return Kid;
    }

}
