/*
 * Serializable pair of a region name and its numeric id, with getters only.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class CityBean implements Serializable {
    private String regionName;
    private int regionId;

    public String getRegionName() {
        return regionName;
    }

    public int getRegionId() {
        return regionId;
    }
}
