/*
 * Generic holder for one page of a paged result: total count, page number, page size and the
 * page's items of type T, stored as plain get/set pairs with no checks.
 */
package com.kakao.club.vo;

import java.util.List;

/**
 * 一页列表：总数、页码、页大小和这一页的数据。
 */
public class CommonList<T> {

    /** 总数 */
    private int Count;

    /** 当前页 */
    private int currentPage;

    /** 页大小 */
    private int pageSize;

    /**
     * Holds only this page's rows, so its size can be smaller than Count; it stays null until
     * setItems is called.
     */
    private List<T> Items;

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<T> getItems() {
        return Items;
    }

    public void setItems(List<T> Items) {
        this.Items = Items;
    }


}
