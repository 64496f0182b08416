package com.kakao.broplatform.location;

import java.io.Serializable;

/**
 * A place of the location list: name, address, position, whether it is the one chosen, and the
 * part of its name that matches the search word (lcsString).
 */
public class TopPoiInfo implements Serializable {

    private boolean IsSelected;
    private double Latitude;
    private double Longitude;
    private String Name;
    private String Address;
    private String LcsString;

    public TopPoiInfo() {
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setIsSelected(boolean selected) {
        this.IsSelected = selected;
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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getLcsString() {
        return LcsString;
    }

    public void setLcsString(String lcsString) {
        this.LcsString = lcsString;
    }

}
