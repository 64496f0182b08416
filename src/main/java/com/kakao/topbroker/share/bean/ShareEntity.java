/*
 * Holds the link, image URL, title, body text and local image path of one message to share, and is
 * Serializable so it can travel in Intents or Bundles. The URL, image URL, title and content
 * getters turn null into an empty string, while getImagePath returns null as stored.
 */
package com.kakao.topbroker.share.bean;

import java.io.Serializable;

/**
 * 分享的数据类型
 */

public class ShareEntity implements Serializable{
    private String mUrl;
    private String mImageUrl;
    private String mTitle;
    private String mContent;
    private String mImagePath;
    private String momentContent;

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public ShareEntity() {
    }

    /**
     * This constructor leaves the image path null, so it must be set separately when a local image
     * is shared.
     */
    public ShareEntity(String mUrl, String mImageUrl, String mTitle, String mContent) {
        this.mUrl = mUrl;
        this.mImageUrl = mImageUrl;
        this.mTitle = mTitle;
        this.mContent = mContent;
    }

    public String getUrl() {
        return mUrl == null ? "" : mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getImageUrl() {
        return mImageUrl == null ? "" : mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public String getTitle() {
        return mTitle == null ? "" : mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getContent() {
        return mContent == null ? "" : mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }
}
