/*
 * Holds one building's summary for lists and customer matching: picture, distance, coordinates,
 * price text with a unit code, commission, status and cooperation flags, and the match result with
 * score, per-criterion flags and tag list. Almost every method is a plain getter or setter over
 * one field with no checks, so any value, including a null list, is stored and returned as given.
 * The two exceptions, isNearOnLine and isNewOnLine, derive booleans from the houseStatuses list
 * instead of reading a stored field.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

/**
 *
 * Function: 楼盘基本信息
 */

public class BuildingBasicDTO implements Serializable {
    private String logoPicUrl; //楼盘图片
    private double distance; //距离
    private String propertyName;//物业种类
    private boolean isHot;
    private boolean isCollection;//是否收藏
    private boolean isRealTime;//是否报备
    private String plate;//板块
    /**
     * Kept as text beside the numeric avgPriceValue and the avgPriceUnit code; the three are set
     * independently and nothing here keeps them in step.
     */
    private String avgPrice;//价格
    /**
     * Nothing checks the range, so any int is stored; a bean that was never set reads 0, the first
     * listed unit.
     */
    private int avgPriceUnit;//0:万元/套,1:元/月,2:万元/平米
    private float avgPriceValue;
    private double displayScore;// 排序分数
    private String commission;//佣金
    /**
     * Coordinates default to 0.0 when never set, which cannot be told apart from a real zero
     * value.
     */
    private double latitude;
    private double longitude;
    /**
     * May be null; isNearOnLine and isNewOnLine both treat a null list as holding no status.
     */
    private List<Integer> houseStatuses;// 获取楼盘动态 开楼动态和新上房源动态
    /**
     * Stored as given; the match flags below do not feed into it within this class.
     */
    private int score;//匹配度
    private boolean matchRegion;//区域匹配
    private boolean matchPrice;//总价匹配
    private boolean matchArea;//面积匹配
    private boolean matchRoom;//户型匹配
    private String regionName;//匹配的区域名称
    private float totalPrice;//总价
    private float totalArea;//面积
    private String roomName;//户型
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter.
     */
    private List<MatchResultTagDTOBean> matchResultTagDTO;//匹配度标签
    private boolean isKber;//是否合作
    private int attentionCount;//关注人数
    private int interestCount; //有意向人数
    private String updateTime;
    private String interestName; //带看说明

    /**
     * These accessors sit above the url field; instance fields can be declared anywhere in the
     * class body, so the order has no effect.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;//楼盘URL
    private String agentSellDeveloper;

    public String getAgentSellDeveloper() {
        return agentSellDeveloper;
    }

    public void setAgentSellDeveloper(String agentSellDeveloper) {
        this.agentSellDeveloper = agentSellDeveloper;
    }

    /**
     * Following JavaBeans naming, isAgentDeveloper and setAgentDeveloper form a property called
     * agentDeveloper over the isAgentDeveloper field.
     */
    public boolean isAgentDeveloper() {
        return isAgentDeveloper;
    }

    public void setAgentDeveloper(boolean agentDeveloper) {
        isAgentDeveloper = agentDeveloper;
    }

    private boolean isAgentDeveloper; //是否可设为代销
    private int agentDeveloperId;
    /**
     * Nothing enforces the listed codes; before setType is called the value is 0, which matches
     * none of them.
     */
    private int type; //楼盘类型  1 二手，2 租房，3 新房
    private boolean isRecommended;//是否是顾问推荐的楼盘
    private boolean isSelected;//是否是顾问选择的楼盘
    private int buildingId;//楼盘ID
    private String buildingName;//楼盘名

    public int getAgentDeveloperId() {
        return agentDeveloperId;
    }

    public void setAgentDeveloperId(int agentDeveloperId) {
        this.agentDeveloperId = agentDeveloperId;
    }

    private int buildingMatchNum;//匹配的客户个数
    /**
     * Held as long, while buildingId is an int.
     */
    private long buildingCityId;//楼盘所属城市
    private String buildingCityName;

    public String getLogoPicUrl() {
        return logoPicUrl;
    }

    public void setLogoPicUrl(String logoPicUrl) {
        this.logoPicUrl = logoPicUrl;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * The getter doubles the is prefix, so together with setIsHot it forms a JavaBeans property
     * named isHot.
     */
    public boolean isIsHot() {
        return isHot;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean collection) {
        isCollection = collection;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public void setIsRealTime(boolean realTime) {
        isRealTime = realTime;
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

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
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

    public List<Integer> getHouseStatuses() {
        return houseStatuses;
    }

    public void setHouseStatuses(List<Integer> houseStatuses) {
        this.houseStatuses = houseStatuses;
    }

    /**
     * Derived rather than stored: true only when houseStatuses is non-null and contains the value
     * 16. contains compares with equals, so any Integer 16 in the list matches; for example a list
     * of [4, 16] gives true here and also in isNewOnLine.
     */
    public boolean isNearOnLine() {
        return houseStatuses != null && houseStatuses.contains(new Integer(16));
    }

    /**
     * Same test as isNearOnLine but for the value 4; a null list or an empty one returns false,
     * and a list holding only 16 also returns false here.
     */
    public boolean isNewOnLine() {
        return houseStatuses != null && houseStatuses.contains(new Integer(4));
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * The four match flags are independent of one another and of score; each holds whatever the
     * last setter call stored.
     */
    public boolean isMatchRegion() {
        return matchRegion;
    }

    public void setMatchRegion(boolean matchRegion) {
        this.matchRegion = matchRegion;
    }

    public boolean isMatchPrice() {
        return matchPrice;
    }

    public void setMatchPrice(boolean matchPrice) {
        this.matchPrice = matchPrice;
    }

    public boolean isMatchArea() {
        return matchArea;
    }

    public void setMatchArea(boolean matchArea) {
        this.matchArea = matchArea;
    }

    public boolean isMatchRoom() {
        return matchRoom;
    }

    public void setMatchRoom(boolean matchRoom) {
        this.matchRoom = matchRoom;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Stored as given with no unit code, unlike avgPrice, which is paired with avgPriceUnit.
     */
    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getTotalArea() {
        return totalArea;
    }

    public void setTotalArea(float totalArea) {
        this.totalArea = totalArea;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<MatchResultTagDTOBean> getMatchResultTagDTO() {
        return matchResultTagDTO;
    }

    public void setMatchResultTagDTO(List<MatchResultTagDTOBean> matchResultTagDTO) {
        this.matchResultTagDTO = matchResultTagDTO;
    }

    /**
     * isKber and setKber form a JavaBeans property named kber over the isKber field.
     */
    public boolean isKber() {
        return isKber;
    }

    public void setKber(boolean kber) {
        isKber = kber;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public void setInterestCount(int interestCount) {
        this.interestCount = interestCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getInterestName() {
        return interestName;
    }

    public void setInterestName(String interestName) {
        this.interestName = interestName;
    }

    /**
     * Declared above the structure field, like the url accessors; the placement has no effect.
     */
    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    private String structure;//结构

    /**
     * isOwn has no field comment; it is false until setOwn is called.
     */
    public boolean isOwn() {
        return isOwn;
    }

    public void setOwn(boolean own) {
        isOwn = own;
    }

    private boolean isOwn;

    public int getBuildingMatchNum() {
        return buildingMatchNum;
    }

    public void setBuildingMatchNum(int buildingMatchNum) {
        this.buildingMatchNum = buildingMatchNum;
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

    /**
     * The recommended and selected flags are set separately, so both may be true at once.
     */
    public boolean isRecommended() {
        return isRecommended;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * City id and city name are separate fields; setting one does not update the other.
     */
    public long getBuildingCityId() {
        return buildingCityId;
    }

    public void setBuildingCityId(long buildingCityId) {
        this.buildingCityId = buildingCityId;
    }

    public String getBuildingCityName() {
        return buildingCityName;
    }

    public void setBuildingCityName(String buildingCityName) {
        this.buildingCityName = buildingCityName;
    }

}
