// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener).
// The indoor answer, which some callers leave out, is a default method.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    default void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}
