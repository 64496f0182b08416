// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapPoi): a point of interest of the base
// map that was tapped. The stand-in map has none, so none is ever handed out.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {

    private String name;
    private LatLng position;
    private String uid;

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getUid() {
        return uid;
    }
}
