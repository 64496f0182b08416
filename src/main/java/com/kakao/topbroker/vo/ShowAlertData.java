package com.kakao.topbroker.vo;

public class ShowAlertData {
	private String title; // init title
	private String message; // init message
	private String canButTitle; // cancel button title
	/**
	 * The getter returns this array itself, so a caller's writes change it here. No setters exist,
	 * so all four fields stay null unless filled by other means.
	 */
	private String otherButTitles[]; // other button titles

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getCanButTitle() {
		return canButTitle;
	}

	public String[] getOtherButTitles() {
		return otherButTitles;
	}
}
