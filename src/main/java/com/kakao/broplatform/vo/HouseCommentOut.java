/*
 * Bundles a count with a list of HouseComment; both are set separately, so the count need not
 * equal the list size.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class HouseCommentOut {
	private int Count;
	private List<HouseComment> Items;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public List<HouseComment> getItems() {
		return Items;
	}

	public void setItems(List<HouseComment> items) {
		Items = items;
	}


}
