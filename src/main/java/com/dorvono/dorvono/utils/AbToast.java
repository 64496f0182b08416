package com.dorvono.dorvono.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * Shows short toasts on the app context. One toast is kept and reused, so a new text replaces the
 * one on screen. Calls from any thread are posted to the main thread; empty texts show nothing.
 */
public class AbToast {

    private static Toast toast;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, 0);
    }

    public static void show(@StringRes int resId) {
        show(BaseLibConfig.getString(resId));
    }

    public static void showRes(@StringRes int resId) {
        show(resId);
    }

    public static void showResource(@StringRes int resId) {
        show(resId);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(@StringRes int resId) {
        show(resId);
    }

    /**
     * Shows the text at the bottom, lifted by yOffset pixels.
     */
    public static void showWithOffset(CharSequence text, int yOffset) {
        show(text, Toast.LENGTH_SHORT, yOffset);
    }

    /**
     * duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void showWithDuration(CharSequence text, int duration) {
        show(text, duration, 0);
    }

    private static void show(final CharSequence text, final int duration, final int yOffset) {
        if (TextUtils.isEmpty(text) || BaseLibConfig.getContext() == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration, yOffset);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseLibConfig.getContext(), text, duration);
        if (yOffset != 0) {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        }
        toast.show();
    }
}
