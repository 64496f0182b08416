/*
 * Opens the store manager result page as the React Native component StoreManagerResult, with the
 * native header hidden. Two starters exist: one for callers holding an Activity, and one for any
 * Context that adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
package com.kakao.topbroker.control.rn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import javax.annotation.Nullable;

public class StoreManagerResultActivity extends TopReactActivity {

    /**
     * Java picks this overload whenever the argument's static type is Activity, so no new-task
     * flag is ever considered here.
     */
    public static void startStoreManagerResult(Activity context) {
        Intent intent = new Intent(context, StoreManagerResultActivity.class);
        context.startActivity(intent);
    }

    /**
     * Used when only a Context is at hand, such as an application context. Without the flag below,
     * starting from a non-Activity context would fail.
     */
    public static void startStoreManagerResult(Context context) {
        Intent intent = new Intent(context, StoreManagerResultActivity.class);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected
    @Nullable
    String getMainComponentName() {
        return "StoreManagerResult";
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
