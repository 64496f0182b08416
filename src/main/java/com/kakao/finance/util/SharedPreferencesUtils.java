/*
 * Gives the wallet one shared preferences helper built on the platform class. It is created once
 * and holds the application context rather than whichever activity asked first.
 */
package com.kakao.finance.util;

import android.content.Context;

/**
 * 钱包的本地存储：与平台的 SharedPreferencesUtils 用同一个文件，
 * 所以手势验证时间（GestureRightTime / GestureWrongTime）等在首页与钱包之间是同一份。
 */
public class SharedPreferencesUtils extends com.telnono.main.baseplatform.util.SharedPreferencesUtils {

    private static SharedPreferencesUtils instance;

    private SharedPreferencesUtils(Context con) {
        super(con);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still produce one instance. The
     * context passed on later calls is ignored.
     */
    public static synchronized SharedPreferencesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtils(context.getApplicationContext());
        }
        return instance;
    }
}
