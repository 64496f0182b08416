/*
 * Building card with name, price and unit, property name, score, picture, commission text, id,
 * city, tags, push count and a title. Only the collection flag is settable.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class EstateHotBuildingBean implements Serializable {
    private boolean isCollection;
    private String buildName;
    private double price;
    /**
     * unit is a separate int; price carries no unit of its own.
     */
    private int unit;
    private String propertyName;
    private float score;
    private String picUrl;
    /**
     * commission is held as a String while price is a double, so no arithmetic applies to it here.
     */
    private String commission;
    private int buildId;
    private String cityName;
    private List<String> tags;
    private int pushCount;
    private String title;

    public EstateHotBuildingBean() {
    }

    /**
     * Builds a title-only instance. Every other field stays at its default, so price is 0.0,
     * buildId is 0, tags is null and isCollection is false.
     */
    public EstateHotBuildingBean(String title) {
        this.title = title;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public String getBuildName() {
        return buildName;
    }

    public double getPrice() {
        return price;
    }

    public int getUnit() {
        return unit;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public float getScore() {
        return score;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCommission() {
        return commission;
    }

    public int getBuildId() {
        return buildId;
    }

    public String getCityName() {
        return cityName;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getPushCount() {
        return pushCount;
    }

    public String getTitle() {
        return title;
    }
}
