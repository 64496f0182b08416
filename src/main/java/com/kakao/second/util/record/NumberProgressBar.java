/*
 * Makes the shared numbered progress bar available under this package, passing both the code
 * constructor and the layout constructor (context plus XML attributes) through unchanged.
 */
package com.kakao.second.util.record;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带数字的进度条（播放语音跟进的进度），同 {@link com.kakao.broplatform.util.record.NumberProgressBar}
 */
public class NumberProgressBar extends com.kakao.broplatform.util.record.NumberProgressBar {

    public NumberProgressBar(Context context) {
        super(context);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
