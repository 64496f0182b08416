/*
 * Shows an introductory step for real-name verification. Its next button opens the audit form and
 * closes this screen, so going back from the form skips it.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

public class CreditAuditStepOneActivity extends CBaseActivity {

    private TextView nextView;

    /**
     * Accepts any Context; checkRealNameAudit calls it with mContext when the server answers with
     * code 2002.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CreditAuditStepOneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_credit_audit_step_one);
    }

    @Override
    protected void initView() {
        nextView = findView(R.id.tv_next);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.add_score_item_1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        setViewClickListener(nextView, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == nextView) {
            CreditAuditActivity.start(this);
            finish();
        }
    }
}
