/*
 * Reads typed values from a loosely typed map, falling back to a caller default. This covers a
 * null map, an empty key, a missing key or, for ints, a value that cannot be cast.
 */
package com.obratro.im.utils;

import android.text.TextUtils;

import com.dorvono.dorvono.utils.AbJsonParseUtils;

import java.util.Map;

public class MapHelper {

    /**
     * 获取扩展内容string值
     *
     * @param map 扩展内容map
     */
    public static String getString(Map map, String key, String def) {
        if (map != null && !TextUtils.isEmpty(key) && map.containsKey(key)) {
            Object value = map.get(key);
            if (value instanceof String) {
                return (String) value;
            } else {
                // Non-string values, including null, are serialized to JSON text rather than
                // converted with toString.
                return AbJsonParseUtils.toJson(value);
            }
        }
        return def;
    }

    /**
     * 获取 int 类型值
     */
    public static int getInt(Map map, String key, int def) {
        if (map != null && !TextUtils.isEmpty(key) && map.containsKey(key)) {
            try {
                // The cast unboxes only an Integer; a Long, Double or null value throws, is
                // caught, and leaves def unchanged.
                def = (int) map.get(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return def;
    }
}
