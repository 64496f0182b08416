package com.common.videocomponent;

import android.view.SurfaceHolder;

/**
 * Settings and callbacks that CameraRecorder pulls from its host during a recording.
 */
public interface IRecorderExtImpl {

    /**
     * This is compared with the tick count, not with seconds. With an interval of 100 ms, a value
     * of 150 stops at about 15 s.
     */
    int getMaxDuration();

    /**
     * CameraRecorder raises anything below 10 to 10.
     */
    int getIntervalMs();

    SurfaceHolder getSurfaceHolder();

    /**
     * Reports recording progress.
     *
     * @param intervalMs   the timer tick interval in milliseconds.
     * @param elapsedTicks the number of timer ticks since recording started.
     */
    void onProgress(int intervalMs, int elapsedTicks);

    /**
     * Notifies that the recording reached the configured limit.
     *
     * @param limitWasReached Whether the record time was at the configured limit.
     */
    void onRecordLimitReached(boolean limitWasReached);

    /**
     * Called when a recording long enough to keep has finished.
     *
     * @param videoItemBean The recorded video.
     */
    void onRecordSaved(RecordItemBean videoItemBean);

    /**
     * video is too short to save.
     *
     * @param videoItemBean The recorded video.
     */
    void onRecordTooShort(RecordItemBean videoItemBean);

    /**
     * Read once for each recording, when the recorder is prepared.
     */
    String getOutputPath();
}
