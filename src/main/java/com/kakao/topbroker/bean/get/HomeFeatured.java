/*
 * Describes one home-page column and the material it carries: scalar column settings plus three
 * lists of material entries. Two static nested holders define the entry shapes, with
 * AdvertisementMaterialVOsBean used for both the activity and the advertisement lists and
 * BuildingMaterialVOsBean for the building list. Nothing here picks which list a column shows,
 * sorts entries or trims a list to a count. homeContentType, homeDisplayCount and sort are only
 * stored, so any selection, ordering or limiting happens in code that reads them. Every accessor
 * passes values through with no checks.
 */
package com.kakao.topbroker.bean.get;

import java.util.List;

public class HomeFeatured {


    private int homeColumnId;
    private String homeColumnName;
    /**
     * Stored as a String, unlike the int column settings beside it, and never parsed or validated
     * here.
     */
    private String homeContentType;
    /**
     * Only stored; no list in this class is cut to this count, so a list can hold more or fewer
     * entries than it says.
     */
    private int homeDisplayCount;
    private int homeType;
    /**
     * A plain int that nothing here sorts by. The nested AdvertisementMaterialVOsBean has its own,
     * separate sort field.
     */
    private int sort;
    /**
     * Uses the same element type as advertisementMaterialVOs, so activity and advertisement
     * entries have identical fields. Only the setter used to fill them keeps the two lists apart.
     */
    private List<AdvertisementMaterialVOsBean> activityMaterialVOs;
    private List<AdvertisementMaterialVOsBean> advertisementMaterialVOs;
    /**
     * Each of the three lists stays null until its setter runs, and the getters hand back the
     * stored reference without copying it.
     */
    private List<BuildingMaterialVOsBean> buildingMaterialVOs;

    public int getHomeColumnId() {
        return homeColumnId;
    }

    public void setHomeColumnId(int homeColumnId) {
        this.homeColumnId = homeColumnId;
    }

    public String getHomeColumnName() {
        return homeColumnName;
    }

    public void setHomeColumnName(String homeColumnName) {
        this.homeColumnName = homeColumnName;
    }

    public String getHomeContentType() {
        return homeContentType;
    }

    public void setHomeContentType(String homeContentType) {
        this.homeContentType = homeContentType;
    }

    public int getHomeDisplayCount() {
        return homeDisplayCount;
    }

    public void setHomeDisplayCount(int homeDisplayCount) {
        this.homeDisplayCount = homeDisplayCount;
    }

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<AdvertisementMaterialVOsBean> getActivityMaterialVOs() {
        return activityMaterialVOs;
    }

    public void setActivityMaterialVOs(List<AdvertisementMaterialVOsBean> activityMaterialVOs) {
        this.activityMaterialVOs = activityMaterialVOs;
    }

    public List<AdvertisementMaterialVOsBean> getAdvertisementMaterialVOs() {
        return advertisementMaterialVOs;
    }

    public void setAdvertisementMaterialVOs(List<AdvertisementMaterialVOsBean> advertisementMaterialVOs) {
        this.advertisementMaterialVOs = advertisementMaterialVOs;
    }

    public List<BuildingMaterialVOsBean> getBuildingMaterialVOs() {
        return buildingMaterialVOs;
    }

    public void setBuildingMaterialVOs(List<BuildingMaterialVOsBean> buildingMaterialVOs) {
        this.buildingMaterialVOs = buildingMaterialVOs;
    }

    /**
     * Entry shape shared by the activity and advertisement lists. Being static, it holds no
     * reference to an enclosing HomeFeatured instance and can be created on its own.
     */
    public static class AdvertisementMaterialVOsBean {

        private int advertisementId;
        private String advertisementName;
        private int jumpType;
        private String jumpUrl;
        /**
         * No range is enforced, so 0 or negative values pass through unchanged.
         */
        private int keepSeconds;
        private String picUrl;
        /**
         * Separate from the column-level sort field in HomeFeatured; setting one never affects the
         * other.
         */
        private int sort;

        public int getAdvertisementId() {
            return advertisementId;
        }

        public void setAdvertisementId(int advertisementId) {
            this.advertisementId = advertisementId;
        }

        public String getAdvertisementName() {
            return advertisementName;
        }

        public void setAdvertisementName(String advertisementName) {
            this.advertisementName = advertisementName;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getKeepSeconds() {
            return keepSeconds;
        }

        public void setKeepSeconds(int keepSeconds) {
            this.keepSeconds = keepSeconds;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Entry shape for the building list. The price and commission fields here are Strings, so any
     * numeric use needs parsing by the caller.
     */
    public static class BuildingMaterialVOsBean {

        private String avgPriceText;
        private int buildingId;
        private String buildingLogo;
        private String buildingName;
        private String buildingRemark;
        private String buildingSellingPoint;
        private String buildingTag;
        private String buildingTypeContent;
        private String commission;
        /**
         * A boolean field named isCollection produces the accessors isIsCollection and
         * setIsCollection, with the prefix doubled. Renaming the field would change the accessor
         * names that callers use.
         */
        private boolean isCollection;
        private String plate;

        public String getAvgPriceText() {
            return avgPriceText;
        }

        public void setAvgPriceText(String avgPriceText) {
            this.avgPriceText = avgPriceText;
        }

        public int getBuildingId() {
            return buildingId;
        }

        public void setBuildingId(int buildingId) {
            this.buildingId = buildingId;
        }

        public String getBuildingLogo() {
            return buildingLogo;
        }

        public void setBuildingLogo(String buildingLogo) {
            this.buildingLogo = buildingLogo;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getBuildingRemark() {
            return buildingRemark;
        }

        public void setBuildingRemark(String buildingRemark) {
            this.buildingRemark = buildingRemark;
        }

        public String getBuildingSellingPoint() {
            return buildingSellingPoint;
        }

        public void setBuildingSellingPoint(String buildingSellingPoint) {
            this.buildingSellingPoint = buildingSellingPoint;
        }

        public String getBuildingTag() {
            return buildingTag;
        }

        public void setBuildingTag(String buildingTag) {
            this.buildingTag = buildingTag;
        }

        public String getBuildingTypeContent() {
            return buildingTypeContent;
        }

        public void setBuildingTypeContent(String buildingTypeContent) {
            this.buildingTypeContent = buildingTypeContent;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public boolean isIsCollection() {
            return isCollection;
        }

        public void setIsCollection(boolean isCollection) {
            this.isCollection = isCollection;
        }

        public String getPlate() {
            return plate;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }
    }
}
