/*
 * Holds one picture source: a url string and an int resource id, both set in the constructor and
 * changeable by setters; nothing ties the two together.
 */
package com.common.support.view.multiImagView;

/**
 * MultiImageView 中的一张图：有资源 id（大于 0）时显示资源，否则加载 url
 */
public class MultiImage {

    private String url;

    private int resId;

    public MultiImage(String url, int resId) {
        this.url = url;
        this.resId = resId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
