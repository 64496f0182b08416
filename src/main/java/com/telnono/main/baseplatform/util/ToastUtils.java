/*
 * Shows toasts from any thread by running the work on the main looper. The last toast is kept in a
 * static field, so each new message cancels the previous one. Every overload funnels into
 * show(Context, String, int), which drops null contexts and empty messages before doShow builds
 * the toast. Resource ids are turned into strings on the calling thread.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 提示。同一时刻只保留一个 Toast，新的提示替换旧的；可在任意线程调用。
 * duration：0 为短提示，其他值为长提示。
 */
public class ToastUtils {

    /**
     * The last shown toast. doShow replaces it on the main thread, while cancel clears it on
     * whatever thread calls cancel.
     */
    private static Toast toast;

    /**
     * Created at class load and bound to the main looper, so posts from background threads run on
     * the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        // context.getString throws for an unknown resource id.
        show(context, context.getString(resId), duration);
    }

    public static void show(final Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Calls on the main thread show at once. Other calls are queued, so from a background
        // thread the toast appears later, in the order posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doShow(context, msg, duration);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    doShow(context, msg, duration);
                }
            });
        }
    }

    private static void doShow(Context context, String msg, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the toast from holding a finished activity. Any duration
        // other than LENGTH_SHORT, e.g. 5000, becomes LENGTH_LONG.
        toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                msg, duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    public static void showMessage(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showTypedToast(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showTypedToast(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    /**
     * 取消正在显示的提示
     */
    public static void cancel() {
        if (toast != null) {
            // Clearing the field means the next doShow does not cancel a toast that is already
            // gone.
            toast.cancel();
            toast = null;
        }
    }
}
