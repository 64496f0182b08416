/*
 * Query parameters for buildings: city and broker ids, coordinates, paging, sort type and search
 * text, set through setters with no getters, so only reflection or serialization reads them back.
 */
package com.kakao.topbroker.bean.building;

import java.io.Serializable;

public class NewBuildingParamBean implements Serializable {
    /**
     * cityId and brokerId are boxed and can stay null, while latitude, longitude, paging and sort
     * are primitives that default to 0.
     */
    private Integer cityId;
    private Integer brokerId;
    private double latitude;
    private double longitude;
    /**
     * No setter checks its range, so zero or negative paging values are stored unchanged.
     */
    private int pageIndex;
    private int pageSize;
    private int sortType;
    private String searchQuery;

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setBrokerId(Integer brokerId) {
        this.brokerId = brokerId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }
}
