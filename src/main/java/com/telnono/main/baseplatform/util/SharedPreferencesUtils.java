package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnono.main.baseplatform.Application.AppProfile;
import com.telnono.main.baseplatform.vo.UserInfo;

/**
 * 本地文件存取工具类
 */
public class SharedPreferencesUtils {

  /**
   * All values live in this one file. Renaming it would leave values that were stored earlier
   * unread.
   */
  private static final String FILE_NAME = "xiaoguan";
  public static final String JPUSH_TAG = "jpush_tag";
  private SharedPreferences preferences;
  /**
   * There is a single editor for the life of the object. Since every put commits at once, no edits
   * stay pending between calls.
   */
  private SharedPreferences.Editor editor;
  private static SharedPreferencesUtils sharedPreferencesUtils = null;


  /**
   * Built on the first call from AppProfile.getContext(); later calls return the same object.
   */
  public static SharedPreferencesUtils getInstance() {
    if (sharedPreferencesUtils == null) {
      sharedPreferencesUtils = new SharedPreferencesUtils(AppProfile.getContext());
    }
    return sharedPreferencesUtils;
  }

  public SharedPreferencesUtils(Context con) {
    /*
     * 此处模式为Context.MODE_PRIVATE，仅本应用可读取该文件。
     */
    preferences = con.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    editor = preferences.edit();
  }

  /**
   * 保存字符串数据
   */
  public boolean putStrValue(String key, String value) {
    boolean saved = false;
    if (!StringUtil.isEmpty(key)) {
      editor.putString(key, value);
      // commit writes synchronously and returns false if the write fails. An empty key returns
      // false and writes nothing.
      saved = editor.commit();
    }
    return saved;
  }

  /**
   * 保存布尔值
   */
  public boolean putBoolValue(String key, boolean value) {
    boolean saved = false;
    if (!StringUtil.isEmpty(key)) {
      editor.putBoolean(key, value);
      saved = editor.commit();
    }
    return saved;
  }

  /**
   * 保存整型数据
   */
  public boolean putIntValue(String key, int value) {
    boolean saved = false;
    if (!StringUtil.isEmpty(key)) {
      editor.putInt(key, value);
      saved = editor.commit();
    }
    return saved;
  }

  /**
   * 保存Float数据
   */
  public boolean putFloatValue(String key, double f) {
    boolean saved = false;
    if (!StringUtil.isEmpty(key)) {
      // The double is narrowed to float, so values keep only about 7 significant digits.
      editor.putFloat(key, (float) f);
      saved = editor.commit();
    }
    return saved;
  }

  /**
   * 获取字符串数据
   */
  public String getStrValue(String key, String defaultStr) {
    return preferences.getString(key, defaultStr);
  }

  /**
   * 获取布尔值
   */
  public boolean getBoolValue(String key, boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }

  /**
   * 获取整型数据
   */
  public int getIntValue(String key, int defaultInt) {
    return preferences.getInt(key, defaultInt);
  }

  /**
   * 获取Float数据
   */
  public float getFloatValue(String key, float defaultInt) {
    return preferences.getFloat(key, defaultInt);
  }

  /**
   * 获取long型数据
   */
  public long getLongValue(String key, long defaultLong) {
    // Also used for the "TimeInterval" clock offset read by OauthSignUtils and UrlSecurityUtil.
    // SharedPreferences throws ClassCastException if the key holds a value of another type.
    return preferences.getLong(key, defaultLong);
  }

  /**
   * 保存长整型数据
   */
  public boolean putLongValue(String key, long value) {
    boolean saved = false;
    if (!StringUtil.isEmpty(key)) {
      editor.putLong(key, value);
      saved = editor.commit();
    }
    return saved;
  }

  /**
   * 保存用户信息
   */
  public void saveUserInfo(UserInfo userInfo) {
    // Each field is committed on its own and the results are ignored. If one write fails, the
    // others are still saved.
    putStrValue("user_id", userInfo.getId());
    putStrValue("login_name", userInfo.getLoginName());
    // The password key is always stored as empty, whatever the UserInfo holds.
    putStrValue("password", ""); // the password itself is not kept on the device
    putStrValue("nickname", userInfo.getNickName());
    putStrValue("picurl", userInfo.getPicUrl());
    putStrValue("picurl", userInfo.getPicUrl());
    putStrValue("brokerName", userInfo.getBrokerName());

    // Saving marks the user as changed; delUserInfo resets the flag to false.
    saveUserChange(true);
  }

  /**
   * 获取用户信息
   */
  public UserInfo getUserInfo() {
    // Missing keys read as "", so a user that was never saved and a deleted user look the same.
    UserInfo userInfo = new UserInfo();
    userInfo.setId(getStrValue("user_id", ""));
    userInfo.setLoginName(getStrValue("login_name", ""));
    userInfo.setPassword(getStrValue("password", ""));
    userInfo.setNickName(getStrValue("nickname", ""));
    userInfo.setPicUrl(getStrValue("picurl", ""));
    userInfo.setBrokerName(getStrValue("brokerName", ""));

    return userInfo;
  }

  /**
   * 保存用户信息是否已变更
   */
  public void saveUserChange(boolean isChange) {
    putBoolValue("user_change", isChange);
  }

  /**
   * 删除用户信息
   */
  public void delUserInfo() {
    // Clears by writing "" instead of removing keys, which matches the "" defaults in getUserInfo.
    putStrValue("user_id", "");
    putStrValue("login_name", "");
    putStrValue("password", "");
    putStrValue("nickname", "");
    putStrValue("picurl", "");
    putStrValue("brokerName", "");
    putBoolValue("user_change", false);
  }

  /**
   * 同 putStrValue / getStrValue 等，供按另一套名字调用的地方使用
   */
  public boolean putString(String key, String value) {
    return putStrValue(key, value);
  }

  /**
   * Same as putString.
   */
  public boolean put(String key, String value) {
    return putStrValue(key, value);
  }

  public String getString(String key, String defaultStr) {
    return getStrValue(key, defaultStr);
  }

  public boolean putBoolean(String key, boolean value) {
    return putBoolValue(key, value);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return getBoolValue(key, defaultValue);
  }

  public boolean putInt(String key, int value) {
    return putIntValue(key, value);
  }

  public int getInt(String key, int defaultValue) {
    return getIntValue(key, defaultValue);
  }

  public boolean putLong(String key, long value) {
    return putLongValue(key, value);
  }

  public long getLong(String key, long defaultValue) {
    return getLongValue(key, defaultValue);
  }

  /**
   * Key names for values stored elsewhere; "version" is the key for the app version.
   */
  public static class SConstant {
    //App Version
    public static String Version = "version";
  }
}
