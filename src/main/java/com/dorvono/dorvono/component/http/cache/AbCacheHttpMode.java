/*
 * Holds a single cache-mode code chosen from the AbCacheNet constants, which request code reads
 * back through getCACHEMODE. Each configure method overwrites the same field, so the last call
 * wins, and a fresh instance starts at NOSAVE_CACHE.
 */
package com.dorvono.dorvono.component.http.cache;

import com.dorvono.dorvono.utils.AbPreconditions;

/**
 * 含义：OKhttp网络缓存和时间阈值的组合的处理类
 */
public class AbCacheHttpMode {
    public AbCacheHttpMode() {
    }

    /**
     * Stays the default mode until a configure method runs.
     */
    private String OKHTTPCACHEMODE = AbCacheNet.NOSAVE_CACHE;
    public String getOKHTTPCACHEMODE() {
        return OKHTTPCACHEMODE;
    }
    /**
     * 强制自动刷新
     */
    public void configureRefreshDataForce(boolean isneedRefreshDataForce) {
        // true selects network-only with caching; false falls back to the default mode.
        if (isneedRefreshDataForce) {
            this.OKHTTPCACHEMODE = AbCacheNet.ONLY_NETWORKSAVECACHE;
        } else {
            this.OKHTTPCACHEMODE = AbCacheNet.NOSAVE_CACHE;
        }
    }


    /**
     * 首先使用缓存，不管是否存在，如果存在且,有效，则使用缓存，否则使用网络缓存数据
     */
    public void configureRefreshDataMayCache(boolean maycache) {
        if (maycache) {
            this.OKHTTPCACHEMODE = AbCacheNet.CACHE_ELSE_NETWORKSAVECACHE;
        } else {
            this.OKHTTPCACHEMODE = AbCacheNet.NETWORKSAVECACHE_ELSE_CACHE;
        }
    }

    /**
     * 只用本地缓存
     */
    public void configureRefreshDataOnlyCache() {
        this.OKHTTPCACHEMODE = AbCacheNet.ONLY_CACHE;
    }

    /**
     * 获取OKHTTPCACHEMODE
     */
    public static String getCACHEMODE(AbCacheHttpMode abCacheHttpMode) {
        // A null holder yields the default NOSAVE_CACHE, so callers may pass null.
        if (AbPreconditions.isNotNull(abCacheHttpMode)) {
            return abCacheHttpMode.getOKHTTPCACHEMODE();
        } else {
            return AbCacheNet.NOSAVE_CACHE;
        }
    }
}
