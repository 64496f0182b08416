/*
 * Carries one residential location entirely as text: city, village code and name, building, unit,
 * room, admin name, business name, address and coordinates. It is serializable, and every accessor
 * stores or returns its field unchanged.
 */
package com.kakao.second.vo;

import java.io.Serializable;

public class VillageInfo implements Serializable{
    private String CityName ;
    /**
     * VillageCode and VillageName are independent fields; setting one does not change the other.
     */
    private String VillageCode;

    /**
     * Building, unit and room are text, so values like 3A fit. Nothing checks that they belong to
     * the given village.
     */
    private String Building ;
    private String Unit ;
    private String Room ;

    private String VillageName ;
    private String AdminName ;
    private String BusinessName ;
    private String Address ;
    /**
     * Coordinates are strings, so any numeric use has to parse them, and Double.parseDouble throws
     * on null or non-numeric text.
     */
    private String Lat ;
    private String Lng ;

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        Room = room;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getVillageCode() {
        return VillageCode;
    }

    public void setVillageCode(String villageCode) {
        VillageCode = villageCode;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    public String getAdminName() {
        return AdminName;
    }

    public void setAdminName(String adminName) {
        AdminName = adminName;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }
}
