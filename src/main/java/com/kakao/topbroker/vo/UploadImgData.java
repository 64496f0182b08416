/*
 * Exposes one localId string for reading; nothing here ever assigns it.
 */
package com.kakao.topbroker.vo;

public class UploadImgData {
	
	private String localId;

	public String getLocalId() {
		return localId;
	}
	
}
