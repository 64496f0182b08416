/*
 * Listener for the downloaded-APK dialog: the positive button installs the File given as data. The
 * negative button, or back, does nothing unless the stored status is 9, in which case it opens a
 * forced-upgrade prompt whose ForceUpgradeCallback installs that same file or closes the app.
 */
package com.xg.appupdate.callback;

import android.content.Context;

import com.xg.appupdate.util.AppUtils;
import com.xg.appupdate.bean.DialogRequestBean;
import com.xg.appupdate.dialog.KakaoDialogActivity;

import java.io.File;
import java.io.Serializable;

public class InstallApkCallback implements DialogResultListener, Serializable {

    /**
     * Fixed at construction; MyUpdateService passes its upgradeType.
     */
    private int mStatus;

    public InstallApkCallback(int status) {
        mStatus = status;
    }

    @Override
    public void onPositiveClick(Context mContext, Serializable data) {
        File apkFile = (File) data;
        AppUtils.installApk(mContext, apkFile);
    }

    @Override
    public void onNegativeClick(Context mContext, Serializable data) {
        // Any status other than 9 lets the user skip without a further prompt.
        if (mStatus == 9) {
            File apkFile = (File) data;
            // 弹出强制升级提示
            DialogRequestBean request = new DialogRequestBean();
            request.content = "您的APP版本过低，请升级后使用，谢谢！";
            request.leftBtnTxt = "关闭APP";
            request.rightBtnTxt = "马上升级";
            request.isCancelable = true;
            request.isCancelOutside = false;
            // The same APK is passed on so ForceUpgradeCallback can still install it.
            request.data = data;
            request.callback = new ForceUpgradeCallback();
            KakaoDialogActivity.start(mContext, request);
        }
    }

}
