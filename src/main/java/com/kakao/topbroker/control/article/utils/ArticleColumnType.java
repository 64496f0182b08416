/*
 * Each constant carries a fixed int code, and getValue returns it; there is no lookup from a code
 * back to a constant.
 */
package com.kakao.topbroker.control.article.utils;

/**
 * 文章栏目类型 (ArticleColumn.type)
 */
public enum ArticleColumnType {
    Normal(1),//普通栏目
    Recommend(2);//推荐栏目

    private int value;

    ArticleColumnType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
