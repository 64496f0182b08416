/*
 * Serializable summary of one outgoing transfer, carrying a subset of TransferOutDetail's fields
 * without bank data or flow history; each field is set and read through plain accessors.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

public class TransferOutInfo implements Serializable {
	
	public int getTransferStatus() {
		return TransferStatus;
	}

	public void setTransferStatus(int transferStatus) {
		TransferStatus = transferStatus;
	}

	private	int TransferStatus;
	private	int ID;
	private	String SeriesNumber;
	private String ReceiveName;
	private	String CreatedTime;
	/**
	 * Amount is a float, like TransferOutDetail's, whereas TransferOutListInfo stores a double;
	 * copying a double in here needs a narrowing cast that can lose digits beyond about seven.
	 */
	private	float Amount;

	public float getAmount() {
		return Amount;
	}

	public void setAmount(float amount) {
		Amount = amount;
	}

	public String getCreatedTime() {
		return CreatedTime;
	}

	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}

	public String getReceiveName() {
		return ReceiveName;
	}

	public void setReceiveName(String receiveName) {
		ReceiveName = receiveName;
	}

	public String getSeriesNumber() {
		return SeriesNumber;
	}

	public void setSeriesNumber(String seriesNumber) {
		SeriesNumber = seriesNumber;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

}
