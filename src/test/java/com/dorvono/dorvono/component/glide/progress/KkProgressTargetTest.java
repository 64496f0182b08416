/*
 * Checks that a download progress report for a picture's address reaches the KkProgressTarget
 * built for that address. The target is an anonymous subclass whose only working hook,
 * onProgressUpdate, copies the two numbers into an array the test reads afterwards. The order
 * matters: the load is started on the target first, then a report is sent through a separate
 * DispatchingProgressListener, and then the main looper is run so any delivery posted there has
 * happened before the assertions.
 */
package com.dorvono.dorvono.component.glide.progress;

import android.os.Looper;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorvono.dorvono.component.glide.progress.lis.DispatchingProgressListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KkProgressTargetTest {

    /** Bytes read for the loading picture's address reach the target that was made for that address. */
    @Test
    public void progressOfTheLoadingPictureReachesItsTarget() {
        final String url = "http://img.test/house.png";
        // Index 0 holds bytes read and index 1 the expected length; an array is used because the
        // anonymous class can only write through a final reference.
        final long[] progress = new long[2];
        KkProgressTarget<String, String> target = new KkProgressTarget<String, String>(url) {
            @Override
            protected void onUnknownSize() {
            }

            @Override
            protected void onProgressUpdate(long bytesRead, long expectedLength) {
                progress[0] = bytesRead;
                progress[1] = expectedLength;
            }

            @Override
            protected void onFinished() {
            }

            @Override
            protected void onRelease() {
            }

            @Override
            public float getGranularity() {
                return 0;
            }
        };
        // A delegate that ignores its resource; this test checks only progress, never the loaded
        // result.
        target.delegate = new SimpleTarget<String>() {
            @Override
            public void onResourceReady(String resource, GlideAnimation<? super String> glideAnimation) {
            }
        };

        // Started before any report is sent, with a null placeholder, so the target for this
        // address is in place when the listener fires.
        target.onLoadStarted(null);
        // The target was never handed this listener, so the test expects the address alone to
        // route the report: 300 of 1000 bytes.
        new DispatchingProgressListener().onProgress(HttpUrl.parse(url), 300, 1000);
        // Runs the pending main-thread work so a posted update has arrived.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(300, progress[0]);
        assertEquals(1000, progress[1]);
    }
}
