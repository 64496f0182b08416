/*
 * Describes one special product entry: its key and parent key, building and city keys, a city
 * count, name, profile, details, thumbnail, larger picture, show order, open and deleted markers,
 * and who added it and when. Every field except F_CityCount is a String, and each accessor passes
 * its value through unchanged.
 */
package com.kakao.topbroker.vo;

public class SpecialProducts {
	private String F_AddAdminKid;
	private String F_AddTime;
	private String F_BuildingKid;
	/**
	 * The only int field; it reads 0 until set.
	 */
	private int F_CityCount;
	private String F_CityKid;
	private String F_Details;
	/**
	 * Kept as a String key, like Kid; no link to another instance is resolved here.
	 */
	private String F_FatherKid;
	/**
	 * This flag, like F_IsOpen, is held as text rather than as a boolean, so callers compare
	 * string values; nothing here converts them.
	 */
	private String F_IsDel;
	private String F_IsOpen;
	private String F_LargerPic;
	private String F_Name;
	private String F_Profile;
	/**
	 * This is a String, so ordering by it as held compares text: "10" sorts before "9".
	 */
	private String F_ShowOrder;
	private String F_Thumbnail;
	private String Kid;
	
	public String getF_AddAdminKid() {
		return F_AddAdminKid;
	}
	public void setF_AddAdminKid(String f_AddAdminKid) {
		F_AddAdminKid = f_AddAdminKid;
	}
	public String getF_AddTime() {
		return F_AddTime;
	}
	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}
	public String getF_BuildingKid() {
		return F_BuildingKid;
	}
	public void setF_BuildingKid(String f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}
	public int getF_CityCount() {
		return F_CityCount;
	}
	public void setF_CityCount(int f_CityCount) {
		F_CityCount = f_CityCount;
	}
	public String getF_CityKid() {
		return F_CityKid;
	}
	public void setF_CityKid(String f_CityKid) {
		F_CityKid = f_CityKid;
	}
	public String getF_Details() {
		return F_Details;
	}
	public void setF_Details(String f_Details) {
		F_Details = f_Details;
	}
	public String getF_FatherKid() {
		return F_FatherKid;
	}
	public void setF_FatherKid(String f_FatherKid) {
		F_FatherKid = f_FatherKid;
	}
	public String getF_IsDel() {
		return F_IsDel;
	}
	public void setF_IsDel(String f_IsDel) {
		F_IsDel = f_IsDel;
	}
	public String getF_IsOpen() {
		return F_IsOpen;
	}
	public void setF_IsOpen(String f_IsOpen) {
		F_IsOpen = f_IsOpen;
	}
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
	public String getF_ShowOrder() {
		return F_ShowOrder;
	}
	public void setF_ShowOrder(String f_ShowOrder) {
		F_ShowOrder = f_ShowOrder;
	}
	public String getF_Thumbnail() {
		return F_Thumbnail;
	}
	public void setF_Thumbnail(String f_Thumbnail) {
		F_Thumbnail = f_Thumbnail;
	}
	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	
	
	
}
