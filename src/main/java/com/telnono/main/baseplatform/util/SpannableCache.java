/*
 * A process-wide singleton that holds up to 200 Spannable values keyed by string in an LRU cache.
 * Adding a new key when the cache is full evicts the least recently used entry. Reads with a null
 * key count as misses, and null keys or values are not stored.
 */
package com.telnono.main.baseplatform.util;

import android.support.v4.util.LruCache;
import android.text.Spannable;

/**
 * 已处理好的富文本缓存（按消息 id），最多保留 200 条
 */
public class SpannableCache {

    private static SpannableCache instance;

    /**
     * The limit of 200 counts entries, because sizeOf is not overridden and each value counts as
     * 1.
     */
    private final LruCache<String, Spannable> cache = new LruCache<String, Spannable>(200);

    private SpannableCache() {
    }

    /**
     * The method is synchronized so that concurrent first calls share one cache.
     */
    public static synchronized SpannableCache getInstance() {
        if (instance == null) {
            instance = new SpannableCache();
        }
        return instance;
    }

    /**
     * 没有缓存时返回 null
     */
    public Spannable get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Spannable value) {
        if (key != null && value != null) {
            cache.put(key, value);
        }
    }

    public void clear() {
        // Drops every entry, so later gets return null until values are put again.
        cache.evictAll();
    }
}
