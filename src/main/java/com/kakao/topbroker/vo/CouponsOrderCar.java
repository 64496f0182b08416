/*
 * Holds one record made of text fields, two int flags and a latitude/longitude pair as plain
 * mutable state, with no constructor, validation or logic of its own. Callers fill it field by
 * field through the setters and read it back through the getters. Nothing ties one field to
 * another, so setting a flag does not require any time or status field to be set. Fields that are
 * never set keep Java defaults: null for the strings, 0 for the int flags and 0.0 for the
 * coordinates.
 */
package com.kakao.topbroker.vo;

public class CouponsOrderCar {

	/**
	 * Kid is a String here, while CustomerDetails and CustomerToBuild hold their Kid as an int, so
	 * values moved between these classes need converting.
	 */
	private String Kid ;
	private String F_Address ;
	private String F_BuildingActive ;
	private String F_BuildingName ;
	private String F_Phone ;
	private String F_WeiXinBrokerKid ;
	private String F_WeiXinBuildingType ;
	private String F_WeiXinCommissionCompany ;
	private String F_WeiXinCustomerKid ;
	private String F_ProcessText ;
	/**
	 * Kept as an int rather than a boolean, so any int can be stored; no setter limits it to 0 or
	 * 1.
	 */
	private int F_IsCanTakeBack ; //是否可以收回
	/**
	 * Latitude and longitude default to 0.0, so a record whose coordinates were never set cannot
	 * be told apart from one placed at 0,0.
	 */
	private double F_Latitude ;
	private double F_Longitude ;
	/**
	 * This time value, and the pushed and take-car times below, are kept as raw strings; nothing
	 * in this class parses, checks or compares them.
	 */
	private String F_MustComeTime ;
	private String F_News ;
	private String F_CustomerName ;
	private String F_CustomStatus ;
	private String F_BuildingKid ;
	private String F_ComType;
	private String F_TakeCarTime ;
	private String F_TakeCarKid ;
	private String F_TakeCarStatus ;
	/**
	 * Like F_IsCanTakeBack, an int flag with no range check, so values other than 0 and 1 are
	 * stored as given.
	 */
	private int F_IsCanTakeCar;
	private String F_PushedTime ;
	private String F_Sex ;
	private String Type;
	public String getF_ProcessText() {
		return F_ProcessText;
	}
	/**
	 * Each setter assigns without this., which works only because the parameter starts with a
	 * lower-case f while the field starts with F. If the parameter were renamed to the field's
	 * exact name, the line would assign the parameter to itself and the field would stay unset.
	 */
	public void setF_ProcessText(String f_ProcessText) {
		F_ProcessText = f_ProcessText;
	}
	public int getF_IsCanTakeBack() {
		return F_IsCanTakeBack;
	}
	public void setF_IsCanTakeBack(int f_IsCanTakeBack) {
		F_IsCanTakeBack = f_IsCanTakeBack;
	}
	public String getF_BuildingActive() {
		return F_BuildingActive;
	}
	public void setF_BuildingActive(String f_BuildingActive) {
		F_BuildingActive = f_BuildingActive;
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
	public String getF_ComType() {
		return F_ComType;
	}
	public void setF_ComType(String f_ComType) {
		F_ComType = f_ComType;
	}
	public String getF_CustomerName() {
		return F_CustomerName;
	}
	public void setF_CustomerName(String f_CustomerName) {
		F_CustomerName = f_CustomerName;
	}
	public String getF_CustomStatus() {
		return F_CustomStatus;
	}
	public void setF_CustomStatus(String f_CustomStatus) {
		F_CustomStatus = f_CustomStatus;
	}
	public int getF_IsCanTakeCar() {
		return F_IsCanTakeCar;
	}
	public void setF_IsCanTakeCar(int f_IsCanTakeCar) {
		F_IsCanTakeCar = f_IsCanTakeCar;
	}
	public String getF_TakeCarKid() {
		return F_TakeCarKid;
	}
	public void setF_TakeCarKid(String f_TakeCarKid) {
		F_TakeCarKid = f_TakeCarKid;
	}
	public String getF_TakeCarStatus() {
		return F_TakeCarStatus;
	}
	public void setF_TakeCarStatus(String f_TakeCarStatus) {
		F_TakeCarStatus = f_TakeCarStatus;
	}
	public double getF_Latitude() {
		return F_Latitude;
	}
	public void setF_Latitude(double f_Latitude) {
		F_Latitude = f_Latitude;
	}
	public double getF_Longitude() {
		return F_Longitude;
	}
	public void setF_Longitude(double f_Longitude) {
		F_Longitude = f_Longitude;
	}
	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	public String getF_MustComeTime() {
		return F_MustComeTime;
	}
	public void setF_MustComeTime(String f_MustComeTime) {
		F_MustComeTime = f_MustComeTime;
	}
	public String getF_News() {
		return F_News;
	}
	public void setF_News(String f_News) {
		F_News = f_News;
	}
	public String getF_Phone() {
		return F_Phone;
	}
	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}
	public String getF_PushedTime() {
		return F_PushedTime;
	}
	public void setF_PushedTime(String f_PushedTime) {
		F_PushedTime = f_PushedTime;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getF_Sex() {
		return F_Sex;
	}
	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}
	public String getF_TakeCarTime() {
		return F_TakeCarTime;
	}
	public void setF_TakeCarTime(String f_TakeCarTime) {
		F_TakeCarTime = f_TakeCarTime;
	}
	public String getF_WeiXinBrokerKid() {
		return F_WeiXinBrokerKid;
	}
	public void setF_WeiXinBrokerKid(String f_WeiXinBrokerKid) {
		F_WeiXinBrokerKid = f_WeiXinBrokerKid;
	}
	public String getF_WeiXinBuildingType() {
		return F_WeiXinBuildingType;
	}
	public void setF_WeiXinBuildingType(String f_WeiXinBuildingType) {
		F_WeiXinBuildingType = f_WeiXinBuildingType;
	}
	public String getF_WeiXinCommissionCompany() {
		return F_WeiXinCommissionCompany;
	}
	public void setF_WeiXinCommissionCompany(String f_WeiXinCommissionCompany) {
		F_WeiXinCommissionCompany = f_WeiXinCommissionCompany;
	}
	public String getF_WeiXinCustomerKid() {
		return F_WeiXinCustomerKid;
	}
	public void setF_WeiXinCustomerKid(String f_WeiXinCustomerKid) {
		F_WeiXinCustomerKid = f_WeiXinCustomerKid;
	}
	public String getF_Address() {
		return F_Address;
	}
	public void setF_Address(String f_Address) {
		F_Address = f_Address;
	}
	

}
