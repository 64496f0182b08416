/*
 * Glide module that routes URL image loads through an OkHttp client whose interceptor wraps each
 * response body in a byte counter. As the body is read, the counter reports progress to a
 * dispatcher keyed by URL string. The dispatcher looks up a listener registered through
 * addListener, thins out updates by that listener's granularity and posts them to the main thread.
 * Listeners and the last reported step live in static synchronized maps shared by all dispatcher
 * instances. An entry is dropped once its download reaches full length or removeListener is
 * called.
 */
package com.telnono.main.baseplatform.picture.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class OkHttpProgressGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(createInterceptor(new DispatchingProgressListener()))
                .build();
        // Every GlideUrl to InputStream load goes through this client, so every such load is
        // counted, whether or not a listener is registered.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    private static Interceptor createInterceptor(final ResponseProgressListener listener) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The request is sent unchanged and only the returned body is replaced, so headers
                // and status pass through as they are.
                Response response = chain.proceed(request);
                return response.newBuilder()
                        .body(new OkHttpProgressResponseBody(request.url(), response.body(), listener))
                        .build();
            }
        };
    }


    private interface ResponseProgressListener {
        void onProgress(HttpUrl url, long bytesRead, long totalBytes);
    }

    private static class DispatchingProgressListener implements ResponseProgressListener {
        /**
         * These maps are static, so every dispatcher shares them. They are synchronized because
         * OkHttp threads read them while listeners may be added and removed from other threads.
         */
        private static final Map<String, UIProgressListener> listeners = Collections.synchronizedMap(new HashMap<String, UIProgressListener>());
        private static final Map<String, Long> lastPercents = Collections.synchronizedMap(new HashMap<String, Long>());

        private final Handler handler;

        DispatchingProgressListener() {
            // Updates are posted to the main looper so listeners can touch views.
            this.handler = new Handler(Looper.getMainLooper());
        }

        static void remove(String key) {
            listeners.remove(key);
            lastPercents.remove(key);
        }

        static void put(String key, UIProgressListener listener) {
            listeners.put(key, listener);
        }

        @Override
        public void onProgress(HttpUrl url, long bytesRead, long totalBytes) {
            // The key is the URL's string form, so updates arrive only if a listener was added
            // under exactly that string.
            final String key = url.toString();
            final UIProgressListener listener = listeners.get(key);
            if (listener == null) {
                return;
            }
            // At or past full length the entry is removed before the final update is posted; the
            // listener is already held in a local, so that last update still goes out.
            if (totalBytes <= bytesRead) {
                remove(key);
            }
            if (shouldNotify(key, bytesRead, totalBytes, listener.getGranularity())) {
                handler.post(new Runnable() {
                        public void run() {
                            listener.onUpdate(bytesRead, totalBytes);
                        }
                });
            }
        }

        private boolean shouldNotify(String key, long bytesRead, long totalBytes, float granularity) {
            if (granularity == 0 || bytesRead == 0 || totalBytes == bytesRead) {
                return true;
            }
            // The step is the percentage divided by granularity: 512 of 2048 bytes with
            // granularity 0.1 gives 250, so the next update goes out only when the step reaches
            // 251.
            long percent = (long) ((float) bytesRead * 100f / totalBytes / granularity);
            Long last = lastPercents.get(key);
            if (last == null || percent != last) {
                lastPercents.put(key, percent);
                return true;
            }
            return false;
        }
    }

    private static class OkHttpProgressResponseBody extends ResponseBody {
        private final HttpUrl url;
        private final ResponseBody body;
        private final ResponseProgressListener listener;
        private BufferedSource bufferedSource;

        OkHttpProgressResponseBody(HttpUrl url, ResponseBody body, ResponseProgressListener listener) {
            this.url = url;
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The counting source is built once, so every caller reads through the same byte
            // counter.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(body.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    long fullLength = body.contentLength();
                    // At the end of the stream the count is set to the full length, so the last
                    // report has bytesRead equal to totalBytes and counts as complete.
                    if (bytesRead == -1) { // this source is exhausted
                        totalBytesRead = fullLength;
                    } else {
                        totalBytesRead += bytesRead;
                    }
                    // Every read is reported, including the final one; thinning happens in the
                    // dispatcher.
                    listener.onProgress(url, totalBytesRead, fullLength);
                    return bytesRead;
                }
            };
        }
    }
    
    /**
     * Implemented by ProgressTarget; onUpdate is called on the main thread.
     */
    public interface UIProgressListener {
        float getGranularity();
        void onUpdate(long bytesRead, long totalBytes);
    }

    /**
     * Also clears the stored step for the URL, so a later load of it notifies from the start
     * again.
     */
    public static void removeListener(String url) {
        DispatchingProgressListener.remove(url);
    }

    public static void addListener(String url, UIProgressListener listener) {
        DispatchingProgressListener.put(url, listener);
    }
}
