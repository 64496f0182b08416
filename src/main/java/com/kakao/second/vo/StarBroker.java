/*
 * Pairs a broker's int id with a display name; it is serializable, and its accessors store and
 * return values unchanged.
 */
package com.kakao.second.vo;

import java.io.Serializable;

public class StarBroker implements Serializable{
	private int BrokerId;
	private String BrokerName;
	public int getBrokerId() {
		return BrokerId;
	}
	public void setBrokerId(int brokerId) {
		BrokerId = brokerId;
	}
	public String getBrokerName() {
		return BrokerName;
	}
	public void setBrokerName(String brokerName) {
		BrokerName = brokerName;
	}
}
