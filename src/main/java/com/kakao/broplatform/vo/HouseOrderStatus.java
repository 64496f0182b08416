/*
 * Holds one status label and whether it is checked. Both constructors leave isChecked false, and
 * the no-argument one also leaves statusStr null.
 */
package com.kakao.broplatform.vo;

public class HouseOrderStatus {

	private boolean isChecked;
	private String statusStr;
	
	public HouseOrderStatus(){
		
	}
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
