/*
 * Write-only paging and keyword query for news search; page size and index stay 0 and the text
 * fields stay null unless their setters are called.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;

public class NewsSearch implements Serializable {
    private int pageSize;
    private int pageIndex;
    private String requestType;
    private String keyWords;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
