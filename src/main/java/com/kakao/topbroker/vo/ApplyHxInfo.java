/*
 * Holds four String fields, Kid, F_LoginName, Hxid and F_PicUrl, each read and written through an
 * unchecked getter and setter; every field is null until set.
 */
package com.kakao.topbroker.vo;

public class ApplyHxInfo {

	private String Kid;
	private String F_LoginName;
	private String Hxid;
	private String F_PicUrl;
	
	public String getF_PicUrl() {
		return F_PicUrl;
	}
	public void setF_PicUrl(String f_PicUrl) {
		F_PicUrl = f_PicUrl;
	}
	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	public String getF_LoginName() {
		return F_LoginName;
	}
	public void setF_LoginName(String f_LoginName) {
		F_LoginName = f_LoginName;
	}
	public String getHxid() {
		return Hxid;
	}
	public void setHxid(String hxid) {
		Hxid = hxid;
	}
}
