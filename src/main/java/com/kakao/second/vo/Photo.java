/*
 * Carries one picture's width, height and small and big image URLs, each URL in a plain and a WebP
 * form, with accessors that only read or write a field.
 */
package com.kakao.second.vo;

import java.io.Serializable;

public class Photo implements Serializable {
	private String SamllPicWebPUrl;// 小图WebP地址
	private String BigPicWebPUrl;//大图WebP地址
	/**
	 * Width and height are ints here but Strings in AddHouseInfo.PicListEntity, so copying between
	 * them needs Integer.parseInt or String.valueOf; unset sizes read 0.
	 */
	private int FileHeight;
	private int FileWidth;
	private String SmallPicUrl;
	private String BigPicUrl;

	public String getSamllPicWebPUrl() {
		return SamllPicWebPUrl;
	}

	public void setSamllPicWebPUrl(String samllPicWebPUrl) {
		SamllPicWebPUrl = samllPicWebPUrl;
	}

	public String getBigPicWebPUrl() {
		return BigPicWebPUrl;
	}

	public void setBigPicWebPUrl(String bigPicWebPUrl) {
		BigPicWebPUrl = bigPicWebPUrl;
	}

	public int getFileHeight() {
		return FileHeight;
	}
	public void setFileHeight(int fileHeight) {
		FileHeight = fileHeight;
	}
	public int getFileWidth() {
		return FileWidth;
	}
	public void setFileWidth(int fileWidth) {
		FileWidth = fileWidth;
	}
	public String getSmallPicUrl() {
		return SmallPicUrl;
	}
	public void setSmallPicUrl(String smallPicUrl) {
		SmallPicUrl = smallPicUrl;
	}
	public String getBigPicUrl() {
		return BigPicUrl;
	}
	public void setBigPicUrl(String bigPicUrl) {
		BigPicUrl = bigPicUrl;
	}
}
