/*
 * Maps article mode codes 1 to 4 to constants with display names; hasVideo checks a raw code
 * against the modes that include video.
 */
package com.kakao.topbroker.control.article.utils;

public enum ArticleMode {
    VIDEO_ARTICLE(1, "视频+文章"),
    ARTICLE(2, "文章"),
    VIDEO(3, "视频"),
    LINK(4, "外链接");
    private int value;
    private String name;

    private ArticleMode(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * 是否有视频
     */
    public static boolean hasVideo(int articleMode) {
        // True only for the values of VIDEO_ARTICLE and VIDEO (1 and 3); any other code, including
        // one outside 1 to 4, gives false.
        return articleMode == VIDEO_ARTICLE.getValue()
                || articleMode == VIDEO.getValue();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
