package com.kakao.topbroker.bean.post;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendHistoryParam implements Serializable {
    private ArrayList<Integer> lastProcessCodes;
    private int pageSize;
    private int pageIndex;
    private int brokerId;

    public void setLastProcessCodes(ArrayList<Integer> lastProcessCodes) {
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
