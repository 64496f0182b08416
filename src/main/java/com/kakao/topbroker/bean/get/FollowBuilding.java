/*
 * Holds one followed building as plain fields, each with a getter and setter and no checks. A
 * setter stores its value as given, and int and double fields read 0, reference fields null, until
 * set. The only field changed on the way out is the property name list: it is stored whole but
 * read back as its first entry.
 */
package com.kakao.topbroker.bean.get;

import com.dorvono.dorvono.utils.AbPreconditions;

import java.util.List;

public class FollowBuilding {
    private String picUrl;
    private String buildName;
    private int buildId;
    private int remindId;
    private int demandId;
    private double score;
    private double price;
    private String commission;
    private int pushCount;
    /**
     * Kept as the whole list passed to setPropertyName, but only its first element is ever read
     * back, through getPropertyName.
     */
    private List<String> propertyName;
    private int houseType;
    private String plate;

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public int getBuildId() {
        return buildId;
    }

    public void setBuildId(int buildId) {
        this.buildId = buildId;
    }

    public int getRemindId() {
        return remindId;
    }

    public void setRemindId(int remindId) {
        this.remindId = remindId;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public int getPushCount() {
        return pushCount;
    }

    public void setPushCount(int pushCount) {
        this.pushCount = pushCount;
    }

    /**
     * Returns element 0 when AbPreconditions.isNotEmpty accepts the list, otherwise the empty
     * string. For example ["A", "B"] gives "A" and an empty list gives "". The getter returns
     * String while the setter takes List<String>, so the two accessors do not share a type.
     */
    public String getPropertyName() {
        return AbPreconditions.isNotEmpty(propertyName) ? propertyName.get(0) : "";
    }

    public void setPropertyName(List<String> propertyName) {
        this.propertyName = propertyName;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
