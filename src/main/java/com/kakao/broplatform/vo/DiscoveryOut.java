/*
 * Pairs a type string with a DiscoveryOutItem that carries the count and the list of DiscoveryData
 * entries.
 */
package com.kakao.broplatform.vo;

public class DiscoveryOut {
	private String Type;
	private DiscoveryOutItem Result;

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public DiscoveryOutItem getResult() {
		return Result;
	}

	public void setResult(DiscoveryOutItem result) {
		Result = result;
	}
	
}
