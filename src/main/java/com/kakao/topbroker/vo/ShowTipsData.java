/*
 * Holds a single title, exposed only through a getter.
 */
package com.kakao.topbroker.vo;

public class ShowTipsData {

	private String title;

	public String getTitle() {
		return title;
	}

}
