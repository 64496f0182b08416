/*
 * Holds one cooperation's state: its id and number, the brokers and demands on each side, status,
 * the agreed commission split, the deal price and commissions once settled, and the operations
 * still allowed. Most fields are public and also have accessors, so a value can be reached both
 * ways; four are private and reachable only through their accessors. No accessor computes or
 * checks anything, so agreed and deal values stay independent until a producer fills each one.
 */
package com.kakao.second.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 合作信息
 *
 */
public class ShCooperationInfoVO implements Serializable {
	/**
	 * Pinned so serialized forms stay readable after recompiles; changing it breaks deserializing
	 * data written earlier.
	 */
	private static final long serialVersionUID = -8770864372484802251L;
	
	/**
	 * Public fields like this one can be written directly, bypassing the setters; because the
	 * setters only assign, both routes leave the same value.
	 */
	public long cooperationId;
	private String cooperationNo; // 合作编号
	/**
	 * Stored as text, so no date parsing or formatting happens here.
	 */
	public String createTime; // 创建时间
	public long transferOwnershipBrokerId; // 移交委托类型 转移的经纪人
    public String transferOwnershipBrokerName; // 移交委托类型 转移的经纪人
    public long loadBrokerId;//上家经纪人ID
	public String loadBrokerName;
	public  int  sourceSideType;//房源方归属方
	public long  houseSideBrokerId;//房源方经纪人ID
	public long  customerSideBrokerId;//客源方经纪人ID
	public long houseSideDemandId;//房源方需求Id
	public long customerSideDemandId;//客源方需求id
	/**
	 * The int status and the statusInfo text have independent setters, so the text is never
	 * derived from the code here.
	 */
	public int  status;//合作状态
    public String statusInfo; // 状态描述
    public int commissionRate; // 佣金百分比
    /**
     * Nothing checks that the house-side and customer-side shares add up to any total, or that
     * they match the deal split set further down.
     */
    public int houseSideScale; //  房源方分佣比例
    public int customerSideScale; //  客源方分佣比例
    public String comment; // 备注
    public int dealSourceSideType; // 成交结果-分佣规则：房源方归属方
    /**
     * The deal price and the commission amounts are independent longs. No code here derives a
     * side's amount from the deal commission and its scale: with a deal commission of 10000 and a
     * house-side scale of 60, dealHouseSideCommission still reads 0 until its own setter runs.
     */
    public long dealPrice; // 成交结果-分佣规则：成交价
    public long dealResultCommission; // 成交结果-分佣规则：成交佣金
	/**
	 * One of the four private fields; unlike its public neighbours it can only be changed through
	 * its setter.
	 */
	private long dealHouseSideCommission; // 成交结果-分佣规则：房源方分佣金额
	private long dealCustomerSideCommission; // 成交结果-分佣规则：客源方分佣金额
	public int dealHouseSideScale; // 成交结果-分佣规则：房源方分佣比例
	public int dealCustomerSideScale; // 成交结果-分佣规则：客源方分佣比例
	public long price; // 需求价/房源价
	/**
	 * Its accessor is isHasJudged(), which gives the JavaBeans property name hasJudged.
	 */
	public boolean hasJudged; // 是否评价
	public int type;  // 合作分享交易接口分享类型
	/**
	 * Null until set and returned by reference; a caller that adds to or removes from the returned
	 * list changes the operations this object reports.
	 */
	private List<Integer> enabledOperationTypes;//可操作的操作列表
	public String dealComment;

	public List<Integer> getEnabledOperationTypes() {
		return enabledOperationTypes;
	}
	public void setEnabledOperationTypes(List<Integer> enabledOperationTypes) {
		this.enabledOperationTypes = enabledOperationTypes;
	}

	public long getDealHouseSideCommission() {
		return dealHouseSideCommission;
	}
	public void setDealHouseSideCommission(long dealHouseSideCommission) {
		this.dealHouseSideCommission = dealHouseSideCommission;
	}
	public long getDealCustomerSideCommission() {
		return dealCustomerSideCommission;
	}
	public void setDealCustomerSideCommission(long dealCustomerSideCommission) {
		this.dealCustomerSideCommission = dealCustomerSideCommission;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getCooperationNo() {
		return cooperationNo;
	}
	public void setCooperationNo(String cooperationNo) {
		this.cooperationNo = cooperationNo;
	}
	public long getCooperationId() {
		return cooperationId;
	}
	public void setCooperationId(long cooperationId) {
		this.cooperationId = cooperationId;
	}
	public int getSourceSideType() {
		return sourceSideType;
	}
	public void setSourceSideType(int sourceSideType) {
		this.sourceSideType = sourceSideType;
	}
	public long getHouseSideBrokerId() {
		return houseSideBrokerId;
	}
	public void setHouseSideBrokerId(long houseSideBrokerId) {
		this.houseSideBrokerId = houseSideBrokerId;
	}
	public long getCustomerSideBrokerId() {
		return customerSideBrokerId;
	}
	public void setCustomerSideBrokerId(long customerSideBrokerId) {
		this.customerSideBrokerId = customerSideBrokerId;
	}

	public long getHouseSideDemandId() {
		return houseSideDemandId;
	}
	public void setHouseSideDemandId(long houseSideDemandId) {
		this.houseSideDemandId = houseSideDemandId;
	}
	public long getCustomerSideDemandId() {
		return customerSideDemandId;
	}
	public void setCustomerSideDemandId(long customerSideDemandId) {
		this.customerSideDemandId = customerSideDemandId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getStatusInfo() {
		return statusInfo;
	}
	public void setStatusInfo(String statusInfo) {
		this.statusInfo = statusInfo;
	}
	public long getPrice() {
		return price;
	}
	public void setPrice(long price) {
		this.price = price;
	}
	public int getCommissionRate() {
		return commissionRate;
	}
	public void setCommissionRate(int commissionRate) {
		this.commissionRate = commissionRate;
	}
	public int getHouseSideScale() {
		return houseSideScale;
	}
	public void setHouseSideScale(int houseSideScale) {
		this.houseSideScale = houseSideScale;
	}
	public int getCustomerSideScale() {
		return customerSideScale;
	}
	public void setCustomerSideScale(int customerSideScale) {
		this.customerSideScale = customerSideScale;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public int getDealSourceSideType() {
		return dealSourceSideType;
	}
	public void setDealSourceSideType(int dealSourceSideType) {
		this.dealSourceSideType = dealSourceSideType;
	}
	public long getDealPrice() {
		return dealPrice;
	}
	public void setDealPrice(long dealPrice) {
		this.dealPrice = dealPrice;
	}
	public long getDealResultCommission() {
		return dealResultCommission;
	}
	public void setDealResultCommission(long dealResultCommission) {
		this.dealResultCommission = dealResultCommission;
	}
	public int getDealHouseSideScale() {
		return dealHouseSideScale;
	}
	public void setDealHouseSideScale(int dealHouseSideScale) {
		this.dealHouseSideScale = dealHouseSideScale;
	}
	public int getDealCustomerSideScale() {
		return dealCustomerSideScale;
	}
	public void setDealCustomerSideScale(int dealCustomerSideScale) {
		this.dealCustomerSideScale = dealCustomerSideScale;
	}

	public long getLoadBrokerId() {
		return loadBrokerId;
	}
	public void setLoadBrokerId(long loadBrokerId) {
		this.loadBrokerId = loadBrokerId;
	}
	public long getTransferOwnershipBrokerId() {
		return transferOwnershipBrokerId;
	}
	public void setTransferOwnershipBrokerId(long transferOwnershipBrokerId) {
		this.transferOwnershipBrokerId = transferOwnershipBrokerId;
	}
	public String getLoadBrokerName() {
		return loadBrokerName;
	}
	public void setLoadBrokerName(String loadBrokerName) {
		this.loadBrokerName = loadBrokerName;
	}
	public String getTransferOwnershipBrokerName() {
		return transferOwnershipBrokerName;
	}
	public void setTransferOwnershipBrokerName(String transferOwnershipBrokerName) {
		this.transferOwnershipBrokerName = transferOwnershipBrokerName;
	}
	public String getDealComment() {
		return dealComment;
	}
	public void setDealComment(String dealComment) {
		this.dealComment = dealComment;
	}
	public boolean isHasJudged() {
		return hasJudged;
	}
	public void setHasJudged(boolean hasJudged) {
		this.hasJudged = hasJudged;
	}

}
