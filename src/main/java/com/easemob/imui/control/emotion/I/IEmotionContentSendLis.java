/*
 * Callback for handing off composed content, either rich text or a voice file path with its length
 * in seconds, tagged with a type.
 */
package com.easemob.imui.control.emotion.I;

public interface IEmotionContentSendLis {

    enum EmotionType {
        EmotionType_RECORD, EmotionType_SPEAK
    }


    public void handleSpeakRichTxtMsg(EmotionType type, String title, String content);

    public void handleVoiceMsg(EmotionType type, String mVoiceTempCaptureFile, int mSecsInt);

}
