/*
 * Write-only filter and paging request for rental house search: every field has a setter and none
 * has a getter. Most filters are lists, one per dimension, such as city, district, block and
 * village ids, room counts, decoration states, directions, building heights, label ids and
 * property types, plus price ranges as RangeQuery entries. Primitive fields fall back to Java
 * defaults when not set, so pageIndex, pageSize, sort, bizStatus and rentType are 0, longitude and
 * latitude are 0.0 and hasElevator is false.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.List;

public class RentHouseSearch implements Serializable {
    private int pageIndex;
    private int pageSize;
    private int sort;
    private String searchKey;
    /**
     * Location ids are kept as Long lists, while room counts and label ids are Integer lists; an
     * unset list stays null rather than empty.
     */
    private List<Long> cityIds;
    private List<Long> districtIds;
    private List<Long> blockIds;
    private List<Long> villageIds;
    private double longitude;
    private double latitude;
    private List<RangeQuery> priceQueryList;
    private int bizStatus;
    private int rentType;
    /**
     * Being a primitive boolean, hasElevator holds only true or false, so an unset value reads the
     * same as an explicit false.
     */
    private boolean hasElevator;
    private List<Integer> roomCounts;
    private List<String> decorateStatusList;
    private List<String> directions;
    private List<String> buildingHeights;
    private List<Integer> rentLabelIds;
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

    public void setPriceQueryList(List<RangeQuery> priceQueryList) {
        this.priceQueryList = priceQueryList;
    }

    public void setBizStatus(int bizStatus) {
        this.bizStatus = bizStatus;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public void setHasElevator(boolean hasElevator) {
        this.hasElevator = hasElevator;
    }

    public void setRoomCounts(List<Integer> roomCounts) {
        this.roomCounts = roomCounts;
    }

    public void setDecorateStatusList(List<String> decorateStatusList) {
        this.decorateStatusList = decorateStatusList;
    }

    public void setDirections(List<String> directions) {
        this.directions = directions;
    }

    public void setBuildingHeights(List<String> buildingHeights) {
        this.buildingHeights = buildingHeights;
    }

    public void setRentLabelIds(List<Integer> rentLabelIds) {
        this.rentLabelIds = rentLabelIds;
    }

    public void setPropertyTypes(List<String> propertyTypes) {
        this.propertyTypes = propertyTypes;
    }
}
