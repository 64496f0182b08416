/*
 * Holds a count and a list of HelperFollowUpItem entries, each with a plain getter and setter and
 * no checks between them.
 */
package com.kakao.second.vo;

import java.util.List;

public class HelperFollowUpOut {

	private int Count;
	
	private List<HelperFollowUpItem> Items;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public List<HelperFollowUpItem> getItems() {
		return Items;
	}

	public void setItems(List<HelperFollowUpItem> items) {
		Items = items;
	}
}
