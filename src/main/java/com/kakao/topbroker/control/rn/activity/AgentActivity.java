/*
 * Opens the agent home page as a React Native screen. The static starter builds the intent,
 * getMainComponentName picks the JS component that the inherited delegate loads, and the native
 * header is hidden so only the JS content shows.
 */
package com.kakao.topbroker.control.rn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import javax.annotation.Nullable;

/**
 * Description:经纪人首页
 */

public class AgentActivity extends TopReactActivity {

    public static void startAgent(Context context) {
        Intent intent = new Intent(context, AgentActivity.class);

        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK; from an Activity the new screen simply joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected
    @Nullable
    String getMainComponentName() {
        return "AgencyMain";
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
