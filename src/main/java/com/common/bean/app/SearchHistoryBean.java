/*
 * Row of a local search history table that records a search type, an id and the searched text.
 */
package com.common.bean.app;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Binds the class to the table named here, so changing the name points rows at a different table.
 */
@Table(name = "search_history_new")
public class SearchHistoryBean extends EntityBase {

    /**
     * Leaves searchType at 0 and the other fields at their defaults.
     */
    public SearchHistoryBean() {
    }

    public SearchHistoryBean(int type) {
        this.searchType = type;
    }

    //特殊id
    int searchId;

    //搜索类型
    int searchType;

    //搜索内容
    String searchBody;

    public int getSearchId() {
        return searchId;
    }

    public void setSearchId(int searchId) {
        this.searchId = searchId;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getSearchBody() {
        return searchBody;
    }

    public void setSearchBody(String searchBody) {
        this.searchBody = searchBody;
    }
}
