/*
 * Describes one column of a home screen: its id, name, type codes and display count, plus three
 * lists of content beans for buildings, activities and advertisements. Each nested bean type is
 * Serializable, so a whole column serializes with its entries. Column metadata and a single
 * building entry have setters, while the three lists have getters only and stay null until filled
 * from outside.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class HomeFeatured implements Serializable {
    /**
     * Boxed Integer, so it can be null; unboxing a null getHomeType() result into an int throws
     * NullPointerException.
     */
    private Integer homeType;
    /**
     * A single building entry with its own setter, held apart from buildingMaterialVOs; nothing
     * here links it to any list element.
     */
    private BuildingMaterialVOsBean bean;
    private List<BuildingMaterialVOsBean> buildingMaterialVOs;
    private int homeColumnId;
    private int homeContentType;
    private String homeColumnName;
    /**
     * A plain count, 0 when unset; no code here trims any list to this many entries.
     */
    private int homeDisplayCount;
    private List<ActivityMaterialVOsBean> activityMaterialVOs;
    private List<AdvertisementMaterialVOsBean> advertisementMaterialVOs;

    public Integer getHomeType() {
        return homeType;
    }

    public void setHomeType(Integer homeType) {
        this.homeType = homeType;
    }

    public BuildingMaterialVOsBean getBean() {
        return bean;
    }

    public void setBean(BuildingMaterialVOsBean bean) {
        this.bean = bean;
    }

    public List<BuildingMaterialVOsBean> getBuildingMaterialVOs() {
        return buildingMaterialVOs;
    }

    public int getHomeColumnId() {
        return homeColumnId;
    }

    public void setHomeColumnId(int homeColumnId) {
        this.homeColumnId = homeColumnId;
    }

    public int getHomeContentType() {
        return homeContentType;
    }

    public void setHomeContentType(int homeContentType) {
        this.homeContentType = homeContentType;
    }

    public String getHomeColumnName() {
        return homeColumnName;
    }

    public void setHomeColumnName(String homeColumnName) {
        this.homeColumnName = homeColumnName;
    }

    public int getHomeDisplayCount() {
        return homeDisplayCount;
    }

    public void setHomeDisplayCount(int homeDisplayCount) {
        this.homeDisplayCount = homeDisplayCount;
    }

    public List<ActivityMaterialVOsBean> getActivityMaterialVOs() {
        return activityMaterialVOs;
    }

    public List<AdvertisementMaterialVOsBean> getAdvertisementMaterialVOs() {
        return advertisementMaterialVOs;
    }

    /**
     * Building entry; only its collection flag can change after loading, through setIsCollection.
     */
    public static class BuildingMaterialVOsBean implements Serializable {
        private int buildingId;
        private boolean isCollection;
        private String buildingName;
        private String commission;
        private String buildingLogo;
        private String buildingRemark;
        /**
         * Average price is kept as a string, not a number.
         */
        private String avgPriceText;
        private String buildingTypeContent;
        private String plate;
        private String buildingTag;

        public int getBuildingId() {
            return buildingId;
        }

        /**
         * The getter for isCollection is named isIsCollection, pairing with setIsCollection.
         */
        public boolean isIsCollection() {
            return isCollection;
        }

        public void setIsCollection(boolean isCollection) {
            this.isCollection = isCollection;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getCommission() {
            return commission;
        }

        public String getBuildingLogo() {
            return buildingLogo;
        }

        public String getBuildingRemark() {
            return buildingRemark;
        }

        public String getAvgPriceText() {
            return avgPriceText;
        }

        public String getBuildingTypeContent() {
            return buildingTypeContent;
        }

        public String getPlate() {
            return plate;
        }

        public String getBuildingTag() {
            return buildingTag;
        }
    }

    /**
     * Activity entry with the same five-field shape as the advertisement entry below; all its
     * fields are read-only.
     */
    public static class ActivityMaterialVOsBean implements Serializable {
        private String activityName;
        private String jumpUrl;
        private int activityId;
        /**
         * An int code paired with jumpUrl; this class interprets neither.
         */
        private int jumpType;
        private String picUrl;

        public String getActivityName() {
            return activityName;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getActivityId() {
            return activityId;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }

    /**
     * Advertisement entry; it differs from the activity entry only in the names of its name and id
     * fields.
     */
    public static class AdvertisementMaterialVOsBean implements Serializable {
        private String advertisementName;
        private String jumpUrl;
        private int advertisementId;
        private int jumpType;
        private String picUrl;

        public String getAdvertisementName() {
            return advertisementName;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getAdvertisementId() {
            return advertisementId;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
