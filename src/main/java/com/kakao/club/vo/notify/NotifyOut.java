/*
 * One page of notifications: Count and Items are plain fields with one getter and one setter each,
 * and nothing is derived.
 */
package com.kakao.club.vo.notify;

import java.util.List;

/**
 * 一页通知；Count 是总数，与 Items 的条数无关。
 */
public class NotifyOut {

    private int Count;

    private List<NotifyVO> Items;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<NotifyVO> getItems() {
        return Items;
    }

    public void setItems(List<NotifyVO> items) {
        Items = items;
    }
}
