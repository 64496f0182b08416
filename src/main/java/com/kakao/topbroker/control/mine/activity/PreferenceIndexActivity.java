/*
 * Entry page of the preference settings. Each of its three option rows opens one editor screen in
 * mode 0, which saves and closes on confirm instead of moving to the next guided step.
 */
package com.kakao.topbroker.control.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * @描述 偏好设置首页.
 */

public class PreferenceIndexActivity extends CBaseActivity {
    private OptionsView regionOption;
    private OptionsView businessOption;
    private OptionsView cityOption;


    /**
     * Takes no extras; each editor fetches its own preference.
     */
    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, PreferenceIndexActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(BaseLibConfig.getString(R.string.pf_set)).setBackVisible(true).setBgColor(R.color.sys_white);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_preference_index);
    }

    @Override
    protected void initView() {
        regionOption = findView(R.id.op_pf_region);
        businessOption = findView(R.id.op_pf_business);
        cityOption=findView(R.id.op_pf_city);
    }

    /**
     * Nothing to load here, since each editor screen requests its data when opened.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Clicks are bound to each option's right-side parent view, so widgetClick matches those
        // exact view objects.
        regionOption.getRightTvParent().setOnClickListener(this);
        businessOption.getRightTvParent().setOnClickListener(this);
        cityOption.getRightTvParent().setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        // Mode 0 in each case, so the target screen ignores intent data and saves directly.
        if(v==regionOption.getRightTvParent()){//关注区域
            PreferenceRegionActivity.start(this,0);
        }else if(v==businessOption.getRightTvParent()){//关注业务
            PreferenceBusinessActivity.start(this,0);
        }else if(v==cityOption.getRightTvParent()){//关注城市
            PreferenceCityActivity.start(this,0);
        }
    }
}
