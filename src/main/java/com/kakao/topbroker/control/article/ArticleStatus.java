package com.kakao.topbroker.control.article;

/**
 * Describe: 文章推荐状态 (ArticleItem.articleRecommendStatus)
 */
public enum ArticleStatus {

    NOT_RECOMMEND(0),//不推荐
    RECOMMEND(1),   //推荐
    WELL_CHOSEN(2), //精选
    STICK(3);   //置顶

    private int value;

    ArticleStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
