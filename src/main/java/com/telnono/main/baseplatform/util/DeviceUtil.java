/*
 * Reports the device identifier from DeviceUuidFactory, plus the model name and the Android
 * release string read from Build.
 */
package com.telnono.main.baseplatform.util;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * 设备标识，见 {@link DeviceUuidFactory}
     */
    public static String getDeviceId() {
        return DeviceUuidFactory.getDeviceId();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
