/*
 * Holds one building's row of figures as four strings read and written through plain accessors,
 * with no checks or conversion.
 */
package com.kakao.topbroker.vo;

public class StatisticsItem {
	
	private String F_BuildingLevel;
	private String F_BuildingKid;//楼栋主键
	private String F_BuildingName;//楼栋名称
	/**
	 * Kept as text, so callers parse it before any arithmetic; an unset count is null, not 0.
	 */
	private String F_BusinessNum;//业务数量
	
	public String getF_BuildingLevel() {
		return F_BuildingLevel;
	}
	public void setF_BuildingLevel(String f_BuildingLevel) {
		F_BuildingLevel = f_BuildingLevel;
	}
	public String getF_BuildingKid() {
		return F_BuildingKid;
	}
	public void setF_BuildingKid(String f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}
	public String getF_BuildingName() {
		return F_BuildingName;
	}
	public void setF_BuildingName(String f_BuildingName) {
		F_BuildingName = f_BuildingName;
	}
	public String getF_BusinessNum() {
		return F_BusinessNum;
	}
	public void setF_BusinessNum(String f_BusinessNum) {
		F_BusinessNum = f_BusinessNum;
	}
}
