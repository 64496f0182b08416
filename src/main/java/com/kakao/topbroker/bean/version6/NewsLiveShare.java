/*
 * Share data for one item: theme, detail and logo can be read and written, while the album photos,
 * property types, name, share URL and average price are read-only here.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.List;

public class NewsLiveShare implements Serializable {
    private String theme;
    private String detail;
    private String logo;
    private List<String> photoAlbumList;
    private List<String> propertyTypes;
    private String name;
    private String shareUrl;
    /**
     * The average price is kept as text, so any formatting or units come with the value and
     * nothing here converts it.
     */
    private String avgPrice;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<String> getPhotoAlbumList() {
        return photoAlbumList;
    }

    public List<String> getPropertyTypes() {
        return propertyTypes;
    }

    public String getName() {
        return name;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getAvgPrice() {
        return avgPrice;
    }
}
