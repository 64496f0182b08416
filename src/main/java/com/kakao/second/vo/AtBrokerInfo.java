/*
 * Serializable pair of broker id and name, both strings. It is either filled by setters or given
 * both at once through the two-argument constructor.
 */
package com.kakao.second.vo;

import java.io.Serializable;

public class AtBrokerInfo implements Serializable {
	public AtBrokerInfo() {

	}
	public AtBrokerInfo(String brokerid, String brokername) {
		super();
		BrokerId = brokerid;
		BrokerName = brokername;
	}
	private String BrokerId;
	private String BrokerName;
	public String getBrokerId() {
		return BrokerId;
	}
	public void setBrokerId(String brokerId) {
		BrokerId = brokerId;
	}
	public String getBrokerName() {
		return BrokerName;
	}
	public void setBrokerName(String brokerName) {
		BrokerName = brokerName;
	}
	
}
