/*
 * Listing data for one house, built like RentHouseItem but with total price, unit price, building
 * area and sell point in place of rent price, area, rent type and the rent-only fields. Some
 * display data is read-only, most detail fields are read-write, location fields and the plain
 * roomTypeStructure string are write-only, and isSelect is a mutable selection flag.
 * localCooperation is the only method with logic.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.List;

public class SecondHouseItem implements Serializable {
    /**
     * id, displayName, url, district, block, logo, updateTime, brokerage, sourceName, redBagStatus
     * and houseType have getters but no setters, so no method here writes them; unless filled from
     * outside they keep 0 or null.
     */
    private long id;
    private String displayName;
    /**
     * Selection flag that starts false and changes only through setSelect; nothing else in this
     * class depends on it.
     */
    private boolean isSelect;
    private String url;
    /**
     * totalPrice, unitPrice and buildingArea are stored separately and never derived: setting
     * totalPrice 300 and buildingArea 100 leaves unitPrice at its own value, not 3, so callers
     * keep the three consistent.
     */
    private double totalPrice;
    private double unitPrice;
    private double buildingArea;
    private String district;
    private String block;
    private String logo;
    private String updateTime;
    private double brokerage;
    /**
     * customerScale and ownerScale are plain ints with getters and setters and no range check.
     */
    private int customerScale;
    private int ownerScale;
    private String sourceName;
    private int redBagStatus;
    private int houseType;
    /**
     * pictures holds PictureDTO objects and has a getter, while pictureList holds plain strings
     * and has only a setter; neither is filled from the other here.
     */
    private List<PictureDTO> pictures;
    private List<String> pictureList;
    /**
     * Labels and codes are separate fields; nothing here derives roomTypeStructureLabel from
     * roomTypeStructureCode or propertyTypeLabel from propertyTypeCode, so callers set both sides.
     */
    private String roomTypeStructureLabel;
    private List<LabelDTO> labelList;
    private String propertyTypeLabel;
    private String villageName;
    private String roomTypeStructureCode;
    private String propertyTypeCode;
    /**
     * roomCount, hallCount and toiletCount are independent ints with no check against the room
     * type structure fields.
     */
    private int roomCount;
    /**
     * Sell point text is read-write and is stored as given.
     */
    private String sellPoint;
    private String decorateStatusCode;
    /**
     * floor and totalFloor are independent ints; nothing keeps floor at or below totalFloor.
     */
    private int floor;
    private int totalFloor;
    /**
     * Int flag read by localCooperation, where only 1 counts; it can also be read and set
     * directly.
     */
    private int isOpen;
    /**
     * Unit, room and building numbers are strings, so they may hold non-numeric text.
     */
    private String unitNum;
    private String roomNum;
    private String buildingNum;
    /**
     * Customer contact fields and gender are read-write; customerId has only a setter and cannot
     * be read back from this object.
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
    private int hallCount;
    private int toiletCount;
    /**
     * decorateStatus is a readable plain string kept beside decorateStatusCode; the two are set
     * independently.
     */
    private String decorateStatus;
    private List<VideoDTO> videoList;
    /**
     * Plain room type string with a setter only, stored beside roomTypeStructureCode and
     * roomTypeStructureLabel but never read here.
     */
    private String roomTypeStructure;
    /**
     * Location ids, coordinates and districtName have setters only; district and block are the
     * readable location texts and have no setters, so setDistrictName does not change what
     * getDistrict returns.
     */
    private int villageId;
    private int cityId;
    private int blockId;
    private int districtId;
    /**
     * Coordinates stay 0.0 when never set, which is also a valid point, so 0.0 alone does not show
     * that a location is missing.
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

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(double buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getDistrict() {
        return district;
    }

    public String getBlock() {
        return block;
    }

    public String getLogo() {
        return logo;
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

    public int getRedBagStatus() {
        return redBagStatus;
    }

    public int getHouseType() {
        return houseType;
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

    public String getRoomTypeStructureLabel() {
        return roomTypeStructureLabel;
    }

    public void setRoomTypeStructureLabel(String roomTypeStructureLabel) {
        this.roomTypeStructureLabel = roomTypeStructureLabel;
    }

    public List<LabelDTO> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelDTO> labelList) {
        this.labelList = labelList;
    }

    public String getPropertyTypeLabel() {
        return propertyTypeLabel;
    }

    public void setPropertyTypeLabel(String propertyTypeLabel) {
        this.propertyTypeLabel = propertyTypeLabel;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getRoomTypeStructureCode() {
        return roomTypeStructureCode;
    }

    public void setRoomTypeStructureCode(String roomTypeStructureCode) {
        this.roomTypeStructureCode = roomTypeStructureCode;
    }

    public String getPropertyTypeCode() {
        return propertyTypeCode;
    }

    public void setPropertyTypeCode(String propertyTypeCode) {
        this.propertyTypeCode = propertyTypeCode;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public void setSellPoint(String sellPoint) {
        this.sellPoint = sellPoint;
    }

    public String getDecorateStatusCode() {
        return decorateStatusCode;
    }

    public void setDecorateStatusCode(String decorateStatusCode) {
        this.decorateStatusCode = decorateStatusCode;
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

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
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

    public String getDecorateStatus() {
        return decorateStatus;
    }

    public void setDecorateStatus(String decorateStatus) {
        this.decorateStatus = decorateStatus;
    }

    public List<VideoDTO> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoDTO> videoList) {
        this.videoList = videoList;
    }

    public void setRoomTypeStructure(String roomTypeStructure) {
        this.roomTypeStructure = roomTypeStructure;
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
