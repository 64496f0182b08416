// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.NIMClient): its services are those of the
// in-memory chat server NimServer. init with a login logs in at once.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NimServer.get().init(loginInfo, options);
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(NimServer.get());
    }

    public static void updateStrings(NimStrings strings) {
        NimServer.get().strings = strings;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        NimServer.get().options.statusBarNotificationConfig = config;
    }
}
