/*
 * Serializable set of six String sections about a building, each passed straight through its
 * getter and setter. There is no trimming, null handling or length check, so whatever text is set
 * is exactly what is returned.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class SellContentItem implements Serializable{

	
	/**
	 * Fixed so that serialized instances stay readable after recompiles that keep the field set
	 * compatible.
	 */
	private static final long serialVersionUID = -7104883789123914984L;
	private String BuildArea;
	private String BuildMatch;
	private String BuildEducate;
	private String BuildEnvironment;
	private String BuildingTraffic;
	private String BuildingIntroduction;
	public String getBuildArea() {
		return BuildArea;
	}
	public void setBuildArea(String buildArea) {
		BuildArea = buildArea;
	}
	public String getBuildMatch() {
		return BuildMatch;
	}
	public void setBuildMatch(String buildMatch) {
		BuildMatch = buildMatch;
	}
	public String getBuildEducate() {
		return BuildEducate;
	}
	public void setBuildEducate(String buildEducate) {
		BuildEducate = buildEducate;
	}
	public String getBuildEnvironment() {
		return BuildEnvironment;
	}
	public void setBuildEnvironment(String buildEnvironment) {
		BuildEnvironment = buildEnvironment;
	}
	public String getBuildingTraffic() {
		return BuildingTraffic;
	}
	public void setBuildingTraffic(String buildingTraffic) {
		BuildingTraffic = buildingTraffic;
	}
	public String getBuildingIntroduction() {
		return BuildingIntroduction;
	}
	public void setBuildingIntroduction(String buildingIntroduction) {
		BuildingIntroduction = buildingIntroduction;
	}




}
