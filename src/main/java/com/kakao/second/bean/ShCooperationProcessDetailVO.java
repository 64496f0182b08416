/*
 * Groups the cooperation record, the house-side and customer-side demand records and broker info
 * into one serializable response for a cooperation's current stage. Its fields are public and also
 * exposed through plain accessors.
 */
package com.kakao.second.bean;

import java.io.Serializable;

/**
 * 合作详情 现阶段信息
 *
 */
public class ShCooperationProcessDetailVO implements Serializable {
	/**
	 * Pinned so serialized forms stay readable across recompiles. Serializing an instance also
	 * serializes every non-null object it references, so each of those must itself be
	 * serializable.
	 */
	private static final long serialVersionUID = 3274829662343790569L;
	
	public ShCooperationInfoVO cooperationInfo; // 合作信息
	public HouseSideDemandVO houseSideDemandInfo; // 房源方
	public CustomerSideDemandVO customerSideDemandInfo; // 客源方

    public CooperationBrokerInfo cooperationBrokerInfo;//合作经纪人信息

	public ShCooperationInfoVO getCooperationInfo() {
		return cooperationInfo;
	}
	public void setCooperationInfo(ShCooperationInfoVO cooperationInfo) {
		this.cooperationInfo = cooperationInfo;
	}
	public HouseSideDemandVO getHouseSideDemandInfo() {
		return houseSideDemandInfo;
	}
	public void setHouseSideDemandInfo(HouseSideDemandVO houseSideDemandInfo) {
		this.houseSideDemandInfo = houseSideDemandInfo;
	}
	public CustomerSideDemandVO getCustomerSideDemandInfo() {
		return customerSideDemandInfo;
	}
	public void setCustomerSideDemandInfo(CustomerSideDemandVO customerSideDemandInfo) {
		this.customerSideDemandInfo = customerSideDemandInfo;
	}
	public CooperationBrokerInfo getCooperationBrokerInfo() {
		return cooperationBrokerInfo;
	}
	public void setCooperationBrokerInfo(CooperationBrokerInfo cooperationBrokerInfo) {
		this.cooperationBrokerInfo = cooperationBrokerInfo;
	}
}
