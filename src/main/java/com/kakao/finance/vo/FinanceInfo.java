/*
 * Holds one user's account snapshot for the finance screens: identity and contact fields, two
 * password-initialisation flags, balances, withdrawal limits and totals, and profit figures. Every
 * member is a plain field with a getter and setter. No method reads another field, validates, or
 * derives a value, so each number is exactly what was last stored. Unset amounts and counts read
 * as 0, flags as false and strings as null. The class is Serializable with no declared
 * serialVersionUID, so the JVM derives one from the class shape, and adding, removing or retyping
 * a field changes it.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

public class FinanceInfo implements Serializable{
	
	private String UserName;//姓名
	private String MobilePhone;//手机
	private String IDNumber;//身份证号
	private String CompanyName;//公司名称
	/**
	 * Both isIsinitializePassword() and isinitializePassword() return this same field;
	 * setIsinitializePassword() is its only writer.
	 */
	private boolean isinitializePassword;//是否初始化交易密码
	/**
	 * Independent of the transaction-password flag above; setting one leaves the other untouched.
	 */
	private boolean isinitializeLoginPassword;//是否初始化登陆密码
	
	public boolean isIsinitializePassword() {
		return isinitializePassword;
	}
	/**
	 * Stored as a raw int; this class defines no constants or range check for it, so any value is
	 * kept.
	 */
	private int  UserType;//用户类型
	public int getUserType() {
		return UserType;
	}
	public void setUserType(int userType) {
		UserType = userType;
	}
	
	/**
	 * 是否自动转出
	 */
	private boolean AutoTransfer;
	/**
	 * 监管银行账户余额
	 */
	private double UnUsedAmount;

	public boolean isAutoTransfer() {
		return AutoTransfer;
	}
	public void setAutoTransfer(boolean autoTransfer) {
		AutoTransfer = autoTransfer;
	}
	/**
	 * Returns KKBaoAmount, which is declared further down; a Java field can be used anywhere in
	 * its class regardless of declaration order.
	 */
	public double getKKBaoAmount() {
		return KKBaoAmount;
	}
	public void setKKBaoAmount(double kKBaoAmount) {
		KKBaoAmount = kKBaoAmount;
	}
	/**
	 * 玖财宝资金
	 */
	private double KKBaoAmount;
	public void setIsinitializePassword(boolean isinitializePassword) {
		this.isinitializePassword = isinitializePassword;
	}
	/**
	 * 
	 * 提现最大限额
	 */
	private double LimitTransferoutAmount;
	/**
	 * These limits and the running totals below sit side by side but are never compared here, so a
	 * caller must do it: for example, LimitTransferoutCount 3 with TransferoutCount 1 leaves 2
	 * withdrawals.
	 */
	private int  LimitTransferoutCount;
	/**
	 * 
	 * 提现次数
	 */
	private int TransferoutCount;
	public double getLimitTransferoutAmount() {
		return LimitTransferoutAmount;
	}
	public void setLimitTransferoutAmount(double limitTransferoutAmount) {
		LimitTransferoutAmount = limitTransferoutAmount;
	}
	public int getLimitTransferoutCount() {
		return LimitTransferoutCount;
	}
	public void setLimitTransferoutCount(int limitTransferoutCount) {
		LimitTransferoutCount = limitTransferoutCount;
	}
	public int getTransferoutCount() {
		return TransferoutCount;
	}
	public void setTransferoutCount(int transferoutCount) {
		TransferoutCount = transferoutCount;
	}
	public double getTransferoutAmount() {
		return TransferoutAmount;
	}
	public void setTransferoutAmount(double transferoutAmount) {
		TransferoutAmount = transferoutAmount;
	}
	/**
	 * 提现总金额
	 */
	private double TransferoutAmount;
	/**
	 * Stored and returned as given, like the other profit fields; it is not recomputed from the
	 * yesterday or project figures.
	 */
	private double AllProfitsRecorderAmount;
	/**
	 *冻结余额
	 */
	private double FrozenUnUsedAmount;
	/***
	 *	邮箱
	 */
	private String Email;
	/**
	 * 理财昨日收益
	 */
	private double YesterdayProfitsAmount;
	/**
	 * 恋家宝昨日收益
	 */
	private double YesterdayWFProfits;

	/**
	 * 提现日期
	 */
	private String TransferoutDate;
	/**
	 * 项目理财收益
	 */
	private double ProjectFinancingAmount;
	/**
	 * 项目理财收益
	 * @return
	 */
	public double getProjectFinancingAmount() {
		return ProjectFinancingAmount;
	}
	/**
	 * 项目理财收益
	 */
	public void setProjectFinancingAmount(double projectFinancingAmount) {
		ProjectFinancingAmount = projectFinancingAmount;
	}
	/**
	 * 是否显示收益
	 */
	private boolean IsProfitsVisible;
	
	/**
	 * Getter for IsProfitsVisible; its matching setter is setIsProfitsVisible, not
	 * setProfitsVisible.
	 */
	public boolean isProfitsVisible() {
		return IsProfitsVisible;
	}
	public void setIsProfitsVisible(boolean isProfitsVisible) {
		IsProfitsVisible = isProfitsVisible;
	}
	/**
	 * 提现日期
	 */
	public String getTransferoutDate() {
		// Kept as an unparsed string with no format check, so a caller that needs a date must
		// parse it.
		return TransferoutDate;
	}
	/**
	 * 提现日期
	 */
	public void setTransferoutDate(String transferoutDate) {
		TransferoutDate = transferoutDate;
	}
	/**
	 * 总计理财收益
	 */
	public void setAllProfitsRecorderAmount(double allProfitsRecorderAmount) {
		AllProfitsRecorderAmount = allProfitsRecorderAmount;
	}
	/**
	 *冻结余额
	 */
	public void setFrozenUnUsedAmount(double frozenUnUsedAmount) {
		// Kept apart from UnUsedAmount; neither setter adjusts the other.
		FrozenUnUsedAmount = frozenUnUsedAmount;
	}
	/**
	 * 设置邮箱
	 * @param email
	 */
	public void setEmail(String email) {
		Email = email;
	}
	/**
	 * 昨日理财收益
	 * @param yesterdayProfitsAmount
	 */
	public void setYesterdayProfitsAmount(double yesterdayProfitsAmount) {
		YesterdayProfitsAmount = yesterdayProfitsAmount;
	}
	/**
	 * 设置昨日恋家宝收益
	 * @param yesterdayWFProfits
	 */
	public void setYesterdayWFProfits(double yesterdayWFProfits) {
		YesterdayWFProfits = yesterdayWFProfits;
	}
	/**
	 * 总计理财收益
	 * @return
	 */
	public double getAllProfitsRecorderAmount() {
		return AllProfitsRecorderAmount;
	}
	/**
	 *冻结余额
	 * @return
	 */
	public double getFrozenUnUsedAmount() {
		return FrozenUnUsedAmount;
	}
	/**
	 * 获取邮箱
	 * @return
	 */
	public String getEmail() {
		return Email;
	}
	/**
	 * 获取昨日理财收益
	 * @return
	 */
	public double getYesterdayProfitsAmount() {
		return YesterdayProfitsAmount;
	}
	/**
	 * 获取昨日恋家宝收益
	 * @return
	 */
	public double getYesterdayWFProfits() {
		return YesterdayWFProfits;
	}
	public boolean isinitializePassword() {
		return isinitializePassword;
	}
	public boolean isinitializeLoginPassword() {
		return isinitializeLoginPassword;
	}
	public void setIsinitializeLoginPassword(boolean isinitializeLoginPassword) {
		this.isinitializeLoginPassword = isinitializeLoginPassword;
	}
	
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getMobilePhone() {
		return MobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}	 
	public String getIDNumber() {
		return IDNumber;
	}
	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}

	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	/**
	 * Like every amount here this is a double, so sums carry binary rounding: 0.1 + 0.2 gives
	 * 0.30000000000000004. Round before showing or comparing money.
	 */
	public double getUnUsedAmount() {
		return UnUsedAmount;
	}
	public void setUnUsedAmount(double unUsedAmount) {
		UnUsedAmount = unUsedAmount;
	}
    
}
