/*
 * Holds one page of search hits. Count is kept separately from Items.size(), and Items is null
 * until set.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class SearchItemOut {
    private int Count;//从应用后台获取的总量
    private List<SearchItem> Items;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<SearchItem> getItems() {
        return Items;
    }

    public void setItems(List<SearchItem> items) {
        Items = items;
    }
}
