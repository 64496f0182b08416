/*
 * Derives a device code by joining the ANDROID_ID setting with Build.SERIAL and hashing the result
 * to lowercase MD5 hex.
 */
package com.kakao.topbroker.control.activity;

import android.os.Build;
import android.provider.Settings;

import com.dorvono.dorvono.config.BaseLibConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 设备信息获取
 */
public class DeviceUtils {

    /**
     * 获取设备码 默认使用android id，拼接序列号后取 MD5
     */
    public static String getDeviceCode() {
        String androidId = Settings.Secure.getString(BaseLibConfig.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID would be joined as the text null by Java string conversion.
        androidId += Build.SERIAL;

        try {
            androidId = md5Digest(androidId);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return androidId;
    }

    private static String md5Digest(String s) throws NoSuchAlgorithmException {

        // Get a MD5 instance
        MessageDigest md5 = MessageDigest.getInstance("MD5");

        // Calculate the digest for the given bytes
        byte[] bytes = s.getBytes();
        byte[] digest = md5.digest(bytes);

        // Convert it to hexadecimal format
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending, and single digits get a
            // leading 0, e.g. 0x0A becomes 0a, so 16 digest bytes always give 32 characters.
            String hex = Integer.toHexString(0xFF & digest[i]);
            if (hex.length() < 2) {
                hexString.append(0);
            }
            hexString.append(hex);
        }

        return hexString.toString();
    }
}
