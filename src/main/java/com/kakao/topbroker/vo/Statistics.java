/*
 * Collects summary figures: a current count as text, a commission amount and a total percent as
 * floats, and a total count and rank as ints, together with a list of StatisticsItem entries.
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class Statistics {
	/**
	 * A String, unlike the other counts here, so it needs parsing before any arithmetic.
	 */
	private String CurCount;
	private float myCommssionCount;
	private int myTotalCount;
	private int myTotalRank;
	private float myTotalPercent;

	/**
	 * Stored and returned by reference, and null until setHotBuildingList is called.
	 */
	private List<StatisticsItem> hotBuildingList;

	public String getCurCount() {
		return CurCount;
	}

	public void setCurCount(String curCount) {
		CurCount = curCount;
	}

	public float getMyCommssionCount() {
		return myCommssionCount;
	}

	public void setMyCommssionCount(float myCommssionCount) {
		this.myCommssionCount = myCommssionCount;
	}

	public List<StatisticsItem> getHotBuildingList() {
		return hotBuildingList;
	}

	public void setHotBuildingList(List<StatisticsItem> hotBuildingList) {
		this.hotBuildingList = hotBuildingList;
	}

	public int getMyTotalCount() {
		return myTotalCount;
	}

	public void setMyTotalCount(int myTotalCount) {
		this.myTotalCount = myTotalCount;
	}

	public int getMyTotalRank() {
		return myTotalRank;
	}

	public void setMyTotalRank(int myTotalRank) {
		this.myTotalRank = myTotalRank;
	}

	public float getMyTotalPercent() {
		return myTotalPercent;
	}

	public void setMyTotalPercent(float myTotalPercent) {
		this.myTotalPercent = myTotalPercent;
	}

}
