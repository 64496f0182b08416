/*
 * City entry with an id, name, type, visibility flag, title, picture URL and map string. Only
 * cityId can be changed after construction.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class EstateCityBean implements Serializable {
    private int cityId;
    private int type;
    private String cityName;
    private boolean isVisiable;
    private String title;
    private String picUrl;
    private String map;

    public EstateCityBean() {
    }

    /**
     * Sets only type. Every other field keeps its default: 0 for cityId, false for isVisiable and
     * null for the strings.
     */
    public EstateCityBean(int type) {
        this.type = type;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getType() {
        return type;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean isVisiable() {
        return isVisiable;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getMap() {
        return map;
    }
}
