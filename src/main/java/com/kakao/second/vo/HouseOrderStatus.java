/*
 * Holds a status label and a checked flag for one selectable status.
 */
package com.kakao.second.vo;

public class HouseOrderStatus  {

	private boolean isChecked;
	
	/**
	 * The no-arg constructor leaves statusStr null, while the other constructor sets it; both
	 * start unchecked.
	 */
	public HouseOrderStatus(){
		
	}
	/**
	 * 状态显示
	 */
	private String statusStr;
	
	public HouseOrderStatus(String statusStr){
		this.statusStr = statusStr;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	
}
