/*
 * An empty activity that only sets the test_activity layout; its view, listener and data hooks do
 * nothing.
 */
package com.kakao.topbroker.control.main.activity;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;

public class TestActiivty extends CBaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.test_activity);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }


    @Override
    protected void loadData() {


    }
}
