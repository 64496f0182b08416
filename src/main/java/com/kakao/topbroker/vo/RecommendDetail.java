/*
 * Gathers one recommended customer's detail: title, key, up to three phone numbers, sex, broker
 * and building keys, building name, numeric and text progress values, picture URL, level, a Qrcode
 * and two lists. One list holds StateItem entries, each a number with an add-time string; the
 * other holds TimeAxisItem entries. Unlike RecommendCustomer, this class is not Serializable.
 * Accessors pass values straight through with no checks or defaults, so unset object fields read
 * as null and unset int fields read as 0.
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class RecommendDetail {
	
	
	
	private String F_Title;
	
	private String Kid;
	
	private String F_Phone;
	
	private String F_Phone2;
	
	private String F_Phone3;
	
	private String F_Sex;
	
	private String F_BrokerKid;
	
	private String F_BuildingKid;

	/**
	 * The field and its accessors use this exact spelling; renaming either one changes the bean
	 * property name derived from getF_BuidlingName.
	 */
	private String F_BuidlingName;
	
	/**
	 * This is an int, so an unset value reads as 0. F_CurrentNubmerText is held separately as text
	 * and is not derived from it here.
	 */
	private int F_Nubmer;
	
	private String F_CurrentNubmerText;
	
	private int F_CurrentProcessCount;
	
	private String F_PicUrl;
	
	private String F_Level;
	
	private Qrcode QRCode;


	private List<StateItem> customerProcessList;
	
	private List<TimeAxisItem> customerProcessLogList;
	
	public String getF_PicUrl() {
		return F_PicUrl;
	}

	public void setF_PicUrl(String f_PicUrl) {
		F_PicUrl = f_PicUrl;
	}

	public String getF_Level() {
		return F_Level;
	}

	public void setF_Level(String f_Level) {
		F_Level = f_Level;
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

	public String getF_BuidlingName() {
		return F_BuidlingName;
	}

	public void setF_BuidlingName(String f_BuidlingName) {
		F_BuidlingName = f_BuidlingName;
	}

	public int getF_Nubmer() {
		return F_Nubmer;
	}

	public void setF_Nubmer(int f_Nubmer) {
		F_Nubmer = f_Nubmer;
	}

	public String getF_CurrentNubmerText() {
		return F_CurrentNubmerText;
	}

	public void setF_CurrentNubmerText(String f_CurrentNubmerText) {
		F_CurrentNubmerText = f_CurrentNubmerText;
	}

	public int getF_CurrentProcessCount() {
		return F_CurrentProcessCount;
	}

	public void setF_CurrentProcessCount(int f_CurrentProcessCount) {
		F_CurrentProcessCount = f_CurrentProcessCount;
	}

	public List<StateItem> getCustomerProcessList() {
		return customerProcessList;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getCustomerProcessList.
	 */
	public void setCustomerProcessList(List<StateItem> customerProcessList) {
		this.customerProcessList = customerProcessList;
	}

	public List<TimeAxisItem> getCustomerProcessLogList() {
		return customerProcessLogList;
	}

	public void setCustomerProcessLogList(
			List<TimeAxisItem> customerProcessLogList) {
		this.customerProcessLogList = customerProcessLogList;
	}

	public Qrcode getQRCode() {
		return QRCode;
	}

	public void setQRCode(Qrcode qRCode) {
		QRCode = qRCode;
	}
	
}
