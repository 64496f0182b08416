/*
 * A news item that can only be read: a title, a summary, an image, an ID and two forwarding URLs,
 * one for an H5 page and one for sharing. No setter or constructor fills it.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;

public class UserNewsVO implements Serializable {
    private String title;
    private String forwardH5Url;
    private long id;
    private String forwardShareUrl;
    private String imgUrl;
    private String summary;

    public String getTitle() {
        return title;
    }

    public String getForwardH5Url() {
        return forwardH5Url;
    }

    public long getId() {
        return id;
    }

    public String getForwardShareUrl() {
        return forwardShareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSummary() {
        return summary;
    }
}
