/*
 * Carries paging and sorting options for a request, each stored through its own setter; no getters
 * are declared, so nothing in this class reads the values back.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;

public class WechatShareRecordParam implements Serializable {
    private int type;
    private int pageSize;
    private int pageIndex;
    private int sort;
    /**
     * Kept as text and neither parsed nor checked here; it stays null if never set.
     */
    private String lastRequestTime;

    public void setType(int type) {
        this.type = type;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setLastRequestTime(String lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }
}
