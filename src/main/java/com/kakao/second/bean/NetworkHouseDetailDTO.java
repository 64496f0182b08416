/*
 * Detail of one listing, held as received. The only setter is setCollection, so the favourite flag
 * can change in place while every other field stays fixed. Amounts that need display conversion
 * are whole numbers, while the down and monthly payments are already strings. The location is
 * given both as text (village, region, block, address) and as latitude/longitude.
 */
package com.kakao.second.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 网络房源详情。价格、面积、物业费、容积率以千分之一为单位；绿化率以千分之一（显示时除以 10 得百分数）。
 */
public class NetworkHouseDetailDTO implements Serializable {

    /**
     * houseId is a long, while projectId below is an int.
     */
    private long houseId;
    private int projectId; // 楼盘(项目)id，收藏时用
    private String villageName;
    private String regionName;
    private String blockName;
    private String buildingAddress;
    /**
     * latitude and longitude are plain doubles and default to 0.0 when absent.
     */
    private double latitude;
    private double longitude;
    /**
     * Scaled by 1000: a value of 2350000 stands for 2350 in the displayed unit.
     */
    private long price;
    /**
     * A long here, whereas NetworkHouseListBean holds buildArea as a double; a value of 89500
     * stands for 89.5.
     */
    private long buildArea;
    private String typeStructure; // 户型结构
    private String sellContent; // 出售内容（描述）
    private String roomStyleName;
    private String floorName;
    private String decorateLevelName;
    /**
     * This integer code sits next to decorateLevelName, so the two can be read separately.
     */
    private int decoration; // 1 精装 2 简装 3 毛坯
    /**
     * publishTime is kept as a string, and nothing here parses it.
     */
    private String publishTime;
    private String developerName;
    private String propertyTypeName;
    private String propertyCompany;
    /**
     * Scaled by 1000: 2500 stands for 2.5.
     */
    private long propertyFee;
    /**
     * buildingDate is a string, so no check is made that it is a year.
     */
    private String buildingDate; // 交房年份
    private String parking;
    /**
     * An int in thousandths: 350 divided by 10 shows as 35, meaning 35%.
     */
    private int greeningRate;
    /**
     * Scaled by 1000: 2500 stands for a ratio of 2.5.
     */
    private long volumeRate;
    /**
     * tagNameList and pictureUrlList stay null when absent, so callers must handle null as well as
     * empty.
     */
    private List<String> tagNameList;
    private List<String> pictureUrlList;
    private String imgServerUrl;
    /**
     * Both payments are strings and are shown as given, with no scaling.
     */
    private String downPayment;
    private String monthlyPayment;
    private String brokerName;
    private String brokerCompany;
    private String brokerPhone;
    private String source; // 来源网站
    /**
     * Because the field is named isCollection, its accessors are isCollection() and
     * setCollection(), following the boolean bean pattern.
     */
    private boolean isCollection;

    public long getHouseId() {
        return houseId;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getBuildingAddress() {
        return buildingAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getPrice() {
        return price;
    }

    public long getBuildArea() {
        return buildArea;
    }

    public String getTypeStructure() {
        return typeStructure;
    }

    public String getSellContent() {
        return sellContent;
    }

    public String getRoomStyleName() {
        return roomStyleName;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getDecorateLevelName() {
        return decorateLevelName;
    }

    public int getDecoration() {
        return decoration;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getPropertyTypeName() {
        return propertyTypeName;
    }

    public String getPropertyCompany() {
        return propertyCompany;
    }

    public long getPropertyFee() {
        return propertyFee;
    }

    public String getBuildingDate() {
        return buildingDate;
    }

    public String getParking() {
        return parking;
    }

    public int getGreeningRate() {
        return greeningRate;
    }

    public long getVolumeRate() {
        return volumeRate;
    }

    public List<String> getTagNameList() {
        return tagNameList;
    }

    public List<String> getPictureUrlList() {
        return pictureUrlList;
    }

    public String getImgServerUrl() {
        return imgServerUrl;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public String getMonthlyPayment() {
        return monthlyPayment;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getBrokerCompany() {
        return brokerCompany;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public String getSource() {
        return source;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }
}
