/*
 * Shows the broker phone number from the AddLoanBean passed under "keyaddloan", formatted by
 * PhoneUtils.formatPhone, on a screen titled with the operator verification string. It registers
 * no listeners.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Context;
import android.content.Intent;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.post.AddLoanBean;
import com.kakao.topbroker.support.utils.PhoneUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

public class OperatorVerifyResultActivity extends CBaseActivity
{
    private OptionsView phoneOption;

    private AddLoanBean addLoan;

    public static void start(Context context, AddLoanBean addLoan)
    {
        Intent intent = new Intent(context, OperatorVerifyResultActivity.class);
        intent.putExtra("keyaddloan", addLoan);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.activity_operator_verify_result);
    }

    @Override
    protected void initViews()
    {
        phoneOption = (OptionsView) findView(R.id.optv_phone);
    }

    @Override
    protected void loadData()
    {
        addLoan = (AddLoanBean) getIntent().getSerializableExtra("keyaddloan");
        // Reads the bean without a null check and depends on start having put it under the same
        // key.
        phoneOption.setRightText(PhoneUtils.formatPhone(addLoan.getBrokerPhone()));
    }

    @Override
    protected void initListeners()
    {

    }

    @Override
    public void initHeaderBar()
    {
        headerBar = new HeaderBar(this);
        headerBar.setTitleRes(R.string.operator_verify);
    }
}
