/*
 * One state entry: an int number and the time it was added, kept as a raw string.
 */
package com.kakao.topbroker.vo;

public class StateItem {

	private String F_AddTime;
	
	private int F_Number;

	public int getF_Number() {
		return F_Number;
	}

	public void setF_Number(int f_Number) {
		F_Number = f_Number;
	}

	public String getF_AddTime() {
		return F_AddTime;
	}

	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}

	
}
