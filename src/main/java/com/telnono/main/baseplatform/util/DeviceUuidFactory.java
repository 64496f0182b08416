/*
 * Keeps one device identifier per installation: the first lookup reads it from private
 * SharedPreferences, or creates and stores a random UUID, then caches it in a static field for the
 * rest of the process.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnono.main.baseplatform.Application.AppContextHolder;

import java.util.UUID;

/**
 * 设备标识：第一次使用时生成随机 UUID 并保存，之后一直使用同一个值。
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";

    /**
     * volatile lets the unsynchronized first check in getDeviceId see a fully published value
     * under the double-checked locking below.
     */
    private static volatile String uuid;

    private DeviceUuidFactory() {
    }

    public static String getDeviceId() {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    Context context = AppContextHolder.getContext();
                    if (context == null) {
                        // Returns empty without caching anything when no application context is
                        // available, so a later call tries again.
                        return "";
                    }
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id == null) {
                        id = UUID.randomUUID().toString();
                        prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
                    }
                    uuid = id;
                }
            }
        }
        return uuid;
    }

    public static String getDeviceUuid() {
        return getDeviceId();
    }
}
