/*
 * Gives one entry point for settings and login state spread over three stores. Most keys go
 * through the common preference table held in database. The login tag, user info and token time go
 * straight to AbSharedUtil. The access token and user token go through AbUserCenter. Because the
 * key strings are shared with those stores, values written elsewhere under the same key are read
 * here as well. A single instance is created lazily and then reused.
 */
package com.telnono.main.baseplatform.config;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.telnono.main.baseplatform.Application.AppContextHolder;
import com.telnono.main.baseplatform.enums.Role;

import java.util.Map;

/**
 * 配置项：存在 com.common.support.utils.PreferencesUtil 的 preference 表中（两边同名的键互通）；登录标记、用户信息与令牌在 AbSharedUtil 中（AbUserCenter 的键）。读取失败或没有值时返回默认值。
 */
public class PreferencesUtil {

    /**
     * Guarded by the synchronized getInstance, so concurrent first calls still create only one
     * instance.
     */
    private static PreferencesUtil instance;

    /**
     * Backs every key written by putValue and read by the getters below that call database, as
     * opposed to AbSharedUtil or AbUserCenter.
     */
    private final com.common.support.utils.PreferencesUtil database;

    private PreferencesUtil(Context context) {
        database = com.common.support.utils.PreferencesUtil.getInstance(context);
    }

    /**
     * 取单例；context 只在第一次创建时使用，为 null 时用全局上下文
     */
    public static synchronized PreferencesUtil getInstance(Context context) {
        if (instance == null) {
            // Null falls back to the application-wide context holder, which is what the
            // no-argument getInstance() relies on.
            Context ctx = context != null ? context : AppContextHolder.getContext();
            instance = new PreferencesUtil(ctx);
        }
        return instance;
    }

    public static PreferencesUtil getInstance() {
        return getInstance(null);
    }

    // ---------------- 登录 ----------------

    // 登录标记、用户信息、ak、user token 与 AbUserCenter 同一存储、同一键（login_tag、user_info……）：
    // 新登录存下的经纪人在这里也是登录用户

    public void setLoginTag(boolean login) {
        AbSharedUtil.putBoolean("login_tag", login);
    }

    public boolean getLoginTag() {
        return AbSharedUtil.getBoolean("login_tag", false);
    }

    /** 登录身份，取 Role 的值 */
    public void setIdentity(String identity) {
        putValue("identity", identity);
    }

    /**
     * Passes Role.BROKER's value, "broker", as the default when reading the preference table.
     */
    public String getIdentity() {
        // 新的登录（AbUserCenter）只有经纪人身份，不存身份
        return database.getValue("identity", Role.BROKER.getValue());
    }

    public void setUserName(String userName) {
        putValue("user_name", userName);
    }

    public String getUserName() {
        return database.getValue("user_name", "");
    }

    public void setPassword(String password) {
        putValue("password", password);
    }

    public String getPassWord() {
        return database.getValue("password", "");
    }

    public void setKid(String kid) {
        putValue("kid", kid);
    }

    public String getKid() {
        return database.getValue("kid", "");
    }

    /**
     * 登录用户信息（json）。经纪人（AbUserCenter）与旧平台的用户（TopsUsers）是同一份：给出的字段盖在存着的上面，
     * 用户没有的字段（如 nimUid）留着
     */
    public void setUserInfo(String userInfo) {
        // Reads the current value first so the new fields can be laid over it. Example: stored
        // {"id":1,"nimUid":"a"} plus new {"id":2} saves {"id":2,"nimUid":"a"}.
        String stored = getUserInfo();
        // Merges only when both strings start like JSON objects. Otherwise, for instance when the
        // stored value is the empty default, the new string is saved as given. A string that
        // starts with { but does not parse as an object makes Gson throw here.
        if (userInfo != null && userInfo.startsWith("{") && stored.startsWith("{")) {
            JsonObject merged = new JsonParser().parse(stored).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(userInfo).getAsJsonObject().entrySet()) {
                // add replaces a key that is already present, so the incoming value wins field by
                // field. A nested object is replaced whole, not merged.
                merged.add(e.getKey(), e.getValue());
            }
            userInfo = merged.toString();
        }
        AbSharedUtil.putString("user_info", userInfo);
    }

    public String getUserInfo() {
        return AbSharedUtil.getString("user_info", "");
    }

    /** OAuth 的 access token */
    public void setOAuthAK(String ak) {
        AbUserCenter.setAccessToken(ak);
    }

    public String getOAuthAK() {
        return AbUserCenter.getAccessToken();
    }

    /** 取得 ak 的时间（毫秒），AbUserCenter.saveLoginInfo 也记下 */
    public void setAKTime(long time) {
        // Milliseconds. 0 is the default passed when reading it back.
        AbSharedUtil.putLong("ak_time", time);
    }

    public long getAKTime() {
        return AbSharedUtil.getLong("ak_time", 0);
    }

    public void setKeyUserToken(String token) {
        AbUserCenter.setUserToken(token);
    }

    public String getKeyUserToken() {
        return AbUserCenter.getUserToken();
    }

    public void setLastPhone(String phone) {
        putValue("last_phone", phone);
    }

    public String getLastPhone() {
        return database.getValue("last_phone", "");
    }

    // ---------------- 城市与定位 ----------------

    public void setCityIdConf(String cityId) {
        putValue("city_id", cityId);
    }

    public String getCityIdConf() {
        return database.getValue("city_id", "");
    }

    public void setCityNameConf(String cityName) {
        putValue("city_name", cityName);
    }

    public String getCityNameConf() {
        return database.getValue("city_name", "");
    }

    public void setSelectCityIdConf(String cityId) {
        putValue("select_city_id", cityId);
    }

    public String getSelectCityIdConf() {
        return database.getValue("select_city_id", "");
    }

    public void setSelectCityNameConf(String cityName) {
        putValue("select_city_name", cityName);
    }

    public String getSelectCityNameConf() {
        return database.getValue("select_city_name", "");
    }

    public void setCountryCode(String code) {
        putValue("country_code", code);
    }

    public String getCountryCode() {
        return database.getValue("country_code", "");
    }

    public void setAddressLocation(String location) {
        putValue("address_location", location);
    }

    public String getAddressLocation() {
        return database.getValue("address_location", "");
    }

    public void setNoAddressLocation(String location) {
        // The key text must stay exactly as written, or values already saved under it can no
        // longer be read.
        putValue("no_address_info_loction", location);
    }

    public String getNoAddressLocation() {
        return database.getValue("no_address_info_loction", "");
    }

    // ---------------- 地址配置 ----------------

    /** 服务端下发的地址配置（json） */
    public void setHttpAddress(String json) {
        putValue("http_address", json);
    }

    public String getHttpAddress() {
        return database.getValue("http_address", "");
    }

    // ---------------- 通用 ----------------

    public void putValue(String key, String value) {
        // Null becomes an empty string before storage, so no setter that routes through here
        // passes null to the table.
        database.putValue(key, value == null ? "" : value);
    }

    /**
     * Raw access for keys that have no dedicated method; the caller supplies the default.
     */
    public String getValue(String key, String defaultValue) {
        return database.getValue(key, defaultValue);
    }
}
