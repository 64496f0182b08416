// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiIndoorResult): the result of
// an indoor search (never made: the callers start none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
