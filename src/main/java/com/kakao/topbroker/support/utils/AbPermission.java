/*
 * Wraps AndPermission runtime requests. The given permissions are requested, with a rationale
 * shown through RuntimeRationale, and CallBack.onGranted runs once they are all granted. A denial
 * is acted on only when some permission was denied permanently; the user is then offered a dialog
 * that leads to the app's settings page. An ordinary denial produces no callback at all.
 */
package com.kakao.topbroker.support.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.List;

public class AbPermission {


    /**
     * 同 requestPermissions
     */
    public static void request(Context context, CallBack callBack, String... permissions) {
        requestPermissions(context, callBack, permissions);
    }

    public static void requestPermissions(final Context context, final CallBack callBack,
                                          String... permissions) {
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // callBack is told only about success, never about denial, so callers must
                        // not wait on it for a failure path.
                        callBack.onGranted();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> deniedPermissions) {
                        // A plain denial ends silently here, because only permanent denials lead
                        // to the settings dialog.
                        if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                            showPermanentDeniedDialog(context, deniedPermissions);
                        }
                    }
                }).start();
    }

    private static void showPermanentDeniedDialog(final Context context, List<String> permissionNames){
        // Permission names are turned into readable labels and joined one per line into the
        // failure message's format string.
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", Permission.transformText(context, permissionNames)));

        // The dialog cannot be cancelled, so the user must pick settings or cancel. Cancel only
        // records the click.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        openAppSettings(context);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                    }
                }).show();
    }

    private static void openAppSettings(Context context){
        // Opens the system settings page for this app. The comeback action is empty, so returning
        // from settings neither re-checks the permissions nor notifies the caller.
        AndPermission.with(context)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                    }
                }).start();
    }

    /**
     * Callers implement this to continue once every requested permission has been granted.
     */
    public interface CallBack {
        void onGranted();
    }
}
