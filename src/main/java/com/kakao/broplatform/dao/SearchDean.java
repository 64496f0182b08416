/*
 * Entity for the search_card_history table that pairs a search text with a broker id. The
 * no-argument constructor leaves both fields null, while the two-argument constructor fills both
 * at once.
 */
package com.kakao.broplatform.dao;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

/**
 * @file SearchDean.java
 */
@Table(name = "search_card_history")
public class SearchDean extends EntityBase {
    public SearchDean() {

    }

    public SearchDean(String searchStr, String brokerId) {
        this.searchStr = searchStr;
        this.brokerId = brokerId;
    }

    private String searchStr;// 搜索文字
    /**
     * Ties each saved search to one broker.
     */
    private String brokerId;

    /**
     * @return the brokerId
     */
    public String getBrokerId() {
        return brokerId;
    }

    /**
     * @param brokerId the brokerId to set
     */
    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }
}
