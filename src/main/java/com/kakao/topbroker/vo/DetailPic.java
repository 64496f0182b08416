/*
 * Pairs a full picture URL with its thumbnail URL as two independent strings, and is the element
 * type of both image lists in CustomerProcessList.
 */
package com.kakao.topbroker.vo;

public class DetailPic {

	private String F_PicUrl ;
	private String F_ThumbPicUrl ;
	public String getF_PicUrl() {
		return F_PicUrl;
	}
	public void setF_PicUrl(String f_PicUrl) {
		F_PicUrl = f_PicUrl;
	}
	public String getF_ThumbPicUrl() {
		return F_ThumbPicUrl;
	}
	public void setF_ThumbPicUrl(String f_ThumbPicUrl) {
		F_ThumbPicUrl = f_ThumbPicUrl;
	}
	
	
	
}
