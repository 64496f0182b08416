/*
 * Base screen for lock-pattern pages. It loads the shared layout, finds the header, indicator,
 * message text, pattern view and the forgot-password link, and leaves click and message handling
 * empty for subclasses. checkError reads the stored GestureWrongTime and blocks input until
 * WRONG_LOCK_MINUTES have passed. A single delayed runnable clears a shown pattern after
 * CLEAR_PATTERN_DELAY_MILLI. Posting it again first removes any pending one, so the delay restarts
 * instead of piling up.
 */
package com.kakao.finance.view.lockpattern;

import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.kakao.finance.R;
import com.kakao.finance.activity.BaseNewActivity;
import com.kakao.finance.util.TimeUtils;
import com.kakao.finance.view.HeadBar;

/**
 * 手势界面的基类：标题栏、小九宫格（indicator）、提示文字、手势输入区和“忘记手势密码”。
 * 输错次数过多时服务端拒绝验证，界面记下 GestureWrongTime；此后 WRONG_LOCK_MINUTES 分钟内不接受输入。
 */
public abstract class BasePatternActivity extends BaseNewActivity {

    /**
     * 图案显示错误后多久清除
     */
    private static final int CLEAR_PATTERN_DELAY_MILLI = 2000;

    /**
     * 输错次数过多后锁定的分钟数
     */
    private static final int WRONG_LOCK_MINUTES = 30;

    protected HeadBar title_head;
    protected LockIndicator indicator;
    protected TextView messageText;
    protected PatternView patternView;
    protected TextView resetpwd_tv;
    protected Animation shakeAnimation;

    /**
     * A single shared instance, so removeCallbacks can cancel exactly the clear that was posted.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        public void run() {
            patternView.clearPattern();
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.pl_base_pattern_activity);
    }

    @Override
    protected void initView() {
        title_head = (HeadBar) findViewById(R.id.title_head);
        // The same view is also stored in the inherited headBar field.
        headBar = title_head;
        indicator = (LockIndicator) findViewById(R.id.pl_indicator);
        messageText = (TextView) findViewById(R.id.pl_message_text);
        patternView = (PatternView) findViewById(R.id.pl_pattern);
        resetpwd_tv = (TextView) findViewById(R.id.resetpwd_tv);
        // The forgot-password link starts hidden. Its click listener is still set in setListener.
        resetpwd_tv.setVisibility(View.GONE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.pl_shake);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        resetpwd_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 是否可以输入手势：上次“输错次数过多”（GestureWrongTime）不到 WRONG_LOCK_MINUTES 分钟时停止输入并提示
     *
     * @return true 可以输入
     */
    protected boolean checkError() {
        // An empty default means no recorded lockout, and input is enabled.
        String wrongTime = appDataSP.getStrValue("GestureWrongTime", "");
        if (!TextUtils.isEmpty(wrongTime)) {
            String now = TimeUtils.getCurrentTime(TimeUtils.dateFormat);
            long minutes = TimeUtils.getMinutesBetween(wrongTime, now);
            // Wrong at 14:00:00 and now 14:29:59 gives 29, so input stays locked. At 14:30:00 it
            // gives 30 and input opens. -1 from an unparsable time, or a negative value from a
            // stored time in the future, also opens input.
            if (minutes >= 0 && minutes < WRONG_LOCK_MINUTES) {
                patternView.disableInput();
                messageText.setText(R.string.pl_wrong_many);
                messageText.setTextColor(Color.RED);
                return false;
            }
        }
        // Input is re-enabled explicitly, so a lock set by an earlier call is lifted once the
        // period has passed.
        patternView.enableInput();
        return true;
    }

    protected void removeClearPatternRunnable() {
        handler.removeCallbacks(clearPatternRunnable);
    }

    protected void postClearPatternRunnable() {
        // Any pending clear is removed first, so repeated errors restart the two-second timer
        // instead of clearing early.
        removeClearPatternRunnable();
        handler.postDelayed(clearPatternRunnable, CLEAR_PATTERN_DELAY_MILLI);
    }
}
