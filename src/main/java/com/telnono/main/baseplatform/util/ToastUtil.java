/*
 * Static toast entry points that all forward to ToastUtils and differ only in name and duration,
 * plus a helper that shows a non-cancelable CustomDialog with a single OK button. Calls without a
 * duration use the short length, and showError always uses the long one.
 */
package com.telnono.main.baseplatform.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.view.CustomDialog;

/**
 * Toast 提示，内容交给 {@link ToastUtils} 显示；另有只带确定按钮的提示对话框。
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    public static void show(Context context, int resId) {
        ToastUtils.show(context, resId);
    }

    public static void show(Context context, String msg, int duration) {
        // duration follows the ToastUtils rule: LENGTH_SHORT stays short and any other value
        // becomes long.
        ToastUtils.show(context, msg, duration);
    }

    public static void showToast(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.show(context, resId);
    }

    public static void showToast(Context context, String msg, int duration) {
        ToastUtils.show(context, msg, duration);
    }

    public static void showToastWithDuration(Context context, String msg, int duration) {
        ToastUtils.show(context, msg, duration);
    }

    public static void showWithDuration(Context context, String msg, int duration) {
        ToastUtils.show(context, msg, duration);
    }

    public static void showMessage(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    public static void showMessage(Context context, String msg, int duration) {
        ToastUtils.show(context, msg, duration);
    }

    public static void showShort(Context context, String msg) {
        ToastUtils.show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, String msg) {
        ToastUtils.show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * 只带一个确定按钮的提示对话框，不能点外部取消
     */
    public static void freeBrokerTipDialog(Context context, String tipText) {
        // Skips null contexts and finishing activities, because adding a window to a finishing
        // activity can throw.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setMessage(tipText)
                .setPositiveButton(context.getString(R.string.sys_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // The back key and taps outside no longer close the dialog, so the OK button is the only
        // way to close it.
        dialog.setCancelable(false);
        dialog.show();
    }
}
