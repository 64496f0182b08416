/*
 * Carries a purchase demand's filters: city, ids, area range, price range, district, block and
 * room lists, and a preference with its detail list. Prices are scaled on the way in and out, so
 * callers see the unit they passed to the setter while the field holds 10000 times that value.
 * getMaxPriceDes and getAreaType turn the ranges into display text built from string resources.
 * Both treat -1 as an open upper bound and 0 as an open lower bound.
 */
package com.kakao.topbroker.bean.post.addcustomer;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.io.Serializable;
import java.util.List;

public class CustomerPurchaseDemandParamBean implements Serializable {

    private int cityId;
    private int demandId;
    private int demandType;
    private int purchaseId;
    private int minArea;
    private int maxArea;
    /**
     * Holds the scaled value: 10000 times the setter argument when that argument was positive,
     * otherwise the argument as given.
     */
    private int minPrice;
    private int maxPrice;
    private List<Integer> districtIdList;
    private List<Integer> blockIdList;
    /**
     * BrokerCustomerAppFormVO.roomCount reads this list and takes its largest entry.
     */
    private List<Integer> roomList;
    private int purchasePrefer;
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

    public int getMinArea() {
        return minArea;
    }

    public void setMinArea(int minArea) {
        this.minArea = minArea;
    }

    public int getMaxArea() {
        return maxArea;
    }

    public void setMaxArea(int maxArea) {
        this.maxArea = maxArea;
    }

    /**
     * Integer division undoes the setter's scaling, so setMinPrice(150) stores 1500000 and this
     * returns 150. Zero and negative values were stored unscaled and come back as they are.
     */
    public int getMinPrice() {
        if(minPrice > 0){
            return minPrice/10000;
        } else {
            return minPrice;
        }
    }

    /**
     * Only positive prices are multiplied, so the 0 and -1 markers keep their meaning after
     * storage.
     */
    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
        if(minPrice > 0){
           this.minPrice = minPrice*10000;
        }
    }

    public int getMaxPrice() {
        if(maxPrice > 0){
            return maxPrice/10000;
        } else {
            return maxPrice;
        }
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
        if(maxPrice > 0){
            this.maxPrice = maxPrice*10000;
        }
    }

    /**
     * Reads through the getters, so the text uses the caller's unit, not the scaled field.
     * Example: min 100 with max 200 gives "100-200" plus the price unit, and min 100 with max -1
     * gives "100", the unit and the "above" text. A max of 0 counts as bounded, because the test
     * is greater than -1.
     */
    public String getMaxPriceDes() {
        if (getMinPrice() > 0) {
            if (getMaxPrice() > -1) {
                return getMinPrice() + "-" + String.valueOf(getMaxPrice()) + BaseLibConfig.getString(R.string.sys_price_unit_wy);
            } else {
                return getMinPrice() + BaseLibConfig.getString(R.string.sys_price_unit_wy) + BaseLibConfig.getString(R.string.sys_above);
            }
        } else {
            if (getMaxPrice() > -1) {
                return getMaxPrice() + BaseLibConfig.getString(R.string.sys_price_unit_wy) + BaseLibConfig.getString(R.string.sys_below);
            } else {
                return BaseLibConfig.getString(R.string.assistant_price_unlimited);
            }
        }
    }

    /**
     * The checks run in order and the first match wins. Example: 0 and 90 gives "90", the area
     * unit and "below"; 50 and 90 gives "50-90" plus the unit. A negative minimum, or a positive
     * minimum with a max of 0 or below -1, falls through to the unlimited text.
     */
    public String getAreaType() {
        if (minArea == 0 && maxArea == -1) {
            return BaseLibConfig.getString(R.string.assistant_area_unlimited);
        } else if (minArea == 0 && maxArea != -1) {
            return maxArea + BaseLibConfig.getString(R.string.sys_area_unit) + BaseLibConfig.getString(R.string.sys_below);
        } else if (minArea > 0 && maxArea == -1) {
            return minArea + BaseLibConfig.getString(R.string.sys_area_unit) + BaseLibConfig.getString(R.string.sys_above);
        } else if (minArea > 0 && maxArea > 0) {
            return minArea + "-" + maxArea + BaseLibConfig.getString(R.string.sys_area_unit);
        } else {
            return BaseLibConfig.getString(R.string.assistant_area_unlimited);
        }
    }

    public List<Integer> getDistrictIdList() {
        return districtIdList;
    }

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
