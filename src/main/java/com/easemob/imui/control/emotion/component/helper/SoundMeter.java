/*
 * Records microphone audio to a file as mono 8 kHz AMR-NB and reports the input level. start
 * builds one MediaRecorder that writes through a RandomAccessFile descriptor and only runs while
 * mRecorder is null. stop or resetRecorder releases the recorder and closes the file, which lets
 * start run again. While recording, getAmplitude and getAmplitudeEMA read the level, and
 * hasRecordedData checks the size of the output file.
 */
package com.easemob.imui.control.emotion.component.helper;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SoundMeter {

    private MediaRecorder mRecorder = null;

    /**
     * Weight given to the newest sample in the moving average; the other 0.4 goes to the previous
     * average.
     */
    private static final double EMA_FILTER = 0.6;
    private double mEMA = 0.0;

    private RandomAccessFile accessFile;
    private File recordFile;

    /**
     * Returns true only after both prepare and start succeed. It returns false when external
     * storage is not mounted, when a recorder already exists, or when prepare or start throws. An
     * IOException raised while opening the output file goes to the caller.
     */
    public boolean start(String fileName, String filePath) throws IOException {
        boolean isRecord = false;
        Log.v("fan", "record3=start");
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && mRecorder == null) {

            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setAudioChannels(1);
            mRecorder.setAudioSamplingRate(8000);

            // "rws" writes content and metadata synchronously, so hasRecordedData sees the file grow.
            recordFile = new File(filePath, fileName);
            accessFile = new RandomAccessFile(recordFile, "rws");

            mRecorder.setOutputFile(accessFile.getFD());


            try {
                mRecorder.prepare();
                mRecorder.start();
                // The average restarts at zero for each take, so the level from the previous take
                // does not carry into the new one.
                mEMA = 0.0;
                return true;
            } catch (IllegalStateException e) {
                Log.v("fan", "record1=" + e.toString());
            } catch (IOException e) {
                Log.v("fan", "record2=" + e.toString());
            }
            Log.v("fan", "record3=" + mRecorder);
        }
        return isRecord;
    }

    public boolean hasRecordedData() {
        // A file still empty after start means no audio reached it. The caller treats this as
        // missing record permission. Read by path, as stop has closed accessFile after a short take.
        return recordFile.length() > 0;
    }

    public void stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                return;
            } finally {
                mRecorder.release();
                mRecorder = null;
                closeAccessFile();
            }
        }
    }

    public void resetRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        closeAccessFile();
    }

    private void closeAccessFile() {
        if (accessFile != null) {
            try {
                accessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        if (mRecorder != null) {
            mRecorder.stop();
        }
    }

    public void start() {
        if (mRecorder != null) {
            mRecorder.start();
        }
    }

    public double getAmplitude() {
        // getMaxAmplitude gives the peak since the previous call, at most 32767, so the result
        // lies between 0 and about 32.8.
        if (mRecorder != null)
            return (mRecorder.getMaxAmplitude() / 1000.0);
        else
            return 0;

    }

    public double getAmplitudeEMA() {
        double amp = getAmplitude();
        // Example: with a previous average of 5 and an amplitude of 10, the result is 0.6*10 +
        // 0.4*5 = 8.
        mEMA = EMA_FILTER * amp + (1.0 - EMA_FILTER) * mEMA;
        return mEMA;
    }
}
