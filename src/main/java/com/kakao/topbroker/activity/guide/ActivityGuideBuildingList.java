/*
 * Shows a full-screen guide with two steps over the current screen. initContentView stretches the
 * window to fill the screen. initView finds the two panels and initListener makes both clickable,
 * so initView must run before initListener. A tap on the first panel hides it and reveals the
 * second, and a tap on the second closes the activity. The back key makes the same advance on step
 * one and closes the guide in any other state.
 */
package com.kakao.topbroker.activity.guide;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.telnono.main.baseplatform.activity.BaseNewActivity;

/**
 * 楼盘列表引导
 */
public class ActivityGuideBuildingList extends BaseNewActivity {

    private static String guideKey = "guide_building_list";
    private LinearLayout firstGuideLayout;
    private LinearLayout secondGuideLayout;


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
        // Outside touches cannot dismiss the guide, so only a panel tap or the back key ends it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activtity_guide_building_list);
        // Removing the decor padding and forcing MATCH_PARENT on both axes makes the window fill
        // the screen edge to edge.
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    @Override
    protected void  initView() {
        firstGuideLayout = (LinearLayout) findViewById(R.id.ll_guide1);
        secondGuideLayout = (LinearLayout) findViewById(R.id.ll_guide2);
    }

    @Override
    protected void initListener() {
        firstGuideLayout.setOnClickListener(this);
        secondGuideLayout.setOnClickListener(this);
    }

    @Override
    protected void  loadNetData() {

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The ids come from the stored panels, so each branch matches only clicks on that panel.
        if (v.getId() == firstGuideLayout.getId()) {
            firstGuideLayout.setVisibility(View.INVISIBLE);
            secondGuideLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == secondGuideLayout.getId()) {
            secondGuideLayout.setVisibility(View.INVISIBLE);
            this.finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The guide advances only on step one, meaning the first panel is VISIBLE and the
            // second INVISIBLE, and it returns false to report the key as unhandled. Every other
            // back press finishes the activity and consumes the key.
            if (firstGuideLayout.getVisibility() == View.VISIBLE && secondGuideLayout.getVisibility() == View.INVISIBLE) {
                firstGuideLayout.setVisibility(View.INVISIBLE);
                secondGuideLayout.setVisibility(View.VISIBLE);
                 return false;
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
