/*
 * Describes one image entry as eight String fields plus a serialVersionUID, each field with a
 * plain getter and setter. The class implements Serializable, and since every instance field is a
 * String, the whole object can be written by Java serialization.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

/**图片列表
 * @ClassName:     ImageList.java
 */
public class ImageList implements Serializable {

	/**
	 * Fixed version id checked by Java serialization. Changing it makes data serialized with the
	 * old id fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 6380860115231530395L;
	private String Kid;
	/**
	 * F_TableType and F_TableKid are both free text, and nothing here checks that they are set
	 * together.
	 */
	private String F_TableType;
	private String F_TableKid;
	private String F_FileUrl;
	private String F_Title;
	private String F_Description;
	/**
	 * F_Taxis is kept as a String, so comparing these values directly is textual: "10" sorts
	 * before "9".
	 */
	private String F_Taxis;
	private String F_AddTime;
	
	
	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	public String getF_TableType() {
		return F_TableType;
	}
	public void setF_TableType(String f_TableType) {
		F_TableType = f_TableType;
	}
	
	public String getF_TableKid() {
		return F_TableKid;
	}
	public void setF_TableKid(String f_TableKid) {
		F_TableKid = f_TableKid;
	}
	public String getF_FileUrl() {
		return F_FileUrl;
	}
	public void setF_FileUrl(String f_FileUrl) {
		F_FileUrl = f_FileUrl;
	}
	public String getF_Title() {
		return F_Title;
	}
	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}
	public String getF_Description() {
		return F_Description;
	}
	public void setF_Description(String f_Description) {
		F_Description = f_Description;
	}
	public String getF_Taxis() {
		return F_Taxis;
	}
	public void setF_Taxis(String f_Taxis) {
		F_Taxis = f_Taxis;
	}
	public String getF_AddTime() {
		return F_AddTime;
	}
	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}
	
	
	
}
