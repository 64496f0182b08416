/*
 * Holds a count and a list of TrustDeedInfo entries from another vo package. Count is not derived
 * from Items, and Items is null until set.
 */
package com.kakao.broplatform.vo;

import com.kakao.second.vo.TrustDeedInfo;
import java.util.List;

public class TrustDeedOut {
    private int Count;
    private List<TrustDeedInfo> Items;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<TrustDeedInfo> getItems() {
        return Items;
    }

    public void setItems(List<TrustDeedInfo> items) {
        Items = items;
    }
}
