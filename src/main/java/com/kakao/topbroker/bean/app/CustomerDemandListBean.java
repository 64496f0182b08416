/*
 * Holds one customer demand for list display: its id and type, region, price and area given both
 * as a range and as a single value, room type, and the village name, location, code and match
 * count. getInstance builds it by copying every field from a CustomerDemandVOListBean, so the two
 * classes must keep the same set of fields. The class is Serializable, so all of these fields take
 * part in serialization.
 */
package com.kakao.topbroker.bean.app;

import com.kakao.topbroker.bean.get.customdetail.CustomerDemandVOListBean;
import com.dorvono.dorvono.utils.AbPreconditions;

import java.io.Serializable;

public class CustomerDemandListBean implements Serializable {

    private int demandId;//需求ID

    private int demandType;//类型

    private String regionId;//区域id

    /**
     * startPrice and endPrice hold a range, and price holds a single value. Any of them left
     * unfilled stays 0.0, so this class cannot tell 0.0 apart from an unset value.
     */
    private double startPrice;//租金
    private double endPrice;//租金
    private double price;//售价

    /**
     * Area uses the same layout as price: startArea and endArea for a range, area for a single
     * value.
     */
    private double startArea;//面积
    private double endArea;//面积
    private double area;//面积

    private int roomId;//户型

    private String villageName;//小区名称
    /**
     * Coordinates default to 0.0, which is itself a valid position, so a zero pair is not a
     * reliable sign of missing location.
     */
    private double latitude;
    private double longitude;

    private int matchCount;
    private int villageCode;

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

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public double getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(double endPrice) {
        this.endPrice = endPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getStartArea() {
        return startArea;
    }

    public void setStartArea(double startArea) {
        this.startArea = startArea;
    }

    public double getEndArea() {
        return endArea;
    }

    public void setEndArea(double endArea) {
        this.endArea = endArea;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public int getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(int villageCode) {
        this.villageCode = villageCode;
    }

    /**
     * Returns null when cdl fails the AbPreconditions.isNotNull check, so callers must handle a
     * null result. Otherwise it returns a new bean with all fifteen fields copied one by one. A
     * field added to both classes also needs a line here, or it keeps its default in the copy.
     */
    public static CustomerDemandListBean getInstance(CustomerDemandVOListBean cdl) {
        CustomerDemandListBean cdlb = null;
        if (AbPreconditions.isNotNull(cdl)) {
            cdlb = new CustomerDemandListBean();
            cdlb.setDemandId(cdl.getDemandId());
            cdlb.setArea(cdl.getArea());
            cdlb.setDemandType(cdl.getDemandType());
            cdlb.setEndArea(cdl.getEndArea());
            cdlb.setEndPrice(cdl.getEndPrice());
            cdlb.setLatitude(cdl.getLatitude());
            cdlb.setLongitude(cdl.getLongitude());
            cdlb.setMatchCount(cdl.getMatchCount());
            cdlb.setPrice(cdl.getPrice());
            cdlb.setRegionId(cdl.getRegionId());
            cdlb.setStartArea(cdl.getStartArea());
            cdlb.setVillageCode(cdl.getVillageCode());
            cdlb.setVillageName(cdl.getVillageName());
            // The copy order does not matter, since each setter touches only its own field.
            cdlb.setRoomId(cdl.getRoomId());
            cdlb.setStartPrice(cdl.getStartPrice());
        }

        return cdlb;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
