package com.dorvono.dorvono.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * Key-value settings of the app, in one SharedPreferences file.
 */
public class AbSharedUtil {

    private static final String SHARED_PATH = "kk_shared";

    /**
     * Keys of the settings. Where one setting is written under one name and read under another,
     * both names hold the same key.
     */
    public static class SConstant {
        public static final String IM_CODE = "im_code";
        public static final String GUIDE_SHOWN = "has_shown_guide";
        public static final String HAS_SHOWN_GUIDE = GUIDE_SHOWN;
        /** Offset of the server clock to this device's, in milliseconds. */
        public static final String TIME_INTERVAL = "time_interval";
        /** Server environment picked in the environment switch. */
        public static final String ENV = "key_environment";
        public static final String KEY_ENVIRONMENT = ENV;
        public static final String SERVER_NAME = ENV;
        public static final String START_ADVERTISEMENT = "start_advertisement";
        public static final String PASSWORD_CHECKED = "password_checked";
        /** Whether the wallet's gesture password has been set. */
        public static final String PASSWORD_INITIALIZED = "password_initialized";
        public static final String PATTERN_SET = PASSWORD_INITIALIZED;
        public static final String RED_ENVELOP_CLICKED = "red_envelop_clicked";
    }

    public static SharedPreferences getDefaultSharedPreferences() {
        return BaseLibConfig.getContext().getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getDefaultSharedPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getDefaultSharedPreferences().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getDefaultSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getDefaultSharedPreferences().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        getDefaultSharedPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getDefaultSharedPreferences().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        getDefaultSharedPreferences().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getDefaultSharedPreferences().getLong(key, defValue);
    }

    public static void remove(String key) {
        getDefaultSharedPreferences().edit().remove(key).apply();
    }
}
