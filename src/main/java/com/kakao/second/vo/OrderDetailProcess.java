/*
 * Records one step in an order's status history: which order and broker it concerns, the status
 * code it moved from and to, the step's name and remark, and per-side commissions. It is
 * serializable, and every accessor stores or returns its field unchanged.
 */
package com.kakao.second.vo;

import java.io.Serializable;

public class OrderDetailProcess implements Serializable{
	/**
	 * Both timestamps are text, set separately, and never compared or parsed here.
	 */
	private String CreateTime;//时间
	private int Id;//ID
	private String ProcessTime;//完成时间
	private int BrokerId;
	private int OrderId;
	/**
	 * PreStatusCode and StatusCode together describe one transition. Both default to 0, so an
	 * unset previous code reads the same as a real code 0.
	 */
	private int PreStatusCode;//上一步状态id
	private int StatusCode;//状态ID
	private String StatusName;//状态名称
	/**
	 * These per-step commissions are floats, independent of any order-level totals.
	 */
	private float HCommission;//断卖佣金
	private float CCommission;//求购佣金
	private String ProcessRemark;//流程描述

	public String getProcessRemark() {
		return ProcessRemark;
	}

	public void setProcessRemark(String processRemark) {
		ProcessRemark = processRemark;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

	public int getPreStatusCode() {
		return PreStatusCode;
	}

	public void setPreStatusCode(int preStatusCode) {
		PreStatusCode = preStatusCode;
	}

	public int getStatusCode() {
		return StatusCode;
	}

	public void setStatusCode(int statusCode) {
		StatusCode = statusCode;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public String getProcessTime() {
		return ProcessTime;
	}

	public void setProcessTime(String processTime) {
		ProcessTime = processTime;
	}

	public float getHCommission() {
		return HCommission;
	}

	public void setHCommission(float hCommission) {
		HCommission = hCommission;
	}

	public float getCCommission() {
		return CCommission;
	}

	public void setCCommission(float cCommission) {
		CCommission = cCommission;
	}

	public int getBrokerId() {
		return BrokerId;
	}

	public void setBrokerId(int brokerId) {
		BrokerId = brokerId;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
}
