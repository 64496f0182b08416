/*
 * Mutable building/unit/number triple, all kept as strings so no numeric format is imposed. Each
 * field is null until set, and nothing here checks the values.
 */
package com.kakao.second.bean;

import java.io.Serializable;

/**
 * 房号信息：楼栋、单元、房号
 */
public class RoomInfo implements Serializable {

    private String building;
    private String unit;
    private String number;

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
