/*
 * Keeps string content by key in a private SharedPreferences file, so it survives restarts. The
 * preferences are looked up through AppContextHolder on every call. When no context is available,
 * writes do nothing and reads return null.
 */
package com.telnono.main.baseplatform.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnono.main.baseplatform.Application.AppContextHolder;

/**
 * 文字内容的本地缓存（按 key 保存，程序重启后仍在）
 */
public class CacheManager {

    /**
     * Name of the SharedPreferences file that all entries share; clear() empties the whole file.
     */
    private static final String CACHE_FILE = "content_cache";

    private static CacheManager instance;

    private CacheManager() {
    }

    /**
     * Lazy, synchronized singleton. It holds no state, since each call reads the preferences
     * again.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        Context context = AppContextHolder.getContext();
        // Null until AppContextHolder can supply a context.
        return context == null ? null : context.getSharedPreferences(CACHE_FILE, Context.MODE_PRIVATE);
    }

    public void put(String key, String content) {
        SharedPreferences preferences = preferences();
        if (preferences != null && key != null) {
            // apply() writes to disk in the background. A null content value removes the key in
            // SharedPreferences, so a later get returns null.
            preferences.edit().putString(key, content).apply();
        }
    }

    /**
     * 没有缓存时返回 null
     */
    public String get(String key) {
        SharedPreferences preferences = preferences();
        // A null key, a missing key or a missing context all return null.
        return preferences == null || key == null ? null : preferences.getString(key, null);
    }

    public void remove(String key) {
        SharedPreferences preferences = preferences();
        if (preferences != null && key != null) {
            preferences.edit().remove(key).apply();
        }
    }

    public void clear() {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }
}
