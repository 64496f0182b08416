/*
 * Shows a static confirmation screen after a withdrawal request, with its title set in code and no
 * listeners or message handling. It registers with the activity manager in initData and
 * unregisters in onDestroy, so the manager tracks it only while it is alive.
 */
package com.kakao.finance.activity;

import android.os.Message;
import android.view.View;

import com.kakao.finance.R;
import com.kakao.finance.util.FActivityManager;
import com.kakao.finance.view.HeadBar;

/**
 * 提现申请成功页面
 *
 */

public class WithDrawSuccessActivity extends BaseNewActivity {
    /**
     * 布局文件
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_success);
    }

    /**
     * 控件初始化
     */
    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        headBar.setTitleTvString("提现申请成功");
    }

    /**
     * 控件数据初始化
     */
    @Override
    protected void initData() {
        FActivityManager.getManager().addActivity(this);
    }

    /**
     * 监听事件处理
     */
    @Override
    protected void setListener() {

    }

    @Override
    public boolean handleMessage(Message message) {
        // No message is handled here; every one returns false.
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity call made in initData.
        FActivityManager.getManager().removeActivity(this);
    }
}
