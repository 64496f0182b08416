/*
 * Plain mutable holder for one image path and its selection flag.
 */
package com.telnono.main.baseplatform.picture.vo;

/**
 * 相册中的一张图片：路径和是否选中
 */
public class MediaModel {

    public String url;
    public boolean status;

    public MediaModel(String url, boolean status) {
        this.url = url;
        this.status = status;
    }
}
