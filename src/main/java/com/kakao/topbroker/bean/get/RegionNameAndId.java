/*
 * Mutable pair of a region id and region name with plain accessors; until set, the id reads 0 and
 * the name null.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class RegionNameAndId implements Serializable {
    private int regionId;
    private String regionName;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
