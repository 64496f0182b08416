/*
 * Shows modal MaterialDialog prompts with fixed button layouts and reports the pressed button to
 * an optional DialogCallback. Every click handler first passes the click to the GrowingIO
 * VdsAgent, then closes the dialog and calls back. Variants differ in whether title and message
 * are strings or resource ids, whether a title or cancel button appears, and whether the dialog is
 * cancelable; none of them reports a cancel.
 */
package com.common.support.utils;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;

/**
 * <pre>
 *     desc   : 错误消息,警告消息工具类
 * </pre>
 */
public class AbDialog {

    /**
     * A single confirm button under the standard tips title, with no result reported.
     */
    public static void showMessage(Context context, String message) {
        final MaterialDialog dialog = new MaterialDialog(context);
        // Title and button label come from fixed string resources; only the message text varies
        // per call.
        dialog.setTitleResId(R.string.sys_tips)
                .setMessage(message)
                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Hands the click to the analytics agent before the dialog's own handling
                        // runs.
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Not cancelable, so pressing confirm, which reports 1, is the user's way to close it.
     */
    public static void showConfirm(Context context, String message, final DialogCallback dialogCallback) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitleResId(R.string.sys_tips)
                .setMessage(message)
                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        // A null callback is allowed; the dialog still closes.
                        if (dialogCallback != null) {
                            dialogCallback.onResult(1);
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Confirm reports 1 and cancel reports 2; being cancelable, it can also close without either
     * report.
     */
    public static void showConfirmCancel(Context context, String message, final DialogCallback dialogCallback) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitleResId(R.string.sys_tips)
                .setMessage(message)
                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.onResult(1);
                        }
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Dismissing before the callback means the dialog is already closed when
                        // the caller reacts, for example by opening another one.
                        dialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.onResult(2);
                        }
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Same flow as showConfirmCancel, but every text, including both button labels, is a string
     * resource id supplied by the caller.
     */
    public static void showConfirmCancelRes(Context context, int title, int message, int positive, int cancel, final DialogCallback dialogCallback) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitleResId(title)
                .setMessageResId(message)
                .setPositiveButton(positive, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.onResult(1);
                        }
                    }
                })
                .setNegativeButton(cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.onResult(2);
                        }
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * A message-only prompt with no title and a caller-chosen button label; nothing is reported
     * back.
     */
    public static void showMessageRes(Context context, int message, int positive) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessageResId(message)
                .setPositiveButton(positive, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }


    /**
     * Not cancelable; here the callback receives 1 before the dialog is dismissed, the reverse of
     * the other variants.
     */
    public static void showMessageConfirmRes(Context context, int message, int positive, final DialogCallback dialogCallback) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessageResId(message)
                .setPositiveButton(positive, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (dialogCallback != null) {
                            dialogCallback.onResult(1);
                            dialog.dismiss();
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Like showConfirmCancel without a title: 1 for confirm, 2 for cancel.
     */
    public static void showMessageConfirmCancel(Context context, String message, final DialogCallback dialogCallback) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessage(message)
                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.onResult(1);
                        }
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.onResult(2);
                        }
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Result codes used by this class: 1 for the positive button, 2 for the negative button.
     */
    public interface DialogCallback {
        void onResult(int result);
    }
}
