/*
 * Carries a want demand's filters: city, ids, area range, price range, district, block and room
 * lists. Unlike the purchase bean, prices are stored and returned exactly as set, with no scaling.
 * getMaxPriceDes and getAreaType build display text from string resources. Both treat -1 as an
 * open upper bound and 0 as an open lower bound.
 */
package com.kakao.topbroker.bean.post.addcustomer;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.io.Serializable;
import java.util.List;

public class CustomerWantDemandParamBean implements Serializable {

    private int cityId;
    private int demandId;
    private int demandType;
    private int wantId;
    private int minArea;
    private int maxArea;
    private int minPrice;
    private int maxPrice;
    private List<Integer> districtIdList;
    private List<Integer> blockIdList;
    /**
     * BrokerCustomerAppFormVO.roomCount reads this list and takes its largest entry.
     */
    private List<Integer> roomList;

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

    public int getWantId() {
        return wantId;
    }

    public void setWantId(int wantId) {
        this.wantId = wantId;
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

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    /**
     * Reads the raw fields. Example: min 3000 with max 5000 gives "3000-5000" followed by the
     * price unit. Min 3000 with max -1 gives "3000" and the "above" text with no unit, and min 0
     * with max 5000 gives "5000" and the "below" text, also with no unit. Min 0 with max -1 gives
     * the unlimited text. A max of 0 counts as bounded, because the test is greater than -1.
     */
    public String getMaxPriceDes() {
        if (minPrice > 0) {
            if (maxPrice > -1) {
                return minPrice + "-" + String.valueOf(maxPrice) + BaseLibConfig.getString(R.string.sys_price_unit_y);
            } else {
                return minPrice + BaseLibConfig.getString(R.string.sys_above);
            }
        } else {
            if (maxPrice > -1) {
                return maxPrice + BaseLibConfig.getString(R.string.sys_below);
            } else {
                return BaseLibConfig.getString(R.string.assistant_price_unlimited);
            }
        }
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * The checks run in order. Min 0 with max -1 is unlimited, and min 0 with any other max gives
     * the max, the unit and "below". A min above 0 with max -1 gives the min, the unit and
     * "above", and both above 0 gives "min-max" plus the unit. Anything else, such as a negative
     * min, is unlimited.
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
}
