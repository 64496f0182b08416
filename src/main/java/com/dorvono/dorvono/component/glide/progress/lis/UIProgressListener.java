/*
 * Receives throttled progress updates, and its granularity sets the step in percent between
 * reports, with zero meaning every report.
 */
package com.dorvono.dorvono.component.glide.progress.lis;

public interface UIProgressListener {

    void onProgress(long bytesRead, long expectedLength);

    float getGranularity();
}
