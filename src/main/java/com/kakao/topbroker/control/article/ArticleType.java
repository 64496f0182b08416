/*
 * Enumerates four article categories, each carrying a fixed integer code returned by getValue.
 */
package com.kakao.topbroker.control.article;

public enum ArticleType {
    HEAD_LINE(1),
    NEW_PRODUCT(2),
    PEER_STORY(3),
    TOP_COLLEGE(4);

    private int value;

    ArticleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
