/*
 * Wraps a list of AddHouseInfo records; getItems returns the stored list itself, null until set.
 */
package com.kakao.second.vo;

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
