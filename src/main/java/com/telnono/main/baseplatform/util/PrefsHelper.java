/*
 * A lazily created singleton that stores and reads strings in one private SharedPreferences file.
 * It fetches the Context from AppContextHolder on every call. PrefKey supplies fixed key names,
 * and its overloads pass through to the String-key methods. When no context is available, writes
 * are dropped without notice and reads return the caller's default.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnono.main.baseplatform.Application.AppContextHolder;

/**
 * 简单的本地键值保存（SharedPreferences）
 */
public class PrefsHelper {

    /**
     * The values live in this one file, so changing the name makes earlier saved values
     * unreachable.
     */
    private static final String FILE_NAME = "prefs_helper";

    /**
     * 固定的键
     */
    public enum PrefKey {
        /** 当前环境 */
        ENVIRONMENT("environment"),
        /** 服务器时间 */
        SERVER_TIME("serverTime");

        /**
         * This string, not the enum constant name, is the key written to storage, e.g. SERVER_TIME
         * is stored under "serverTime".
         */
        private final String key;

        PrefKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    private static PrefsHelper instance;

    private PrefsHelper() {
    }

    /**
     * The method is synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    /**
     * Returns null until AppContextHolder has a context, which is why every caller below checks
     * for null.
     */
    private SharedPreferences preferences() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putString(String key, String value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            // apply() writes to disk asynchronously, but a getString right after it already sees
            // the new value through the in-memory copy.
            preferences.edit().putString(key, value).apply();
        }
    }

    public void putString(PrefKey key, String value) {
        putString(key.getKey(), value);
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
    }

    public String getString(PrefKey key, String defaultValue) {
        return getString(key.getKey(), defaultValue);
    }
}
