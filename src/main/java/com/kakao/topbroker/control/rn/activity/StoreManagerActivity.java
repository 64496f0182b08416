/*
 * Opens the store manager home page by loading the React Native component StoreStatistics. The
 * native header bar is created and then its view is hidden, so only the JS content is visible.
 */
package com.kakao.topbroker.control.rn.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import javax.annotation.Nullable;

/**
 * Description: 店长首页
 */
public class StoreManagerActivity extends TopReactActivity {

    /**
     * The caller must be an Activity, so the screen opens in the caller's task without flags.
     */
    public static void startStoreManager(Activity context) {
        Intent intent = new Intent(context, StoreManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected
    @Nullable
    String getMainComponentName() {
        return "StoreStatistics";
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
