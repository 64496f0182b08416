/*
 * Receives progress from network threads, finds the UI listener registered under the URL string,
 * and posts throttled updates to the main thread. The listeners and the last step reported for
 * each URL are kept in static synchronized maps shared by every instance. Once bytes read reach
 * the content length the listener is removed, but that final report is still posted.
 */
package com.dorvono.dorvono.component.glide.progress.lis;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class DispatchingProgressListener implements ResponseProgressListener {

    private static final Map<String, UIProgressListener> listeners = Collections.synchronizedMap(new HashMap<String, UIProgressListener>());
    /**
     * Holds the last step index sent for each URL, where a step is the percent divided by the
     * granularity.
     */
    private static final Map<String, Long> lastPercents = Collections.synchronizedMap(new HashMap<String, Long>());

    private final Handler handler;

    public DispatchingProgressListener() {
        // Posting to the main looper lets UI listeners touch views.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static void removeListener(final String url) {
        listeners.remove(url);
        lastPercents.remove(url);
    }

    public static void addListener(final String url, final UIProgressListener listener) {
        listeners.put(url, listener);
    }

    @Override
    public void onProgress(HttpUrl url, final long bytesRead, final long contentLength) {
        final String key = url.toString();
        final UIProgressListener listener = listeners.get(key);
        if (listener == null) {
            return;
        }
        // Removing here also drops the saved step, so a later load of the same URL starts fresh,
        // and the captured listener still gets this last call.
        if (contentLength <= bytesRead) {
            removeListener(key);
        }
        if (shouldDispatch(key, bytesRead, contentLength, listener.getGranularity())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(bytesRead, contentLength);
                }
            });
        }
    }

    // Dispatches only when the progress, counted in steps of the given granularity, has changed.
    private boolean shouldDispatch(String key, long bytesRead, long contentLength, float granularity) {
        // Zero granularity turns throttling off, and the first and last reads always pass so the
        // listener sees both the start and the end.
        if (granularity == 0 || bytesRead == 0 || contentLength == bytesRead) {
            return true;
        }
        float percent = 100f * bytesRead / contentLength;
        // Example: with granularity 5, reading 1,234 of 10,000 bytes gives 12.34 percent, which is
        // step 2, and later reads stay silent until 15 percent reaches step 3.
        long currentProgress = (long) (percent / granularity);
        Long lastProgress = lastPercents.get(key);
        if (lastProgress == null || currentProgress != lastProgress) {
            lastPercents.put(key, currentProgress);
            return true;
        } else {
            return false;
        }
    }
}
