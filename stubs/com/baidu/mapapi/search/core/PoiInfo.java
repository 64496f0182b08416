// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.core.PoiInfo): a point of interest.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String uid;
    public String address;
    public String city;
    public LatLng location;
}
