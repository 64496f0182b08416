// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiResult): a page of points of
// interest found (none from the stand-in PoiSearch).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> allPoi = new ArrayList<PoiInfo>();
    private int totalPageNum;

    PoiResult(ERRORNO error) {
        super(error);
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }
}
