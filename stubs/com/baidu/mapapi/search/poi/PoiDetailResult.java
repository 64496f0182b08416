// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiDetailResult): the detail of a
// point of interest (none from the stand-in PoiSearch).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private String name;
    private String address;
    private String uid;
    private LatLng location;

    PoiDetailResult(ERRORNO error) {
        super(error);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getUid() {
        return uid;
    }

    public LatLng getLocation() {
        return location;
    }
}
