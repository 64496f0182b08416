/*
 * Serializable bean with one getter and setter per field, carried between screens. Distance has a
 * getter but no setter, so only code that writes fields directly can fill it.
 */
package com.kakao.second.vo;

import java.io.Serializable;

/**
 * 在地图上或搜索建议中选定的位置：名称(Key)、小区编码、地址、经纬度、行政区、商圈、
 * 圈选半径(Distance, 米)、圈出的范围(Points)、地图截图路径、POI uid 和城市。
 * 以 Serializable 在界面之间传递；字段名与老接口的 json 一致。
 */
public class SuggestionData implements Serializable {

    private String Key;
    private String Code;
    private String Address;
    /**
     * Latitude and Longitude default to 0.0 when never set, so by value alone an unset location
     * looks the same as the point 0,0.
     */
    private double Latitude;
    private double Longitude;
    private String District;
    private String CirlceBusiness;
    /**
     * Has no setter, so it stays 0.0 unless filled by field-level deserialization.
     */
    private double Distance;
    /**
     * Kept as one opaque string; this class neither parses nor checks it.
     */
    private String Points;
    private String MapImgPath;
    private String Uid;
    private String City;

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

    /**
     * The field keeps the spelling CirlceBusiness because field names must match the JSON, and
     * correcting it would stop the value from mapping.
     */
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
