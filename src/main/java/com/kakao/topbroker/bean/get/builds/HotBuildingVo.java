/*
 * Read-only pair of a keyword string and its int result count, left at null or 0 if never filled.
 */
package com.kakao.topbroker.bean.get.builds;

import java.io.Serializable;

public class HotBuildingVo implements Serializable {
    private String keyword;
    private int resultCount;

    public String getKeyword() {
        return keyword;
    }

    public int getResultCount() {
        return resultCount;
    }
}
