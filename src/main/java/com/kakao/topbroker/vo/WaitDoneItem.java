/*
 * Holds one pending item as a flat set of strings plus two int codes, with plain accessors and no
 * logic between fields. It is Serializable, so instances can be written to and rebuilt from a byte
 * stream, and it links to a broker, a building and several order identifiers.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives the version from the class shape; adding or
 * renaming a member changes it and older serialized data no longer reads.
 */
public class WaitDoneItem implements Serializable{

	private String Kid;
	/**
	 * Primitive int, so an item whose type was never set reads 0 and cannot be told from an
	 * explicit 0; the same holds for F_Category.
	 */
	private int F_Type; //类型
	private String F_Source;
	private int F_Category;//访客类型
	private String F_Title;
	private String F_SubTitle; 
	private String F_BrokerKid;
	private String F_Message;
	private String F_BuildingKid;
	private String F_BuildingName;
	/**
	 * Numbers held as text, so leading zeros survive but callers must parse before comparing
	 * numerically.
	 */
	private String F_DelegateNumber;
	private String F_BusinessorderNumber; 
	private String F_Reserved;
	private String F_AddTime;
	/**
	 * These last four fields lack the F_ prefix, so their accessors are getOrderId, getWaitId,
	 * getApplyId and getSeriesnumber, with the Seriesnumber pair placed first below.
	 */
	private String OrderId;
	private String WaitId;
	private String ApplyId;
	private String Seriesnumber;
	
	
	public String getSeriesnumber() {
		return Seriesnumber;
	}
	public void setSeriesnumber(String seriesnumber) {
		Seriesnumber = seriesnumber;
	}
	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	public int getF_Type() {
		return F_Type;
	}
	public void setF_Type(int f_Type) {
		F_Type = f_Type;
	}
	public String getF_Source() {
		return F_Source;
	}
	public void setF_Source(String f_Source) {
		F_Source = f_Source;
	}
	public int getF_Category() {
		return F_Category;
	}
	public void setF_Category(int f_Category) {
		F_Category = f_Category;
	}
	public String getF_Title() {
		return F_Title;
	}
	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}
	public String getF_SubTitle() {
		return F_SubTitle;
	}
	public void setF_SubTitle(String f_SubTitle) {
		F_SubTitle = f_SubTitle;
	}
	public String getF_BrokerKid() {
		return F_BrokerKid;
	}
	public void setF_BrokerKid(String f_BrokerKid) {
		F_BrokerKid = f_BrokerKid;
	}
	public String getF_Message() {
		return F_Message;
	}
	public void setF_Message(String f_Message) {
		F_Message = f_Message;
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
	public String getF_DelegateNumber() {
		return F_DelegateNumber;
	}
	public void setF_DelegateNumber(String f_DelegateNumber) {
		F_DelegateNumber = f_DelegateNumber;
	}
	public String getF_BusinessorderNumber() {
		return F_BusinessorderNumber;
	}
	public void setF_BusinessorderNumber(String f_BusinessorderNumber) {
		F_BusinessorderNumber = f_BusinessorderNumber;
	}
	public String getF_Reserved() {
		return F_Reserved;
	}
	public void setF_Reserved(String f_Reserved) {
		F_Reserved = f_Reserved;
	}
	public String getF_AddTime() {
		return F_AddTime;
	}
	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getWaitId() {
		return WaitId;
	}
	public void setWaitId(String waitId) {
		WaitId = waitId;
	}
	public String getApplyId() {
		return ApplyId;
	}
	public void setApplyId(String applyId) {
		ApplyId = applyId;
	}
	
	
}
