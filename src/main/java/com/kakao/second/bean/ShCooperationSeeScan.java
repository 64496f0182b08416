/*
 * Holds, for one cooperation id, the house-side broker's id, name and phone, a village name and a
 * request time. All are plain private fields with a getter and setter each and no logic.
 */
package com.kakao.second.bean;

public class ShCooperationSeeScan {

	private long houseSideBrokerId;
    private String houseSideBrokerName;
    private long cooperationId;
    /**
     * The time and the phone are kept as text, so nothing here parses, formats or validates them.
     * Ids default to 0 and strings to null until set.
     */
    private String seeRequestTime;
    private String houseSideBrokerPhone;
    private String houseSideVillageName;
	public long getCooperationId() {
		return cooperationId;
	}
	public void setCooperationId(long cooperationId) {
		this.cooperationId = cooperationId;
	}
	public long getHouseSideBrokerId() {
		return houseSideBrokerId;
	}
	public void setHouseSideBrokerId(long houseSideBrokerId) {
		this.houseSideBrokerId = houseSideBrokerId;
	}
	public String getHouseSideBrokerName() {
		return houseSideBrokerName;
	}
	public void setHouseSideBrokerName(String houseSideBrokerName) {
		this.houseSideBrokerName = houseSideBrokerName;
	}
	public String getHouseSideBrokerPhone() {
		return houseSideBrokerPhone;
	}
	public void setHouseSideBrokerPhone(String houseSideBrokerPhone) {
		this.houseSideBrokerPhone = houseSideBrokerPhone;
	}
	public String getSeeRequestTime() {
		return seeRequestTime;
	}
	public void setSeeRequestTime(String seeRequestTime) {
		this.seeRequestTime = seeRequestTime;
	}
	public String getHouseSideVillageName() {
		return houseSideVillageName;
	}
	public void setHouseSideVillageName(String houseSideVillageName) {
		this.houseSideVillageName = houseSideVillageName;
	}

}
