/*
 * Stores the chat login id and password in the "hx_account" preferences file. It reads the three
 * message-reminder switches through HXPreferenceUtils, which it initialises from the same context.
 * The static context is what HXPreferenceUtils falls back on when asked for before init.
 */
package com.easemob.applib.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.applib.utils.HXPreferenceUtils;

/**
 * 环信帮助类的配置：保存登录账号与密码，读取消息提醒设置
 */
public class DefaultHXSDKModel {
    private static final String PREF_USERNAME = "username";
    private static final String PREF_PWD = "pwd";

    /**
     * The application context given to the first model; stays null until a model is built.
     */
    protected static Context context = null;

    public DefaultHXSDKModel(Context ctx) {
        // Each new model replaces the static context.
        context = ctx.getApplicationContext();
        // Only the first init call takes effect, so later models reuse the first settings store.
        HXPreferenceUtils.init(context);
    }

    public static Context getContext() {
        return context;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("hx_account", Context.MODE_PRIVATE);
    }

    public boolean saveHXId(String hxId) {
        // commit writes synchronously and returns false when the write fails. HXSDKHelper uses
        // that result to decide whether to cache the value.
        return getPreferences().edit().putString(PREF_USERNAME, hxId).commit();
    }

    public String getHXId() {
        return getPreferences().getString(PREF_USERNAME, null);
    }

    public boolean savePassword(String pwd) {
        return getPreferences().edit().putString(PREF_PWD, pwd).commit();
    }

    public String getPwd() {
        return getPreferences().getString(PREF_PWD, null);
    }

    public boolean getSettingMsgNotification() {
        return HXPreferenceUtils.getInstance().getSettingMsgNotification();
    }

    public boolean getSettingMsgSound() {
        return HXPreferenceUtils.getInstance().getSettingMsgSound();
    }

    public boolean getSettingMsgVibrate() {
        return HXPreferenceUtils.getInstance().getSettingMsgVibrate();
    }
}
