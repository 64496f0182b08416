/*
 * Wraps one set of HelperFollowUpItem entries with a count; the count is set on its own and need
 * not match the list size.
 */
package com.kakao.broplatform.vo;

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
