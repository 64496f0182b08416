/*
 * Takes a latitude, longitude, address and city through setters only, all as strings; nothing here
 * parses or range-checks the coordinates, and there are no getters.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class WebMapPoint implements Serializable {
    private String latitude;
    private String longitude;
    private String address;
    private String city;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
