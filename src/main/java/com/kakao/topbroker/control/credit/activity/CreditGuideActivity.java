/*
 * Shows a full-screen guide overlay whose box is placed from the touch point that the caller
 * passes as "x" and "y" intent extras. Once layout is done, the box's bottom edge lands on the
 * touch height, and both the box and its pointer line are indented by half the x value. Tapping
 * the box closes the overlay; setFinishOnTouchOutside(false) keeps outside touches from closing
 * it.
 */
package com.kakao.topbroker.control.credit.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;

/**
 * 信用引导页面
 */

public class CreditGuideActivity extends CBaseActivity {

    private LinearLayout guideLayout;
    private ImageView lineImage;

    private int touchX;
    private int touchY;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_credit_guide);
        // Clearing the decor padding and forcing MATCH_PARENT makes the window cover the whole
        // screen.
        setFinishOnTouchOutside(false);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    protected void initView() {
        guideLayout = findView(R.id.ll_guide);
        lineImage = findView(R.id.img_line);
    }

    @Override
    protected void initData() {
        // Missing extras default to 0, which puts the box at the top-left corner.
        touchX = getIntent().getIntExtra("x", 0);
        touchY = getIntent().getIntExtra("y", 0);
        // Posted so the guide's measured height is known before the margins are set.
        guideLayout.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideLayout.getLayoutParams();
                params.leftMargin = touchX / 2;
                // With y = 900 and a 300px box, the top margin is 600, so the box's bottom sits at
                // the touch height.
                params.topMargin = touchY - guideLayout.getHeight();
                guideLayout.setLayoutParams(params);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineImage
                        .getLayoutParams();
                // The pointer line gets the same half-x indent as the box; with x = 400 both
                // margins are 200.
                layoutParams.leftMargin = touchX / 2;
                lineImage.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void initListener() {
        // Only taps on the guide box close the screen.
        addClickListener(guideLayout, this);

    }

    @Override
    public void widgetClick(View v) {
        if (v == guideLayout) {
            finish();
        }
    }
}
