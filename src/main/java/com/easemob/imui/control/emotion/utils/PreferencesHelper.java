/*
 * Wraps one private SharedPreferences file named NAME behind static getters and setters. The
 * static initializer builds the instance when the class loads, so
 * EmotionConfigueUtils.getContext() must already return a context by then. Each setter commits
 * synchronously. Missing keys read as "", -1, 0 or the given default.
 */
package com.easemob.imui.control.emotion.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：SharedPreferences封装类
 */
public class PreferencesHelper {
	/**
	 * Replaced by a fresh editor on every write rather than reused.
	 */
	private static SharedPreferences.Editor editor;
	private static PreferencesHelper mPreferencesHelper = null;
	private static SharedPreferences sp ;
	public static final String NAME = "emotion_preference";

	static {
		getInstance();
	}

	private PreferencesHelper() {
		sp = EmotionConfigueUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	public static synchronized PreferencesHelper getInstance() {
		if (mPreferencesHelper == null) {
			mPreferencesHelper = new PreferencesHelper();
		}
		return mPreferencesHelper;
	}

	/**
	 * commit writes synchronously, and its boolean result is ignored.
	 */
	public static void setString(String key, String value) {
		editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void setInt(String key, int value) {
		editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void setLong(String key, long value) {
		editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static void setBoolean(String key, boolean value) {
		editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static String getString(String key) {
		// A missing key reads as "", which LanguageUtils treats as unset through isEmpty.
		return sp.getString(key, "");
	}

	public static int getInt(String key) {
		return sp.getInt(key, -1);
	}

	public static int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public static long getLong(String key) {
		return sp.getLong(key, 0);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	/**
	 * Unlike the other members this is an instance method, reached through getInstance().
	 */
	public void remove(String key) {
		editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}
}
