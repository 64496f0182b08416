/*
 * Describes one customer recommendation made by the broker: the customer, the building, timestamps
 * along the process, the status text, the commission and several ids. Every time is held as a
 * String, so ordering or date arithmetic needs parsing first, and each accessor simply reads or
 * writes its field.
 */
package com.kakao.topbroker.vo;

/**
 * 我的推荐Info
 */
public class MyRecommendInfo {

	private String F_Title;// 客户姓名

	private String F_Sex;// 客户性别

	private String F_Phone;// 手机号码

	private String F_BuildingName;// 楼盘名称

	private String F_BuildingKid;// 楼盘id

	private String F_PushedTime;// 推荐时间

	private String F_ProcessText;// 处理状态

	private String F_ConfirmTime;// 确认时间

	/**
	 * Commission is an int, so a fractional amount cannot be held and an unset value reads as 0.
	 */
	private int F_Number;// 佣金

	private String F_WeiXinInvalidTime;// 失效时间

	private String Type;

	private String F_WeiXinCustomerKid;// 微信客户id

	private String F_WeiXinBrokerKid;// 经纪人ID

	/**
	 * F_HappenTime and F_ServerTime are plain strings with no format enforced here; comparing them
	 * as text orders correctly only when both use the same fixed-width format.
	 */
	private String F_HappenTime;

	private String F_ServerTime;

	/**
	 * Here Kid is an int while F_BuildingKid, F_WeiXinCustomerKid and F_WeiXinBrokerKid are
	 * String, so the two kinds of id need conversion before being compared.
	 */
	private int Kid;

	private String F_WaitKid;

	/**
	 * This field breaks the F_ naming pattern of the others; anything that maps data by field name
	 * has to use itemTime exactly.
	 */
	private String itemTime;

	public String getItemTime() {
		return itemTime;
	}

	public void setItemTime(String itemTime) {
		this.itemTime = itemTime;
	}

	public String getF_WaitKid() {
		return F_WaitKid;
	}

	public void setF_WaitKid(String f_WaitKid) {
		this.F_WaitKid = f_WaitKid;
	}

	public int getKid() {
		return Kid;
	}

	public void setKid(int kid) {
		this.Kid = kid;
	}

	public String getF_ServerTime() {
		return F_ServerTime;
	}

	public void setF_ServerTime(String f_ServerTime) {
		this.F_ServerTime = f_ServerTime;
	}

	public String getF_HappenTime() {
		return F_HappenTime;
	}

	public void setF_HappenTime(String f_HappenTime) {
		F_HappenTime = f_HappenTime;
	}

	public String getF_WeiXinBrokerKid() {
		return F_WeiXinBrokerKid;
	}

	public void setF_WeiXinBrokerKid(String f_WeiXinBrokerKid) {
		F_WeiXinBrokerKid = f_WeiXinBrokerKid;
	}

	public String getF_BuildingKid() {
		return F_BuildingKid;
	}

	public void setF_BuildingKid(String f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getF_WeiXinCustomerKid() {
		return F_WeiXinCustomerKid;
	}

	public void setF_WeiXinCustomerKid(String f_WeiXinCustomerKid) {
		F_WeiXinCustomerKid = f_WeiXinCustomerKid;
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

	public String getF_BuildingName() {
		return F_BuildingName;
	}

	public void setF_BuildingName(String f_BuildingName) {
		F_BuildingName = f_BuildingName;
	}

	public String getF_PushedTime() {
		return F_PushedTime;
	}

	public void setF_PushedTime(String f_PushedTime) {
		F_PushedTime = f_PushedTime;
	}

	public String getF_ConfirmTime() {
		return F_ConfirmTime;
	}

	public void setF_ConfirmTime(String f_ConfirmTime) {
		F_ConfirmTime = f_ConfirmTime;
	}

	public int getF_Number() {
		return F_Number;
	}

	public void setF_Number(int f_Number) {
		F_Number = f_Number;
	}

	public String getF_ProcessText() {
		return F_ProcessText;
	}

	public void setF_ProcessText(String f_ProcessText) {
		F_ProcessText = f_ProcessText;
	}

	public String getF_WeiXinInvalidTime() {
		return F_WeiXinInvalidTime;
	}

	public void setF_WeiXinInvalidTime(String f_WeiXinInvalidTime) {
		F_WeiXinInvalidTime = f_WeiXinInvalidTime;
	}

}
