/*
 * Turns the update lifecycle hooks of UpdateService into logging or into dialogs, where each
 * dialog is a DialogRequestBean shown by KakaoDialogActivity. Each bean carries the text, the
 * button labels, the cancel flags, and a callback that runs when a button is pressed. The
 * new-version dialog's StartDownloadCallback broadcasts UPDATE_NOW or UPDATE_DELAY, and the
 * receiver registered in onCreate turns these into a handler message or into stopping the service.
 * A silent install skips the dialogs and calls AppUtils.installApk directly.
 */
package com.xg.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.xg.appupdate.util.AppUtils;
import com.xg.appupdate.utils.LogUtil;
import com.xg.appupdate.bean.DialogRequestBean;
import com.xg.appupdate.callback.InstallApkCallback;
import com.xg.appupdate.callback.CloseAppCallback;
import com.xg.appupdate.callback.StartDownloadCallback;
import com.xg.appupdate.dialog.KakaoDialogActivity;
import com.xg.appupdate.service.UpdateService;

import java.io.File;

/**
 * Description : 升级服务，通过弹窗提示各更新状态
 * <br/>
 */

public class MyUpdateService extends UpdateService {

    /**
     * Lives as long as the service and carries dialog clicks back into the service, which cannot
     * be called directly from the dialog activity.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts carrying this process's token are acted on. StartDownloadCallback adds the
            // token, so an UPDATE_NOW or UPDATE_DELAY intent from anywhere else is ignored.
            if (!StartDownloadCallback.TOKEN.equals(intent.getStringExtra(StartDownloadCallback.EXTRA_TOKEN))) {
                return;
            }
            // 处理立即升级
            if ("UPDATE_NOW".equals(intent.getAction())) {
                // Message 1 on the inherited handler is the only effect of UPDATE_NOW here; what
                // it starts is decided where that handler is defined.
                handler.sendEmptyMessage(1);
            } else // 处理日后再说
                if ("UPDATE_DELAY".equals(intent.getAction())) {
                    // Stopping the service leads to onDestroy, which removes this receiver.
                    stopSelf();
                }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册广播接收器（接收来自升级提示弹窗的点击事件通知）
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_NOW");
        filter.addAction("UPDATE_DELAY");
        // The receiver is registered here and removed in onDestroy, so it lives as long as the
        // service. The action names must match those StartDownloadCallback sends.
        registerReceiver(updateReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregistering is paired with the registerReceiver call in onCreate, so the receiver is
        // never left registered after the service is destroyed.
        super.onDestroy();
        // 反注册广播接收器
        unregisterReceiver(updateReceiver);
    }

    // 下载开始
    @Override
    protected void onDownloadStart() {
        LogUtil.log("UpdateService", "Download start!");
    }

    // 输出下载进度
    @Override
    protected void onDownloadProgress(int curPosition, int totalLength) {
        // Multiplying by 100L makes the product a long, so positions above about 21,474,836 bytes
        // cannot overflow int; for example 512000 of 2048000 gives 51200000 / 2048000 = 25%.
        LogUtil.log("UpdateService", "已下载" + curPosition * 100L / totalLength + "%");
    }

    // 提示检查更新失败
    @Override
    protected void onDownloadFailed() {
        // With no title and no left text, the dialog shows one button without a title bar; because
        // it is not cancelable, back leaves it open, and with a null callback the button only
        // closes it.
        DialogRequestBean request = new DialogRequestBean();
        request.content = "检查更新失败";
        request.rightBtnTxt = "知道了";
        request.isCancelable = false;
        request.isCancelOutside = false;
        request.callback = null;
        KakaoDialogActivity.start(getApplicationContext(), request);
    }

    // 新版本已下载，提示安装
    @Override
    protected void onInstallApk(File file) {
        // The downloaded file rides along as data, so InstallApkCallback can install it on the
        // right button, and upgradeType decides whether "later" escalates into a forced prompt.
        DialogRequestBean request = new DialogRequestBean();
        request.title = "新版本（已下载）";
        request.content = comment;
        request.leftBtnTxt = "下次再说";
        request.rightBtnTxt = "立即更新";
        request.isCancelable = true;
        request.isCancelOutside = false;
        request.data = file;
        request.callback = new InstallApkCallback(upgradeType);
        KakaoDialogActivity.start(getApplicationContext(), request);
    }

    // 提示后台正在更新，确认后关闭APP
    @Override
    protected void onForceUpdate() {
        // Back cannot dismiss this dialog; its only exit is the right button, whose
        // CloseAppCallback broadcasts CLOSE_APP.
        DialogRequestBean request = new DialogRequestBean();
        request.content = "后台正在更新中，请稍后使用";
        request.rightBtnTxt = "知道了";
        request.isCancelable = false;
        request.isCancelOutside = false;
        request.callback = new CloseAppCallback();
        KakaoDialogActivity.start(getApplicationContext(), request);
    }

    // 提示当前已是最新版本
    @Override
    protected void onNoUpdate() {
        // Unlike the failure dialog, this one is cancelable, so back closes it, while a touch
        // outside still does not.
        DialogRequestBean request = new DialogRequestBean();
        request.content = "当前已是最新版本";
        request.rightBtnTxt = "知道了";
        request.isCancelable = true;
        request.isCancelOutside = false;
        request.callback = null;
        KakaoDialogActivity.start(getApplicationContext(), request);
    }

    // 提示正在检查更新
    @Override
    protected void onCheckAgain() {
        DialogRequestBean request = new DialogRequestBean();
        request.content = "正在检查更新中，请稍后";
        request.rightBtnTxt = "知道了";
        request.isCancelable = true;
        request.isCancelOutside = false;
        request.callback = null;
        KakaoDialogActivity.start(getApplicationContext(), request);
    }

    // 提示有新版本，可开始下载
    @Override
    protected void onShowUpdateDialog() {
        // Pressing either button sends the service a broadcast through StartDownloadCallback,
        // which is read by updateReceiver above.
        DialogRequestBean request = new DialogRequestBean();
        request.title = "新版本";
        request.content = comment;
        request.leftBtnTxt = "下次再说";
        request.rightBtnTxt = "开始下载";
        request.isCancelable = true;
        request.isCancelOutside = false;
        request.callback = new StartDownloadCallback(upgradeType);
        KakaoDialogActivity.start(getApplicationContext(), request);
    }

    // 不弹窗，直接安装
    @Override
    protected void onSilentInstallApk(File file) {
        AppUtils.installApk(getApplicationContext(), file);
    }

}
