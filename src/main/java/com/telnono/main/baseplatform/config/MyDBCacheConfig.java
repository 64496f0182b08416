/*
 * Decides, for the xUtils HTTP result cache, how long each result is kept and whether it is kept
 * at all, by comparing the URL with two lists using equals. A match must be exact, so a URL that
 * differs only in query order or letter case does not match.
 */
package com.telnono.main.baseplatform.config;

import com.lidroid.xutils.http.DBCacheConfig;

/**
 * 接口结果的数据库缓存策略：缓存 5 小时，低频地址缓存 7 天，不缓存名单中的地址不缓存。
 */
public class MyDBCacheConfig extends DBCacheConfig {

    /**
     * 5 × 60 × 60 × 1000 = 18,000,000 ms; the final L makes the product a long. LOW_FREQUENCY
     * works out to 604,800,000 ms.
     */
    public final static Long HIGH_FREQUENCY = 5 * 60 * 60 * 1000L;
    public final static Long LOW_FREQUENCY = 7 * 24 * 60 * 60 * 1000L;

    /**
     * Both lists start empty, so every URL gets HIGH_FREQUENCY and every key is cached until
     * entries are added here.
     */
    private String[] lowFrequencyArray = {};
    private String[] notCacheArray = {};

    @Override
    protected Long getFrequency(String url) {
        for (int i = 0; i < lowFrequencyArray.length; i++) {
            if (url.equals(lowFrequencyArray[i])) {
                return LOW_FREQUENCY;
            }
        }
        return HIGH_FREQUENCY;
    }

    @Override
    protected boolean isCache(String urlKey) {
        for (int i = 0; i < notCacheArray.length; i++) {
            if (urlKey.equals(notCacheArray[i])) {
                return false;
            }
        }
        return true;
    }
}
