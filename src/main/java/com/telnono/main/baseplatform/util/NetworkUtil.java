/*
 * Reports whether the network is available by passing the caller's context to
 * NetUtil.checkNetIsAccess.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;

/**
 * 网络状态，见 {@link NetUtil}
 */
public class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.checkNetIsAccess(context);
    }
}
