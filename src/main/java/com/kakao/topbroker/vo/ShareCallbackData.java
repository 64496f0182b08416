/*
 * Holds a boxed results code, which can be null, and a share type string.
 */
package com.kakao.topbroker.vo;

public class ShareCallbackData {

	private Integer results;
	private String shareType;

	public void setResults(Integer results) {
		this.results = results;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

}
