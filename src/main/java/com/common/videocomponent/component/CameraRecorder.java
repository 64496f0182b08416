/*
 * Records video from an already-open camera with MediaRecorder and reports progress and results to
 * an IRecorderExtImpl listener. startRecording prepares and starts the recorder, then runs a Timer
 * whose ticks are counted and posted to the main thread as progress. Reaching the listener's
 * maximum tick count posts a stop. stopRecording stops the recorder, then finalizeRecording
 * releases it, relocks the camera and reports the clip as saved or too short, depending on whether
 * a second has passed since startTime.
 */
package com.common.videocomponent.component;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.common.videocomponent.IRecorderExtImpl;
import com.common.videocomponent.RecordItemBean;
import com.common.videocomponent.permission.CheckAudioPermission;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;

import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

//用于录制的manage
public class CameraRecorder {

    private MediaRecorder mediaRecorder;
    private Camera camera;
    private CamcorderProfile profile;
    private IRecorderExtImpl listener;
    /**
     * The recording flag guards against a second start or stop. The stopped flag tells timer ticks
     * still queued after a stop to do nothing.
     */
    private boolean recording = false;
    private boolean stopped = true;
    private long startTime;
    /**
     * Listener callbacks are posted here because the Timer runs on its own thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts timer ticks of tickInterval ms. For example, 25 ticks at 100 ms is 2.5 s.
     */
    private int elapsedTicks;
    private Timer timer;
    /**
     * Tick length in milliseconds. startRecording replaces it with the listener's interval, raised
     * to at least 10.
     */
    private int tickInterval = 10;

    private String outputPath = "";
    private boolean reversedOrientation = false;


    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (AbPreconditions.isNotNull(listener))
                listener.onProgress(tickInterval, elapsedTicks);
        }
    };

    private Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };

    public CameraRecorder(Camera _camera) {
        camera = _camera;
    }

    public void setListener(IRecorderExtImpl listener) {
        this.listener = listener;
    }

    public void setReversedOrientation(boolean reversed) {
        reversedOrientation = reversed;
    }

    public void startRecording() {
        if (camera == null) {
            return;
        }
        if (!CheckAudioPermission.hasPermission()){
            AbToast.show("请检查录音权限!");
            return;
        }
        if (AbPreconditions.isNotNull(listener))
            tickInterval = Math.max(10, listener.getIntervalMs());
        if (recording) {
            return;
        }
        // A recorder that fails to prepare is reported as too short, so the caller takes back its segment.
        startTime = Calendar.getInstance().getTimeInMillis();
        if (prepareRecorder()) {
            try {
                startTime = Calendar.getInstance().getTimeInMillis();
                elapsedTicks = 0;
                mediaRecorder.start();
                recording = true;

                timer = new Timer();
                stopped = false;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The timer thread can fire once more after stopRecording, and this flag
                        // turns that tick into a no-op.
                        if (stopped)
                            return;
                        elapsedTicks++;
                        if (AbPreconditions.isNotNull(listener)) {
                            // The limit is counted in ticks, not milliseconds. With a 100 ms tick
                            // and a maximum of 150, the stop is posted on the 150th tick, about 15
                            // s in. Equality makes the check fire only once.
                            if (elapsedTicks == listener.getMaxDuration()) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRecordLimitReached(true);
                                    }
                                });
                                mainHandler.post(stopTask);
                            }
                        } else {
                            // With no listener the recording stops on the first tick.
                            mainHandler.post(stopTask);
                        }
                        // Progress is posted on every tick, including the one that triggers the
                        // stop.
                        mainHandler.post(progressTask);
                    }
                }, 0, tickInterval);
            } catch (Exception e) {
                AbLazyLogger.log("CameraRecorder: %s", "Exception starting MediaRecorder: " + e.getMessage());
                recording = false;
                // A failed start is finalized at once. Since startTime was just set, the clip is
                // reported as too short.
                finalizeRecording();
            }
        } else {
            finalizeRecording();
        }
    }

    public void release() {
        stopRecording();
        finalizeRecording();
        releaseCamera();
    }

    private boolean prepareRecorder() {
        if (camera == null) {
            return false;
        }
        IRecorderExtImpl listener = this.listener;
        if (listener == null) {
            return false;
        }
        outputPath = listener.getOutputPath();
        profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);

        mediaRecorder = new MediaRecorder();
        // The camera must be unlocked so MediaRecorder can use it. finalizeRecording and
        // stopRecording lock it again.
        camera.unlock();

        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(profile.fileFormat);
        mediaRecorder.setAudioEncoder(profile.audioCodec);
        mediaRecorder.setVideoEncoder(profile.videoCodec);
        mediaRecorder.setOutputFile(outputPath);
        mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
        mediaRecorder.setVideoFrameRate(profile.videoFrameRate);
        mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
        mediaRecorder.setAudioEncodingBitRate(profile.audioBitRate);
        mediaRecorder.setAudioChannels(profile.audioChannels);
        mediaRecorder.setAudioSamplingRate(profile.audioSampleRate);

        // The listener's getSurfaceHolder must return a live holder before recording starts, since
        // its surface is read here.
        mediaRecorder.setPreviewDisplay(this.listener.getSurfaceHolder().getSurface());


        try {
            if (reversedOrientation) {
                // The orientation hint only tags the output file with a rotation: 270 when
                // reversed, 90 otherwise.
                mediaRecorder.setOrientationHint(270);
            } else {
                mediaRecorder.setOrientationHint(90);
            }
            mediaRecorder.prepare();

        } catch (IllegalStateException e) {
            AbLazyLogger.log("CameraRecorder: %s", "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            // The half-built recorder is released here, so startRecording's own finalizeRecording
            // call finds it null and returns.
            finalizeRecording();
            return false;
        } catch (IOException e) {
            AbLazyLogger.log("CameraRecorder: %s", "IOException preparing MediaRecorder: " + e.getMessage());
            finalizeRecording();
            return false;
        }
        return true;
    }

    private boolean isLongEnough() {
        // A clip shorter than 1000 ms from startTime counts as too short.
        return Calendar.getInstance().getTimeInMillis() - startTime >= 1000;
    }

    public void stopRecording() {
        if (camera == null)
            return;
        if (mediaRecorder == null)
            return;
        if (!recording) {
            return;
        }
        // Cleared before stopping, so a second stopRecording from a queued stopTask returns early.
        recording = false;
        // MediaRecorder.stop throws if no valid data was recorded, so it is only called after 1 s,
        // and a failure is reported as too short.
        if (isLongEnough()) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                // Resetting startTime makes isLongEnough false in finalizeRecording, so a failed
                // stop is reported as too short.
                startTime = Calendar.getInstance().getTimeInMillis();
            }
        }
        // Must run before elapsedTicks is reset below, because it reports that count.
        finalizeRecording();
        camera.lock();
        if (timer != null) {
            timer.cancel();
        }
        stopped = true;
        // Drops any progress or stop posts still queued from the timer.
        mainHandler.removeCallbacksAndMessages(null);
        AbLazyLogger.log("recordStop %s", elapsedTicks);
        elapsedTicks = 0;

    }

    private void finalizeRecording() {
        if (camera == null)
            return;
        if (mediaRecorder == null)
            return;

        // The recorder is reset and then released. Nulling the field makes later calls return
        // early, so each recording is reported only once.
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        camera.lock();
        if (isLongEnough()) {
            if (AbPreconditions.isNotNull(listener))
                listener.onRecordSaved(new RecordItemBean(listener.getIntervalMs(), elapsedTicks, outputPath));
        } else {
            if (AbPreconditions.isNotNull(listener))
                listener.onRecordTooShort(new RecordItemBean(listener.getIntervalMs(), elapsedTicks, outputPath));
            AbToast.show("录制过短，请重试");
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void setCamera(Camera camera) {
        // Only the reference is replaced. A previous camera is not released here.
        this.camera = camera;
    }
}
