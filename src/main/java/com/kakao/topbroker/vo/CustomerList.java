/*
 * Groups two lists of CustomerInfo, listItme and listNew. Both are null until set and are stored
 * by reference, with no copying or merging between them.
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class CustomerList {
	private List<CustomerInfo> listItme ;
	private List<CustomerInfo> listNew ;
	public List<CustomerInfo> getListItme() {
		return listItme;
	}
	public void setListItme(List<CustomerInfo> listItme) {
		this.listItme = listItme;
	}
	public List<CustomerInfo> getListNew() {
		return listNew;
	}
	public void setListNew(List<CustomerInfo> listNew) {
		this.listNew = listNew;
	}
	
}
