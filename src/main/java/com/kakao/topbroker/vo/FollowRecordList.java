/*
 * Holds a follow-up record as eleven private fields, each read and written only through its own
 * getter and setter, with no checks or conversion. Every value except F_FollowTypeKid is a String,
 * so times such as F_AddTime and F_Time are stored as text and never parsed here.
 */
package com.kakao.topbroker.vo;

public class FollowRecordList {
	private String F_Color;
	private String F_FollowCustomer;
	private String F_FollowText;
	private String F_AddTime;
	private String F_BrokerCustomerKid;
	private String F_BrokerKid;
	/**
	 * F_FollowTypeKid is the only primitive field. It starts at 0 rather than null, so a record
	 * whose type was never set looks the same as one explicitly set to 0.
	 */
	private int F_FollowTypeKid;
	private String F_Level;
	private String F_Remark;
	private String F_Time;
	/**
	 * Kid is a String with no format check; setKid accepts any value, including null or an empty
	 * string.
	 */
	private String Kid;



	
	public String getF_Color() {
		return F_Color;
	}
	public void setF_Color(String f_Color) {
		F_Color = f_Color;
	}
	public String getF_FollowCustomer() {
		return F_FollowCustomer;
	}
	public void setF_FollowCustomer(String f_FollowCustomer) {
		F_FollowCustomer = f_FollowCustomer;
	}
	public String getF_FollowText() {
		return F_FollowText;
	}
	public void setF_FollowText(String f_FollowText) {
		F_FollowText = f_FollowText;
	}
	public String getF_AddTime() {
		return F_AddTime;
	}
	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}
	public String getF_BrokerCustomerKid() {
		return F_BrokerCustomerKid;
	}
	public void setF_BrokerCustomerKid(String f_BrokerCustomerKid) {
		F_BrokerCustomerKid = f_BrokerCustomerKid;
	}
	public String getF_BrokerKid() {
		return F_BrokerKid;
	}
	public void setF_BrokerKid(String f_BrokerKid) {
		F_BrokerKid = f_BrokerKid;
	}
	public int getF_FollowTypeKid() {
		return F_FollowTypeKid;
	}
	public void setF_FollowTypeKid(int f_FollowTypeKid) {
		F_FollowTypeKid = f_FollowTypeKid;
	}
	public String getF_Level() {
		return F_Level;
	}
	public void setF_Level(String f_Level) {
		F_Level = f_Level;
	}
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}
	public String getF_Time() {
		return F_Time;
	}
	public void setF_Time(String f_Time) {
		F_Time = f_Time;
	}
	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	
	
	
	
	

}
