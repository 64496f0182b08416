/*
 * Shows a full-window guide overlay whose bubble and pointer line are positioned from x and y
 * coordinates passed in the Intent, and closes when the bubble is tapped.
 */
package com.kakao.topbroker.control.mine.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;

/**
 * @description 设置引导页
 */
public class SettingGuideActivity extends CBaseActivity {

    private LinearLayout guideLayout;
    private ImageView lineImage;
    private int anchorX;
    private int anchorY;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting_guide);
        //点击外部不关闭
        setFinishOnTouchOutside(false);
        // Clearing the decor padding and forcing MATCH_PARENT width and height makes the window
        // fill the screen, so the margins set in initData are measured from its edges with no
        // padding in between.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    @Override
    protected void initView() {
        guideLayout = findView(R.id.ll_guide);
        lineImage = findView(R.id.img_line);
    }

    @Override
    protected void initData() {
        // Missing extras default to 0, which puts the bubble's top margin at minus its own height.
        anchorX = getIntent().getIntExtra("x", 0);
        anchorY = getIntent().getIntExtra("y", 0);
        // post defers the work until after layout, so getHeight returns the measured height
        // instead of 0.
        guideLayout.post(new Runnable() {
            @Override
            public void run() {
                //引导布局的位置
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guideLayout.getLayoutParams();
                // Example: x = 300 gives a right margin of 150, and the line below gets the same
                // 150 so it stays under the bubble.
                layoutParams.rightMargin = anchorX / 2;
                // Example: y = 600 with a bubble 200 px tall gives topMargin 400, so the bubble's
                // bottom edge sits at the anchor's y.
                layoutParams.topMargin = anchorY - guideLayout.getHeight();
                guideLayout.setLayoutParams(layoutParams);
                //指示线的位置
                LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) lineImage.getLayoutParams();
                imageParams.rightMargin = anchorX / 2;
                lineImage.setLayoutParams(imageParams);
            }
        });
    }

    @Override
    protected void initListener() {
        bindClickListener(guideLayout, this);
    }

    @Override
    public void widgetClick(View v) {
        // Only a tap on guideLayout closes the screen.
        if (v == guideLayout) {
            finish();
        }
    }
}
