/*
 * Read-only label plus flag, where the field isMatch is read through isMatch(), the usual boolean
 * getter form.
 */
package com.kakao.second.bean;

import java.io.Serializable;

/**
 * 匹配结果的一个标签；isMatch 为 true 时表示该条件与需求相符（以高亮样式显示）
 */
public class MatchTag implements Serializable {

    private String tagName;
    private boolean isMatch;

    public String getTagName() {
        return tagName;
    }

    public boolean isMatch() {
        return isMatch;
    }
}
