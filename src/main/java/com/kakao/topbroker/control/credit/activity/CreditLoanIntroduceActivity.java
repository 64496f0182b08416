/*
 * Shows the credit certification intro with a single next button. The button opens the audit info
 * screen and finishes this one, so pressing back from there does not return to the intro.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * 信用认证介绍页面
 *
 */
public class CreditLoanIntroduceActivity extends CBaseActivity
{
    private TextView nextText;

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, CreditLoanIntroduceActivity.class));
    }

    @Override
    protected void initLayout()
    {
        setContentView( R.layout.activity_credit_loan_introduce);
    }

    @Override
    protected void initView()
    {
        nextText = (TextView) findView(R.id.tv_next);
    }

    @Override
    public void initHeader()
    {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.credit_loan_title);
    }

    @Override
    protected void initData()
    {
    }

    @Override
    protected void initListener()
    {
        bindClick(nextText, this);
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        // Reports the click to the GrowingIO tracking agent before handling it.
        VdsAgent.onClick(this, v);
        // tv_next is the only view handled; clicks from any other view do nothing.
        switch (v.getId())
        {
            case R.id.tv_next:
                CreditLoanAuditInfoActivity.start(this);
                finish();
                break;
        }
    }
}
