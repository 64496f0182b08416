/*
 * Collects the filters for a new-house search: a centre point, paging, city, district and block id
 * lists, type and status lists, price and area ranges, a text query, sort and distance, and a
 * polygon of map points. Most fields are write-only; only the centre coordinates and the city and
 * district id lists have getters. Unset lists stay null and unset ints stay 0, so a null list and
 * an empty list remain distinct values in the object.
 */
package com.kakao.topbroker.bean.version6;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class NewHouseSearch implements Serializable {
    /**
     * latitude and longitude are boxed Double, so they can be null when no centre point is set,
     * instead of the 0.0 a primitive would hold.
     */
    private Double latitude;
    private Double longitude;
    private int pageIndex;
    private int pageSize;
    private List<Long> cityIds;
    private List<Long> districtIds;
    private List<Long> blockIds;
    private List<Integer> newhouseTypes;
    /**
     * isBusiness is an int, not a boolean, so it can hold values other than 0 and 1, and nothing
     * here limits it.
     */
    private int isBusiness;
    /**
     * agentCompanyId and nearNewhouseId are longs, wider than the int ids in NewHouseItem, so an
     * item's int id widens without loss when passed to setNearNewhouseId.
     */
    private long agentCompanyId;
    private long nearNewhouseId;
    private int distance;
    private int sort;
    private String searchQuery;
    private List<String> propertyTypes;
    /**
     * Each price or area filter is a list of RangeQuery objects, so several ranges can be sent at
     * once; each list is stored as passed, not copied.
     */
    private List<RangeQuery> avgPriceQueryList;
    private List<RangeQuery> totalPriceQueryList;
    private List<RangeQuery> areaQueryList;
    private List<Integer> roomCounts;
    private List<String> decorateStatus;
    private List<String> sellStatus;
    /**
     * ploygon holds LatLng points from the Baidu map SDK in the order given, and nothing here
     * checks that the shape is closed.
     */
    private List<LatLng> ploygon;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<Long> getCityIds() {
        return cityIds;
    }

    public void setCityIds(List<Long> cityIds) {
        this.cityIds = cityIds;
    }

    public List<Long> getDistrictIds() {
        return districtIds;
    }

    public void setDistrictIds(List<Long> districtIds) {
        this.districtIds = districtIds;
    }

    public void setBlockIds(List<Long> blockIds) {
        this.blockIds = blockIds;
    }

    public void setNewhouseTypes(List<Integer> newhouseTypes) {
        this.newhouseTypes = newhouseTypes;
    }

    public void setIsBusiness(int isBusiness) {
        this.isBusiness = isBusiness;
    }

    public void setAgentCompanyId(long agentCompanyId) {
        this.agentCompanyId = agentCompanyId;
    }

    public void setNearNewhouseId(long nearNewhouseId) {
        this.nearNewhouseId = nearNewhouseId;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setPropertyTypes(List<String> propertyTypes) {
        this.propertyTypes = propertyTypes;
    }

    public void setAvgPriceQueryList(List<RangeQuery> avgPriceQueryList) {
        this.avgPriceQueryList = avgPriceQueryList;
    }

    public void setTotalPriceQueryList(List<RangeQuery> totalPriceQueryList) {
        this.totalPriceQueryList = totalPriceQueryList;
    }

    public void setAreaQueryList(List<RangeQuery> areaQueryList) {
        this.areaQueryList = areaQueryList;
    }

    public void setRoomCounts(List<Integer> roomCounts) {
        this.roomCounts = roomCounts;
    }

    public void setDecorateStatus(List<String> decorateStatus) {
        this.decorateStatus = decorateStatus;
    }

    public void setSellStatus(List<String> sellStatus) {
        this.sellStatus = sellStatus;
    }

    public void setPloygon(List<LatLng> ploygon) {
        this.ploygon = ploygon;
    }
}
