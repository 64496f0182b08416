/*
 * Stores one splash advertisement as a row of the "splash_adv" table through xUtils annotations,
 * with Kid as the primary key. SplashDao saves, reads and deletes these rows. The fields hold a
 * name, a remark, an image URL, a stay time in seconds, a display order, and a target type with
 * its value. Because the class is Serializable, it can also be placed in a Bundle or an Intent.
 */
package com.kakao.topbroker.database;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "splash_adv")
public class SplashAdvBean implements Serializable {
	/**
	 * This fixed version id keeps serialized copies readable as long as the field list stays
	 * compatible.
	 */
	private static final long serialVersionUID = -1702492199656003621L;
	
	/**
	 * Kid is the identity column that xUtils uses for this table.
	 */
	@Id
	private String Kid;
	private String F_Remark;
	private String F_Name;
	private String F_ImageUrl;
	private int F_StaySecs;
	private int F_ShowOrder;
	private int ToUrlType;
	private String ToUrlValue;
	
	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}
	public String getF_Name() {
		return F_Name;
	}
	public void setF_Name(String f_Name) {
		F_Name = f_Name;
	}
	public String getF_ImageUrl() {
		return F_ImageUrl;
	}
	public void setF_ImageUrl(String f_ImageUrl) {
		F_ImageUrl = f_ImageUrl;
	}
	public int getF_StaySecs() {
		return F_StaySecs;
	}
	public void setF_StaySecs(int f_StaySecs) {
		F_StaySecs = f_StaySecs;
	}
	public int getF_ShowOrder() {
		return F_ShowOrder;
	}
	public void setF_ShowOrder(int f_ShowOrder) {
		F_ShowOrder = f_ShowOrder;
	}
	public int getToUrlType() {
		return ToUrlType;
	}
	public void setToUrlType(int toUrlType) {
		ToUrlType = toUrlType;
	}
	public String getToUrlValue() {
		return ToUrlValue;
	}
	public void setToUrlValue(String toUrlValue) {
		ToUrlValue = toUrlValue;
	}
}
