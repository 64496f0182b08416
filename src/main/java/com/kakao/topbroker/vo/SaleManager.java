/*
 * Holds a sales manager's login name, real name, sex and key, plus two boolean flags: F_IsDefine
 * and isListSelected.
 */
package com.kakao.topbroker.vo;

public class SaleManager {
	private String F_LoginName;
    private String F_RealName;
    private String F_Sex;
    private String Kid;
    private boolean F_IsDefine;
    /**
     * Starts false. Its accessors, isListSelected and setListSelected, make the bean property name
     * listSelected rather than isListSelected.
     */
    private boolean isListSelected=false;
    
    
	public boolean isListSelected() {
		return isListSelected;
	}
	public void setListSelected(boolean isListSelected) {
		this.isListSelected = isListSelected;
	}
	/**
	 * This boolean getter uses the is-prefix form, so the bean property it exposes is F_IsDefine.
	 */
	public boolean isF_IsDefine() {
		return F_IsDefine;
	}
	public void setF_IsDefine(boolean f_IsDefine) {
		F_IsDefine = f_IsDefine;
	}
	public String getF_LoginName() {
		return F_LoginName;
	}
	public void setF_LoginName(String f_LoginName) {
		F_LoginName = f_LoginName;
	}
	public String getF_RealName() {
		return F_RealName;
	}
	public void setF_RealName(String f_RealName) {
		F_RealName = f_RealName;
	}
	public String getF_Sex() {
		return F_Sex;
	}
	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}
	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	
	
	
}
