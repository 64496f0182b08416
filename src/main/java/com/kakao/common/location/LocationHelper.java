/*
 * Read-only front over LocationCache: the three static getters all return
 * LocationCache.getLastLocation. The shared instance adds latitude and longitude getters that give
 * 0 when no location is held, and those instance methods are reached through getInstance.
 */
package com.kakao.common.location;

import com.kakao.common.vo.TopLocation;

/**
 * 取最近一次定位到的位置（见 LocationCache）
 */
public class LocationHelper {

    private static final LocationHelper instance = new LocationHelper();

    public static LocationHelper getInstance() {
        return instance;
    }

    /**
     * 最近一次定位到的位置；从未定位成功过时为 null
     */
    public static TopLocation getLocation() {
        return LocationCache.getLastLocation();
    }

    public static TopLocation getLastLocation() {
        return getLocation();
    }

    public static TopLocation getCurrentLocation() {
        return getLocation();
    }

    /**
     * 最近一次定位的纬度；没有定位时为 0
     */
    public double getLatitude() {
        TopLocation location = getLocation();
        return location == null ? 0 : location.getLatitude();
    }

    /**
     * 最近一次定位的经度；没有定位时为 0
     */
    public double getLongitude() {
        TopLocation location = getLocation();
        return location == null ? 0 : location.getLongitude();
    }
}
