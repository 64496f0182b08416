/*
 * Entry screen with one button that opens MyWalletActivity through FActivityManager. It handles no
 * handler messages and loads no data. The click is routed through onClick, which the base activity
 * declares.
 */
package com.kakao.finance.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.belretro.jni.JniUtils;
import com.kakao.finance.R;
import com.kakao.finance.util.FActivityManager;

public class WalletFirstActivity extends BaseNewActivity {
    private Button enter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.welcome_activity);
    }

    @Override
    protected void initView() {
        enter = (Button) findViewById(R.id.enter);
        enter.setText(JniUtils.getJniKey());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // The activity itself is the listener, so the switch in onClick below does the routing.
        enter.setOnClickListener(this);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false for every message, since this screen sends no requests.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enter:
                FActivityManager.getManager().goTo(this, MyWalletActivity.class);
                break;

        }
    }
}
