/*
 * Static access to the application Context, delegating to AppProfile.
 */
package com.common.app;

import android.content.Context;

import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;

/**
 * 应用级入口：全局的应用 Context
 */
public class App {

    /**
     * 应用 Context，AppProfile.initialize 之后可用
     */
    public static Context getAppContext() {
        return AppProfile.getAppContext();
    }
}
