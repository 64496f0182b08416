/*
 * Carries one house listing for a conversation area and lets Android pass it between components as
 * a Parcelable. Callers either fill it through the no-argument constructor and setters, or get it
 * back from a Parcel. writeToParcel flattens the fields into a Parcel, and CREATOR rebuilds an
 * object through the protected constructor, which reads them back. The Parcel holds no field
 * names, so the write order and the read order must stay identical.
 */
package com.obratro.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会话区域房源信息
 */
public class HouseInfo implements Parcelable {

    /**
     * These are the houseClass codes; setHouseClass accepts any int, so values outside 1 to 3 pass
     * through unchanged.
     */
    public static final int HOUSE_TYPE_NEW_HOUSE = 1; //新房
    public static final int HOUSE_TYPE_SECONDHAND_HOUSE = 2; //二手房
    public static final int HOUSE_TYPE_RENTAL_HOUSE = 3;  //出租

    //房源ID
    private String houseId;
    //房源分类：1新房、2二手房、3出租
    private int houseClass;
    //房源小区名称
    private String houseName;
    //房源面积
    private String houseArea;
    //房源总价（新房、二手房）
    private String housePrice;
    //简述
    private String simpleDescribe;
    //房源图片地址
    private String housePicture;
    //经纪圈中房源id
    private String sourceId;
    private String houseUnit;
    //房源区域和板块
    private String houseDistrict;
    //房源类型 2室1厅1卫 平层 精装修
    private String houseType;
    //房源详情地址
    private String houseInfoUrl;

    /**
     * Lets callers build an empty instance and fill it with setters; every String field starts as
     * null and houseClass starts as 0.
     */
    public HouseInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: houseId, then houseClass,
     * then housePrice before houseName, and houseUnit between houseDistrict and houseType.
     * Swapping two string reads raises no error; it silently puts values into the wrong fields.
     */
    protected HouseInfo(Parcel in) {
        houseId = in.readString();
        houseClass = in.readInt();
        housePrice = in.readString();
        houseName = in.readString();
        simpleDescribe = in.readString();
        housePicture = in.readString();
        houseArea = in.readString();
        sourceId = in.readString();
        houseDistrict = in.readString();
        houseUnit = in.readString();
        houseType = in.readString();
        houseInfoUrl = in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild HouseInfo objects from a Parcel;
     * newArray only allocates an array of the given size with every slot null.
     */
    public static final Creator<HouseInfo> CREATOR = new Creator<HouseInfo>() {
        @Override
        public HouseInfo createFromParcel(Parcel in) {
            return new HouseInfo(in);
        }

        @Override
        public HouseInfo[] newArray(int size) {
            return new HouseInfo[size];
        }
    };

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public int getHouseClass() {
        return houseClass;
    }

    public void setHouseClass(int houseClass) {
        this.houseClass = houseClass;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getSimpleDescribe() {
        return simpleDescribe;
    }

    public void setSimpleDescribe(String simpleDescribe) {
        this.simpleDescribe = simpleDescribe;
    }

    public String getHousePicture() {
        return housePicture;
    }

    public void setHousePicture(String housePicture) {
        this.housePicture = housePicture;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getHouseDistrict() {
        return houseDistrict;
    }

    public void setHouseDistrict(String houseDistrict) {
        this.houseDistrict = houseDistrict;
    }

    public String getHouseUnit() {
        return houseUnit;
    }

    public void setHouseUnit(String houseUnit) {
        this.houseUnit = houseUnit;
    }

    public String getHouseInfoUrl() {
        return houseInfoUrl;
    }

    public void setHouseInfoUrl(String houseInfoUrl) {
        this.houseInfoUrl = houseInfoUrl;
    }

    @Override
    public String toString() {
        // Lists the fields in the same order as the Parcel layout, and a null field prints as the
        // text null.
        return "HouseInfo{" +
                "houseId='" + houseId + '\'' +
                ", houseClass=" + houseClass +
                ", housePrice='" + housePrice + '\'' +
                ", houseName='" + houseName + '\'' +
                ", simpleDescribe='" + simpleDescribe + '\'' +
                ", housePicture='" + housePicture + '\'' +
                ", houseArea='" + houseArea + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", houseDistrict='" + houseDistrict + '\'' +
                ", houseUnit='" + houseUnit + '\'' +
                ", houseType='" + houseType + '\'' +
                ", houseInfoUrl='" + houseInfoUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve values, one int and eleven strings, and a null string comes back as null.
        // Any new field must be written here and read in the constructor at the same position, or
        // it will not survive the round trip.
        dest.writeString(houseId);
        dest.writeInt(houseClass);
        dest.writeString(housePrice);
        dest.writeString(houseName);
        dest.writeString(simpleDescribe);
        dest.writeString(housePicture);
        dest.writeString(houseArea);
        dest.writeString(sourceId);
        dest.writeString(houseDistrict);
        dest.writeString(houseUnit);
        dest.writeString(houseType);
        dest.writeString(houseInfoUrl);
    }
}
