/*
 * Holds one building entry as a Serializable bean with direct getters and setters. Its identity is
 * the int Kid alone: equals and hashCode compare and return only that field. It also carries an
 * isListSelected flag that a caller can toggle on an item in place. The other fields are plain
 * data with no checks.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class BulidingItem implements Serializable {

	private static final long serialVersionUID = -3113687966250237285L;

	/**
	 * A separate id from Kid. Equality and hashing ignore it, so two items with the same
	 * F_BuildingKid but different Kid values are unequal.
	 */
	private int F_BuildingKid;
	
	private int F_CityKid;
	
	private String F_BuildingStyle;
	
	public int getF_BuildingKid() {
		return F_BuildingKid;
	}

	public void setF_BuildingKid(int f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}

	private String F_AddTime;
	
	private String F_WeiXinAvgPrice;
	
	
	private String F_IsRefined;
	
	public String getF_LargerPic() {
		return F_LargerPic;
	}

	public void setF_LargerPic(String f_LargerPic) {
		F_LargerPic = f_LargerPic;
	}
	private String F_LargerPic;
	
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

	private String F_Name;
	
	private String F_Profile;
	
	private String F_Details;
	
	private String F_Commission;
	
	private String F_WeiXinAvgPriceRemark;
	
	public boolean isListSelected() {
		return isListSelected;
	}

	public void setListSelected(boolean isListSelected) {
		this.isListSelected = isListSelected;
	}

	/**
	 * Starts false. It is not transient, so a serialized item carries its selection state with it.
	 */
	private boolean isListSelected =false;
	

	public float getDIS() {
		return DIS;
	}

	public void setDIS(float dIS) {
		DIS = dIS;
	}

	/**
	 * Two items are equal when both are BulidingItem and their Kid values match. For example,
	 * items with Kid 7 but different titles count as one entry in a HashSet.
	 */
	@Override
	public boolean equals(Object o) {
		
		
		return o instanceof BulidingItem && Kid == ((BulidingItem)o).getKid();
	}

	/**
	 * Returning Kid keeps hashing consistent with equals: equal items always have equal Kid and so
	 * equal hash codes.
	 */
	@Override
	public int hashCode() {
		return Kid;
	}

	/**
	 * Both isAgr and isIsAgr read IsAgr; setIsAgr is the only writer.
	 */
	public boolean isAgr() {
		return IsAgr;
	}

	/**
	 * Stored as a float with no unit or range enforced here.
	 */
	private float DIS;

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	private String EndTime;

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

	private String F_WeiXinBuildingType;
	
	/**
	 * Because equals and hashCode use this value, changing it while the item sits in a HashSet or
	 * HashMap leaves the item in the wrong bucket. Lookups then fail to find it.
	 */
	private int Kid;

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

	private String F_Title;
	
	private String F_Logo;
	
	
	private String F_Remark;


	private double F_Latitude;
	
	private double F_Longitude;
	
	private boolean F_IsNext;
	
	private boolean F_IsNew;
	
	private boolean F_IsRealTime;
	
	private boolean IsAgr;
	
	private String Commission;

	public String getF_Remark() {
		return F_Remark;
	}

	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}

	/**
	 * @return the serialversionuid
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

	public String getF_BuildingStyle() {
		return F_BuildingStyle;
	}

	public void setF_BuildingStyle(String f_BuildingStyle) {
		F_BuildingStyle = f_BuildingStyle;
	}

}
