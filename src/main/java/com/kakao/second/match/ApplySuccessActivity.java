/*
 * Shows a confirmation after a cooperation request. It sets only the layout and a header titled
 * house_match_apply_cooperation, and its submit button moves on to the cooperation list.
 */
package com.kakao.second.match;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.kakao.second.cooperation.CooperationListActivity;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

public class ApplySuccessActivity extends CBaseActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_apply_cooperation_success);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Takes no extras, so the screen shows the same content on every start.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ApplySuccessActivity.class);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public void initHeader() {
        this.headerBar = new HeaderBar(this).setTitle(getString(R.string.house_match_apply_cooperation)).setStyle(0);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KJActivityManager.getInstance().startActivity(ApplySuccessActivity.this, new Intent(ApplySuccessActivity.this, CooperationListActivity.class));
                // Finishing after starting the list removes this confirmation from the back stack,
                // so Back from the list does not return here.
                finish();
            }
        });
    }
}
