/*
 * A village entry in a list, with counts of second-hand and rental houses, an average price with
 * its text label, and location names. Only id, name and the selection flag are writable, so a
 * caller can build an item or toggle its selection, while every other field stays as it was
 * filled.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;

public class VillageItem implements Serializable {
    private long id;
    private String name;
    /**
     * This is read through isSelect() and written through setSelect(). As a primitive it starts
     * false.
     */
    private boolean isSelect;
    private String url;
    private String logo;
    private int houseSecondCount;
    private int houseRentCount;
    private int redBagStatus;
    /**
     * avgPrice is a whole number. avgPriceLabel is stored separately and is not derived from it
     * here.
     */
    private int avgPrice;
    private String avgPriceLabel;
    private int increase;
    private String district;
    private String block;
    private String buildingDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }

    public int getHouseSecondCount() {
        return houseSecondCount;
    }

    public int getHouseRentCount() {
        return houseRentCount;
    }

    public int getRedBagStatus() {
        return redBagStatus;
    }

    public int getAvgPrice() {
        return avgPrice;
    }

    public String getAvgPriceLabel() {
        return avgPriceLabel;
    }

    public int getIncrease() {
        return increase;
    }

    public String getDistrict() {
        return district;
    }

    public String getBlock() {
        return block;
    }

    public String getBuildingDate() {
        return buildingDate;
    }
}
