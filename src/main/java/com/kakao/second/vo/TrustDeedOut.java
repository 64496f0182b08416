/*
 * Wraps a list of TrustDeedInfo items with a count. Count is set separately, need not equal
 * Items.size(), and Items stays null until set.
 */
package com.kakao.second.vo;

import java.util.List;

public class TrustDeedOut {
	private int Count;
	private List<TrustDeedInfo> Items;
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	
	public List<TrustDeedInfo> getItems() {
		return Items;
	}
	public void setItems(List<TrustDeedInfo> items) {
		Items = items;
	}
}
