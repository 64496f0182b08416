/*
 * Holds one building entry as used in HomeMicroStore's lists, with plain accessors for every
 * field. It has two constructors: the no-argument one leaves everything at defaults, and the
 * boolean one sets only isFoot. An entry built through the boolean constructor therefore carries
 * that flag and no building data until setters run. Area and price are whole-number longs, while
 * both average-price fields are Strings.
 */
package com.kakao.topbroker.bean.get;

public class HomeMicroStoreBuilding {

    private String roomIdName;
    private String hallName;
    /**
     * A long, so a fractional area cannot be stored here; for example 89.5 would have to become 89
     * or 90 before setBuildArea.
     */
    private long buildArea;
    private long price;
    private long buildingId;
    private String plateName;
    private String buildingName;
    private int buildingCategory;
    /**
     * avgPrice and avgPriceValue are separate Strings set independently; nothing here derives one
     * from the other or keeps them consistent.
     */
    private String avgPrice;
    private String avgPriceValue;
    private boolean recommend;
    private String logoPicUrl;
    private int viewNum;
    private boolean isFoot;
    private String sellContent;
    private int secondHouseType;

    /**
     * Leaves every field at its Java default: 0, false or null.
     */
    public HomeMicroStoreBuilding() {

    }

    /**
     * Sets only isFoot; every other field stays at its default until a setter runs.
     */
    public HomeMicroStoreBuilding(boolean isFoot) {
        this.isFoot = isFoot;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getAvgPriceValue() {
        return avgPriceValue;
    }

    public void setAvgPriceValue(String avgPriceValue) {
        this.avgPriceValue = avgPriceValue;
    }

    public String getRoomIdName() {
        return roomIdName;
    }

    public void setRoomIdName(String roomIdName) {
        this.roomIdName = roomIdName;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public long getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(long buildArea) {
        this.buildArea = buildArea;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public int getSecondHouseType() {
        return secondHouseType;
    }

    public void setSecondHouseType(int secondHouseType) {
        this.secondHouseType = secondHouseType;
    }

    public String getSellContent() {
        return sellContent;
    }

    public void setSellContent(String sellContent) {
        this.sellContent = sellContent;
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

    public String getLogoPicUrl() {
        return logoPicUrl;
    }

    public void setLogoPicUrl(String logoPicUrl) {
        this.logoPicUrl = logoPicUrl;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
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

    /**
     * The boolean field isFoot yields the accessor pair isFoot and setFoot, so a JavaBeans-style
     * mapper sees the property as foot rather than isFoot.
     */
    public boolean isFoot() {
        return isFoot;
    }

    public void setFoot(boolean foot) {
        isFoot = foot;
    }
}
