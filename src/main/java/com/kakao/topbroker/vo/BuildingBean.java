/*
 * Carries one building's listing data and can cross Android component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor walk the same 19 fields in the same order, and CREATOR
 * ties them together for the framework. Most boolean flags have two accessor pairs, isIsX/setIsX
 * and isX/setX, and both pairs read and write one shared field. isListSelected holds list
 * selection state and is never parceled, so a copy rebuilt from a Parcel always starts with it
 * false.
 */
package com.kakao.topbroker.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc 楼盘数据
 */
public class BuildingBean implements Parcelable {

    /**
     * Parcel order follows this declaration order, from buildingId through isHot, skipping only
     * isListSelected.
     */
    private int  buildingId;
    private int  cityKid;
    private String buildingName;
    private String logo;
    private double distance;
    private String averagePrice;
    private String plate;
    private String commission;
    private String buildingType;
    private double displayScore;
    private boolean isAgr;
    private String endTime;
    private boolean isNext;
    private boolean isNew;
    private boolean isRealTime;
    private String addTime;
    private boolean isRefined;
    private String buildingStyle;
    private boolean isHot;
    private boolean isListSelected;//列表选中项

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public int getCityKid() {
        return cityKid;
    }

    public void setCityKid(int cityKid) {
        this.cityKid = cityKid;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    public double getDisplayScore() {
        return displayScore;
    }

    public void setDisplayScore(double displayScore) {
        this.displayScore = displayScore;
    }

    /**
     * Reads the same field as isAgr(): setIsAgr(true) followed by isAgr() returns true. The Next,
     * New, RealTime, Refined and Hot pairs work the same way.
     */
    public boolean isIsAgr() {
        return isAgr;
    }

    public void setIsAgr(boolean isAgr) {
        this.isAgr = isAgr;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isIsNext() {
        return isNext;
    }

    public void setIsNext(boolean isNext) {
        this.isNext = isNext;
    }

    public boolean isIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isIsRealTime() {
        return isRealTime;
    }

    public void setIsRealTime(boolean isRealTime) {
        this.isRealTime = isRealTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public boolean isIsRefined() {
        return isRefined;
    }

    public void setIsRefined(boolean isRefined) {
        this.isRefined = isRefined;
    }

    public String getBuildingStyle() {
        return buildingStyle;
    }

    public void setBuildingStyle(String buildingStyle) {
        this.buildingStyle = buildingStyle;
    }

    public boolean isIsHot() {
        return isHot;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public boolean isListSelected() {
        return isListSelected;
    }

    public void setListSelected(boolean listSelected) {
        isListSelected = listSelected;
    }

    public boolean isAgr() {
        return isAgr;
    }

    /**
     * Writes the same isAgr field as setIsAgr, so whichever setter runs last wins.
     */
    public void setAgr(boolean agr) {
        isAgr = agr;
    }

    public boolean isNext() {
        return isNext;
    }

    public void setNext(boolean next) {
        isNext = next;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public void setRealTime(boolean realTime) {
        isRealTime = realTime;
    }

    public boolean isRefined() {
        return isRefined;
    }

    public void setRefined(boolean refined) {
        isRefined = refined;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The Parcel constructor must read the same types in the
        // same sequence, so a new field has to be added at matching positions on both sides or
        // every later value is read shifted.
        dest.writeInt(this.buildingId);
        dest.writeInt(this.cityKid);
        dest.writeString(this.buildingName);
        dest.writeString(this.logo);
        dest.writeDouble(this.distance);
        dest.writeString(this.averagePrice);
        dest.writeString(this.plate);
        dest.writeString(this.commission);
        dest.writeString(this.buildingType);
        dest.writeDouble(this.displayScore);
        // Booleans go out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isAgr ? (byte) 1 : (byte) 0);
        dest.writeString(this.endTime);
        dest.writeByte(this.isNext ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRealTime ? (byte) 1 : (byte) 0);
        dest.writeString(this.addTime);
        dest.writeByte(this.isRefined ? (byte) 1 : (byte) 0);
        dest.writeString(this.buildingStyle);
        dest.writeByte(this.isHot ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its default: 0, 0.0, false or null.
     */
    public BuildingBean() {
    }

    /**
     * Reads back in writeToParcel order; a string written as null comes back as null.
     */
    protected BuildingBean(Parcel in) {
        this.buildingId = in.readInt();
        this.cityKid = in.readInt();
        this.buildingName = in.readString();
        this.logo = in.readString();
        this.distance = in.readDouble();
        this.averagePrice = in.readString();
        this.plate = in.readString();
        this.commission = in.readString();
        this.buildingType = in.readString();
        this.displayScore = in.readDouble();
        // Any nonzero byte reads back as true, matching the 1 written for true.
        this.isAgr = in.readByte() != 0;
        this.endTime = in.readString();
        this.isNext = in.readByte() != 0;
        this.isNew = in.readByte() != 0;
        this.isRealTime = in.readByte() != 0;
        this.addTime = in.readString();
        this.isRefined = in.readByte() != 0;
        this.buildingStyle = in.readString();
        this.isHot = in.readByte() != 0;
    }

    /**
     * The framework calls createFromParcel to rebuild instances through the protected constructor.
     * newArray gives typed arrays of the requested size with null entries.
     */
    public static final Creator<BuildingBean> CREATOR = new Creator<BuildingBean>() {
        public BuildingBean createFromParcel(Parcel source) {
            return new BuildingBean(source);
        }

        public BuildingBean[] newArray(int size) {
            return new BuildingBean[size];
        }
    };
}
