/*
 * Opens the invite registration page as the React Native component InviteRegister. A header bar is
 * still created, but its view is hidden, so the page shows only the JS content with no native
 * title or back button.
 */
package com.kakao.topbroker.control.rn.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import javax.annotation.Nullable;

/**
 * Description: 邀请注册
 */
public class InviteActivity extends TopReactActivity {

    /**
     * The caller must be an Activity, so no new-task flag is set.
     */
    public static void startInvite(Activity context) {
        Intent intent = new Intent(context, InviteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected
    @Nullable
    String getMainComponentName() {
        return "InviteRegister";
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false)
                .setDividerVisibility(View.GONE);
        headerBar.getHeaderView().setVisibility(View.GONE);
    }

    @Override
    public Boolean isBaseFeatureEnabled() {
        return false;
    }
}
