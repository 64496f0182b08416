/*
 * Hosts the house-details form of the second-hand listing flow and moves on to the cooperation
 * step. The form lives in SecondHouseDetailsFragment; saveToItem copies it into the draft on Next
 * and on every pause. Next opens SecondHouseCooperationActivity with request code 1, and when that
 * returns RESULT_OK this page also sets RESULT_OK and finishes, passing the result further back. A
 * response with code 60001 closes it as well.
 */
package com.kakao.topbroker.control.secondhouse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.control.secondhouse.fragment.SecondHouseDetailsFragment;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * 发布二手房源 - 房屋详情
 */
public class SecondHouseDetailsActivity extends CBaseActivity {

    /** fragment 发布二手房源信息 */
    private SecondHouseDetailsFragment detailsFragment;
    /** 需要帮助？ */
    private TextView helpText;
    /** 下一步 */
    private TextView nextText;


    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SecondHouseDetailsActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setLineVisibility(View.GONE)
                .setShowTitle(true)
                .setDefaultBack();
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.act_second_house_details);
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        helpText = (TextView) findViewById(R.id.tv_need_help);
        nextText = (TextView) findViewById(R.id.tv_next);

        // replace rather than add, so only this fragment occupies the container.
        detailsFragment = SecondHouseDetailsFragment.newInstance(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaceTransaction = transaction.replace(R.id.fragment_content, detailsFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_content, detailsFragment, replaceTransaction);
        replaceTransaction.commit();
    }


    @Override
    protected void initListener() {
        helpText.setOnClickListener(this);
        nextText.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);

        if (v == helpText) {
            ActivityWebView.open(this, AppProfile.getHostAddress().getSecondHouseHelp(), "");
        }
        else if (v == nextText) {
            // No validation happens here; the form is saved into the draft before the next step is
            // opened, so the draft holds the entered values.
            if (detailsFragment != null) {
                detailsFragment.saveToItem();
                SecondHouseCooperationActivity.start(this, 1);
            }
        }
    }


    @Override
    public void handleResponse(BaseResponse response) {
        super.handleResponse(response);

        if (response != null &&
                response.getCode() == 60001) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode 1 matches the one used when starting SecondHouseCooperationActivity, so only
        // that step's success closes this page.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public void onPause() {
        // Saving on every pause keeps edits in the draft when the user leaves, not only when Next
        // is pressed.
        if (detailsFragment != null) {
            detailsFragment.saveToItem();
        }

        super.onPause();
    }
}
