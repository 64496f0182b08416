/*
 * Configures Glide's caches and sends URL loads through an OkHttp client whose interceptor wraps
 * every response body to report read progress. Progress from the wrapped body goes to a
 * DispatchingProgressListener. That listener hands it on to UI listeners registered here by URL
 * string through the static addListener and removeListener. applyOptions sets a disk cache of 100
 * MiB in external cache storage, halves the default memory cache and bitmap pool sizes, and sets
 * the tag id that ViewTarget uses.
 */
package com.dorvono.dorvono.component.glide.progress;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.dorvono.dorvono.R;
import com.dorvono.dorvono.component.glide.progress.lis.DispatchingProgressListener;
import com.dorvono.dorvono.component.glide.progress.lis.OkHttpProgressResponseBody;
import com.dorvono.dorvono.component.glide.progress.lis.ResponseProgressListener;
import com.dorvono.dorvono.component.glide.progress.lis.UIProgressListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpProgressGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 100 * 1024 * 1024 gives 104,857,600 bytes, well within int range.
        final int CACHE_SIZE = 100 * 1024 * 1024;
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        DiskCache.Factory diskCache = new ExternalCacheDiskCacheFactory(context, "imagecache", CACHE_SIZE);
        builder.setDiskCache(diskCache);
        // Computed in long before dividing so that 50 times a large size cannot overflow int, e.g.
        // a calculated 40,000,000 bytes gives 20,000,000.
        builder.setMemoryCache(new LruResourceCache((int) (50L * calculator.getMemoryCacheSize() / 100)));
        builder.setBitmapPool(new LruBitmapPool((int) (50L * calculator.getBitmapPoolSize() / 100)));
        // ViewTarget stores its request on the view under this id rather than as the plain view
        // tag.
        ViewTarget.setTagId(R.id.id_glide_tag);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // One DispatchingProgressListener serves every response of this client, and its listener
        // maps are static.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(createInterceptor(new DispatchingProgressListener()))
                .build();
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    private static Interceptor createInterceptor(final ResponseProgressListener listener) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Only the response body is replaced, and it is tagged with the request URL, which
                // is the key the dispatcher looks up.
                Response originalResponse = chain.proceed(request);
                return originalResponse.newBuilder()
                        .body(new OkHttpProgressResponseBody(request.url(), originalResponse.body(), listener))
                        .build();
            }
        };
    }

    public static void removeListener(String url) {
        DispatchingProgressListener.removeListener(url);
    }

    public static void addListener(String url, UIProgressListener listener) {
        DispatchingProgressListener.addListener(url, listener);
    }

}
