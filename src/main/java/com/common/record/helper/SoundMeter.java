/*
 * Records mono 8 kHz AMR narrowband microphone audio into a file and reports the peak level while
 * recording. startRecording builds the MediaRecorder and opens the file; stopRecording or
 * clearRecorder releases the recorder, and that must happen before another start can succeed.
 * hasRecordedData reads the file left by the last start.
 */
package com.common.record.helper;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录音处理类
 */
public class SoundMeter {

    /**
     * MediaRecorder
     */
    private MediaRecorder recorder = null;

    /**
     * 语音振幅
     */
    private double amplitude = 0;

    private RandomAccessFile recordFile;

    /**
     * 
     * @param fileName 文件名称
     * @param filePath 文件路径
     * @return boolean 是否成功开始录音
     * @throws IllegalStateException
     * @throws IOException
     */
    public boolean startRecording(String fileName, String filePath) throws IllegalStateException, IOException {

        Log.v("fan", "record3=" + "startForResult");
        // getExternalStorageDirectory 是否可用(SD卡是否存在)
        String state = android.os.Environment.getExternalStorageState();
        // Without mounted external storage nothing is created and the call reports failure.
        if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return false;
        }

        // An existing recorder, from an active recording or an unreleased failed start, makes the
        // call return false without touching the file.
        if (recorder == null) {
            recorder = new MediaRecorder();
            // 设置输入格式
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置音频编码格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 设置录音通道
            recorder.setAudioChannels(1);
            // 设置采样率
            recorder.setAudioSamplingRate(8000);
            // 录制音频文件的全路径 文件类型为.amr
            // 创建随机读写文件
            if (recordFile != null) {
                recordFile.close();
            }
            // Mode rws writes content and metadata straight to storage; the recorder gets only the
            // descriptor, and the file stays open here for hasRecordedData.
            recordFile = new RandomAccessFile(new File(filePath, fileName), "rws");
            recorder.setOutputFile(recordFile.getFD());
            try {
                // 准备录制
                recorder.prepare();
                // 开始录制
                recorder.start();
                // 重置振幅
                amplitude = 0;
                return true;
            }
            catch (IllegalStateException e) {
                Log.v("fan", "record1=" + e.toString());
            }
            catch (IOException e) {
                Log.v("fan", "record2=" + e.toString());
            }
            Log.v("fan", "record3=" + recorder);
            // After a failed prepare or start the recorder is kept, so further starts fail until
            // it is released.
            return false;
        }
        else {
            return false;
        }
    }

    /**
     * 文件是否有录音内容
     * 
     * @return
     */
    public boolean hasRecordedData() {
        try {
            if (recordFile.length() > 0) {
                return true;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 停止录音
     */
    public void stopRecording() {
        if (this.recorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, such as right
                // after start; it is ignored and the recorder is still released.
                this.recorder.stop();
            }
            catch (RuntimeException e) {

            }
            finally {
                this.recorder.release();
                this.recorder = null;
            }
        }
    }


    /**
     * 清空录音器引用
     * 
     */

    public void clearRecorder() {
        if (this.recorder != null) {
            this.recorder.release();
            this.recorder = null;
        }
    }

    /**
     * 获取语音波形振幅大小
     * 
     * @return
     */
    public double getVolume() {
        if (this.recorder != null) {
            // Peak since the previous call divided by 1000: a reading of 16000 returns 16.0.
            return (this.recorder.getMaxAmplitude() / 1000.0);
        }
        else
            return 0;
    }

}
