/*
 * Carries a link, content, title and image URL as strings, plus a list of share type strings;
 * every field is read-only, and getShareType returns null when no list was set.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class ShareData implements Serializable {
    private String link;
    private String content;
    private String title;
    private String imgUrl;
    private List<String> shareType;

    public String getLink() {
        return link;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getShareType() {
        return shareType;
    }
}
