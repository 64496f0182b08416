/*
 * Holds picUrl, redUrl, a title and content as strings; only picUrl has a setter, so the picture
 * can be replaced while the rest stays as loaded.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private String picUrl;
    private String redUrl;
    private String title;
    private String content;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRedUrl() {
        return redUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
