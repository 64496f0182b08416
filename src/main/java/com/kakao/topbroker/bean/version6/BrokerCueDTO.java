/*
 * Records one cue with an id, broker, type and status. Type codes 1 to 3 and status codes 0 to 2
 * are given as constants, but the setters accept any int.
 */
package com.kakao.topbroker.bean.version6;

public class BrokerCueDTO {
    public static final int TYPE_HOUSE     = 1;
    public static final int TYPE_CUSTOMER  = 2;
	public static final int TYPE_NEWS      = 3;

	/**
	 * These status values overlap the TYPE_ codes; for example, DO and TYPE_HOUSE are both 1. A
	 * bare code is only meaningful alongside the field it came from.
	 */
	public static final int NONE  	       = 0;
	public static final int DO             = 1;
	public static final int DONT           = 2;

	private int cueId;
	private int brokerId;
	private int cueType;
	private int cueStatus;

	public int getCueId() {
		return cueId;
	}
	public void setCueId(int cueId) {
		this.cueId = cueId;
	}

	public int getBrokerId() {
		return brokerId;
	}
	public void setBrokerId(int brokerId) {
		this.brokerId = brokerId;
	}

	public int getCueType() {
		return cueType;
	}
	public void setCueType(int cueType) {
		this.cueType = cueType;
	}

	public int getCueStatus() {
		return cueStatus;
	}
	public void setCueStatus(int cueStatus) {
		this.cueStatus = cueStatus;
	}
}
