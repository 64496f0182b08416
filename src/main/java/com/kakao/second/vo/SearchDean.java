/*
 * Describes one saved search entry, a search string plus a broker id, which xUtils maps to the
 * search_card_history table.
 */
package com.kakao.second.vo;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 保存搜索记录的实体类
 */
@Table(name = "search_card_history")
public class SearchDean extends EntityBase {
    private String searchStr;//搜索的字段
    private String brokerId;//经纪人的ID

    /**
     * The no-argument constructor lets the library create instances by reflection when it loads
     * rows.
     */
    public SearchDean() {}

    //构造函数
    public SearchDean(String searchStr, String brokerId) {
        this.searchStr = searchStr;
        this.brokerId = brokerId;
    }

    public String getBrokerId() {
        return brokerId;
    }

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
