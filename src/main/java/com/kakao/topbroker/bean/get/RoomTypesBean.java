/*
 * Mutable description of a room type: name, price, structure text, area and picture link, each
 * with its own getter and setter.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class RoomTypesBean implements Serializable {
    private String typeName;
    /**
     * Price and area are floats, good to about seven significant digits: 12345678 reads back
     * exactly, but 123456789 is stored as 123456792.
     */
    private float price;
    private String typeStructure;
    private float area;
    private String picUrl;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getTypeStructure() {
        return typeStructure;
    }

    public void setTypeStructure(String typeStructure) {
        this.typeStructure = typeStructure;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
