/*
 * Read-only holder: both fields have getters but no setters, and items is null until it is
 * populated.
 */
package com.kakao.second.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 当前用户已申请的合作列表（分页）：总数与本页的合作
 */
public class CooperationListResult implements Serializable {

    /**
     * count can exceed items.size(), because items covers one page only.
     */
    private int count;
    private List<CooperationList> items;

    public int getCount() {
        return count;
    }

    public List<CooperationList> getItems() {
        return items;
    }
}
