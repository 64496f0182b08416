/*
 * Defines the string codes for the cache modes, the Cache-Control header name and its value
 * prefix, and builds max-age header values from durations supplied by the inherited AbCacheTime
 * getters. One shared instance is created lazily through a holder class, though the class can also
 * be instantiated directly.
 */
package com.dorvono.dorvono.component.http.cache;

import com.dorvono.dorvono.component.lazycache.AbCacheTime;

public class AbCacheNet extends AbCacheTime {
    /**
     * 不需要强制刷新数据操作
     */
    public final static String NOSAVE_CACHE = "2";
    /**
     * 只从缓存加载数据，如果有网络缓存就从网络缓存取,否则从okhttpcache取，应用于加载缓存的情况
     */
    public final static String ONLY_CACHE = "3";
    /**
     * 只从网导数据，并缓存到网络cache，应用于需要强制自动刷新的请情况
     */
    public final static String ONLY_NETWORKSAVECACHE = "4";
    /**
     * 首先读缓存，如果网络cache不存在，则读数据缓存
     * 如果都没有，则从网络读数据，并缓存到网络cache，
     * 应用于正常数据操作，只读取一次的情形
     */
    public final static String CACHE_ELSE_NETWORKSAVECACHE = "5";
    /**
     * 只从网络读数据，并缓存到网络cache
     */
    public final static String NETWORKSAVECACHE_ELSE_CACHE = "6";
    /**
     * 强制更新操作，该参数是通过客户端来控制是否强制更新数据的标志
     */
    public final static String CACHE_FORCE_UPDATE = "api_force_update";
    /**
     * 控制服务端接口，是否从缓存读的标志
     */
    public static final String CACHE_CONTROL_AGE_KEY = "Cache-Control";
    /**
     * 服务端设置的对应的缓存头,每个接口对应的缓存头时间若不一样，
     * 需要每个接口去设置这个值，然后在interceptor中选择对应的时间，
     * 目前设置为缺省的时间
     */
    public static final String CACHE_CONTROL_AGE_VALUE = "public, max-age=";

    /**
     * 获取本单例模式，也可以直接实例化获取相应的数据
     */
    public static AbCacheNet getInstance() {
        // The holder class is loaded only on the first call, so JVM class initialization creates
        // the instance once without explicit locking.
        return AbCacheNet.HelperHolder.helper;
    }

    @Override
    public int getTimeUnit() {
        // Replaces the base class's time unit with the constant 60.
        return 60;
    }

    private static class HelperHolder {
        public final static AbCacheNet helper = new AbCacheNet();
    }

    /**
     * 获取缓存的头字符串
     * @param maxAge max-age数值
     * @return Cache-Control拼接后的内容
     */
    public static String getMaxAgeStr(int maxAge) {
        // Appends the number to the prefix, e.g. 3600 gives "public, max-age=3600".
        return CACHE_CONTROL_AGE_VALUE + maxAge;
    }

    public static String getMaxAgeStrToNingt() {
        // Uses the shared instance's inherited duration getter as the max-age value.
        return getMaxAgeStr(getInstance().getTimesLeftMONTHNightToTime());
    }

    public static String getMaxAgeStrONEDAY() {
        return getMaxAgeStr(getInstance().getTIME_OF_ONEDAY());
    }

    public static String getMaxAgeStrOneMonth() {
        return getMaxAgeStr(getInstance().getTIME_OF_ONEMONTH());
    }
}
