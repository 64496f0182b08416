/*
 * A serializable pair of a boolean flag and a ticket string, readable through getters. Nothing
 * here sets either field.
 */
package com.kakao.finance.activity;

import java.io.Serializable;

public class CheckValidateInfo implements Serializable{
	private boolean vaildrlt;
	private String ticket;
	
	/**
	 * 获取validrlt.
	 *
	 * @return validrlt
	 */
	
	public boolean isVaildrlt() {
		return vaildrlt;
	}
	
	/**
	 * 获取ticket.
	 *
	 * @return ticket
	 */
	
	public String getTicket() {
		return ticket;
	}
	
	
}
