/*
 * Holds one building entry: id, coordinates, name, logo link, distance, sale status, average price
 * text, plate name and property names. Only the collection flag has a setter; every other field is
 * read-only from outside.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class NetworkListBean implements Serializable {
    private int buildingId;
    /**
     * Starts false; setCollection lets callers flip it after the bean is built without touching
     * any other field.
     */
    private boolean isCollection;
    /**
     * Latitude and longitude read 0.0 when never filled, which is a real coordinate rather than a
     * missing marker.
     */
    private double latitude;
    private double longitude;
    private String buildingName;
    private String logoPicUrl;
    private int distance;
    private String sellStatus;
    private String avgPrice;
    private String plateName;
    private List<String> propertyNameList;

    public int getBuildingId() {
        return buildingId;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getLogoPicUrl() {
        return logoPicUrl;
    }

    public int getDistance() {
        return distance;
    }

    public String getSellStatus() {
        return sellStatus;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getPlateName() {
        return plateName;
    }

    public List<String> getPropertyNameList() {
        return propertyNameList;
    }
}
