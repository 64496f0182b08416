// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Projection): converts between points of
// the map view and coordinates for the map's current status, in spherical Mercator with the
// SDK's scale (2^(18 - zoom) metres a pixel), the target at the centre of the view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private static final double EARTH_RADIUS = 6378137;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double scale = metresPerPixel(status.zoom);
        double x = mercatorX(status.target) + (point.x - map.viewWidth() / 2.0) * scale;
        double y = mercatorY(status.target) - (point.y - map.viewHeight() / 2.0) * scale;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
        double longitude = Math.toDegrees(x / EARTH_RADIUS);
        return new LatLng(latitude, longitude);
    }

    public Point toScreenLocation(LatLng location) {
        MapStatus status = map.getMapStatus();
        double scale = metresPerPixel(status.zoom);
        double x = map.viewWidth() / 2.0 + (mercatorX(location) - mercatorX(status.target)) / scale;
        double y = map.viewHeight() / 2.0 - (mercatorY(location) - mercatorY(status.target)) / scale;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    static double metresPerPixel(float zoom) {
        return Math.pow(2, 18 - zoom);
    }

    static double mercatorX(LatLng point) {
        return EARTH_RADIUS * Math.toRadians(point.longitude);
    }

    static double mercatorY(LatLng point) {
        double latitude = Math.max(-85, Math.min(85, point.latitude));
        return EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
