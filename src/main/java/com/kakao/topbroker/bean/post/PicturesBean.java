/*
 * Write-only picture description: int height and width plus a URL string, with the sizes at 0 and
 * the URL null until set.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;

public class PicturesBean implements Serializable {
    private int pictureHeight;
    private int pictureWidth;
    private String pictureUrl;

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
