/*
 * Serializable detail view of one outgoing transfer. Scalar fields are set and read through
 * accessors, and TransferOutFlowHistorys holds the list of TransferOutFlow steps. The list setter
 * stores the caller's reference as given and the getter hands that same reference back, so a
 * change made to the list through either side shows in both.
 */
package com.kakao.finance.vo;

import java.io.Serializable;
import java.util.List;

public class TransferOutDetail implements Serializable {
	public List<TransferOutFlow> getTransferOutFlowHistorys() {
		return TransferOutFlowHistorys;
	}

	public void setTransferOutFlowHistorys(
			List<TransferOutFlow> transferOutFlowHistorys) {
		TransferOutFlowHistorys = transferOutFlowHistorys;
	}

	/**
	 * Amount is a float, which keeps about seven significant digits; for example, 123456.78 is
	 * stored as 123456.78125.
	 */
	public float getAmount() {
		return Amount;
	}

	public void setAmount(float amount) {
		Amount = amount;
	}

	public String getBankCardNumber() {
		return BankCardNumber;
	}

	public void setBankCardNumber(String bankCardNumber) {
		BankCardNumber = bankCardNumber;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getCreatedTime() {
		return CreatedTime;
	}

	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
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

	public int getTransferStatus() {
		return TransferStatus;
	}

	private float Amount;
	private String BankCardNumber;
	private String BankName;
	private String CreatedTime;
	private int ID;
	private String ReceiveName;
	private String SeriesNumber;
	private int TransferStatus;
	private List<TransferOutFlow> TransferOutFlowHistorys;

}
