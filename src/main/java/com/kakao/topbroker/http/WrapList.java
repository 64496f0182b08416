/*
 * Holds one page of a list response: the total count across all pages and this page's items.
 */
package com.kakao.topbroker.http;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表的外层：总条数和当前页的数据
 */
public class WrapList<T> implements Serializable {
    private int count;//总条数
    private List<T> items;//当前页数据

    public int getCount() {
        return count;
    }

    public List<T> getItems() {
        return items;
    }
}
