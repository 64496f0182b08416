/*
 * Serializable record of one step in an outgoing transfer's history, used as the element type of
 * TransferOutDetail's list. It pairs a numeric Flowstatus with a text FlowstatusValue; the two are
 * set independently, so nothing here keeps them consistent. FlowTime stays unparsed text.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

public class TransferOutFlow implements Serializable{

	public String getComment() {
		return Comment;
	}
	public void setComment(String comment) {
		Comment = comment;
	}
	public String getFailureReason() {
		return FailureReason;
	}
	public void setFailureReason(String failureReason) {
		FailureReason = failureReason;
	}
	public String getFlowTime() {
		return FlowTime;
	}
	public void setFlowTime(String flowTime) {
		FlowTime = flowTime;
	}
	public int getFlowstatus() {
		return Flowstatus;
	}
	public void setFlowstatus(int flowstatus) {
		Flowstatus = flowstatus;
	}
	public String getFlowstatusValue() {
		return FlowstatusValue;
	}
	public void setFlowstatusValue(String flowstatusValue) {
		FlowstatusValue = flowstatusValue;
	}
	private String Comment;
	private String FailureReason;
	private String FlowTime;
	private int Flowstatus;
	private String FlowstatusValue;
	
}
