/*
 * Pairs a count with a list of HouseOrderItem rows; the count is stored as given and is not
 * derived from the list size.
 */
package com.kakao.second.vo;

import java.util.List;

public class HouseOrderListOut {

	private int Count;
	
	private List<HouseOrderItem> Items;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public List<HouseOrderItem> getItems() {
		return Items;
	}

	public void setItems(List<HouseOrderItem> items) {
		Items = items;
	}
	
}
