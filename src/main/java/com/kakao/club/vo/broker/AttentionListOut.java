/*
 * One page of followed brokers: the total count, the current page and that page's BrokerInfo
 * items, held as plain fields with getters and setters and no validation.
 */
package com.kakao.club.vo.broker;

import java.util.List;

/**
 * 我关注的经纪人，一页。
 */
public class AttentionListOut {

    /** 总数 */
    private int Count;

    /** 当前页 */
    private int currentPage;

    /**
     * May hold fewer entries than Count, which covers all pages.
     */
    private List<BrokerInfo> Items;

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

    public List<BrokerInfo> getItems() {
        return Items;
    }

    public void setItems(List<BrokerInfo> Items) {
        this.Items = Items;
    }


}
