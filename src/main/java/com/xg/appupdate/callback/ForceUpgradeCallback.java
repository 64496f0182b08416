/*
 * Listener for the forced-upgrade prompt: the positive button installs the APK passed as the
 * dialog's data, and the negative button broadcasts CLOSE_APP.
 */
package com.xg.appupdate.callback;

import android.content.Context;
import android.content.Intent;

import com.xg.appupdate.util.AppUtils;

import java.io.File;
import java.io.Serializable;

public class ForceUpgradeCallback implements DialogResultListener, Serializable {

    @Override
    public void onPositiveClick(Context mContext, Serializable data) {
        // The data must be a File or this cast throws ClassCastException; InstallApkCallback
        // supplies the same file it received.
        File apkFile = (File) data;
        AppUtils.installApk(mContext, apkFile);
    }

    @Override
    public void onNegativeClick(Context mContext, Serializable data) {
        mContext.sendBroadcast(new Intent("CLOSE_APP"));
    }
}
