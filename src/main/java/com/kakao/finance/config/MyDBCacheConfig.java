/*
 * Chooses, for each request URL, how long xUtils keeps the cached HTTP response and whether it is
 * cached at all, by overriding two DBCacheConfig hooks. Both URL lists start empty, so every URL
 * gets the short period and is cached.
 */
package com.kakao.finance.config;

import com.lidroid.xutils.http.DBCacheConfig;

public class MyDBCacheConfig extends DBCacheConfig {
    /**
     * Five hours in milliseconds: 5*60*60*1000 = 18,000,000.
     */
    public static final Long HIGH_FREQUENCY = 5 * 60 * 60 * 1000L;
    /**
     * Seven days in milliseconds: 604,800,000.
     */
    public static final Long LOW_FREQUENCY = 7 * 24 * 60 * 60 * 1000L;
    /**
     * 使用低频缓存的URL
     */
    private String[] lowFrequencyArray = new String[]{};
    /**
     * 不使用缓存的URL
     */
    private String[] notCacheArray = new String[]{};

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
