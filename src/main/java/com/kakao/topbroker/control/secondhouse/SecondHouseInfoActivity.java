/*
 * Step one of the guide: it hosts the listing info form in non-edit mode and moves on to
 * SecondHouseDecActivity. Next checks the form, writes it into the shared item, and opens that
 * screen with request code 1. When that screen returns RESULT_OK, this one passes RESULT_OK back
 * to its caller, writes the form again and closes. The form is also written on every pause, so
 * leaving by back still keeps what was typed. Event code 60001 closes this screen.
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
import com.kakao.topbroker.control.secondhouse.fragment.SecondHouseInfoFragment;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

public class SecondHouseInfoActivity extends CBaseActivity {
    private TextView needHelpView;
    private TextView nextView;

    private SecondHouseInfoFragment infoFragment;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SecondHouseInfoActivity.class), requestCode);
    }
    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setLineVisibility(View.GONE).setShowBack(true).applyDefaultStyle();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_second_house_info);
    }

    @Override
    protected void initView() {
        needHelpView = (TextView) findViewById(R.id.tv_need_help);
        nextView = (TextView) findViewById(R.id.tv_next);

        // The fragment is created in initView, so it is non-null for every later callback.
        infoFragment = SecondHouseInfoFragment.newInstance(false);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.fragment_content, infoFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_content, infoFragment, replaced);
        replaced.commit();

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onEventReceived(BaseResponse response) {
        super.onEventReceived(response);
        if (response == null) return;
        if (response.getEventCode() == 60001) {
            finish();
        }
    }

    @Override
    protected void initListener() {
        needHelpView.setOnClickListener(this);
        nextView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == needHelpView) {
            ActivityWebView.open(this, AppProfile.getHostAddress().getSecondHouseHelp(), "");
        } else if (v == nextView) {
            if (infoFragment != null) {
                // An invalid form blocks the next step, and nothing is written into the shared
                // item here.
                if (infoFragment.validateInput(true)) {
                    infoFragment.fillItem();
                    SecondHouseDecActivity.start(this, 1);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results leave this screen open.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                if (infoFragment != null) {
                    infoFragment.fillItem();
                }
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        // This runs before the guide screen resumes, so refreshButtons sees the latest fields
        // there.
        if (infoFragment != null) {
            infoFragment.fillItem();
        }
        super.onPause();
    }
}
