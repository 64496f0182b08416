/*
 * Pairs a search type number with its list of BlurryMatchResult entries, both fixed at
 * construction because no setters exist.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeBlurrySearchItem implements Serializable {
    private int type;
    private List<BlurryMatchResult> blurryMatchResults;

    public HomeBlurrySearchItem(int type, List<BlurryMatchResult> blurryMatchResults) {
        this.type = type;
        // The list reference is stored as given, not copied.
        this.blurryMatchResults = blurryMatchResults;
    }

    /**
     * 首页模糊搜索的类型：1新房 3二手房 6租房 9小区
     */
    public static List<Integer> getTypeList() {
        // A new ArrayList is built on every call, so a caller may change the returned list without
        // affecting later calls; it always holds 1, 3, 6, 9 in that order.
        List<Integer> typeList = new ArrayList<>();
        typeList.add(1);
        typeList.add(3);
        typeList.add(6);
        typeList.add(9);
        return typeList;
    }

    public int getType() {
        return type;
    }

    public List<BlurryMatchResult> getBlurryMatchResults() {
        return blurryMatchResults;
    }
}
