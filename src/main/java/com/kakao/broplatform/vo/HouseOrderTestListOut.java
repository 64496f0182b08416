/*
 * Pairs a Count with a list of HouseOrderDetailInfo that are set separately, and getItems hands
 * back the stored list itself, not a copy.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class HouseOrderTestListOut {
    private int Count;
    private List<HouseOrderDetailInfo> Items;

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
