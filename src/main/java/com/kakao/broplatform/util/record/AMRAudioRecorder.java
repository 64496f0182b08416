package com.kakao.broplatform.util.record;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to an AMR file in the given folder (a voice note of a follow-up).
 */
public class AMRAudioRecorder {

    private final String directory;
    private MediaRecorder recorder;
    private String audioFilePath;
    private boolean recording;

    /**
     * @param directory folder of the recordings (ends with a separator or not)
     */
    public AMRAudioRecorder(String directory) {
        this.directory = directory.endsWith(File.separator) ? directory : directory + File.separator;
    }

    /**
     * Starts a new recording; false when the microphone could not be opened.
     */
    public boolean start() {
        if (recording) {
            return true;
        }
        audioFilePath = directory + System.currentTimeMillis() + ".amr";
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFilePath);
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            recording = false;
        }
        return recording;
    }

    /**
     * Ends the recording; the file stays at getAudioFilePath().
     */
    public void stop() {
        if (recorder != null) {
            try {
                if (recording) {
                    recorder.stop();
                }
            } catch (RuntimeException e) {
                // too short to keep: nothing was written
            }
            recorder.release();
            recorder = null;
        }
        recording = false;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }
}
