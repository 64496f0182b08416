/*
 * Describes one new-house listing: id, name, selection and favourite flags, type codes, sale
 * status, agent company, pricing text, location names, coordinates and tag lists. Two nested enums
 * give the code values that newhouseType and sellStatus carry, one as an int and one as a string.
 * Only id, name, select, commission, property types and favor can be set; the rest are read-only.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.List;

public class NewHouseItem implements Serializable {
    private int id;
    private String name;
    /**
     * Both boolean flags start false and change through setSelect and setFavor; each field named
     * isX is read through isX().
     */
    private boolean isSelect;
    private int newhouseType;
    private String agentCompanyName;
    private String sellStatus;
    private int stickSort;
    private String logo;
    /**
     * commission and avgPrice are strings, so they can hold formatted text rather than numbers,
     * and no parsing happens here.
     */
    private String commission;
    private String avgPrice;
    private String district;
    private String block;
    private List<String> propertyTypes;
    private int houseType;
    private int onlineStatus;
    private int redBagStatus;
    private String url;
    private List<String> featureList;
    private int agentCompanyId;
    private boolean isFavor;
    /**
     * The coordinates are primitive doubles, so a missing point reads 0.0, 0.0 rather than null.
     */
    private double latitude;
    private double longitude;

    /**
     * 新房类型
     */
    public enum NewHouseType {
        /**
         * getValue() on these constants gives 1, 2 and 3, the same int form getNewhouseType()
         * returns, so AGENT.getValue() == item.getNewhouseType() tests for that type.
         */
        AGENT(1),//代理项目
        SAAS(2),//SAAS项目
        NETWROk(3);//网络项目

        private final int value;

        NewHouseType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 销售状态
     */
    public enum SellStatus {
        /**
         * These values are strings, matching the String sellStatus field, so a comparison needs
         * equals rather than ==; for example,
         * SellStatus.onSale.getValue().equals(item.getSellStatus()) is true when the status is
         * "2".
         */
        toSale("1"),//待售
        onSale("2"),//在售
        sellOut("3");//售罄

        private final String value;

        SellStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public int getNewhouseType() {
        return newhouseType;
    }

    public String getAgentCompanyName() {
        return agentCompanyName;
    }

    public String getSellStatus() {
        return sellStatus;
    }

    public int getStickSort() {
        return stickSort;
    }

    public String getLogo() {
        return logo;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getDistrict() {
        return district;
    }

    public String getBlock() {
        return block;
    }

    public List<String> getPropertyTypes() {
        return propertyTypes;
    }

    public void setPropertyTypes(List<String> propertyTypes) {
        this.propertyTypes = propertyTypes;
    }

    public int getHouseType() {
        return houseType;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getRedBagStatus() {
        return redBagStatus;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getFeatureList() {
        return featureList;
    }

    public int getAgentCompanyId() {
        return agentCompanyId;
    }

    public boolean isFavor() {
        return isFavor;
    }

    public void setFavor(boolean isFavor) {
        this.isFavor = isFavor;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
