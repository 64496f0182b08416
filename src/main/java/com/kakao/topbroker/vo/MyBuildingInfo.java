/*
 * Holds one building's figures for the broker as a plain mutable bean: weekly push counts and
 * ranks, a marketing invitation, progress counts, an average deal price and a list of per-month
 * entries. Each accessor reads or writes one field directly, with no checks or conversion, so
 * values are exactly what the caller or deserializer put in.
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class MyBuildingInfo {
	
	/**
	 * Counts and ranks are kept as String, not numbers, so they must be parsed before any
	 * arithmetic or numeric comparison, and a value never set stays null.
	 */
	private String LastWeekPushCount;// 上周推荐数
	private String ThisWeekPushCount;// 本周推荐数
	private String ThisWeekPushRank;// 本周推荐排名
	
	private String LastWeekPushRank;
	
	private String F_WeiXinBuildingType;// 楼盘类别
	private String Kid;// 楼盘编号
	
	
	/**
	 * Both boolean flags default to false when never set, so a missing flag cannot be told apart
	 * from a real false.
	 */
	private boolean F_IsRealTime;// 是否实时通讯标识
	
	//营销邀约
	private String F_Logo;
	private String F_Title;
	private String Commission;// 固定佣金
	private String F_Activity;// 营销邀约
	
	
	private String BusinessCount;// 已成交
	private String TicketCount;// 已带看
	private String ComeCount;// 已到访
	private String ValidCount;// 有效报备
	
	/**
	 * Defaults to 0.0 when never set, which reads the same as a real average of zero; a float also
	 * keeps only about seven significant digits, so large prices can lose their last digits.
	 */
	private float F_BusinessAvgPrice;// 成交均价
	/**
	 * The setter stores the list it is given as the same reference and the getter returns that
	 * reference, so changes made through either side show up in this object.
	 */
	private List<MonthAndCount> F_BusinessReport;
	
	private boolean F_WeiXinIsNext;//是否同时为下一个楼盘通讯员标识
	
	
	

	public boolean isF_WeiXinIsNext() {
		return F_WeiXinIsNext;
	}

	public void setF_WeiXinIsNext(boolean f_WeiXinIsNext) {
		this.F_WeiXinIsNext = f_WeiXinIsNext;
	}

	public String getLastWeekPushCount() {
		return LastWeekPushCount;
	}

	public void setLastWeekPushCount(String lastWeekPushCount) {
		LastWeekPushCount = lastWeekPushCount;
	}

	public float getF_BusinessAvgPrice() {
		return F_BusinessAvgPrice;
	}

	public void setF_BusinessAvgPrice(float f_BusinessAvgPrice) {
		F_BusinessAvgPrice = f_BusinessAvgPrice;
	}

	public List<MonthAndCount> getF_BusinessReport() {
		return F_BusinessReport;
	}

	public void setF_BusinessReport(List<MonthAndCount> f_BusinessReport) {
		F_BusinessReport = f_BusinessReport;
	}

	public String getKid() {
		return Kid;
	}

	public void setKid(String kid) {
		Kid = kid;
	}

	public String getLastWeekPushRank() {
		return LastWeekPushRank;
	}

	public void setLastWeekPushRank(String lastWeekPushRank) {
		LastWeekPushRank = lastWeekPushRank;
	}

	public String getThisWeekPushRank() {
		return ThisWeekPushRank;
	}

	public void setThisWeekPushRank(String thisWeekPushRank) {
		ThisWeekPushRank = thisWeekPushRank;
	}

	public String getF_Logo() {
		return F_Logo;
	}

	public void setF_Logo(String f_Logo) {
		F_Logo = f_Logo;
	}

	public String getF_Title() {
		return F_Title;
	}

	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}

	public String getF_WeiXinBuildingType() {
		return F_WeiXinBuildingType;
	}

	public void setF_WeiXinBuildingType(String f_WeiXinBuildingType) {
		F_WeiXinBuildingType = f_WeiXinBuildingType;
	}

	public String getCommission() {
		return Commission;
	}

	public void setCommission(String commission) {
		Commission = commission;
	}

	public boolean getF_IsRealTime() {
		return F_IsRealTime;
	}

	public void setF_IsRealTime(boolean f_IsRealTime) {
		this.F_IsRealTime = f_IsRealTime;
	}

	public String getF_Activity() {
		return F_Activity;
	}

	public void setF_Activity(String f_Activity) {
		F_Activity = f_Activity;
	}

	public String getValidCount() {
		return ValidCount;
	}

	public void setValidCount(String validCount) {
		ValidCount = validCount;
	}

	public String getComeCount() {
		return ComeCount;
	}

	public void setComeCount(String comeCount) {
		ComeCount = comeCount;
	}

	public String getTicketCount() {
		return TicketCount;
	}

	public void setTicketCount(String ticketCount) {
		TicketCount = ticketCount;
	}

	public String getBusinessCount() {
		return BusinessCount;
	}

	public void setBusinessCount(String businessCount) {
		BusinessCount = businessCount;
	}

	public String getThisWeekPushCount() {
		return ThisWeekPushCount;
	}

	public void setThisWeekPushCount(String thisWeekPushCount) {
		ThisWeekPushCount = thisWeekPushCount;
	}

	
	
	
}
