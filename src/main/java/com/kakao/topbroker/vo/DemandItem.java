/*
 * Describes one house entry in a demand list: ids, names, commission text, status codes with
 * display names, sizes and prices. Most fields are read-only; the three setters cover only the
 * like flag and the house status pair, so those can change on an existing item while the rest
 * stays as loaded.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class DemandItem implements Serializable {
    private int houseType;
    private int houseId;
    /**
     * Flags such as this and isLike are ints, not booleans, so callers compare them to numbers.
     */
    private int isMyHouse;
    private String houseName;
    private String commission;
    private String weiXinBuildingType;
    private int isLike;
    /**
     * setHouseStatus and setHouseStatusName are separate calls; changing the code does not update
     * its display name, so both must be set together.
     */
    private int houseStatus;
    private String houseStatusName;
    private String brokerName;
    /**
     * Amount and area are floats while price is a double; each getter returns the stored value as
     * is.
     */
    private float saleAmount;
    private String stcwy;
    private float area;
    private String propertyTypeName;
    private boolean isSelected;
    private String address;
    private double price;
    /**
     * orderStatus and orderStatusName have no setters and are not kept in step here.
     */
    private int orderStatus;
    private String orderStatusName;
    private String imageUrl;

    public int getHouseType() {
        return houseType;
    }

    public int getHouseId() {
        return houseId;
    }

    public int getIsMyHouse() {
        return isMyHouse;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getCommission() {
        return commission;
    }

    public String getWeiXinBuildingType() {
        return weiXinBuildingType;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(int houseStatus) {
        this.houseStatus = houseStatus;
    }

    public String getHouseStatusName() {
        return houseStatusName;
    }

    public void setHouseStatusName(String houseStatusName) {
        this.houseStatusName = houseStatusName;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public float getSaleAmount() {
        return saleAmount;
    }

    public String getStcwy() {
        return stcwy;
    }

    public float getArea() {
        return area;
    }

    public String getPropertyTypeName() {
        return propertyTypeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getAddress() {
        return address;
    }

    public double getPrice() {
        return price;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
