/*
 * One text Content paired with the KeyIndex that places it within a CardExtension.
 */
package com.kakao.second.vo;

public class CardExtensionDetail {
	private String Content;
	/** 1-2-3-4 */
	private int KeyIndex;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getKeyIndex() {
		return KeyIndex;
	}

	public void setKeyIndex(int keyIndex) {
		KeyIndex = keyIndex;
	}

}
