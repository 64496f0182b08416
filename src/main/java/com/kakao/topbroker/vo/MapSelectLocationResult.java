/*
 * Serializable record of a chosen map location: city, region, address name and detail as strings,
 * and latitude and longitude as doubles, all in public fields.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class MapSelectLocationResult implements Serializable {
    public String targetCity;
    public String targetAddrName;
    public String targetAddrDetail;
    public double targetAddrLat;
    public double targetAddrLng;
    public String targetCityRegion;
}
