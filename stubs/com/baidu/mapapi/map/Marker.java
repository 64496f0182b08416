// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Marker): a point overlay with an icon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;

    public LatLng getPosition() {
        return position;
    }
}
