/*
 * Holds the criteria of a second-hand house search: paging, a sort code, a search key, region ID
 * lists from city down to village, a coordinate, and filter lists of ranges, counts, label IDs and
 * text values. Only setters are declared, so the class's own code never reads a field back. Each
 * setter stores its argument unchanged, with no check on range or null.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.List;

public class SecondHouseSearch implements Serializable {
    /**
     * No default page is applied here; an unset index or size stays 0.
     */
    private int pageIndex;
    private int pageSize;
    private int sort;
    private String searchKey;
    /**
     * The list setters keep the caller's reference rather than a copy, so later changes to that
     * list are seen here; null is stored as given.
     */
    private List<Long> cityIds;
    private List<Long> districtIds;
    private List<Long> blockIds;
    private List<Long> villageIds;
    /**
     * These are primitive doubles, so an unset coordinate reads as 0.0 in both fields.
     */
    private double longitude;
    private double latitude;
    /**
     * Each filter of this kind may hold several RangeQuery entries instead of a single range.
     */
    private List<RangeQuery> totalPriceQueryList;
    private List<Integer> roomCounts;
    private List<RangeQuery> unitPriceQueryList;
    private List<RangeQuery> areaQueryList;
    private List<Integer> secondLabelIds;
    private List<String> decorateStatusList;
    private List<RangeQuery> ageQueryList;
    private List<String> directions;
    /**
     * This is a primitive, so leaving it unset is the same as setting false.
     */
    private boolean hasElevator;
    private List<String> buildingHeights;
    private List<String> propertyTypes;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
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

    public void setVillageIds(List<Long> villageIds) {
        this.villageIds = villageIds;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setTotalPriceQueryList(List<RangeQuery> totalPriceQueryList) {
        this.totalPriceQueryList = totalPriceQueryList;
    }

    public void setRoomCounts(List<Integer> roomCounts) {
        this.roomCounts = roomCounts;
    }

    public void setUnitPriceQueryList(List<RangeQuery> unitPriceQueryList) {
        this.unitPriceQueryList = unitPriceQueryList;
    }

    public void setAreaQueryList(List<RangeQuery> areaQueryList) {
        this.areaQueryList = areaQueryList;
    }

    public void setSecondLabelIds(List<Integer> secondLabelIds) {
        this.secondLabelIds = secondLabelIds;
    }

    public void setDecorateStatusList(List<String> decorateStatusList) {
        this.decorateStatusList = decorateStatusList;
    }

    public void setAgeQueryList(List<RangeQuery> ageQueryList) {
        this.ageQueryList = ageQueryList;
    }

    public void setDirections(List<String> directions) {
        this.directions = directions;
    }

    public void setHasElevator(boolean hasElevator) {
        this.hasElevator = hasElevator;
    }

    public void setBuildingHeights(List<String> buildingHeights) {
        this.buildingHeights = buildingHeights;
    }

    public void setPropertyTypes(List<String> propertyTypes) {
        this.propertyTypes = propertyTypes;
    }
}
