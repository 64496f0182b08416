/*
 * Serializable holder of one picture's url and its tag text, so lists of it can be passed in
 * Intent extras between screens.
 */
package com.kakao.topbroker.support.picture;

import java.io.Serializable;

public class BasePicture implements Serializable {
    protected String url;
    protected String tag;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
