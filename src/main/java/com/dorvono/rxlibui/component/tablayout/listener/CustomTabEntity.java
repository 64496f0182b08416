package com.dorvono.rxlibui.component.tablayout.listener;

import android.support.annotation.DrawableRes;

/**
 * A tab of a CommonTabLayout: its title and its icons when selected and not.
 */
public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
