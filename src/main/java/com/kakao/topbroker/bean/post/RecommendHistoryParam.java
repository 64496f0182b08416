/*
 * Write-only paging query: a list of process codes, page size, page index and broker id, each set
 * through its own setter. The int fields stay 0 if not set, so an unset page size is 0.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;
import java.util.List;

public class RecommendHistoryParam implements Serializable {
    private List<Integer> lastProcessCodes;
    private int pageSize;
    private int pageIndex;
    private int brokerId;

    public void setLastProcessCodes(List<Integer> lastProcessCodes) {
        this.lastProcessCodes = lastProcessCodes;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }
}
