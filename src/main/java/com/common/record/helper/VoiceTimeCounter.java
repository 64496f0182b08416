/*
 * Counts down 61 seconds in one-second ticks, showing the remaining seconds in the given TextView
 * during the final stretch and calling the callback once time runs out.
 */
package com.common.record.helper;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * 倒计时
 * 
 */
public class VoiceTimeCounter extends CountDownTimer {
    private TextView countdownText;
    private VoiceCallBack callBack;

    public VoiceTimeCounter(TextView countdownText, VoiceCallBack callBack) {
        super(61000, 1000);
        this.countdownText = countdownText;
        this.callBack = callBack;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long currentSeconds = millisUntilFinished / 1000;
        // Integer division truncates, so 9999 ms left shows 9; nothing changes while ten or more
        // seconds remain.
        if (currentSeconds < 10) {
            countdownText.setText(String.format(BaseLibConfig.getString(R.string.voice_left_socord), currentSeconds));
            countdownText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        callBack.onTimeUp();
    }

    public interface VoiceCallBack {
        void onTimeUp();
    }
}
