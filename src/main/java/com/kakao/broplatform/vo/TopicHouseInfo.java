/*
 * Describes the housing listing tied to a topic. It holds either a location area, given by a
 * radius and price and area bounds, or a named village. It also holds the listing kind, price,
 * area, labels and whether a key is held. It is Serializable, with plain getters and setters.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

/**
 * 话题的房源信息
 */
public class TopicHouseInfo implements Serializable {

    private String Id;//ID
    /**
     * The radius is stored as an int although its getter returns a float.
     */
    private int Radius;//位置信息 聚集半径
    /**
     * The bound fields are floats that default to 0, and nothing checks that a start value does
     * not exceed its end value.
     */
    private float StartQuote;//位置信息  聚集最低价
    private float EndQuote;//位置信息  聚集最高开价
    private float StartArea;//位置信息  聚集最小面积
    private float EndArea;//位置信息  聚集最大面积
    private int Type;//类型 【1-位置信息，2-指定小区】
    private String VillageName;//小区名称
    private int PropertyType;//物业类型
    /**
     * Starts as the empty string, unlike the other String fields, which start null, so the getter
     * returns "" until something sets it.
     */
    private String PropertyTypeName = "";//物业类型 用逗号分隔的名称
    private String STCWY;//房源，二手出售|二手出租|小区出售|小区出租|委托盘|自盘|钥匙盘
    private float Area;//面积
    /**
     * A float keeps about 7 significant digits, so a price of 12345678.9 is stored as 12345679.0.
     */
    private float Amount;//售价
    private String HouseLabels;//房源特色
    private boolean HasKey;//是否保存钥匙 true 保存了钥匙

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Widens the int field to float, so a radius set as 3 reads back as 3.0. Since setRadius takes
     * an int, a value like 2.5 cannot be stored.
     */
    public float getRadius() {
        return Radius;
    }

    public void setRadius(int radius) {
        Radius = radius;
    }

    public float getStartQuote() {
        return StartQuote;
    }

    public void setStartQuote(float startQuote) {
        StartQuote = startQuote;
    }

    public float getEndQuote() {
        return EndQuote;
    }

    public void setEndQuote(float endQuote) {
        EndQuote = endQuote;
    }

    public float getStartArea() {
        return StartArea;
    }

    public void setStartArea(float startArea) {
        StartArea = startArea;
    }

    public float getEndArea() {
        return EndArea;
    }

    public void setEndArea(float endArea) {
        EndArea = endArea;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    public int getPropertyType() {
        return PropertyType;
    }

    public void setPropertyType(int propertyType) {
        PropertyType = propertyType;
    }

    public String getPropertyTypeName() {
        return PropertyTypeName;
    }

    public void setPropertyTypeName(String propertyTypeName) {
        PropertyTypeName = propertyTypeName;
    }

    public String getSTCWY() {
        return STCWY;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field instead
     * of the parameter.
     */
    public void setSTCWY(String STCWY) {
        this.STCWY = STCWY;
    }

    public float getArea() {
        return Area;
    }

    public void setArea(float area) {
        Area = area;
    }

    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        Amount = amount;
    }

    public String getHouseLabels() {
        return HouseLabels;
    }

    public void setHouseLabels(String houseLabels) {
        HouseLabels = houseLabels;
    }

    /**
     * Follows the boolean is- prefix, which gives the accessor name isHasKey.
     */
    public boolean isHasKey() {
        return HasKey;
    }

    public void setHasKey(boolean hasKey) {
        HasKey = hasKey;
    }
}
