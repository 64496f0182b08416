package com.dorvono.dorvono.component.cachestrategy;

import android.text.TextUtils;

import com.dorvono.dorvono.component.http.cache.AbCacheNet;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Answers a request after the cache mode it carries in the "api_force_update" header (see
 * AbCacheNet); the header itself is not sent. A response fetched to be cached keeps the
 * request's "Cache-Control" value (e.g. "public, max-age=86400") so that OkHttp's cache stores it:
 * the value travels to the network interceptor SaveInterceptor (which the client must hold) in the
 * SAVE_HEADER header.
 * <ul>
 * <li>none, NOSAVE_CACHE: the network only, nothing cached;</li>
 * <li>ONLY_CACHE: the cache only (504 when nothing is cached);</li>
 * <li>ONLY_NETWORKSAVECACHE: the network, the answer cached;</li>
 * <li>CACHE_ELSE_NETWORKSAVECACHE: the cache, else the network with the answer cached;</li>
 * <li>NETWORKSAVECACHE_ELSE_CACHE: the network with the answer cached, else (no connection) the
 * cache.</li>
 * </ul>
 */
public class NetworkCacheStrategy implements RequestStrategy.Strategy {

    public static final String SAVE_HEADER = "Cache-Save";

    /**
     * Network interceptor: takes SAVE_HEADER off the request and puts its value as the response's
     * Cache-Control.
     */
    public static class SaveInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String save = request.header(SAVE_HEADER);
            if (TextUtils.isEmpty(save)) {
                return chain.proceed(request);
            }
            Response response = chain.proceed(request.newBuilder().removeHeader(SAVE_HEADER).build());
            if (!response.isSuccessful()) {
                return response;
            }
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header(AbCacheNet.CACHE_CONTROL_AGE_KEY, save)
                    .build();
        }
    }

    @Override
    public Response request(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        String mode = original.header(AbCacheNet.CACHE_FORCE_UPDATE);
        String cacheControl = original.header(AbCacheNet.CACHE_CONTROL_AGE_KEY);
        Request request = original.newBuilder().removeHeader(AbCacheNet.CACHE_FORCE_UPDATE).build();

        if (TextUtils.isEmpty(mode) || AbCacheNet.NOSAVE_CACHE.equals(mode)) {
            return chain.proceed(request);
        }
        if (AbCacheNet.ONLY_CACHE.equals(mode)) {
            return fromCache(chain, request);
        }
        if (AbCacheNet.ONLY_NETWORKSAVECACHE.equals(mode)) {
            return fromNetwork(chain, request, cacheControl);
        }
        if (AbCacheNet.CACHE_ELSE_NETWORKSAVECACHE.equals(mode)) {
            Response cached = fromCache(chain, request);
            if (cached.isSuccessful()) {
                return cached;
            }
            cached.close();
            return fromNetwork(chain, request, cacheControl);
        }
        if (AbCacheNet.NETWORKSAVECACHE_ELSE_CACHE.equals(mode)) {
            try {
                return fromNetwork(chain, request, cacheControl);
            } catch (IOException e) {
                Response cached = fromCache(chain, request);
                if (cached.isSuccessful()) {
                    return cached;
                }
                cached.close();
                throw e;
            }
        }
        return chain.proceed(request);
    }

    private Response fromCache(Interceptor.Chain chain, Request request) throws IOException {
        return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
    }

    private Response fromNetwork(Interceptor.Chain chain, Request request, String cacheControl) throws IOException {
        if (TextUtils.isEmpty(cacheControl)) {
            cacheControl = AbCacheNet.getMaxAgeStrONEDAY();
        }
        return chain.proceed(request.newBuilder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .header(SAVE_HEADER, cacheControl)
                .build());
    }
}
