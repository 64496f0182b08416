/*
 * Holds one application record as a plain bean. Its fields are mostly Strings, plus two ints, one
 * boolean and a list of CustomerProcessList entries, and each is reached through a getter and
 * setter that store and return the value as given. Nothing is checked or derived. The list is
 * stored by reference, so a caller that changes the list it passed in or got back also changes
 * this object's list. Unlike AdvItem, it does not implement Serializable.
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class ApplyDetail {

	/**
	 * This field and F_HandleTime are kept as raw Strings, so no time format is parsed or checked
	 * here.
	 */
	private String F_AddTime;
	/**
	 * The code and its display text sit separately in F_ApplyType and F_ApplyTypeText, and nothing
	 * here keeps them consistent.
	 */
	private String F_ApplyType;
	private String F_ApplyTypeText;
	private String F_CheckRemark;
	private String F_BrokerKid;
	private String F_BuildingKid;
	private String F_Room;
	private String F_Remark;
	private String F_WeiXinCustomerKid;
	private String Kid;
	private String F_BuildingName;
	private String F_CustomerName;
	private String F_CustomerPhone;
	private String F_HandleTime;
	private String F_ConsultantKid;
	private String F_ConsultantName;
	/**
	 * An int, so it reads 0 when unset; F_PassStatusText is a separate String and is not derived
	 * from it.
	 */
	private int F_PassStatus;
	private String F_PassStatusText;
	private String F_LookImg;
	/**
	 * A String rather than a number, so amounts are not parsed or rounded here.
	 */
	private String F_Money;
	/**
	 * Null until setList runs; getList then returns that same list object, not a copy.
	 */
	private List<CustomerProcessList> list ;
	private String F_BrokerCustomerKid;
	/**
	 * Defaults to false when unset, and the getter cannot tell that apart from a recorded false.
	 */
	private boolean F_WeiXinIsComeLook; //是否通过微信过去看房:true已看房
	private String F_Area;
	private String F_MultiSaleManagerName;
	private String F_MultiSaleManager;
	private String F_OwnerKid;
	/**
	 * Reads 0 when unset, and 0 is also one of the listed codes, so an unset value looks like code
	 * 0; no range check stops other numbers.
	 */
	private int F_BuildingTypeKid; //楼盘类型:0楼盘，1新房，2二手房
	/**
	 * Separate text for the type, not derived from F_BuildingTypeKid.
	 */
	private String F_BuildingTypeTitle;
	/**
	 * Kept as a String, not a boolean, so any text can be stored.
	 */
	private String F_IsSite;
	
	
	
	
	public String getF_IsSite() {
		return F_IsSite;
	}
	public void setF_IsSite(String f_IsSite) {
		F_IsSite = f_IsSite;
	}
	public String getF_BuildingTypeTitle() {
		return F_BuildingTypeTitle;
	}
	public void setF_BuildingTypeTitle(String f_BuildingTypeTitle) {
		F_BuildingTypeTitle = f_BuildingTypeTitle;
	}
	public int getF_BuildingTypeKid() {
		return F_BuildingTypeKid;
	}
	public void setF_BuildingTypeKid(int f_BuildingTypeKid) {
		F_BuildingTypeKid = f_BuildingTypeKid;
	}
	public String getF_OwnerKid() {
		return F_OwnerKid;
	}
	public void setF_OwnerKid(String f_OwnerKid) {
		F_OwnerKid = f_OwnerKid;
	}
	public String getF_MultiSaleManager() {
		return F_MultiSaleManager;
	}
	public void setF_MultiSaleManager(String f_MultiSaleManager) {
		F_MultiSaleManager = f_MultiSaleManager;
	}
	public String getF_MultiSaleManagerName() {
		return F_MultiSaleManagerName;
	}
	public void setF_MultiSaleManagerName(String f_MultiSaleManagerName) {
		F_MultiSaleManagerName = f_MultiSaleManagerName;
	}
	public String getF_Area() {
		return F_Area;
	}
	public void setF_Area(String f_Area) {
		F_Area = f_Area;
	}
	/**
	 * The boolean getter uses the is-prefix form, which makes its name isF_WeiXinIsComeLook.
	 */
	public boolean isF_WeiXinIsComeLook() {
		return F_WeiXinIsComeLook;
	}
	public void setF_WeiXinIsComeLook(boolean f_WeiXinIsComeLook) {
		F_WeiXinIsComeLook = f_WeiXinIsComeLook;
	}
	public String getF_BrokerCustomerKid() {
		return F_BrokerCustomerKid;
	}
	public void setF_BrokerCustomerKid(String f_BrokerCustomerKid) {
		F_BrokerCustomerKid = f_BrokerCustomerKid;
	}
	public List<CustomerProcessList> getList() {
		return list;
	}
	/**
	 * Stores the given reference as is, so passing null clears the list.
	 */
	public void setList(List<CustomerProcessList> list) {
		this.list = list;
	}
	public String getF_CustomerName() {
		return F_CustomerName;
	}
	public void setF_CustomerName(String f_CustomerName) {
		F_CustomerName = f_CustomerName;
	}
	public String getF_CustomerPhone() {
		return F_CustomerPhone;
	}
	public void setF_CustomerPhone(String f_CustomerPhone) {
		F_CustomerPhone = f_CustomerPhone;
	}
	public String getF_BuildingName() {
		return F_BuildingName;
	}
	public void setF_BuildingName(String f_BuildingName) {
		F_BuildingName = f_BuildingName;
	}
	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	public String getF_HandleTime() {
		return F_HandleTime;
	}
	public void setF_HandleTime(String f_HandleTime) {
		F_HandleTime = f_HandleTime;
	}
	public String getF_ConsultantKid() {
		return F_ConsultantKid;
	}
	public void setF_ConsultantKid(String f_ConsultantKid) {
		F_ConsultantKid = f_ConsultantKid;
	}
	public String getF_ConsultantName() {
		return F_ConsultantName;
	}
	public void setF_ConsultantName(String f_ConsultantName) {
		F_ConsultantName = f_ConsultantName;
	}
	public int getF_PassStatus() {
		return F_PassStatus;
	}
	public void setF_PassStatus(int f_PassStatus) {
		F_PassStatus = f_PassStatus;
	}
	public String getF_PassStatusText() {
		return F_PassStatusText;
	}
	public void setF_PassStatusText(String f_PassStatusText) {
		F_PassStatusText = f_PassStatusText;
	}
	public String getF_LookImg() {
		return F_LookImg;
	}
	public void setF_LookImg(String f_LookImg) {
		F_LookImg = f_LookImg;
	}
	public String getF_Money() {
		return F_Money;
	}
	public void setF_Money(String f_Money) {
		F_Money = f_Money;
	}
	public String getF_ApplyType() {
		return F_ApplyType;
	}
	public void setF_ApplyType(String f_ApplyType) {
		F_ApplyType = f_ApplyType;
	}
	public String getF_ApplyTypeText() {
		return F_ApplyTypeText;
	}
	public void setF_ApplyTypeText(String f_ApplyTypeText) {
		F_ApplyTypeText = f_ApplyTypeText;
	}
	public String getF_AddTime() {
		return F_AddTime;
	}
	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}
	public String getF_CheckRemark() {
		return F_CheckRemark;
	}
	public void setF_CheckRemark(String f_CheckRemark) {
		F_CheckRemark = f_CheckRemark;
	}
	public String getF_BrokerKid() {
		return F_BrokerKid;
	}
	public void setF_BrokerKid(String f_BrokerKid) {
		F_BrokerKid = f_BrokerKid;
	}
	public String getF_BuildingKid() {
		return F_BuildingKid;
	}
	public void setF_BuildingKid(String f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}
	public String getF_Room() {
		return F_Room;
	}
	public void setF_Room(String f_Room) {
		F_Room = f_Room;
	}
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}
	public String getF_WeiXinCustomerKid() {
		return F_WeiXinCustomerKid;
	}
	public void setF_WeiXinCustomerKid(String f_WeiXinCustomerKid) {
		F_WeiXinCustomerKid = f_WeiXinCustomerKid;
	}
	
}
