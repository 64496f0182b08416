/*
 * Holds three String lists named beta, test and release, exposed through getters only.
 */
package com.kakao.topbroker.vo;

import java.util.List;

/**
 *　@ClassName:     JsWhiteListData.java
 */
public class JsWhiteListData {

	private List<String> beta;
	private List<String> test;
	private List<String> release;
	/**
	 * Returns the stored list itself, so changes made through it alter this object; it is null
	 * until filled.
	 */
	public List<String> getBeta() {
		return beta;
	}
	public List<String> getTest() {
		return test;
	}
	public List<String> getRelease() {
		return release;
	}
	
	
}
