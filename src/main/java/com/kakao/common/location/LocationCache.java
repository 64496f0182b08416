/*
 * Keeps the last good location fix in a static field, backed by a private SharedPreferences entry
 * that holds it as JSON. Reads fill the field lazily from the stored JSON, and writes stamp the
 * time and update both copies. Both static methods lock the class, so a lazy load and a write
 * never interleave.
 */
package com.kakao.common.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.app.App;
import com.google.gson.Gson;
import com.kakao.common.vo.TopLocation;

/**
 * 最近一次定位结果：内存里一份，另存到 SharedPreferences，下次启动还能取到
 */
public class LocationCache {

    private static final String PREFS = "location_cache";
    private static final String KEY_LAST = "last_location";

    /**
     * Memory copy; stays null until it is filled from the preferences or by setLastLocation.
     */
    private static TopLocation lastLocation;

    /**
     * 最近一次定位到的位置；从未定位成功过时为 null
     */
    public static synchronized TopLocation getLastLocation() {
        // While nothing is held, each call reads the preferences again; with no app context yet it
        // returns null and caches nothing.
        if (lastLocation == null) {
            Context context = App.getAppContext();
            if (context != null) {
                String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LAST, null);
                lastLocation = TopLocation.createFromJSONString(json);
            }
        }
        return lastLocation;
    }

    public static synchronized void setLastLocation(TopLocation location) {
        // A null or coordinate-less location is ignored, so it never replaces a stored fix.
        if (location == null || !location.hasCoordinates()) {
            return;
        }
        // Reading the coordinates copies them out of the BDLocation, so the JSON holds them.
        location.getLatitude();
        location.getLongitude();
        // LocationCityHelper compares this stamp with its five-minute window.
        location.setUpdateTime(System.currentTimeMillis());
        lastLocation = location;
        Context context = App.getAppContext();
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            editor.putString(KEY_LAST, new Gson().toJson(location));
            // apply writes the preferences in the background; the memory copy is already current.
            editor.apply();
        }
    }
}
