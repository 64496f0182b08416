/*
 * Carries the display data for one favoured house entry as independent fields, each with one
 * getter and one setter and nothing linking them. A getter returns exactly what its setter last
 * received, or the Java default (0, false or null) if it was never set.
 */
package com.kakao.topbroker.bean.get;

public class HomeFavorHouse {


    /**
     * Held as a long, as in HomeMicroStoreBuilding, while FollowBuilding and HomeFeatured keep
     * building ids as int, so copying a value into those may need a narrowing cast.
     */
    private long buildingId;
    private String buildingName;
    private String picUrl;
    private boolean hasShared;
    private int visitorsNum;
    private int viewNum;
    private int buildingCategory;
    private int secondHouseType;
    private String sellContent;

    public String getSellContent() {
        return sellContent;
    }

    public void setSellContent(String sellContent) {
        this.sellContent = sellContent;
    }

    public int getSecondHouseType() {
        return secondHouseType;
    }

    public void setSecondHouseType(int secondHouseType) {
        this.secondHouseType = secondHouseType;
    }

    public long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(long buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * The boolean field hasShared gets the standard "is" prefix, giving isHasShared, so a
     * JavaBeans-style mapper sees the property as hasShared.
     */
    public boolean isHasShared() {
        return hasShared;
    }

    public void setHasShared(boolean hasShared) {
        this.hasShared = hasShared;
    }

    public int getVisitorsNum() {
        return visitorsNum;
    }

    public void setVisitorsNum(int visitorsNum) {
        this.visitorsNum = visitorsNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getBuildingCategory() {
        return buildingCategory;
    }

    public void setBuildingCategory(int buildingCategory) {
        this.buildingCategory = buildingCategory;
    }
}
