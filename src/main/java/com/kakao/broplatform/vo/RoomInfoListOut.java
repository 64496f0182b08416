/*
 * Wraps a count and a list of RoomInfo entries. Count is not derived from Items, and Items is null
 * until set.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;
import java.util.List;

public class RoomInfoListOut implements Serializable {
    private int Count;
    private List<RoomInfo> Items;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<RoomInfo> getItems() {
        return Items;
    }

    public void setItems(List<RoomInfo> items) {
        Items = items;
    }
}
