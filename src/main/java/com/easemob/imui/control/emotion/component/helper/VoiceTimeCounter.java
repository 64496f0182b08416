/*
 * Counts down the time limit of a voice recording, shows the seconds left in a TextView near the
 * end, and calls back when time runs out.
 */
package com.easemob.imui.control.emotion.component.helper;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;
import com.kakao.topbroker.R;

//采用CountDownTimer计时
public class VoiceTimeCounter extends CountDownTimer {

    public interface VoiceCallBack {
        void sendVoiceMsg();
    }

    private TextView mCountTv;
    private VoiceCallBack callBack;

    /**
     * @param millisInFuture    :总时长
     * @param countDownInterval :时间间隔
     */
    public VoiceTimeCounter(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

    }

    /**
     * Runs 61 seconds in total with one tick per second. The two-argument constructor above leaves
     * the view and the callback null, and onTick and onFinish use both.
     */
    public VoiceTimeCounter(TextView mCountTv, VoiceCallBack callBack) {
        super(1000 * 61, 1000);
        this.mCountTv = mCountTv;
        this.callBack = callBack;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 9,500 ms shows as 9. The count is shown only in the
        // last ten seconds.
        if (millisUntilFinished / 1000 < 10) {
            mCountTv.setText(String.format(EmotionConfigueUtils.getContext().getString(R.string.voice_left_socord), millisUntilFinished / 1000));
            mCountTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        callBack.sendVoiceMsg();
    }
}
