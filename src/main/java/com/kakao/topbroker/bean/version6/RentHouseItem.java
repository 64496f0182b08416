/*
 * Listing data for one rental house, built like SecondHouseItem but with rent price, area, rent
 * type, rent room, period, pay type, house description and facilities in place of total price,
 * unit price and sell point. Access differs by field: some display data is read-only, most detail
 * fields are read-write, location fields and a few plain-text forms are write-only, and isSelect
 * is a mutable selection flag. Many attributes come as a code plus a label, and some also as a
 * third plain string, for example periodCode, periodLabel and period. localCooperation is the only
 * method with logic.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.List;

public class RentHouseItem implements Serializable {
    /**
     * id, displayName, url, district, block, redBagStatus, updateTime, brokerage, sourceName, logo
     * and houseType have getters but no setters, so no method here writes them; unless filled from
     * outside they keep Java defaults, 0 for numbers and null for strings.
     */
    private long id;
    private String displayName;
    /**
     * Selection flag that starts false and changes only through setSelect; no other field or
     * method here depends on it.
     */
    private boolean isSelect;
    private String url;
    /**
     * Rent type is a bare int code; this class defines no constants or checks for its values.
     */
    private int rentType;
    /**
     * Price and area are stored exactly as given, with no unit, rounding or sign check applied
     * here.
     */
    private double price;
    private double area;
    private String district;
    private String block;
    private int redBagStatus;
    /**
     * Update time is text and is never parsed or compared here.
     */
    private String updateTime;
    private double brokerage;
    /**
     * customerScale and ownerScale are plain ints with getters and setters and no range check.
     */
    private int customerScale;
    private int ownerScale;
    private String sourceName;
    private String logo;
    private int houseType;
    /**
     * Int flag read by localCooperation, where only the value 1 counts; it can also be read and
     * set directly.
     */
    private int isOpen;
    /**
     * Room, hall and toilet counts are independent ints; nothing here checks them against
     * roomTypeStructureCode or roomTypeStructureLabel.
     */
    private int roomCount;
    private int hallCount;
    private int toiletCount;
    private String villageName;
    /**
     * pictures holds PictureDTO objects and has a getter, while pictureList holds plain strings
     * and has only a setter; this class never copies one into the other, so the two can differ.
     */
    private List<PictureDTO> pictures;
    private List<String> pictureList;
    private List<LabelDTO> labelList;
    /**
     * Each label and its code are separate fields with separate setters; nothing here derives a
     * label from a code, so callers must set both to keep them matched.
     */
    private String roomTypeStructureLabel;
    private String propertyTypeLabel;
    private String periodLabel;
    private String payTypeLabel;
    private String rentRoomLabel;
    private String roomTypeStructureCode;
    private String rentRoomCode;
    private String decorateStatusCode;
    private String payTypeCode;
    private String periodCode;
    private String houseDesc;
    private String propertyTypeCode;
    /**
     * Facilities are RentFacility entries, whose value is the only part that class lets callers
     * read back.
     */
    private List<RentFacility> facility;
    /**
     * floor and totalFloor are independent ints; nothing keeps floor at or below totalFloor.
     */
    private int floor;
    private int totalFloor;
    /**
     * Unit, room and building numbers are strings, so they may hold non-numeric text such as
     * letters.
     */
    private String unitNum;
    private String roomNum;
    private String buildingNum;
    /**
     * Customer contact fields and gender are read-write; customerId has only a setter, so it
     * cannot be read back from this object.
     */
    private String customerPhone;
    private String customerName;
    /**
     * commissionRate is read-write while brokerage is read-only; no formula links them in this
     * class.
     */
    private double commissionRate;
    private int gender;
    private int saleStatus;
    private long customerId;
    private String address;
    /**
     * decorateStatus, rentRoom, period, payType and buildingType are plain strings kept beside the
     * code and label fields; only decorateStatus has a getter, and the rest can be set but not
     * read back.
     */
    private String decorateStatus;
    private String rentRoom;
    private List<VideoDTO> videoList;
    private String period;
    private String payType;
    private String buildingType;
    /**
     * Location ids, coordinates and districtName have setters only. The readable location texts
     * are district and block, which have no setters, so calling setDistrictName does not change
     * what getDistrict returns.
     */
    private int villageId;
    private int cityId;
    private int blockId;
    private int districtId;
    /**
     * Coordinates are doubles that stay 0.0 when never set, which is also a valid point, so 0.0
     * alone does not show that a location is missing.
     */
    private double latitude;
    private double longitude;
    private String districtName;

    /**
     * 是否是开放合作的房源
     */
    public boolean localCooperation() {
        // Compares the int with 1 exactly: isOpen 1 gives true, while 0 (the default when nothing
        // sets it), 2 or -1 give false.
        return isOpen == 1;
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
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

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public String getDistrict() {
        return district;
    }

    public String getBlock() {
        return block;
    }

    public int getRedBagStatus() {
        return redBagStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public double getBrokerage() {
        return brokerage;
    }

    public int getCustomerScale() {
        return customerScale;
    }

    public void setCustomerScale(int customerScale) {
        this.customerScale = customerScale;
    }

    public int getOwnerScale() {
        return ownerScale;
    }

    public void setOwnerScale(int ownerScale) {
        this.ownerScale = ownerScale;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getLogo() {
        return logo;
    }

    public int getHouseType() {
        return houseType;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getHallCount() {
        return hallCount;
    }

    public void setHallCount(int hallCount) {
        this.hallCount = hallCount;
    }

    public int getToiletCount() {
        return toiletCount;
    }

    public void setToiletCount(int toiletCount) {
        this.toiletCount = toiletCount;
    }

    public String getVillageName() {
        return villageName;
    }

    public List<PictureDTO> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureDTO> pictures) {
        this.pictures = pictures;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public List<LabelDTO> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelDTO> labelList) {
        this.labelList = labelList;
    }

    public String getRoomTypeStructureLabel() {
        return roomTypeStructureLabel;
    }

    public void setRoomTypeStructureLabel(String roomTypeStructureLabel) {
        this.roomTypeStructureLabel = roomTypeStructureLabel;
    }

    public String getPropertyTypeLabel() {
        return propertyTypeLabel;
    }

    public void setPropertyTypeLabel(String propertyTypeLabel) {
        this.propertyTypeLabel = propertyTypeLabel;
    }

    public String getPeriodLabel() {
        return periodLabel;
    }

    public void setPeriodLabel(String periodLabel) {
        this.periodLabel = periodLabel;
    }

    public String getPayTypeLabel() {
        return payTypeLabel;
    }

    public void setPayTypeLabel(String payTypeLabel) {
        this.payTypeLabel = payTypeLabel;
    }

    public String getRentRoomLabel() {
        return rentRoomLabel;
    }

    public void setRentRoomLabel(String rentRoomLabel) {
        this.rentRoomLabel = rentRoomLabel;
    }

    public String getRoomTypeStructureCode() {
        return roomTypeStructureCode;
    }

    public void setRoomTypeStructureCode(String roomTypeStructureCode) {
        this.roomTypeStructureCode = roomTypeStructureCode;
    }

    public String getRentRoomCode() {
        return rentRoomCode;
    }

    public void setRentRoomCode(String rentRoomCode) {
        this.rentRoomCode = rentRoomCode;
    }

    public String getDecorateStatusCode() {
        return decorateStatusCode;
    }

    public void setDecorateStatusCode(String decorateStatusCode) {
        this.decorateStatusCode = decorateStatusCode;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getPeriodCode() {
        return periodCode;
    }

    public void setPeriodCode(String periodCode) {
        this.periodCode = periodCode;
    }

    public String getHouseDesc() {
        return houseDesc;
    }

    public void setHouseDesc(String houseDesc) {
        this.houseDesc = houseDesc;
    }

    public String getPropertyTypeCode() {
        return propertyTypeCode;
    }

    public void setPropertyTypeCode(String propertyTypeCode) {
        this.propertyTypeCode = propertyTypeCode;
    }

    public List<RentFacility> getFacility() {
        return facility;
    }

    public void setFacility(List<RentFacility> facility) {
        this.facility = facility;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(int totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getBuildingNum() {
        return buildingNum;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public double getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(double commissionRate) {
        this.commissionRate = commissionRate;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getAddress() {
        return address;
    }

    public String getDecorateStatus() {
        return decorateStatus;
    }

    public void setDecorateStatus(String decorateStatus) {
        this.decorateStatus = decorateStatus;
    }

    public void setRentRoom(String rentRoom) {
        this.rentRoom = rentRoom;
    }

    public List<VideoDTO> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoDTO> videoList) {
        this.videoList = videoList;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
