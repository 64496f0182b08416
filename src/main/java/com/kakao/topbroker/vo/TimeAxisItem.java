/*
 * Carries one entry tied to a building: a title, add time, remark, a number with its text form,
 * and a list of attached pictures, all held exactly as the setters were given them.
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class TimeAxisItem {
	
	private String F_BuildingKid;//楼栋主键
	private String F_Title;
	private String F_AddTime; //添加时间
	private String F_Remark; //备注内容
	private String F_NumberText;//编号文本描述
	/**
	 * Primitive int, so an entry whose number was never set reads 0, while the string fields read
	 * null.
	 */
	private int F_Number;//编号
	private List<DetailPic> fileList;
	
	
	/**
	 * Returns the same list the setter stored, so edits made through either side are shared.
	 */
	public List<DetailPic> getFileList() {
		return fileList;
	}
	public void setFileList(List<DetailPic> fileList) {
		this.fileList = fileList;
	}
	public int getF_Number() {
		return F_Number;
	}
	public void setF_Number(int f_Number) {
		F_Number = f_Number;
	}
	public String getF_NumberText() {
		return F_NumberText;
	}
	public void setF_NumberText(String f_NumberText) {
		F_NumberText = f_NumberText;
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
	public String getF_BuildingKid() {
		return F_BuildingKid;
	}
	public void setF_BuildingKid(String f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}
	public String getF_Title() {
		return F_Title;
	}
	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}
	
}
