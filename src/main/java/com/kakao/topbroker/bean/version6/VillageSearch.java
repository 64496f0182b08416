/*
 * Holds the criteria of a village search: paging, a query string, region ID lists, range filters
 * on building age and average price, property types, a coordinate, a reference village with a
 * distance, and a sort code. Only setters exist; each stores its argument unchanged and keeps list
 * references as passed, with no checks.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.List;

public class VillageSearch implements Serializable {
    private int pageIndex;
    private int pageSize;
    private List<Long> villageIds;
    private String searchQuery;
    private List<Long> cityIds;
    private List<Long> districtIds;
    private List<Long> blockIds;
    /**
     * These lists take RangeQuery entries, so one filter can carry several ranges.
     */
    private List<RangeQuery> ageQueryList;
    private List<String> propertyTypes;
    private List<RangeQuery> avgPriceQueryList;
    /**
     * Unset coordinates read as 0.0, because they are primitive doubles.
     */
    private double longitude;
    private double latitude;
    /**
     * nearVillageId and distance are primitive longs, so leaving them unset is the same as setting
     * 0.
     */
    private long nearVillageId;
    private long distance;
    private int sort;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setVillageIds(List<Long> villageIds) {
        this.villageIds = villageIds;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setCityIds(List<Long> cityIds) {
        this.cityIds = cityIds;
    }

    public void setDistrictIds(List<Long> districtIds) {
        this.districtIds = districtIds;
    }

    public void setBlockIds(List<Long> blockIds) {
        this.blockIds = blockIds;
    }

    public void setAgeQueryList(List<RangeQuery> ageQueryList) {
        this.ageQueryList = ageQueryList;
    }

    public void setPropertyTypes(List<String> propertyTypes) {
        this.propertyTypes = propertyTypes;
    }

    public void setAvgPriceQueryList(List<RangeQuery> avgPriceQueryList) {
        this.avgPriceQueryList = avgPriceQueryList;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setNearVillageId(long nearVillageId) {
        this.nearVillageId = nearVillageId;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
