/*
 * Reads and writes chat UI switches in a private SharedPreferences file; the only switch is
 * whether voice plays through the earpiece.
 */
package com.obratro.uikit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天界面的用户偏好（听筒模式等），按应用保存
 */
public class UserPreferences {
    private static final String PREFERENCE_NAME = "uikit_user_preferences";
    private static final String KEY_EAR_PHONE_MODE = "KEY_EAR_PHONE_MODE";

    private static Context context;

    public static void init(Context ctx) {
        // init must run before any getter or setter, because every read goes through this context;
        // the application context is kept, so no activity is held.
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 语音是否用听筒播放；默认外放
     */
    public static boolean isEarPhoneModeEnable() {
        return getSharedPreferences().getBoolean(KEY_EAR_PHONE_MODE, false);
    }

    public static void setEarPhoneModeEnable(boolean on) {
        // apply saves in the background, and the new value can be read at once from the same
        // preferences.
        getSharedPreferences().edit().putBoolean(KEY_EAR_PHONE_MODE, on).apply();
    }
}
