/*
 * Keeps the chat switches for message notification, sound, vibration and speaker playback in the
 * "saveInfo" preferences. The file is reached through one shared instance. init builds that
 * instance, and getInstance builds it on demand from DefaultHXSDKModel's static context. Each
 * getter defaults to true, so a fresh install has all four switches on.
 */
package com.easemob.applib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天设置（新消息声音、振动、语音外放）的偏好保存
 */
public class HXPreferenceUtils {
    private static final String PREFERENCE_NAME = "saveInfo";
    private static final String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
    private static final String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
    private static final String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
    private static final String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";

    /**
     * This is built once and shared by all callers.
     */
    private static HXPreferenceUtils mPreferenceUtils;
    private final SharedPreferences mSharedPreferences;

    private HXPreferenceUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // Later calls keep the first instance, whatever context they pass.
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new HXPreferenceUtils(context.getApplicationContext());
        }
    }

    /**
     * Created from the HX model's context when init has not run yet.
     */
    public static synchronized HXPreferenceUtils getInstance() {
        if (mPreferenceUtils == null) {
            // This relies on a DefaultHXSDKModel having been built. Otherwise the context passed
            // here is null and init cannot read an application context from it.
            init(com.easemob.applib.model.DefaultHXSDKModel.getContext());
        }
        return mPreferenceUtils;
    }

    public void setSettingMsgNotification(boolean enabled) {
        // apply writes asynchronously, and later reads through this instance already see the new
        // value.
        mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_NOTIFICATION, enabled).apply();
    }

    public boolean getSettingMsgNotification() {
        // This is true when the key has never been written.
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION, true);
    }

    public void setSettingMsgSound(boolean enabled) {
        mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_SOUND, enabled).apply();
    }

    public boolean getSettingMsgSound() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
    }

    public void setSettingMsgVibrate(boolean enabled) {
        mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_VIBRATE, enabled).apply();
    }

    public boolean getSettingMsgVibrate() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
    }

    public void setVoiceSpeakerOn(boolean enabled) {
        mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_SPEAKER, enabled).apply();
    }

    /**
     * 语音消息是否外放；默认外放
     */
    public boolean getVoiceSpeakerOn() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SPEAKER, true);
    }
}
