package com.dorvono.dorvono.utils;

import android.app.Activity;

/**
 * System helpers used by screens.
 */
public class AbSystemTool {

    public static void hideKeyboard(Activity activity) {
        AbSUtil.hideSoftInput(activity);
    }
}
