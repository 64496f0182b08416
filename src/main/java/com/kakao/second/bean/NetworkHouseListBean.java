/*
 * One read-only row of a listing list; there are getters only, so nothing in it changes locally.
 */
package com.kakao.second.bean;

import java.io.Serializable;

/**
 * 网络房源列表的一项。价格以千分之一为单位；sourceId 为来源网站的 id，打开详情时与 houseId 一同传递。
 */
public class NetworkHouseListBean implements Serializable {

    private long houseId;
    private int sourceId;
    private String villageName;
    private String regionName;
    /**
     * Scaled by 1000: 1800000 stands for 1800 in the displayed unit.
     */
    private long price;
    /**
     * A double here, while NetworkHouseDetailDTO stores buildArea as a long.
     */
    private double buildArea;
    private String updateTime;
    /**
     * imgServerUrl and logoPicUrl are separate strings; this class does not combine them.
     */
    private String imgServerUrl;
    private String logoPicUrl;

    public long getHouseId() {
        return houseId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getRegionName() {
        return regionName;
    }

    public long getPrice() {
        return price;
    }

    public double getBuildArea() {
        return buildArea;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getImgServerUrl() {
        return imgServerUrl;
    }

    public String getLogoPicUrl() {
        return logoPicUrl;
    }
}
