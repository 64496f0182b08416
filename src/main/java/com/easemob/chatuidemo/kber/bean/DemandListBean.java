/*
 * Plain holder pairing an int demand id with an int demand type, both zero until set.
 */
package com.easemob.chatuidemo.kber.bean;

public class DemandListBean {
	private int demandId;
	private int demandType;

	public int getDemandId() {
		return demandId;
	}

	public void setDemandId(int demandId) {
		this.demandId = demandId;
	}

	public int getDemandType() {
		return demandType;
	}

	public void setDemandType(int demandType) {
		this.demandType = demandType;
	}
}
