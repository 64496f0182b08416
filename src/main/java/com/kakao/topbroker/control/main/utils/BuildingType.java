/*
 * Names two house-listing sources, each with a Chinese display label and an integer code of 0 or
 * 1.
 */
package com.kakao.topbroker.control.main.utils;

public  enum BuildingType{
    ALL_NET_BUILDING_TYPE("全网房源",0),//全网
    XIAO_GUAN_BUILDING_TYPE("销冠房源",1);//销冠

    private BuildingType(String buildingType, int typeValue) {
        this.buildingType = buildingType;
        this.typeValue = typeValue;
    }

    private String buildingType;
    private int typeValue;

    public String getBuildingType() {
        return buildingType;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the label for every user
     * of the constant.
     */
    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    public int getTypeValue() {
        return typeValue;
    }

    /**
     * This changes the shared code of the constant app-wide, just as the label setter does.
     */
    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }
}
