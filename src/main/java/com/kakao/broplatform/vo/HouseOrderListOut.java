/*
 * Pairs a Count with a list of HouseOrderItem. Count is set on its own and never taken from the
 * size of Items, which stays null until set.
 */
package com.kakao.broplatform.vo;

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
