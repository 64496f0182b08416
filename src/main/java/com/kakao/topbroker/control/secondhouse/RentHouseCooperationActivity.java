/*
 * A step of the rental entry flow that hosts RentHouseCooperationFragment and starts submission.
 * initView creates and attaches the fragment. The next button validates and saves it, then calls
 * submitRentHouse on the RentHouseUtils singleton with this page's loading view. Event code 60003
 * closes the page, and onPause saves the fragment's form.
 */
package com.kakao.topbroker.control.secondhouse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.control.secondhouse.fragment.RentHouseCooperationFragment;
import com.kakao.topbroker.control.secondhouse.utils.RentHouseUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

public class RentHouseCooperationActivity extends CBaseActivity {

    private TextView needHelpView;
    private TextView nextView;
    private RentHouseCooperationFragment cooperationFragment;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RentHouseCooperationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setLineVisibility(View.GONE).setBackVisible(true).show();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_rent_house_cooperation);
    }

    @Override
    protected void initView() {
        needHelpView = (TextView) findViewById(R.id.tv_need_help);
        nextView = (TextView) findViewById(R.id.tv_next);
        // Each call places a new fragment in fragment_content, replacing whatever is already
        // there.
        cooperationFragment = RentHouseCooperationFragment.newInstance(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_content, cooperationFragment);
        ft.commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onReceiveEvent(BaseResponse br) {
        super.onReceiveEvent(br);
        // The description and details pages finish on the same event code, so one event closes
        // every open page of the flow together.
        if (br != null && br.getEventCode() == 60003) {
            finish();
        }
    }

    @Override
    protected void initListener() {
        needHelpView.setOnClickListener(this);
        nextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == needHelpView) {
            ActivityWebView.open(this, AppProfile.getHostAddress().getRentHouseHelp(), "");
        } else if (v == nextView) {
            // validateForm(true) must pass, or nothing is saved or submitted. saveForm runs before
            // submitRentHouse so the submission sees the latest field values.
            if (cooperationFragment != null && cooperationFragment.validateForm(true)) {
                cooperationFragment.saveForm();
                RentHouseUtils.getInstance().submitRentHouse(this, netWorkLoading);
            }
        }
    }

    @Override
    public void onPause() {
        // Saving before super keeps edits whenever the page is paused, including when another
        // screen opens over it.
        if (cooperationFragment != null) {
            cooperationFragment.saveForm();
        }
        super.onPause();
    }
}
