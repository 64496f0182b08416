/*
 * A video record whose size, domain and path can only be read. The logo and url fields also have
 * setters, so a caller can overwrite them after the object is filled.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;

public class VideoDTO implements Serializable {
    /**
     * Unset sizes read as 0, since both are primitive ints.
     */
    private int height;
    private int width;
    private String domain;
    private String path;
    private String logo;
    private String url;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
