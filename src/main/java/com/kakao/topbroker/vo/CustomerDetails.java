/*
 * Carries one customer's detail record as a Serializable bean with a fixed serialVersionUID.
 * Besides plain fields, it holds a nested CustomerState and a list of CustomerToBuild entries. It
 * has only fields and plain accessors, and no field is derived from another.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class CustomerDetails implements Serializable{
	
	/**
	 * Kept fixed so that serialized instances stay readable after compatible edits; changing it
	 * makes data serialized earlier fail to load.
	 */
	private static final long serialVersionUID = -4561571942249322425L;
	private int Kid ;
	private String F_Title;
	private String F_Sex;
	private String F_Level;
	/**
	 * A boolean here, whereas CustomerInfo keeps F_IsClient as a String.
	 */
	private boolean F_IsClient;
	private String F_PicUrl ;
	private String F_Phone ;
	private String F_Phone2 ;
	private String F_Phone3 ;
	private String F_SourceType;
	private CustomerState F_News ;
	/**
	 * Java serialization writes this list and its elements along with the object, so every element
	 * must be serializable; CustomerToBuild is. The setter stores the caller's own list, so later
	 * changes to that list show through the getter.
	 */
	private List<CustomerToBuild> list_itme ;
	private String F_Remark ;
	
	
	
	public String getF_SourceType() {
		return F_SourceType;
	}
	public void setF_SourceType(String f_SourceType) {
		F_SourceType = f_SourceType;
	}
	public List<CustomerToBuild> getList_itme() {
		return list_itme;
	}
	public void setList_itme(List<CustomerToBuild> list_itme) {
		this.list_itme = list_itme;
	}
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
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
	public String getF_Sex() {
		return F_Sex;
	}
	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}
	public String getF_Level() {
		return F_Level;
	}
	public void setF_Level(String f_Level) {
		F_Level = f_Level;
	}
	public boolean isF_IsClient() {
		return F_IsClient;
	}
	public void setF_IsClient(boolean f_IsClient) {
		F_IsClient = f_IsClient;
	}
	public String getF_PicUrl() {
		return F_PicUrl;
	}
	public void setF_PicUrl(String f_PicUrl) {
		F_PicUrl = f_PicUrl;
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
	public CustomerState getF_News() {
		return F_News;
	}
	public void setF_News(CustomerState f_News) {
		F_News = f_News;
	}
	
}
