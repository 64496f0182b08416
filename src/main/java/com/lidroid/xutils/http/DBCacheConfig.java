/*
 * Default policy for HttpDbCache: every key is cached and gets the twelve-hour lifetime, and
 * subclasses override the two protected methods to vary this per key.
 */
package com.lidroid.xutils.http;

public class DBCacheConfig {
    /**
     * 高频，默认的
     */
    public static final Long HIGH_FREQUENCY = 1000l * 60 * 60 * 12;
    /**
     * 低频
     */
    public static final Long LOW_FREQUENCY = 1000l * 60 * 60 * 24;

    /**
     * 根据urlKey 确定缓存时间
     */
    protected Long getFrequency(String urlKey) {
        return HIGH_FREQUENCY;
    }

    /**
     * 通过urlKey 确定是否需要缓存
     */
    protected boolean isCache(String urlKey) {
        return true;
    }
}
