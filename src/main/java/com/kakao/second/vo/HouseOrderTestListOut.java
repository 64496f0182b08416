/*
 * Carries a count and a list of HouseOrderDetailInfo records. Count is set independently of the
 * list, so it can exceed Items.size() when Items holds only one page.
 */
package com.kakao.second.vo;

import java.util.List;

public class HouseOrderTestListOut {

	private int Count;						//订单列表的总记录数，适用于分页的情况
	
	private List<HouseOrderDetailInfo> Items;	//订单列表

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public List<HouseOrderDetailInfo> getItems() {
		return Items;
	}

	public void setItems(List<HouseOrderDetailInfo> items) {
		Items = items;
	}
}
