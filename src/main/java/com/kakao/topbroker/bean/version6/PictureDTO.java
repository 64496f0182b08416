/*
 * Mutable pair of a picture url and its intro text, used for the NewsDetails author head image and
 * for house picture lists.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;

public class PictureDTO implements Serializable {
    private String url;
    private String intro;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
