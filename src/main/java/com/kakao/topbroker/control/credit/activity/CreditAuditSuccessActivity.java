/*
 * Shows a fixed confirmation screen after a credit submission, counts down from five seconds in
 * the header text and then closes itself. The submit button closes the screen at once. The
 * countdown is one self-reposting Runnable on a main-thread Handler, and onDestroy stops it.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * 信用提交成功页面
 */

public class CreditAuditSuccessActivity extends CBaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CreditAuditSuccessActivity.class);
        context.startActivity(intent);
    }

    private TextView countdownText;
    private TextView submitButton;

    private Handler handler = new Handler();
    /**
     * Seconds left to show; the runnable shows 5, 4, 3, 2, 1 and finishes on its sixth run, about
     * five seconds after the first post.
     */
    private int countdown = 5;
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                countdownText.setText(String.format(getResources()
                        .getString(R.string.credit_audit_countdown), countdown + ""));
                countdown--;
                // Reposts itself one second later, so the countdown keeps going without a separate
                // timer.
                handler.postDelayed(countdownRunnable, 1000l);
            } else {
                finish();
            }
        }
    };

    @Override
    public void initHeader() {

        headerBar = new HeaderBar(this, true);
        headerBar.setLineVisibility(View.GONE)
                .setTitle(R.string.credit_audit)
                .setBackgroundColor(getResources().getColor(R.color.cl_fbfbfb));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_credit_audit_success);
    }

    @Override
    protected void initView() {
        countdownText = (TextView) findViewById(R.id.tv_content);

        submitButton = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initData() {
        // The first run happens right away, so the text shows 5 before any delay.
        handler.post(countdownRunnable);
    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == submitButton) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Zeroing the counter and removing the pending callback keep a queued run from touching
        // the views after the screen is gone.
        countdown = 0;
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }
}
