/*
 * Holds one customer row as a Serializable bean: id, name, sex, level, three phone numbers,
 * remark, picture, add time, a linked building id and name, log text, and flags for deletion,
 * first letter and push state. There is no logic, so every value is whatever was last passed to
 * its setter.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class CustomerInfo implements Serializable{
	
	private static final long serialVersionUID = 7406555165993928396L;
	/**
	 * This boolean is kept separately from the F_FirstABC string; setting one does not update the
	 * other.
	 */
	private boolean isFisrtAbc ;
	private String F_FirstABC ;
	/**
	 * Despite the is prefix this field is a String, not a boolean, so callers must compare its
	 * text rather than test it as a flag.
	 */
	private String isPushEnd ;
	private String BuildingKid ;
	/**
	 * IsDelete is exposed through two accessor pairs, isDelete/setDelete and
	 * isIsDelete/setIsDelete, and both pairs read and write this same field. A value written
	 * through either setter is therefore seen by both getters.
	 */
	private boolean IsDelete ;
	private String Kid ;
	private String F_Title;
	private String F_Sex;
	private String F_Level;
	private String F_Phone ;
	private String F_Phone2 ;
	private String F_Phone3 ;
	private String F_Remark ;
	private String F_PicUrl ;
	/**
	 * A String here, while CustomerDetails stores F_IsClient as a boolean; values passed between
	 * the two classes need converting.
	 */
	private String F_IsClient ;
	private String F_AddTime ;
	private String LogText ;
	private String BuildingName;
	
	
	
	public String getF_Level() {
		return F_Level;
	}
	public void setF_Level(String f_Level) {
		F_Level = f_Level;
	}
	/**
	 * Reads the same field as isIsDelete below, so the two getters always return the same value.
	 */
	public boolean isDelete() {
		return IsDelete;
	}
	public void setDelete(boolean isDelete) {
		this.IsDelete = isDelete;
	}
	public boolean isFisrtAbc() {
		return isFisrtAbc;
	}
	public void setFisrtAbc(boolean isFisrtAbc) {
		this.isFisrtAbc = isFisrtAbc;
	}
	public String getBuildingKid() {
		return BuildingKid;
	}
	public void setBuildingKid(String buildingKid) {
		BuildingKid = buildingKid;
	}
	public String getBuildingName() {
		return BuildingName;
	}
	public void setBuildingName(String buildingName) {
		BuildingName = buildingName;
	}
	public boolean isIsDelete() {
		return IsDelete;
	}
	public void setIsDelete(boolean isDelete) {
		IsDelete = isDelete;
	}
	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	public String getF_Title() {
		return F_Title;
	}
	public void setF_Title(String f_Title) {
		F_Title = f_Title;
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
	public void setF_PicUrl(String f_PicUrl) {
		F_PicUrl = f_PicUrl;
	}
	public String getF_AddTime() {
		return F_AddTime;
	}
	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}
	public String getF_FirstABC() {
		return F_FirstABC;
	}
	public void setF_FirstABC(String f_FirstABC) {
		F_FirstABC = f_FirstABC;
	}
	public String getF_IsClient() {
		return F_IsClient;
	}
	public void setF_IsClient(String f_IsClient) {
		F_IsClient = f_IsClient;
	}
	public String getLogText() {
		return LogText;
	}
	public void setLogText(String logText) {
		LogText = logText;
	}
	public String getIsPushEnd() {
		return isPushEnd;
	}
	public void setIsPushEnd(String isPushEnd) {
		this.isPushEnd = isPushEnd;
	}


	
}
