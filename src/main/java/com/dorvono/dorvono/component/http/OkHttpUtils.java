/*
 * Holds one lazily built OkHttpClient for the whole app, reached through getInstance and then
 * getOkHttpClient. The client uses 30-second connect, read and write timeouts and runs four
 * application interceptors in the order they are added, then a network interceptor that sees the
 * actual network exchange. A 50 MB disk cache in an "http" folder under the cache directory is
 * attached only if BaseLibConfig has a context when the client is first built.
 */
package com.dorvono.dorvono.component.http;

import com.dorvono.dorvono.component.cachestrategy.NetworkCacheStrategy;
import com.dorvono.dorvono.component.http.interceptor.CacheInterceptor;
import com.dorvono.dorvono.component.http.interceptor.QueryParamInterceptor;
import com.dorvono.dorvono.component.http.interceptor.SignInterceptor;
import com.dorvono.dorvono.component.http.interceptor.TimeCheckInterceptor;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of the app: empty query parameters dropped, requests signed, the server's
 * clock checked, and answers cached (50 MB under the app's cache folder) after the cache mode
 * each request carries.
 */
public class OkHttpUtils {

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    private static final long CACHE_SIZE = 50L * 1024 * 1024;
    private static final int TIMEOUT_SECONDS = 30;

    private static volatile OkHttpUtils instance;

    private OkHttpClient okHttpClient;

    /**
     * Double-checked locking: volatile makes the constructed instance visible to threads that skip
     * the synchronized block.
     */
    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    private OkHttpUtils() {
    }

    /**
     * Synchronized, so concurrent first calls build the client only once.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new QueryParamInterceptor())
                    .addInterceptor(new SignInterceptor())
                    .addInterceptor(new TimeCheckInterceptor())
                    .addInterceptor(new CacheInterceptor())
                    .addNetworkInterceptor(new NetworkCacheStrategy.SaveInterceptor());
            // If there is no context on the first call, the client is built without a cache and
            // stays that way, because it is never rebuilt.
            if (BaseLibConfig.getContext() != null) {
                builder.cache(new Cache(new File(BaseLibConfig.getContext().getCacheDir(), "http"), CACHE_SIZE));
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }
}
