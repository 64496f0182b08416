/*
 * Keeps the login flag, the role and two city choices (one the user picked, one the default or
 * located one) in a process-wide singleton. Every getter and setter reads or writes straight
 * through to the shared PreferencesUtil, so values persist across restarts and nothing is cached
 * here. Several methods are other names for the same read, such as isLoggedIn and isLogin, or
 * getUserType and getRole.
 */
package com.telnono.main.baseplatform.session;

import android.content.Context;

import com.telnono.main.baseplatform.config.PreferencesUtil;

/**
 * 会话状态：登录状态、身份与城市选择。内容保存在 {@link PreferencesUtil}。
 */
public class AppSession {

    private static AppSession instance;

    private final PreferencesUtil preferences;

    private AppSession(Context context) {
        preferences = PreferencesUtil.getInstance(context);
    }

    /**
     * The context is used only on the first call, to build the instance; later calls return that
     * instance and ignore the argument.
     */
    public static synchronized AppSession getInstance(Context context) {
        if (instance == null) {
            instance = new AppSession(context);
        }
        return instance;
    }

    /**
     * Passes null as the context, which matters only if no instance exists yet.
     */
    public static AppSession getInstance() {
        return getInstance(null);
    }

    public static AppSession getDefault() {
        return getInstance(null);
    }

    public static AppSession get(Context context) {
        return getInstance(context);
    }

    public boolean isLogin() {
        return preferences.getLoginTag();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.setLoginTag(loggedIn);
    }

    /**
     * 登录身份："broker"、"admin" 或 "kber"，未登录为 ""
     */
    public String getRole() {
        return preferences.getIdentity();
    }

    public String getUserType() {
        return getRole();
    }

    /** 用户选择的城市 */
    public String getSelectedCityId() {
        // The user's own pick, stored apart from the default or located city read by
        // getDefaultCityId.
        return preferences.getSelectCityIdConf();
    }

    public String getSelectedCityKid() {
        return getSelectedCityId();
    }

    public void setSelectedCityId(String cityId) {
        preferences.setSelectCityIdConf(cityId);
    }

    public String getSelectedCityName() {
        return preferences.getSelectCityNameConf();
    }

    public void setSelectedCityName(String cityName) {
        preferences.setSelectCityNameConf(cityName);
    }

    /** 定位 / 默认的城市 */
    public String getDefaultCityId() {
        return preferences.getCityIdConf();
    }

    public String getDefaultCityName() {
        return preferences.getCityNameConf();
    }

    /**
     * Reads the same stored value as getDefaultCityId, not the user's selected city.
     */
    public String getLocatedCityKid() {
        return preferences.getCityIdConf();
    }
}
