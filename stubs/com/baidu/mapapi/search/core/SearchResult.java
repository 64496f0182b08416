// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.core.SearchResult): the outcome of a
// search.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR, NOT_SUPPORT_BUS,
        NOT_SUPPORT_BUS_2CITY, ST_EN_TOO_NEAR, KEY_ERROR, NETWORK_ERROR, NETWORK_TIME_OUT, PERMISSION_UNFINISHED
    }

    public ERRORNO error;

    public SearchResult() {
    }

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
