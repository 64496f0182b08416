package com.telnono.main.baseplatform.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.telnono.main.baseplatform.Application.AppContextHolder;
import com.telnono.main.baseplatform.enums.Role;

/**
 * 配置项：保存在 "conf.dat" 的 preference 表中（与 com.common.support.utils.PreferencesUtil 同一张表，
 * 两边同名的键互通）；登录标记、用户信息与令牌在 AbSharedUtil 中（AbUserCenter 的键）。读取失败或没有值时返回默认值。
 */
public class PreferencesUtil {

    private static final String DB_NAME = "conf.dat";
    private static final String TABLE = "preference";

    private static PreferencesUtil instance;

    private final PreferenceDatabase database;

    private PreferencesUtil(Context context) {
        database = new PreferenceDatabase(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    /**
     * 取单例；context 只在第一次创建时使用，为 null 时用全局上下文
     */
    public static synchronized PreferencesUtil getInstance(Context context) {
        if (instance == null) {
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
        database.putValue("identity", identity);
    }

    public String getIdentity() {
        // 新的登录（AbUserCenter）只有经纪人身份，不存身份
        return database.getValue("identity", Role.BROKER.getValue());
    }

    public void setUserName(String userName) {
        database.putValue("user_name", userName);
    }

    public String getUserName() {
        return database.getValue("user_name", "");
    }

    public void setPassword(String password) {
        database.putValue("password", password);
    }

    public String getPassWord() {
        return database.getValue("password", "");
    }

    public void setKid(String kid) {
        database.putValue("kid", kid);
    }

    public String getKid() {
        return database.getValue("kid", "");
    }

    /** 登录用户信息（json） */
    public void setUserInfo(String userInfo) {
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
        database.putValue("last_phone", phone);
    }

    public String getLastPhone() {
        return database.getValue("last_phone", "");
    }

    // ---------------- 城市与定位 ----------------

    public void setCityIdConf(String cityId) {
        database.putValue("city_id", cityId);
    }

    public String getCityIdConf() {
        return database.getValue("city_id", "");
    }

    public void setCityNameConf(String cityName) {
        database.putValue("city_name", cityName);
    }

    public String getCityNameConf() {
        return database.getValue("city_name", "");
    }

    public void setSelectCityIdConf(String cityId) {
        database.putValue("select_city_id", cityId);
    }

    public String getSelectCityIdConf() {
        return database.getValue("select_city_id", "");
    }

    public void setSelectCityNameConf(String cityName) {
        database.putValue("select_city_name", cityName);
    }

    public String getSelectCityNameConf() {
        return database.getValue("select_city_name", "");
    }

    public void setCountryCode(String code) {
        database.putValue("country_code", code);
    }

    public String getCountryCode() {
        return database.getValue("country_code", "");
    }

    public void setAddressLocation(String location) {
        database.putValue("address_location", location);
    }

    public String getAddressLocation() {
        return database.getValue("address_location", "");
    }

    public void setNoAddressLocation(String location) {
        database.putValue("no_address_info_loction", location);
    }

    public String getNoAddressLocation() {
        return database.getValue("no_address_info_loction", "");
    }

    // ---------------- 地址配置 ----------------

    /** 服务端下发的地址配置（json） */
    public void setHttpAddress(String json) {
        database.putValue("http_address", json);
    }

    public String getHttpAddress() {
        return database.getValue("http_address", "");
    }

    // ---------------- 通用 ----------------

    public void putValue(String key, String value) {
        database.putValue(key, value);
    }

    public String getValue(String key, String defaultValue) {
        return database.getValue(key, defaultValue);
    }

    static class PreferenceDatabase extends SQLiteOpenHelper {

        PreferenceDatabase(Context context) {
            super(context, DB_NAME, null, 1);
            SQLiteDatabase db = getWritableDatabase();
            if (db != null && !DatabaseHelper.isTableExist(db, TABLE)) {
                createTable(db);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private void createTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS preference (key varchar(50)  NOT NULL primary key,value TEXT  NOT NULL )");
        }

        void putValue(String key, String value) {
            SQLiteDatabase db = getWritableDatabase();
            if (db == null || key == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value == null ? "" : value);
            try {
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        String getValue(String key, String defaultValue) {
            SQLiteDatabase db = getReadableDatabase();
            if (db == null || key == null) {
                return defaultValue;
            }
            Cursor cursor = DatabaseHelper.rawQuery(db, "select value from preference where key = ?", new String[]{key});
            String value = null;
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    value = cursor.getString(0);
                }
            } catch (Exception e) {
                value = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return value != null ? value : defaultValue;
        }

        long getLongValue(String key, long defaultValue) {
            String value = getValue(key, null);
            if (value != null) {
                try {
                    return Long.parseLong(value);
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            }
            return defaultValue;
        }

        // 数据库被锁时最多重试3次
        @Override
        public SQLiteDatabase getReadableDatabase() {
            for (int i = 0; i < 3; i++) {
                try {
                    return super.getReadableDatabase();
                } catch (SQLiteException e) {
                    if (DatabaseHelper.isLocked(e)) {
                        SystemClock.sleep(30L);
                    } else {
                        return null;
                    }
                }
            }
            return null;
        }

        @Override
        public SQLiteDatabase getWritableDatabase() {
            for (int i = 0; i < 3; i++) {
                try {
                    return super.getWritableDatabase();
                } catch (SQLiteException e) {
                    if (DatabaseHelper.isLocked(e)) {
                        SystemClock.sleep(30L);
                    } else {
                        return null;
                    }
                }
            }
            return null;
        }
    }
}
