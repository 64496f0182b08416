/*
 * Wraps a list of AddHouseInfo, with the same shape as HouseItemOut.
 */
package com.kakao.broplatform.vo;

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
