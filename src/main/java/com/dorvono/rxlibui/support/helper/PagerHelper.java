/*
 * Page counter with a page size (20 by default) and a first page (1 by default). resetPage goes
 * back to the first page and nextPage moves forward by one.
 */
package com.dorvono.rxlibui.support.helper;

/**
 * 分页辅助类
 *
 */
public class PagerHelper {

    private int pageSize = 20;

    private int startPage = 1;

    private int currentPage = 1;

    public PagerHelper() {
    }

    public PagerHelper(int pageSize, int startPage) {

        // A size of zero or less keeps the default of 20.
        if (pageSize > 0) {
            this.pageSize = pageSize;
        }

        // Any start page from 0 up is accepted; a negative value keeps 1. For example, (10, 0)
        // counts pages 0, 1, 2 and so on.
        if (startPage > -1) {
            this.startPage = startPage;
            this.currentPage = this.startPage;
        }

    }

    public void resetPage() {
        currentPage = startPage;
    }

    public void nextPage() {
        currentPage++;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getStartPage() {
        return startPage;
    }

}
