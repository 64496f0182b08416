/*
 * Read-only view of a map region holding coordinates, a count and a name. No setter or constructor
 * is declared, so an instance built in Java reads 0.0, 0 and null.
 */
package com.kakao.topbroker.bean.post.adddemand;

import java.io.Serializable;

public class RegionBean implements Serializable {
    private double latitude;
    private double longitude;
    private int count;
    private String areaName;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getCount() {
        return count;
    }

    public String getAreaName() {
        return areaName;
    }
}
