/*
 * Wraps a single list of AddHouseInfo entries; the list stays null until setItems is called.
 */
package com.kakao.second.vo;

import java.util.List;

public class HouseFisrstItemOut {

	private List<AddHouseInfo> Items;

	public List<AddHouseInfo> getItems() {
		return Items;
	}

	public void setItems(List<AddHouseInfo> items) {
		Items = items;
	}
}
