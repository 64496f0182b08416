/*
 * Sets how long xUtils HTTP cache entries stay valid: 5 hours (18,000,000 ms) by default, 7 days
 * (604,800,000 ms) for URLs in lowFrequencyArray, and no caching for keys in notCacheArray.
 */
package com.kakao.broplatform.config;

import com.lidroid.xutils.http.DBCacheConfig;

public class MyDBCacheConfig extends DBCacheConfig {
    public final static Long HIGH_FREQUENCY = 5 * 60 * 60 * 1000L;
    public final static Long LOW_FREQUENCY = 7 * 24 * 60 * 60 * 1000L;

    /**
     * Both lists are empty, so every URL gets HIGH_FREQUENCY and every key is cached.
     */
    private String[] lowFrequencyArray = {};
    private String[] notCacheArray = {};

    @Override
    protected Long getFrequency(String url) {
        for (int i = 0; i < lowFrequencyArray.length; i++) {
            if (url.equals(lowFrequencyArray[i]))
                return LOW_FREQUENCY;
        }
        return HIGH_FREQUENCY;
    }

    @Override
    protected boolean isCache(String urlKey) {
        for (int i = 0; i < notCacheArray.length; i++) {
            if (urlKey.equals(notCacheArray[i]))
                return false;
        }
        return true;
    }
}
