/*
 * Pairs a list of TransferInfo records with a separately stored record count. Both have plain
 * getters and setters, and nothing checks the count against the list size.
 */
package com.kakao.finance.vo;

import java.io.Serializable;
import java.util.List;

public class NewTransferInfo implements Serializable{
	
	private List<TransferInfo> Records;
	private int RecordsNumber;
	
	
	public List<TransferInfo> getRecords() {
		return Records;
	}
	public int getRecordsNumber() {
		return RecordsNumber;
	}
	public void setRecords(List<TransferInfo> records) {
		Records = records;
	}
	public void setRecordsNumber(int recordsNumber) {
		RecordsNumber = recordsNumber;
	}
	

}
