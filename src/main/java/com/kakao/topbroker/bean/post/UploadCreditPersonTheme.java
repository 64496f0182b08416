/*
 * Request body carrying a single URL for the personal centre's cover background picture.
 */
package com.kakao.topbroker.bean.post;

/**
 * 修改个人中心主题背景
 */
public class UploadCreditPersonTheme {

    private String coverBackgroundPicUrl;

    public String getCoverBackgroundPicUrl() {
        return coverBackgroundPicUrl;
    }

    public void setCoverBackgroundPicUrl(String coverBackgroundPicUrl) {
        this.coverBackgroundPicUrl = coverBackgroundPicUrl;
    }
}
