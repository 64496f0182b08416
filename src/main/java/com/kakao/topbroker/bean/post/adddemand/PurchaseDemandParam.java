/*
 * Holds one buying-preference request: ids, area and price bounds, lists of district, block and
 * room ids, a purpose code and its detail list. Most accessors read and write their field
 * unchanged. The two price pairs are the exception: each setter takes an int and stores ten
 * thousand times any positive value, and each getter divides a positive stored value back down.
 * Code that reads the price fields directly therefore sees the scaled amount, while code that goes
 * through the getters sees the amount the setter was given.
 */
package com.kakao.topbroker.bean.post.adddemand;

import java.util.List;

/**
 * 购房偏好
 */
public class PurchaseDemandParam {

    /**
     * cityId 城市ID
     * */
    private int cityId;
    /**
     * demandId 买房需求ID
     * */
    private int demandId;
    /**
     * demandType
     * */
    private int demandType;
    /**
     * purchaseId 购房偏好Id
     * */
    private int purchaseId;
    /**
     * customerId 客户ID
     * */
    private int customerId;
    /**
     * minArea 面积下限
     * */
    private double minArea;
    /**
     * maxArea 面积上限
     * */
    private double maxArea;
    /**
     * minPrice 价格下限
     * */
    private double minPrice;
    /**
     * maxPrice 价格上限
     * */
    private double maxPrice;
    /**
     * 区域
     */
    private List<Integer> districtIdList;
    /**
     * 板块
     */
    private List<Integer> blockIdList;
    /**
     * 类型
     * */
    private List<Integer> roomList;
    /**
     * 购房目的
     * */
    private int purchasePrefer;
    /**
     * 购房目的详情
     * */
    private List<Integer> purchasePreferDetailList;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public int getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(int purchaseId) {
        this.purchaseId = purchaseId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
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

    /**
     * Reverses the scaling done in setMinPrice; a value of zero or below is stored unscaled, so it
     * is returned as it is.
     */
    public double getMinPrice() {
        return minPrice > 0 ? minPrice / 10000 : minPrice;
    }

    /**
     * Takes an int but stores a double scaled by ten thousand: setMinPrice(300) stores 3000000.0,
     * and getMinPrice then returns 300.0. Zero and negative values skip the scaling, so
     * setMinPrice(-1) stores -1.0.
     */
    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice > 0 ? minPrice * 10000 : minPrice;
    }

    /**
     * Works like getMinPrice: a stored 5000000.0 is returned as 500.0, while zero or a negative
     * value is returned unchanged.
     */
    public double getMaxPrice() {
        return maxPrice > 0 ? maxPrice / 10000 : maxPrice;
    }

    /**
     * Scales the same way as setMinPrice: setMaxPrice(500) stores 5000000.0. Nothing here checks
     * that the maximum is at least the minimum.
     */
    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice > 0 ? maxPrice * 10000 : maxPrice;
    }

    public List<Integer> getDistrictIdList() {
        return districtIdList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through the getter. The
     * same holds for the other list setters.
     */
    public void setDistrictIdList(List<Integer> districtIdList) {
        this.districtIdList = districtIdList;
    }

    public List<Integer> getBlockIdList() {
        return blockIdList;
    }

    public void setBlockIdList(List<Integer> blockIdList) {
        this.blockIdList = blockIdList;
    }

    public List<Integer> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<Integer> roomList) {
        this.roomList = roomList;
    }

    public int getPurchasePrefer() {
        return purchasePrefer;
    }

    public void setPurchasePrefer(int purchasePrefer) {
        this.purchasePrefer = purchasePrefer;
    }

    public List<Integer> getPurchasePreferDetailList() {
        return purchasePreferDetailList;
    }

    public void setPurchasePreferDetailList(List<Integer> purchasePreferDetailList) {
        this.purchasePreferDetailList = purchasePreferDetailList;
    }
}
