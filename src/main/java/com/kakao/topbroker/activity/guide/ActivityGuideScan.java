/*
 * Runs a full-screen guide with four steps, shown only while the guide_scan preference is not yet
 * true. launchOnce starts it with a list of pixel values under the position extra, then sets the
 * flag. The panels ll_guide, ll_guide1, ll_guide2 and ll_guide3 appear one per tap, and the last
 * tap finishes the activity. Entries 0 and 1 of the list set the top margins of ll_guide1 and
 * ll_guide2 at start. Entries 2 and 3 place ll_guide3 just before it is shown.
 */
package com.kakao.topbroker.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbKJLoger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityGuideScan extends BaseNewActivity {

    private LinearLayout guideLayout1;
    private LinearLayout guideLayout2;
    private LinearLayout guideLayout;
    private LinearLayout guideLayout3;
    private List<Integer> positions;

    public static void launchOnce(Activity activity, ArrayList<Integer> positions) {
        // The flag is written right after startActivity, not when the guide ends, so a guide that
        // is left early is not shown again.
        if (!AbSharedUtil.getBoolean("guide_scan", false)) {
            Intent intent = new Intent(activity, ActivityGuideScan.class);
            intent.putIntegerArrayListExtra("position", positions);
            activity.startActivity(intent);
            AbSharedUtil.putBoolean("guide_scan", true);
        }
    }

    @Override
    protected void initData() {
        // initData reads guideLayout1 and guideLayout2, so initView must run before it. A
        // non-empty list must hold at least two entries.
        positions = getIntent().getIntegerArrayListExtra("position");
        // A null or empty list keeps the layout's own margins for steps one and two. Step three
        // checks for indices 2 and 3 itself.
        if (AbPreconditions.isNotEmpty(positions)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideLayout1.getLayoutParams();
            // Entry 0 is used as a raw pixel top margin, while the 15dp left inset is converted to
            // pixels.
            params.setMargins(ScreenUtil.dpToPx(15), positions.get(0), 0, 0);
            guideLayout1.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) guideLayout2.getLayoutParams();
            params2.setMargins(0, positions.get(1), ScreenUtil.dpToPx(15), 0);
            guideLayout2.setLayoutParams(params2);
        }
    }


    @Override
    protected void  initContentView() {
        setContentView(R.layout.activtity_guide_scan);
        setFinishOnTouchOutside(false);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }



    @Override
    protected void  initView() {
        guideLayout = (LinearLayout) findViewById(R.id.ll_guide);
        guideLayout1 = (LinearLayout) findViewById(R.id.ll_guide1);
        guideLayout2 = (LinearLayout) findViewById(R.id.ll_guide2);
        guideLayout3 = (LinearLayout) findViewById(R.id.ll_guide3);
    }

    @Override
    protected void initListener() {
        guideLayout.setOnClickListener(this);
        guideLayout1.setOnClickListener(this);
        guideLayout2.setOnClickListener(this);
        guideLayout3.setOnClickListener(this);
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
            guideLayout1.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.ll_guide1) {
            guideLayout1.setVisibility(View.GONE);
            guideLayout2.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.ll_guide2) {
            guideLayout2.setVisibility(View.GONE);

            // Four entries are needed here. The panel's bottom edge goes at entry 3 less the
            // status bar, and entry 2 becomes its right margin. For example, entry 3 at 1200,
            // panel height 300 and status bar 60 give a top margin of 840.
            if (positions != null && positions.size() > 3) {
                int top = positions.get(3) - guideLayout3.getHeight() - getStatusBarHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideLayout3.getLayoutParams();
                params.setMargins(0, top, positions.get(2), 0);
                guideLayout3.setLayoutParams(params);
            }
            // The panel is shown even without those entries, keeping the margins from its layout.
            guideLayout3.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.ll_guide3) {
            guideLayout3.setVisibility(View.GONE);
            this.finish();
        }
    }


    /**
     * Returns the top edge of the visible display frame, which is the status-bar height once the
     * window is laid out.
     */
    public int getStatusBarHeight() {

        Rect frame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        AbKJLoger.debug("location", "status height=" + frame.top);
        return frame.top;

    }



    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void  onReceiveResponse(BaseResponse response) {

    }
}
