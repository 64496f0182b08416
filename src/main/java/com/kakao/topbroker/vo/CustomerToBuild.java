/*
 * Links a customer to one entry through an int Kid and a title, together with a status flag, a QR
 * code object and last-push data, as a Serializable bean.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class CustomerToBuild implements Serializable{
	
	private static final long serialVersionUID = -3315213272762564613L;
	private int Kid ;
	private String F_Title;
	private boolean status ;
	private Qrcode QRCode ; 
	private boolean IsLastPush;
	/**
	 * The field shares its name with its type: Java reads the name as the type in declarations and
	 * as this field in expressions.
	 */
	private LastPush LastPush ; 
	
	
	public int getKid() {
		return Kid;
	}
	public void setKid(int kid) {
		Kid = kid;
	}
	public String getF_Title() {
		return F_Title;
	}
	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}
	public boolean isStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	public Qrcode getQRCode() {
		return QRCode;
	}
	public void setQRCode(Qrcode qRCode) {
		QRCode = qRCode;
	}
	public boolean isLastPush() {
		return IsLastPush;
	}
	/**
	 * setLastPush is overloaded. A boolean argument goes to this method and a LastPush argument
	 * goes to the next one. A literal null can only match the LastPush version, because a boolean
	 * cannot be null.
	 */
	public void setLastPush(boolean isLastPush) {
		IsLastPush = isLastPush;
	}
	public LastPush getLastPush() {
		return LastPush;
	}
	public void setLastPush(LastPush lastPush) {
		LastPush = lastPush;
	}
	
	
}
