/*
 * Shows short toasts so that a new one cancels the previous one instead of queuing behind it.
 */
package com.kakao.finance.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 钱包的短提示，同一时刻只保留一个 Toast
 */
public class ToastUtils {

    /**
     * The last toast shown. It is kept so the next call can cancel it.
     */
    private static Toast toast;

    public static void show(Context context, String msg) {
        // A null context or message shows nothing.
        if (context == null || msg == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // Uses the application context, so the toast does not keep a reference to the calling
        // screen.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
