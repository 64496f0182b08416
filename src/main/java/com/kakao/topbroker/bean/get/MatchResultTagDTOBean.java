/*
 * Read-only tag name with a match flag that is false by default. It has no setters.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class MatchResultTagDTOBean implements Serializable {
    private String tagName;
    private boolean isMatch;

    public String getTagName() {
        return tagName;
    }

    public boolean isMatch() {
        return isMatch;
    }
}
