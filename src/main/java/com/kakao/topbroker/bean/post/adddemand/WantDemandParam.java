/*
 * Describes what a customer wants: ranges for area and price, plus lists of district ids and room
 * counts, along with customer, demand, want and city ids. Every field except demand type and city
 * id can be read back through a getter.
 */
package com.kakao.topbroker.bean.post.adddemand;

import java.io.Serializable;
import java.util.List;

public class WantDemandParam implements Serializable {
    private int customerId;
    /**
     * The list setters store the reference as passed, not a copy, so a caller's later change to
     * the list is seen here; both lists stay null until set.
     */
    private List<Integer> districtIdList;
    private int demandId;
    private int wantId;
    /**
     * Area bounds are doubles while price bounds are ints, so a price like 1500.5 must become an
     * int before it can be set. Nothing here keeps a minimum at or below its maximum.
     */
    private double minArea;
    private double maxArea;
    private int minPrice;
    private int maxPrice;
    private int demandType;
    private List<Integer> roomList;
    private int cityId;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public List<Integer> getDistrictIdList() {
        return districtIdList;
    }

    public void setDistrictIdList(List<Integer> districtIdList) {
        this.districtIdList = districtIdList;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public int getWantId() {
        return wantId;
    }

    public void setWantId(int wantId) {
        this.wantId = wantId;
    }

    public double getMinArea() {
        return minArea;
    }

    public void setMinArea(double minArea) {
        this.minArea = minArea;
    }

    public double getMaxArea() {
        return maxArea;
    }

    public void setMaxArea(double maxArea) {
        this.maxArea = maxArea;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public List<Integer> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<Integer> roomList) {
        this.roomList = roomList;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
