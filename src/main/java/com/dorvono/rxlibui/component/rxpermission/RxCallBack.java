package com.dorvono.rxlibui.component.rxpermission;

import android.app.Activity;

/**
 * Answer to a permission request: all granted, some denied, or some denied for good ("never ask
 * again": the user must allow them in the settings; the names are in permissionNames).
 */
public interface RxCallBack {

    void onGranted();

    void onDenied();

    void onNeverAskAgain(Activity activity, String permissionNames);
}
