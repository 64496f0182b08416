/*
 * Serializable description of one room type within a building, keyed by int Kid and F_BuildingKid.
 * The file URL, title, area, average price, remark and add time are all held as strings.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class RoomType implements Serializable{




	/**
	 * Fixed so that serialized instances stay readable across recompiles that keep the field set
	 * compatible.
	 */
	private static final long serialVersionUID = -818531472900170486L;
	private int Kid;
	/**
	 * This is an int here, while other classes in this package hold building keys as String, so
	 * values must be converted when passed between them.
	 */
	private int F_BuildingKid;
	private String F_FileUrl;
	private String F_Title;
	private String F_Area;
	private String F_AvgPrice;
	private String F_Remark;
	private String F_AddTime;
	
	
	public int getKid() {
		return Kid;
	}
	public void setKid(int kid) {
		Kid = kid;
	}
	public int getF_BuildingKid() {
		return F_BuildingKid;
	}
	public void setF_BuildingKid(int f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}
	public String getF_FileUrl() {
		return F_FileUrl;
	}
	public void setF_FileUrl(String f_FileUrl) {
		F_FileUrl = f_FileUrl;
	}
	public String getF_Title() {
		return F_Title;
	}
	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}
	public String getF_Area() {
		return F_Area;
	}
	public void setF_Area(String f_Area) {
		F_Area = f_Area;
	}
	public String getF_AvgPrice() {
		return F_AvgPrice;
	}
	public void setF_AvgPrice(String f_AvgPrice) {
		F_AvgPrice = f_AvgPrice;
	}
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}
	public String getF_AddTime() {
		return F_AddTime;
	}
	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}
	
	

}
