/*
 * Subclasses the shared recorder only to pass the target folder through and to expose the recorded
 * file path under a shorter getter name.
 */
package com.kakao.second.util.record;

import com.kakao.broplatform.util.record.AMRAudioRecorder;

/**
 * 录一段语音（AMR 文件，放在给定的文件夹里），同 {@link AMRAudioRecorder}
 */
public class AudioRecorder extends AMRAudioRecorder {

    public AudioRecorder(String directory) {
        super(directory);
    }

    /**
     * 录好的文件路径
     */
    public String getFilePath() {
        return getAudioFilePath();
    }
}
