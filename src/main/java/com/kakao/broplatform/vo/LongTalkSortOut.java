/*
 * Pairs a Count with a list of LongTalkSort. Nothing ties Count to the list's size, and an unset
 * list reads null.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class LongTalkSortOut {

    private int Count;
    private List<LongTalkSort> Items;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<LongTalkSort> getItems() {
        return Items;
    }

    public void setItems(List<LongTalkSort> items) {
        Items = items;
    }
}
