/*
 * Hosts the basic-info step of the new rental flow inside a single embedded fragment. Next
 * validates the form, writes it out and opens the decoration step with request code 1. A RESULT_OK
 * from that step is passed back up, and this screen finishes. The form is also written out
 * whenever the screen pauses, and event code 60003 closes it.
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
import com.kakao.topbroker.control.secondhouse.fragment.RentHouseInfoFragment;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

public class RentHouseInfoActivity extends CBaseActivity {
    private TextView tvNeedHelp, tvNext;

    private RentHouseInfoFragment infoFragment;

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setLineVisibility(View.GONE)
        .setShowBack(true).build();
    }

    /**
     * Uses the caller's request code so the caller can receive the RESULT_OK set in
     * onActivityResult.
     */
    public static void start(Activity activity, int request) {
        Intent intent = new Intent(activity, RentHouseInfoActivity.class);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_rent_house_info);
    }

    @Override
    protected void initView() {
        tvNeedHelp = (TextView)findViewById(R.id.tv_need_help);
        tvNext = (TextView)findViewById(R.id.tv_next);

        // The fragment is added in initView, before listeners are attached, so Next can find it.
        infoFragment = RentHouseInfoFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_content, infoFragment);
        transaction.commit();
    }

    @Override
    public void handleResponse(BaseResponse data) {
        super.handleResponse(data);
        if(data != null) {
            switch (data.getEventCode()) {
                case 60003: {
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        tvNeedHelp.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == tvNeedHelp) {
            ActivityWebView.open(this, AppProfile.getHostAddress().getRentHouseHelp(), "");
        } else if(v == tvNext) {
            // Nothing is saved or opened unless validateForm(true) passes.
            if(infoFragment != null && infoFragment.validateForm(true)) {
                infoFragment.saveFormToItem();
                RentHouseDecActivity.start(this, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a successful result from the decoration step back up and closes this step too;
        // other result codes leave it open.
        if(requestCode == 1) {
            if(resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        // Writes the form back on every pause, including leaving by back without pressing Next.
        if(infoFragment != null) {
            infoFragment.saveFormToItem();
        }
        super.onPause();
    }
}
