/*
 * Opens the store manager authorization page by loading the React Native component
 * StoreManagerAuthorize. As in the other header-less screens here, the native header bar is
 * created and its view immediately hidden, leaving the JS page to fill the window.
 */
package com.kakao.topbroker.control.rn.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import javax.annotation.Nullable;

/**
 * Description: 店长授权页
 */
public class StoreManagerAuthorizeActivity extends TopReactActivity {

    /**
     * The caller must be an Activity; this is the starter to use from another screen.
     */
    public static void startStoreManagerAuthorize(Activity context) {
        Intent intent = new Intent(context, StoreManagerAuthorizeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected
    @Nullable
    String getMainComponentName() {
        return "StoreManagerAuthorize";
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
