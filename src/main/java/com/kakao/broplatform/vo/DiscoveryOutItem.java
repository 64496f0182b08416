/*
 * Groups a count with a list of DiscoveryData; the count is stored separately, so nothing here
 * keeps it equal to the list size.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class DiscoveryOutItem {
	private int Count;
	private List<DiscoveryData> Items;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public List<DiscoveryData> getItems() {
		return Items;
	}

	public void setItems(List<DiscoveryData> items) {
		Items = items;
	}
	
}
