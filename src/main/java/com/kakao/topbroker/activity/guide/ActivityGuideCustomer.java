/*
 * Shows a full-screen guide with a single panel, anchored above a point the caller passes in.
 * initView reads the centerX and centerY Intent extras, which default to 0, hides the panel and
 * waits for the first layout pass, because only then is the panel's height known.
 * positionGuideLayout then sets the panel's top margin from centerY, the panel height and the
 * status-bar height, and makes it visible. A tap on the panel closes the activity.
 */
package com.kakao.topbroker.activity.guide;

import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbKJLoger;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ScreenUtil;

/**
 * 客户列表引导
 */
public class ActivityGuideCustomer extends BaseNewActivity {

    private static String guideKey = "guide_customer";
    private int centerX;
    private int centerY;
    private LinearLayout guideLayout;

    @Override
    protected void initData() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void  onReceiveResponse(BaseResponse response) {

    }

    @Override
    protected void  initContentView() {
        setContentView(R.layout.activtity_guide_customer);
        setFinishOnTouchOutside(false);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * This puts the panel's bottom edge at centerY less the status bar. For example, centerY 900,
     * panel height 200 and status bar 60 give a top margin of 640, and a centerY of 0 gives a
     * negative margin. The cast needs the panel's parent to be a RelativeLayout.
     */
    public void positionGuideLayout() {
        int marginTop = centerY - guideLayout.getHeight() - getStatusBarHeight();
        AbKJLoger.debug("location", "ll-height=" + guideLayout.getHeight());
        AbKJLoger.debug("location", "marginTop=" + marginTop);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideLayout.getLayoutParams();
        params.setMargins(0, marginTop, ScreenUtil.dpToPx(40), 0);
        guideLayout.setLayoutParams(params);
        guideLayout.setVisibility(View.VISIBLE);


        // The tv_test lookup only logs its position in the window and does not affect where the
        // panel goes.
        TextView test = (TextView) findViewById(R.id.tv_test);
        int[] location1 = new int[2];
        test.getLocationInWindow(location1); //获取在当前窗口内的绝对坐标

        AbKJLoger.debug("location", "test x=" + location1[0]);
        AbKJLoger.debug("location", "test y=" + location1[1]);

    }

    /**
     * Returns the top edge of the visible display frame, which is the status-bar height once the
     * window is laid out. positionGuideLayout calls it only at that point.
     */
    public int getStatusBarHeight() {

        Rect frame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        AbKJLoger.debug("location", "status height=" + frame.top);
        return frame.top;

    }

    @Override
    protected void  initView() {
        centerX = getIntent().getIntExtra("centerX", 0);
        centerY = getIntent().getIntExtra("centerY", 0);
        guideLayout = (LinearLayout) findViewById(R.id.ll_guide);
        // The panel is INVISIBLE rather than GONE so it is still measured and has a real height
        // when it is positioned.
        guideLayout.setVisibility(View.INVISIBLE);

        final ViewTreeObserver vto = guideLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener must come off first because setLayoutParams in positionGuideLayout
                // triggers another layout pass, which would otherwise move the panel again.
                guideLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Ensure you call it only once :
                positionGuideLayout();
            }
        });

    }

    @Override
    protected void initListener() {
        guideLayout.setOnClickListener(this);
    }

    @Override
    protected void  loadNetData() {

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.ll_guide) {
            guideLayout.setVisibility(View.GONE);
            this.finish();
        }
    }


}
