/*
 * Wraps a list of AddHouseInfo; unlike the other list wrappers, it carries no count.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class HouseItemOut {
	private List<AddHouseInfo> Items;

	public List<AddHouseInfo> getItems() {
		return Items;
	}

	public void setItems(List<AddHouseInfo> items) {
		Items = items;
	}
	
	
}
