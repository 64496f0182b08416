/*
 * Declares an activity whose content, view, data and listener hooks are all left empty.
 */
package com.kakao.topbroker.control.main.activity;

import com.common.control.activity.CBaseActivity;

/**
 * 分享楼盘
 */
public class ActivityShareBuilding extends CBaseActivity {
    @Override
    protected void initContentView() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
