/*
 * Read-only house-side summary. villageName and brokerName are public fields, although villageName
 * also has a getter. The five counts from room to balcony describe the layout; for example, 3, 2,
 * 1, 2, 1 is a three-room, two-hall flat. area is a double even though it is scaled by 1000, so
 * 89500.0 stands for 89.5.
 */
package com.kakao.second.bean;

import java.io.Serializable;

/**
 * 合作详情中的房源方：房源所在小区、区域、图片、面积（千分之一）、户型、价格和房源方经纪人
 */
public class HouseSideDemandVO implements Serializable {

    public String villageName; // 小区
    private String regionName;
    private String picUrl;
    private double area; // 面积 x1000
    private int room;
    private int hall;
    private int kitchen;
    private int toilet;
    private int balcony;
    private long price; // 价格 x1000
    public String brokerName; // 房源方经纪人

    public String getVillageName() {
        return villageName;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getArea() {
        return area;
    }

    public int getRoom() {
        return room;
    }

    public int getHall() {
        return hall;
    }

    public int getKitchen() {
        return kitchen;
    }

    public int getToilet() {
        return toilet;
    }

    public int getBalcony() {
        return balcony;
    }

    public long getPrice() {
        return price;
    }
}
