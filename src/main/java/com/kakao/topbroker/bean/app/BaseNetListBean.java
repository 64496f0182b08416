/*
 * Generic page of a list response; items has no default, so it is null when the response leaves it
 * out.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * 接口返回的分页列表：总条数和当前页的数据
 */
public class BaseNetListBean<T> implements Serializable {
    private int count;//总条数
    private List<T> items;//当前页数据

    public int getCount() {
        return count;
    }

    public List<T> getItems() {
        return items;
    }
}
