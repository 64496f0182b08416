/*
 * Carries the full detail of one building. This includes project and construction facts, sale
 * status, reward and commission values, and descriptive texts such as location, supporting,
 * education, environment and traffic. It also holds phone numbers, room types, pictures, two
 * activity lists and an optional red-packet object. It repeats the summary fields of
 * BuildingBasicDTO, such as id, name, price with unit code, coordinates and status list. Unlike
 * that class it derives nothing: every method is a plain getter or setter over one field, with no
 * validation. Because the class is Serializable, every object it holds must also be serializable
 * for a whole instance to serialize.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class BuildingDetailBean implements Serializable {

        /**
         * Project id is a separate field from buildingId; nothing in this bean relates the two.
         */
        private int projectId;
        /**
         * Times are kept as text, so nothing here parses or checks their format; the getters
         * return exactly the string that was set, or null.
         */
        private String openTime;
        private String completionTime;
        /**
         * Construction and sale status are free text, whereas buildingType, contractOprStatus and
         * houseType are int codes.
         */
        private String constructStatus;
        /**
         * Area figures default to 0.0 when never set, so an absent value reads as zero.
         */
        private double areaSpace;
        private double floorSpace;
        /**
         * Sale status is text and is null when never set.
         */
        private String saleStatus;
        private String propertyRightTimeLimit;
        /**
         * Ratios are stored as given with no range check.
         */
        private double plotRatio;
        private double greeningRate;
        /**
         * Household count is an int stored as given; it reads 0 until set.
         */
        private int households;
        /**
         * No values for this code are defined in this class; it reads 0 until set.
         */
        private int buildingType;
        /**
         * Int code with no values defined here; it reads 0 until set.
         */
        private int contractOprStatus;
        /**
         * Exposed only through getBuildingRedPacket and setBuildingRedPacket, so its JavaBeans
         * property is buildingRedPacket, not redPacketDTO; null until set.
         */
        private BuildingRedPacket redPacketDTO;
        /**
         * From here through commission, and again at houseStatuses, the fields match
         * BuildingBasicDTO in name and type, so a summary can be filled from a detail bean field
         * by field.
         */
        private int buildingId;
        private String buildingName;
        private String logoPicUrl;
        private String propertyName;
        private boolean isHot;
        private boolean isCollection;
        private boolean isRealTime;
        private String plate;
        private String avgPrice;
        /**
         * BuildingBasicDTO documents 0, 1 and 2 as the unit codes for this same field; this class
         * checks nothing.
         */
        private int avgPriceUnit;
        private float avgPriceValue;
        /**
         * Stored as given; nothing in this bean sorts by it.
         */
        private double displayScore;
        private double latitude;
        private double longitude;
        /**
         * Commission is text, so any formatting or units come from whoever sets it.
         */
        private String commission;
        private String buildingAddress;
        /**
         * Whole number stored as given; it reads 0 until set.
         */
        private int protectPushComeDay;
        /**
         * These is-named values are ints rather than booleans, so their accessors are getIs and
         * setIs methods, any int is stored, and an unset one reads 0.
         */
        private int isComeLook;
        private int isLookReward;
        private int isVoucherReward;
        private int isDealReward;
        /**
         * The ranking and its display text are set separately, and nothing keeps the text in step
         * with the number; the same holds for the average-return pair below.
         */
        private String attentionText;
        private double attentionRanking;
        private double averageReturnRanking;
        private String averageReturnText;
        /**
         * Descriptive text sections, each stored and returned exactly as set, and null when
         * absent.
         */
        private String roomRemark;
        private String pushCustomerDescription;
        private String lookDescription;
        private String dealDescription;
        private String sellContent;
        private String location;
        private String supporting;
        private String education;
        private String environment;
        private String traffic;
        private String endTime;
        /**
         * Accessors are getImg3DUrl and setImg3DUrl, so the JavaBeans property is img3DUrl.
         */
        private String img3DUrl;
        /**
         * 是否是代销楼盘
         */
        private int isSupportCyb;
        /**
         * Same status list as in BuildingBasicDTO and may be null, but this class has no helper
         * that tests it for particular values.
         */
        private List<Integer> houseStatuses;
        /**
         * Each list setter stores the caller's reference, so later changes to that list show
         * through the getter, and a null list stays null.
         */
        private List<String> phones;
        private List<RoomTypesBean> roomTypes;
        private List<BuildingPicVO> buildingPicVOs;
        /**
         * Activity lists hold plain strings; developer and building activities are separate lists,
         * set independently.
         */
        private List<String> developerActivities;
        private List<String> buildingActivities;
        /**
         * A second int type code beside buildingType; the two are independent and neither is
         * derived from the other.
         */
        private int houseType;

        public int getHouseType() {
                return houseType;
        }

        public void setHouseType(int houseType) {
                this.houseType = houseType;
        }

        public int getProjectId() {
                return projectId;
        }

        public void setProjectId(int projectId) {
                this.projectId = projectId;
        }

        public String getOpenTime() {
                return openTime;
        }

        public void setOpenTime(String openTime) {
                this.openTime = openTime;
        }

        public String getCompletionTime() {
                return completionTime;
        }

        public void setCompletionTime(String completionTime) {
                this.completionTime = completionTime;
        }

        public String getConstructStatus() {
                return constructStatus;
        }

        public void setConstructStatus(String constructStatus) {
                this.constructStatus = constructStatus;
        }

        public double getAreaSpace() {
                return areaSpace;
        }

        public void setAreaSpace(double areaSpace) {
                this.areaSpace = areaSpace;
        }

        public double getFloorSpace() {
                return floorSpace;
        }

        public void setFloorSpace(double floorSpace) {
                this.floorSpace = floorSpace;
        }

        public String getSaleStatus() {
                return saleStatus;
        }

        public void setSaleStatus(String saleStatus) {
                this.saleStatus = saleStatus;
        }

        public String getPropertyRightTimeLimit() {
                return propertyRightTimeLimit;
        }

        public void setPropertyRightTimeLimit(String propertyRightTimeLimit) {
                this.propertyRightTimeLimit = propertyRightTimeLimit;
        }

        public double getPlotRatio() {
                return plotRatio;
        }

        public void setPlotRatio(double plotRatio) {
                this.plotRatio = plotRatio;
        }

        public double getGreeningRate() {
                return greeningRate;
        }

        public void setGreeningRate(double greeningRate) {
                this.greeningRate = greeningRate;
        }

        public int getHouseholds() {
                return households;
        }

        public void setHouseholds(int households) {
                this.households = households;
        }

        public int getBuildingType() {
                return buildingType;
        }

        public void setBuildingType(int buildingType) {
                this.buildingType = buildingType;
        }

        public int getContractOprStatus() {
                return contractOprStatus;
        }

        public void setContractOprStatus(int contractOprStatus) {
                this.contractOprStatus = contractOprStatus;
        }

        public List<String> getDeveloperActivities() {
                return developerActivities;
        }

        public void setDeveloperActivities(List<String> developerActivities) {
                this.developerActivities = developerActivities;
        }

        /**
         * Returns the stored object itself, not a copy, so changes made through it affect this
         * bean.
         */
        public BuildingRedPacket getBuildingRedPacket() {
                return redPacketDTO;
        }

        public void setBuildingRedPacket(BuildingRedPacket redPacketDTO) {
                this.redPacketDTO = redPacketDTO;
        }

        public int getBuildingId() {
                return buildingId;
        }

        public void setBuildingId(int buildingId) {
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

        public String getImg3DUrl() {
                return img3DUrl;
        }

        public void setImg3DUrl(String img3DUrl) {
                this.img3DUrl = img3DUrl;
        }

        public String getPropertyName() {
                return propertyName;
        }

        public void setPropertyName(String propertyName) {
                this.propertyName = propertyName;
        }

        /**
         * All three boolean flags use isIs and setIs names here, giving JavaBeans properties
         * isHot, isCollection and isRealTime, whereas BuildingBasicDTO reads its collection flag
         * through isCollection.
         */
        public boolean isIsHot() {
                return isHot;
        }

        public void setIsHot(boolean isHot) {
                this.isHot = isHot;
        }

        public boolean isIsCollection() {
                return isCollection;
        }

        public void setIsCollection(boolean isCollection) {
                this.isCollection = isCollection;
        }

        public boolean isIsRealTime() {
                return isRealTime;
        }

        public void setIsRealTime(boolean isRealTime) {
                this.isRealTime = isRealTime;
        }

        public String getPlate() {
                return plate;
        }

        public void setPlate(String plate) {
                this.plate = plate;
        }

        public String getAvgPrice() {
                return avgPrice;
        }

        public void setAvgPrice(String avgPrice) {
                this.avgPrice = avgPrice;
        }

        public int getAvgPriceUnit() {
                return avgPriceUnit;
        }

        public void setAvgPriceUnit(int avgPriceUnit) {
                this.avgPriceUnit = avgPriceUnit;
        }

        public float getAvgPriceValue() {
                return avgPriceValue;
        }

        public void setAvgPriceValue(float avgPriceValue) {
                this.avgPriceValue = avgPriceValue;
        }

        public double getDisplayScore() {
                return displayScore;
        }

        public void setDisplayScore(double displayScore) {
                this.displayScore = displayScore;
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

        public String getCommission() {
                return commission;
        }

        public void setCommission(String commission) {
                this.commission = commission;
        }

        /**
         * Address is plain text with no link to latitude and longitude; each is set separately.
         */
        public String getBuildingAddress() {
                return buildingAddress;
        }

        public void setBuildingAddress(String buildingAddress) {
                this.buildingAddress = buildingAddress;
        }

        public int getProtectPushComeDay() {
                return protectPushComeDay;
        }

        public void setProtectPushComeDay(int protectPushComeDay) {
                this.protectPushComeDay = protectPushComeDay;
        }

        /**
         * Returns the raw int; nothing here maps it to true or false, so callers decide what a
         * nonzero value means.
         */
        public int getIsComeLook() {
                return isComeLook;
        }

        public void setIsComeLook(int isComeLook) {
                this.isComeLook = isComeLook;
        }

        public int getIsLookReward() {
                return isLookReward;
        }

        public void setIsLookReward(int isLookReward) {
                this.isLookReward = isLookReward;
        }

        public int getIsVoucherReward() {
                return isVoucherReward;
        }

        public void setIsVoucherReward(int isVoucherReward) {
                this.isVoucherReward = isVoucherReward;
        }

        public int getIsDealReward() {
                return isDealReward;
        }

        public void setIsDealReward(int isDealReward) {
                this.isDealReward = isDealReward;
        }

        public List<String> getBuildingActivities() {
                return buildingActivities;
        }

        public void setBuildingActivities(List<String> buildingActivities) {
                this.buildingActivities = buildingActivities;
        }

        public String getAttentionText() {
                return attentionText;
        }

        public void setAttentionText(String attentionText) {
                this.attentionText = attentionText;
        }

        public double getAttentionRanking() {
                return attentionRanking;
        }

        public void setAttentionRanking(double attentionRanking) {
                this.attentionRanking = attentionRanking;
        }

        public double getAverageReturnRanking() {
                return averageReturnRanking;
        }

        public void setAverageReturnRanking(double averageReturnRanking) {
                this.averageReturnRanking = averageReturnRanking;
        }

        public String getAverageReturnText() {
                return averageReturnText;
        }

        public void setAverageReturnText(String averageReturnText) {
                this.averageReturnText = averageReturnText;
        }

        public String getRoomRemark() {
                return roomRemark;
        }

        public void setRoomRemark(String roomRemark) {
                this.roomRemark = roomRemark;
        }

        public String getPushCustomerDescription() {
                return pushCustomerDescription;
        }

        public void setPushCustomerDescription(String pushCustomerDescription) {
                this.pushCustomerDescription = pushCustomerDescription;
        }

        public String getLookDescription() {
                return lookDescription;
        }

        public void setLookDescription(String lookDescription) {
                this.lookDescription = lookDescription;
        }

        public String getDealDescription() {
                return dealDescription;
        }

        public void setDealDescription(String dealDescription) {
                this.dealDescription = dealDescription;
        }

        public String getSellContent() {
                return sellContent;
        }

        public void setSellContent(String sellContent) {
                this.sellContent = sellContent;
        }

        public String getLocation() {
                return location;
        }

        public void setLocation(String location) {
                this.location = location;
        }

        public String getSupporting() {
                return supporting;
        }

        public void setSupporting(String supporting) {
                this.supporting = supporting;
        }

        public String getEducation() {
                return education;
        }

        public void setEducation(String education) {
                this.education = education;
        }

        public String getEnvironment() {
                return environment;
        }

        public void setEnvironment(String environment) {
                this.environment = environment;
        }

        public String getTraffic() {
                return traffic;
        }

        public void setTraffic(String traffic) {
                this.traffic = traffic;
        }

        public String getEndTime() {
                return endTime;
        }

        public void setEndTime(String endTime) {
                this.endTime = endTime;
        }

        /**
         * Returns the stored list reference, which is null if setHouseStatuses was never called.
         */
        public List<Integer> getHouseStatuses() {
                return houseStatuses;
        }

        public void setHouseStatuses(List<Integer> houseStatuses) {
                this.houseStatuses = houseStatuses;
        }

        public List<String> getPhones() {
                return phones;
        }

        public void setPhones(List<String> phones) {
                this.phones = phones;
        }

        public List<RoomTypesBean> getRoomTypes() {
                return roomTypes;
        }

        public void setRoomTypes(List<RoomTypesBean> roomTypes) {
                this.roomTypes = roomTypes;
        }

        public List<BuildingPicVO> getBuildingPicVOs() {
                return buildingPicVOs;
        }

        public void setBuildingPicVOs(List<BuildingPicVO> buildingPicVOs) {
                this.buildingPicVOs = buildingPicVOs;
        }

        /**
         * The acCount field is declared below these accessors; the placement of instance fields
         * has no effect.
         */
        public int getAcCount() {
                return acCount;
        }

        public void setAcCount(int acCount) {
                this.acCount = acCount;
        }

        private int acCount;

        /**
         * Held as an int rather than a boolean, so the accessors are getIsSupportCyb and
         * setIsSupportCyb; it reads 0 until set.
         */
        public int getIsSupportCyb() {
                return isSupportCyb;
        }

        public void setIsSupportCyb(int isSupportCyb) {
                this.isSupportCyb = isSupportCyb;
        }
}
