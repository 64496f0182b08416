/*
 * Serializable record of one picked place, filled through setters and read back through getters.
 * Every field except Distance has a setter; Distance has none, so through this class it stays at
 * its default 0.0 unless the object is filled by deserialization.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

/**
 * A place picked on the map or from the search suggestions: name (key), community code, address,
 * position, district, business circle, search radius, circled outline (points) and the snapshot of
 * the map.
 */
public class SuggestionData implements Serializable {

    private String Key;
    private String Code;
    private String Address;
    /**
     * Latitude and Longitude are primitives, so an unset position reads as 0.0, 0.0 rather than
     * null, and these values alone cannot tell an unset position from that point.
     */
    private double Latitude;
    private double Longitude;
    private String District;
    /**
     * The field and its accessors share this spelling, so renaming it also changes the getter and
     * setter names that callers use.
     */
    private String CirlceBusiness;
    private double Distance;
    /**
     * Kept as one string; nothing in this class parses it.
     */
    private String Points;
    private String MapImgPath;
    private String Uid;
    private String City;

    public SuggestionData() {
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        this.District = district;
    }

    public String getCirlceBusiness() {
        return CirlceBusiness;
    }

    public void setCirlceBusiness(String cirlceBusiness) {
        this.CirlceBusiness = cirlceBusiness;
    }

    public double getDistance() {
        return Distance;
    }

    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        this.Points = points;
    }

    public String getMapImgPath() {
        return MapImgPath;
    }

    public void setMapImgPath(String mapImgPath) {
        this.MapImgPath = mapImgPath;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        this.Uid = uid;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        this.City = city;
    }

}
