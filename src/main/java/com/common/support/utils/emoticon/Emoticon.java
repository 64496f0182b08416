/*
 * Pairs an icon resource with its text, and neither is changed after construction; getText,
 * getValue, getCode and getName all return the same text.
 */
package com.common.support.utils.emoticon;

/**
 * 一个表情：图标资源和它在文字里的写法（如 "[微笑]"）。删除键的图标为 face_del_icon；
 * 补位用的空格子文字为空。
 */
public class Emoticon {

    private int resId;

    private String text;

    public Emoticon(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    /**
     * 表情在文字里的写法
     */
    public String getText() {
        return text;
    }

    public String getValue() {
        return text;
    }

    public String getCode() {
        return text;
    }

    public String getName() {
        return text;
    }
}
