/*
 * Pairs a search category code with its page of results. Type is a String, so the codes in the
 * class comment compare as text, such as "6" and not 6.
 */
package com.kakao.broplatform.vo;

/**
 * Type：6-搜索圈子 9-搜索大V 10-搜索电台
 */
public class SearchApiData {
    private String Type;
    private SearchItemOut Result;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public SearchItemOut getResult() {
        return Result;
    }

    public void setResult(SearchItemOut result) {
        Result = result;
    }
}
