/*
 * Groups the option lists behind building filters: regions, property types, sort orders, sell
 * points and rooms, each a list of its own bean type. Each list is set and read whole through its
 * accessor pair, held by reference, and null until set.
 */
package com.kakao.topbroker.bean.get;

import java.util.List;

public class BuildingFilterTypeVO {
    private List<RegionVOsBean> regionVOs;
    private List<PropertyVOsBean> propertyVOs;
    private List<SortVOsBean> sortVOs;
    private List<SellPointVOsBean> sellPointVOs;
    /**
     * Spelled roomVOS with a capital S, matching getRoomVOS and setRoomVOS. Its derived property
     * name is "roomVOS", which differs in casing from the other four lists, so any mapping must
     * use that exact spelling.
     */
    private List<RoomVOsBean> roomVOS;

    public List<RegionVOsBean> getRegionVOs() {
        return regionVOs;
    }

    public void setRegionVOs(List<RegionVOsBean> regionVOs) {
        this.regionVOs = regionVOs;
    }

    public List<PropertyVOsBean> getPropertyVOs() {
        return propertyVOs;
    }

    public void setPropertyVOs(List<PropertyVOsBean> propertyVOs) {
        this.propertyVOs = propertyVOs;
    }

    public List<SortVOsBean> getSortVOs() {
        return sortVOs;
    }

    public void setSortVOs(List<SortVOsBean> sortVOs) {
        this.sortVOs = sortVOs;
    }

    public List<SellPointVOsBean> getSellPointVOs() {
        return sellPointVOs;
    }

    public void setSellPointVOs(List<SellPointVOsBean> sellPointVOs) {
        this.sellPointVOs = sellPointVOs;
    }

    public List<RoomVOsBean> getRoomVOS() {
        return roomVOS;
    }

    public void setRoomVOS(List<RoomVOsBean> roomVOS) {
        this.roomVOS = roomVOS;
    }
}
