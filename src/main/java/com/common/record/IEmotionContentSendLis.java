/*
 * Callback receiving a finished input's type, file path and length.
 */
package com.common.record;

/**
 * 表情及录音输入控件回调接口
 */
public interface IEmotionContentSendLis {

    enum EmotionType {
        EmotionType_RECORD, EmotionType_SPEAK
    }

    void onEmotionSend(EmotionType emotionType, String fileAddress, int timeLength);
}
