/*
 * Groups a name, a phone, a completion flag and a list of BuyTurnDealItem entries. It does not
 * implement Serializable.
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class BuyTurnDeal {

	public boolean isF_NeedComplete() {
		return F_NeedComplete;
	}

	public void setF_NeedComplete(boolean f_NeedComplete) {
		F_NeedComplete = f_NeedComplete;
	}

	public String getF_Name() {
		return F_Name;
	}

	public void setF_Name(String f_Name) {
		F_Name = f_Name;
	}

	public String getF_Phone() {
		return F_Phone;
	}

	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}

	public List<BuyTurnDealItem> getApplylist() {
		return applylist;
	}

	public void setApplylist(List<BuyTurnDealItem> applylist) {
		this.applylist = applylist;
	}

	private boolean F_NeedComplete;
	
	private String F_Name;
	
	private String F_Phone;
	
	/**
	 * Holds the caller's list reference as given, and stays null until set.
	 */
	private List<BuyTurnDealItem> applylist;
	
}
