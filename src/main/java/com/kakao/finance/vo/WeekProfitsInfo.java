/*
 * Serializable record of one profit entry, holding a date and a double ProfitsValue plus
 * bookkeeping fields such as RowVersion and CreatedUserToken. Setters are grouped first and
 * getters after, each storing or returning its field unchanged.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

public class WeekProfitsInfo implements Serializable {
	
	private	String CreatedTime;
	private	int ProfitsType;
	/**
	 * ID is a String in this class, unlike the int IDs of the transfer classes, so the two kinds
	 * cannot be compared without conversion.
	 */
	private	String ID;
	private	String UpdatedTime;
	private	String CreatedUserToken;
	private	String RowVersion;
	/**
	 * ProfitsDate stays as text, so ordering entries by it needs parsing or a fixed format.
	 */
	private	String ProfitsDate;
	private	double ProfitsValue;
	
	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}

	public void setProfitsType(int profitsType) {
		ProfitsType = profitsType;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setUpdatedTime(String updatedTime) {
		UpdatedTime = updatedTime;
	}

	public void setCreatedUserToken(String createdUserToken) {
		CreatedUserToken = createdUserToken;
	}

	public void setRowVersion(String rowVersion) {
		RowVersion = rowVersion;
	}

	public void setProfitsValue(double profitsValue) {
		ProfitsValue = profitsValue;
	}

	public void setProfitsDate(String profitsDate) {
		ProfitsDate = profitsDate;
	}

	public String getProfitsDate() {
		return ProfitsDate;
	}

	public String getCreatedTime() {
		return CreatedTime;
	}

	public double getProfitsValue() {
		return ProfitsValue;
	}

	public int getProfitsType() {
		return ProfitsType;
	}

	public String getID() {
		return ID;
	}

	public String getUpdatedTime() {
		return UpdatedTime;
	}

	public String getCreatedUserToken() {
		return CreatedUserToken;
	}

	public String getRowVersion() {
		return RowVersion;
	}

	
}
