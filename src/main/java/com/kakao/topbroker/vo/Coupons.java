/*
 * Holds one coupon record through private fields with direct getters and setters. The status is an
 * int defaulting to 0, and the three flags are booleans defaulting to false. The codes, numbers
 * and times are Strings that stay null until set. No method checks values or relations between
 * them.
 */
package com.kakao.topbroker.vo;

public class Coupons {

	public int getF_Status() {
		return F_Status;
	}

	public void setF_Status(int f_Status) {
		F_Status = f_Status;
	}

	public boolean isF_IsLimit() {
		return F_IsLimit;
	}

	public void setF_IsLimit(boolean f_IsLimit) {
		F_IsLimit = f_IsLimit;
	}

	public String getKid() {
		return Kid;
	}

	public void setKid(String kid) {
		Kid = kid;
	}

	public String getF_BrokerKid() {
		return F_BrokerKid;
	}

	public void setF_BrokerKid(String f_BrokerKid) {
		F_BrokerKid = f_BrokerKid;
	}

	public String getF_CouponNum() {
		return F_CouponNum;
	}

	public void setF_CouponNum(String f_CouponNum) {
		F_CouponNum = f_CouponNum;
	}

	public String getF_SubmitTime() {
		return F_SubmitTime;
	}

	public void setF_SubmitTime(String f_SubmitTime) {
		F_SubmitTime = f_SubmitTime;
	}

	public String getF_Source() {
		return F_Source;
	}

	public void setF_Source(String f_Source) {
		F_Source = f_Source;
	}

	public boolean isF_Tag() {
		return F_Tag;
	}

	public void setF_Tag(boolean f_Tag) {
		F_Tag = f_Tag;
	}

	public String getF_CouponCode() {
		return F_CouponCode;
	}

	public void setF_CouponCode(String f_CouponCode) {
		F_CouponCode = f_CouponCode;
	}

	public String getF_Remark() {
		return F_Remark;
	}

	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}

	public boolean isF_IsLock() {
		return F_IsLock;
	}

	public void setF_IsLock(boolean f_IsLock) {
		F_IsLock = f_IsLock;
	}

	public String getF_StartTime() {
		return F_StartTime;
	}

	public void setF_StartTime(String f_StartTime) {
		F_StartTime = f_StartTime;
	}

	public String getF_EndTime() {
		return F_EndTime;
	}

	public void setF_EndTime(String f_EndTime) {
		F_EndTime = f_EndTime;
	}

	private String Kid;
	
	private String F_CouponCode;
	
	private String F_BrokerKid;
	
	/**
	 * Any int is accepted; 0 is the value before setF_Status runs.
	 */
	private int F_Status;
	
	private String F_Remark;
	
	private String F_CouponNum;
	
	private String F_SubmitTime;
	
	private String F_Source;
	
	/**
	 * The limit, lock and tag flags are independent. Nothing stops any combination of them.
	 */
	private boolean F_IsLimit;
	
	private boolean F_IsLock;
	
	private boolean F_Tag;
	
	/**
	 * Start and end times are text, and nothing checks that the start is before the end.
	 */
	private String F_StartTime;
	
	private String F_EndTime;
	
	
	
	
}
