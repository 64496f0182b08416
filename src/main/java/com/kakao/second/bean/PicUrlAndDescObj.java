/*
 * Mutable pair of a picture path and its caption. Both have setters, so a caption can be edited in
 * place, and either field is null until set.
 */
package com.kakao.second.bean;

import java.io.Serializable;

/**
 * 房源图片：图片地址（相对于图片服务器地址）与图片说明
 */
public class PicUrlAndDescObj implements Serializable {

    private String picUrl;
    private String picDescription;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicDescription() {
        return picDescription;
    }

    public void setPicDescription(String picDescription) {
        this.picDescription = picDescription;
    }
}
