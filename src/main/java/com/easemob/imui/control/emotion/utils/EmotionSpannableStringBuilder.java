/*
 * A SpannableStringBuilder that also carries a flag recording whether any emotion match was made
 * while building the text.
 */
package com.easemob.imui.control.emotion.utils;

import android.text.SpannableStringBuilder;

/**
 * 说明：自己封装的SpannableStringBuilder，记录是否匹配到表情
 */
public class EmotionSpannableStringBuilder extends SpannableStringBuilder {

    private boolean isMatchEmotion;

    public EmotionSpannableStringBuilder(){}

    public EmotionSpannableStringBuilder(CharSequence text){
        super(text);
    }

    public EmotionSpannableStringBuilder(CharSequence text,int start,int end){
        super(text,start,end);
    }

    public boolean isMatchEmotion() {
        return isMatchEmotion;
    }
    private void setMatchEmotion(boolean isMatchEmotion) {
        this.isMatchEmotion = isMatchEmotion;
    }
    //只能设置true
    public void setMatchEmotionIfTrue(boolean isMatchEmotion) {
        if(isMatchEmotion) {
            this.isMatchEmotion = isMatchEmotion;
        }
    }

}
