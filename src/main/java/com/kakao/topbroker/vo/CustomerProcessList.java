/*
 * Describes one step of a process: a step number with its display text and colour, a remark, an
 * add time and two separate lists of DetailPic images. Unlike the customer classes, it does not
 * implement Serializable.
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class CustomerProcessList {

	private String F_Remark ;
	private String F_AddTime ;
	private List<DetailPic> fileList ;
	/**
	 * Defaults to 0 when never set, and nothing here checks it against F_NumberText.
	 */
	private int F_Number ;// 步骤
	private String F_NumberText ; 
	private String F_Color ; 
	
	/**
	 * Kept apart from fileList, so filling one list leaves the other null.
	 */
	private List<DetailPic> lookImageList ;
	

	public List<DetailPic> getLookImageList() {
		return lookImageList;
	}
	public void setLookImageList(List<DetailPic> lookImageList) {
		this.lookImageList = lookImageList;
	}
	
	public String getF_Color() {
		return F_Color;
	}
	public void setF_Color(String f_Color) {
		F_Color = f_Color;
	}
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

	
	

}
