/*
 * Hosts the cooperation-method form of the second-hand listing flow and submits the whole listing
 * from it. The form lives in SecondHouseCooperationFragment; its data is saved into the shared
 * draft on Next and on every pause, and Next then calls SecondHouseUtils.submitSecondHouse with
 * the loading view. The activity closes itself when handleResponse receives a response whose code
 * is 60001.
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
import com.kakao.topbroker.control.secondhouse.fragment.SecondHouseCooperationFragment;
import com.kakao.topbroker.control.secondhouse.utils.SecondHouseUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * 发布二手房源 - 合作方式
 */
public class SecondHouseCooperationActivity extends CBaseActivity {

    /** fragment 选择合作方式 */
    private SecondHouseCooperationFragment cooperationFragment;
    /** 需要帮助？ */
    private TextView helpText;
    /** 下一步  发布*/
    private TextView nextText;


    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SecondHouseCooperationActivity.class);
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
        setContentView(R.layout.act_second_house_cooperation);
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        helpText = (TextView) findViewById(R.id.tv_need_help);
        nextText = (TextView) findViewById(R.id.tv_next);

        // replace rather than add, so only this one fragment occupies the container.
        cooperationFragment = SecondHouseCooperationFragment.newInstance(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaceTransaction = transaction.replace(R.id.fragment_content, cooperationFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_content, cooperationFragment, replaceTransaction);
        replaceTransaction.commit();
    }


    @Override
    public void handleResponse(BaseResponse response) {
        super.handleResponse(response);

        // The super call runs first, and a null response is ignored; the same 60001 check exists
        // in SecondHouseDecActivity and SecondHouseDetailsActivity, so one such response finishes
        // each of these screens that receives it.
        if (response != null &&
                response.getCode() == 60001) {
            finish();
        }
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
            // Submission happens only after the form validates, and saveData runs first so the
            // draft holds the current form values when it is submitted.
            if (cooperationFragment != null &&
                    cooperationFragment.validateForm(true)) {
                cooperationFragment.saveData();
                SecondHouseUtils.getInstance().submitSecondHouse(this, netWorkLoading);
            }
        }
    }


    @Override
    public void onPause() {
        // Saving on every pause keeps unsubmitted edits in the draft when the user leaves or goes
        // back.
        if (cooperationFragment != null) {
            cooperationFragment.saveData();
        }

        super.onPause();
    }
}
