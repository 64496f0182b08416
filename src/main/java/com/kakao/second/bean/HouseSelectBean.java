/*
 * Filter choices for one city, as received, exposed only through getters. Each of the four nested
 * types pairs an integer id with its display text and nothing more. The four lists are independent
 * of each other, and a list left unfilled is null because no field has an initializer.
 */
package com.kakao.second.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房源列表的筛选项（每个城市一项）：城市下的区域、价格段、户型和卖点
 */
public class HouseSelectBean implements Serializable {

    /**
     * cityId and cityName identify the city that all four lists belong to.
     */
    private int cityId;
    private String cityName;
    private List<RegionVOSBean> regionVOS;
    private List<PriceVOSBean> priceVOS;
    private List<RoomVOSBean> roomVOS;
    private List<SellPointVOSBean> sellPointVOS;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public List<RegionVOSBean> getRegionVOS() {
        return regionVOS;
    }

    public List<PriceVOSBean> getPriceVOS() {
        return priceVOS;
    }

    public List<RoomVOSBean> getRoomVOS() {
        return roomVOS;
    }

    public List<SellPointVOSBean> getSellPointVOS() {
        return sellPointVOS;
    }

    /**
     * 区域
     */
    public static class RegionVOSBean implements Serializable {
        private int regionId;
        private String regionName;

        public int getRegionId() {
            return regionId;
        }

        public String getRegionName() {
            return regionName;
        }
    }

    /**
     * 价格段
     */
    public static class PriceVOSBean implements Serializable {
        private int priceId;
        /**
         * The price band arrives as a string, unlike the long price fields in other beans, so it
         * is shown as given and cannot be compared numerically without parsing.
         */
        private String priceValue;

        public int getPriceId() {
            return priceId;
        }

        public String getPriceValue() {
            return priceValue;
        }
    }

    /**
     * 户型
     */
    public static class RoomVOSBean implements Serializable {
        /**
         * roomId is the only numeric key for a layout choice; roomName carries its label.
         */
        private int roomId;
        private String roomName;

        public int getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }
    }

    /**
     * 卖点（特色）
     */
    public static class SellPointVOSBean implements Serializable {
        /**
         * sellPointId and sellPointName work like the other id/label pairs; no ordering or
         * uniqueness is enforced here.
         */
        private int sellPointId;
        private String sellPointName;

        public int getSellPointId() {
            return sellPointId;
        }

        public String getSellPointName() {
            return sellPointName;
        }
    }
}
