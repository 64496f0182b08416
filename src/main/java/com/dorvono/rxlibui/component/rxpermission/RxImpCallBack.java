package com.dorvono.rxlibui.component.rxpermission;

import android.app.Activity;

/**
 * A RxCallBack that does nothing; subclasses override what they need.
 */
public class RxImpCallBack implements RxCallBack {

    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onNeverAskAgain(Activity activity, String permissionNames) {
    }
}
