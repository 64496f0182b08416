/*
 * Plain data holder for one house listing with public fields, a tag list and separate housePrice,
 * houseTotalPrice and rentPrice strings; it has no methods, so callers read and assign the fields
 * directly.
 */
package com.obratro.im.bean;

import java.util.List;

public class IMHouseBean {
    public int houseId;
    public int subType;
    public String houseInfoUrl;
    public String housePicture;
    public String houseName;
    public String houseDistrict;
    public List<String> houseTags;
    public String houseArea;
    public String houseTotalPrice;
    public String housePrice;
    public String rentPrice;
    public String houseType;
    public String houseUnit;
    public String houseFloor;
    public String decoration;
    public String propertyType;
    public String url;
    public String city;
}
