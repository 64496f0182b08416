/*
 * Stores app settings as key–value text rows in a SQLite table named preference, inside the file
 * conf.dat, behind a lazily created singleton. Each typed getter and setter uses a fixed key and
 * forwards to the nested PreferenceDatabase. That class builds SQL with quotes escaped, runs it
 * through DatabaseHelper, and retries opening the database while it is locked. Integer settings
 * are kept as decimal text and parsed back. A missing or unparseable row falls back to the
 * caller's default. Login state and user data are not kept in this table; those calls are handed
 * to AbUserCenter.
 */
package com.common.support.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.config.DatabaseHelper;

public class PreferencesUtil {

    /**
     * Shared instance, created by whichever of the two factory methods is called first.
     */
    private static PreferencesUtil instance;

    /**
     * Helper for the preference table; every getter and setter goes through it.
     */
    private PreferenceDatabase database;

    /**
     * 选择中的城市code
     */
    public void setSelectCityNameCode(String val){
        database.putValue("select_city_name_code", val);
    }
    public String getSelectCityNameCode(){
        // When no city has been chosen yet, the default comes from the sys_default_city string
        // resource.
        return database.getValue("select_city_name_code", BaseLibConfig.getString(R.string.sys_default_city));
    }
    /**
     * GPS定位的城市
     */
    public void setGpsLocationCity(int val){
        database.putIntValue("gps_location_city", val);
    }
    public int getGPSLocationCity(){
        // Returns 0 when the key was never written or holds text that is not an integer.
        return database.getIntValue("gps_location_city", 0);
    }
    public void setGpsLocationCityName(String val){
        database.putValue("gps_location_cityname", val);
    }
    public String getGpsLocationCityName(){
        return database.getValue("gps_location_cityname", "");
    }
    /**
     * 国家码
     */
    public void setCountryCode(String val){
        database.putValue("country_code", val);
    }
    public String getCountryCode(){
        return database.getValue("country_code", "");
    }

    public String getKid(){
        return database.getValue("kid", "");
    }
    public String getUserName(){
        return database.getValue("user_name", "");
    }
    /**
     * 登录账号，与 getUserName 同一项
     */
    public void setLoginAccount(String val){
        // Writes the same "user_name" key that getUserName reads, so a later login account
        // replaces the stored user name.
        database.putValue("user_name", val);
    }
    /**
     * 用户资料，与 baseplatform 的 PreferencesUtil.getUserInfo 同一项
     */
    public void setUserData(String val){
        // Nothing is written to the preference table here; the text is handed to AbUserCenter.
        AbUserCenter.setUserInfo(val);
    }
    /**
     * 是否是管理员
     */
    public void setAdmin(String val){
        database.putValue("admin", val);
    }
    public String getAdmin(){
        return database.getValue("admin", "");
    }

    /**
     * 定位地址
     */
    public void setAddressLocation(String val){
        database.putValue("address_location", val);
    }
    public String getAddressLocation(){
        return database.getValue("address_location", "");
    }
    /**
     * 无地址信息的定位
     */
    public void setNoAddressInfoLocation(String val){
        database.putValue("no_address_info_loction", val);
    }

    public void setSelectCityCode(String val){
        database.putValue("select_city_code", val);
    }
    public String getSelectCityCode(){
        // Returns "112" until a code has been stored under "select_city_code".
        return database.getValue("select_city_code", "112");
    }
    public boolean isLoggedIn(){
        // Login state comes from AbUserCenter, not from the preference table.
        return AbUserCenter.isLoggedIn();
    }
    private PreferencesUtil(Context context) {
        // In a constructor the field is always null, so each new PreferencesUtil opens a helper;
        // the context argument is not used, and BaseLibConfig.context opens the database instead.
        if (this.database == null) {
            Context _context = BaseLibConfig.context;
            this.database = new PreferenceDatabase(_context, "conf.dat", null, 1);
        }
    }

    public static PreferencesUtil getInstance(Context context) {
        // Only the first call uses its context argument; later calls return the existing instance
        // whatever context they pass.
        if (instance == null) {
            instance = new PreferencesUtil(context);
        }

        return instance;
    }

    public static PreferencesUtil getInstanceWithDefaultContext() {
        if (instance == null) {
            // Same lazy creation as getInstance, using AppProfile.getAppContext() as the argument.
            instance = new PreferencesUtil(AppProfile.getAppContext());
        }

        return instance;
    }

    /**
     * 设置上次的手机号
     */
    public void setLastPhone(String val){
        database.putValue("last_phone",val);
    }

    /**
     * 获取上次的手机号
     */
    public String getLastPhone(){
        return database.getValue("last_phone", "");
    }

    public void putValue(String key, String value){
        database.putValue(key, value);
    }

    public String getValue(String key, String defaultVal){
        return database.getValue(key, defaultVal);
    }


    /**
     * SQLiteOpenHelper at schema version 1 for a single table whose primary key is the setting
     * name, so each key has at most one row.
     */
    static class PreferenceDatabase
            extends SQLiteOpenHelper {

        public PreferenceDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
        {
            super(context, name, factory, version);

            SQLiteDatabase db = null;
            try {
                // Opening the database here runs onCreate when the file is new; if opening fails,
                // the trace is printed and db stays null, which skips the table check below.
                db = getWritableDatabase();
            } catch (SQLiteException ex) {
                ex.printStackTrace();
            }
            // Covers a file that already exists at version 1 but has no preference table, a case
            // in which onCreate is not called.
            if ((db != null) && (!DatabaseHelper.isTableExist(db, "preference"))) {
                createTable(db);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

        public void putValue(String key, String value)
        {
            // Keys and values are quoted after escape doubles any single quote, so O'Neil is
            // written as 'O''Neil'; "insert or replace" overwrites an earlier row with the same
            // key.
            String sql = "insert or replace into preference(key, value) values('" + escape(key) + "','" + escape(value) + "')";
            DatabaseHelper.execSql(getWritableDatabase(), sql);
        }

        public String getValue(String key, String defaultVal)
        {
            String sql = "select value from preference where key='" + escape(key) + "'";
            Cursor cursor = DatabaseHelper.rawQuery(getReadableDatabase(), sql);
            String value = null;
            try
            {
                // Reads only the first row, which is enough because the key column is the primary
                // key.
                if ((cursor != null) && (cursor.getCount() > 0) && (cursor.moveToNext()))
                    value = cursor.getString(0);
            }
            catch (Exception e) {
                // 读取失败时返回默认值
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A missing row, a null cursor or a read error all leave value null, so the caller's
            // default is returned.
            return value != null ? value : defaultVal;
        }

        // 转义单引号，避免值中的引号破坏SQL语句
        private static String escape(String text) {
            return text == null ? null : text.replace("'", "''");
        }

        public void putIntValue(String key, int value)
        {
            // Stores the number as decimal text, for example 7 becomes "7", so getIntValue can
            // parse it back.
            putValue(key, String.valueOf(value));
        }

        public int getIntValue(String key, int defaultVal)
        {
            Integer val = null;
            String svalue = getValue(key, null);
            if (svalue != null) {
                try {
                    // "42" gives 42; text such as "abc" throws NumberFormatException, val stays
                    // null, and the default is returned.
                    val = Integer.valueOf(Integer.parseInt(svalue));
                } catch (NumberFormatException e) {
                }
            }
            if (val != null) {
                return val.intValue();
            }
            return defaultVal;
        }

        private void createTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS preference (key varchar(50)  NOT NULL primary key,value TEXT  NOT NULL )");
        }

        // 数据库被锁时最多重试3次
        @Override
        public SQLiteDatabase getReadableDatabase() {
            // Tries up to 3 times, sleeping 30 ms after each locked failure, so the wait is about
            // 90 ms at most; any other SQLiteException, or a lock that persists through all three
            // tries, returns null.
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
            // Same retry rule as getReadableDatabase, applied to the writable database used by
            // putValue and by the constructor.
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
