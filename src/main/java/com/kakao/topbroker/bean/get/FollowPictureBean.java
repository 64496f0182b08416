/*
 * Mutable pair of picture URLs, a full one and a small one, set independently. Nothing ties one to
 * the other or checks either.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class FollowPictureBean implements Serializable {
    private String pictureUrl;
    private String pictureSmallUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureSmallUrl() {
        return pictureSmallUrl;
    }

    public void setPictureSmallUrl(String pictureSmallUrl) {
        this.pictureSmallUrl = pictureSmallUrl;
    }
}
