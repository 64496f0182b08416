/*
 * Serializable row for a list of outgoing transfers. It adds bank name, card number, a bank series
 * number and an address to the summary fields, and each field is written by a setter and returned
 * unchanged by its getter. Setters come first and getters last, with no logic between them.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

public class TransferOutListInfo implements Serializable {

	public void setID(int iD) {
		ID = iD;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public void setReceiveName(String receiveName) {
		ReceiveName = receiveName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public void setBankCardNumber(String bankCardNumber) {
		BankCardNumber = bankCardNumber;
	}

	public void setBankSeriesNumber(String bankSeriesNumber) {
		BankSeriesNumber = bankSeriesNumber;
	}

	public void setSeriesNumber(String seriesNumber) {
		SeriesNumber = seriesNumber;
	}

	public void setTransferStatus(int transferStatus) {
		TransferStatus = transferStatus;
	}

	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}

	public void setAddress(String address) {
		Address = address;
	}

	private int ID;
	/**
	 * Amount is a double here, while TransferOutInfo and TransferOutDetail use float, so
	 * converting from this class to those needs an explicit cast.
	 */
	private double Amount;
	private String ReceiveName;
	private String BankName;
	private String BankCardNumber;
	/**
	 * BankSeriesNumber and SeriesNumber are separate fields, and nothing links their values.
	 */
	private String BankSeriesNumber;
	private String SeriesNumber;
	private int TransferStatus;
	private String CreatedTime;
	private String Address;

	public int getID() {
		return ID;
	}

	public double getAmount() {
		return Amount;
	}

	public String getReceiveName() {
		return ReceiveName;
	}

	public String getBankName() {
		return BankName;
	}

	public String getBankCardNumber() {
		return BankCardNumber;
	}

	public String getBankSeriesNumber() {
		return BankSeriesNumber;
	}

	public String getSeriesNumber() {
		return SeriesNumber;
	}

	public int getTransferStatus() {
		return TransferStatus;
	}

	public String getCreatedTime() {
		return CreatedTime;
	}

	public String getAddress() {
		return Address;
	}

}
