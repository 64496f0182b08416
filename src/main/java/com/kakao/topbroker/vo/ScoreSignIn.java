/*
 * Holds a point total and a description as strings, and a sign-in indicator as an int that reads 0
 * until set.
 */
package com.kakao.topbroker.vo;

public class ScoreSignIn {
	private String PointAll;
	private String Description;
	
	private int IsSignIn;

	public String getPointAll() {
		return PointAll;
	}

	public void setPointAll(String pointAll) {
		PointAll = pointAll;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getIsSignIn() {
		return IsSignIn;
	}

	public void setIsSignIn(int isSignIn) {
		IsSignIn = isSignIn;
	}
	
	
}
