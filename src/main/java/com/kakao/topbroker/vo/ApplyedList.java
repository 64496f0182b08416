/*
 * Holds one listed application record as a plain bean. All fields are Strings except the int
 * F_PassStatus, and each is stored and returned unchanged by its getter and setter with no checks,
 * so null means unset and an unset status reads as 0.
 */
package com.kakao.topbroker.vo;

public class ApplyedList {

	private String F_PicUrl;
	private String F_BuildingKid;
	private String F_BuildingName;
	private String F_Remark;
	private String F_Title;
	/**
	 * A String, so any text is accepted.
	 */
	private String F_Sex;
	private String F_Phone;
	private String F_PassTime;
	/**
	 * Three separate phone fields; nothing here orders them or requires the later ones to be set.
	 */
	private String F_Phone2;
	private String F_Phone3;
	/**
	 * Stored as given; nothing here derives it from another field or limits its length.
	 */
	private String F_FirstABC;
	private String Kid;
	/**
	 * The type code and F_ApplyTypeText are set independently, so they can disagree.
	 */
	private String F_ApplyType;
	/**
	 * Like F_PassTime, this time is a raw String with no format enforced.
	 */
	private String F_ApplyTime;
	private String F_CheckRemark;
	/**
	 * An int, so an unset value reads 0 and cannot be told apart from a stored 0.
	 */
	private int F_PassStatus;
	/**
	 * Kept as a String; no color format is parsed or checked here.
	 */
	private String F_Color;
	private String F_ApplyTypeText;


	public String getF_Color() {
		return F_Color;
	}

	public void setF_Color(String f_Color) {
		F_Color = f_Color;
	}

	public String getF_ApplyTypeText() {
		return F_ApplyTypeText;
	}

	public void setF_ApplyTypeText(String f_ApplyTypeText) {
		F_ApplyTypeText = f_ApplyTypeText;
	}

	public int getF_PassStatus() {
		return F_PassStatus;
	}

	public void setF_PassStatus(int f_PassStatus) {
		F_PassStatus = f_PassStatus;
	}

	public String getKid() {
		return Kid;
	}

	public void setKid(String kid) {
		Kid = kid;
	}
	
	public String getF_ApplyType() {
		return F_ApplyType;
	}
	public void setF_ApplyType(String f_ApplyType) {
		F_ApplyType = f_ApplyType;
	}
	public String getF_Title() {
		return F_Title;
	}
	public void setF_Title(String f_title) {
		F_Title = f_title;
	}
	public String getF_Sex() {
		return F_Sex;
	}
	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}
	public String getF_Phone() {
		return F_Phone;
	}
	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}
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
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}
	public String getF_PicUrl() {
		return F_PicUrl;
	}
	public void setF_PicUrl(String f_picUrl) {
		F_PicUrl = f_picUrl;
	}
	public String getF_FirstABC() {
		return F_FirstABC;
	}
	public void setF_FirstABC(String f_FirstABC) {
		F_FirstABC = f_FirstABC;
	}
	public String getF_BuildingKid() {
		return F_BuildingKid;
	}
	public void setF_BuildingKid(String f_buildingKid) {
		F_BuildingKid = f_buildingKid;
	}
	public String getF_BuildingName() {
		return F_BuildingName;
	}
	public void setF_BuildingName(String f_buildingName) {
		F_BuildingName = f_buildingName;
	}
	public String getF_ApplyTime() {
		return F_ApplyTime;
	}
	public void setF_ApplyTime(String f_ApplyTime) {
		F_ApplyTime = f_ApplyTime;
	}
	public String getF_CheckRemark() {
		return F_CheckRemark;
	}
	public void setF_CheckRemark(String f_CheckRemark) {
		F_CheckRemark = f_CheckRemark;
	}

	public String getF_PassTime() {
		return F_PassTime;
	}

	public void setF_PassTime(String f_PassTime) {
		F_PassTime = f_PassTime;
	}
}
