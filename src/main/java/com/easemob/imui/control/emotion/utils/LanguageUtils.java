/*
 * Resolves the emoticon language code, preferring the value stored under PRE_LANG and falling back
 * to the device locale. It can then apply that code to a Context's resources as English or
 * Simplified Chinese.
 */
package com.easemob.imui.control.emotion.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.easemob.imui.control.emotion.resource.FaceCoverUtil;

import java.util.Locale;

public class   LanguageUtils {
	public static final String LANG_ZH;
	public static final String LANG_EN;
	static {
		// Codes come from the FaceCoverUtil.Language enum, so every comparison below follows what
		// that enum returns.
		LANG_ZH = FaceCoverUtil.Language.zh.getLanguage();
		LANG_EN = FaceCoverUtil.Language.en.getLanguage();
	}

	public static final String PRE_LANG = "emotionlang";

	public static String getCurrentLanguage() {
		String lang = PreferencesHelper.getString(PRE_LANG);
		if (TextUtils.isEmpty(lang)) {
			// Falls back using EmotionConfigueUtils' context, while setLanguage uses the caller's
			// context.
			lang = getSystemLang(EmotionConfigueUtils.getContext());
		}
		return lang;
	}

	public static void setLanguage(Context ctx) {
		String lang = PreferencesHelper.getString(PRE_LANG);
		if (TextUtils.isEmpty(lang)) {
			lang = getSystemLang(ctx);
		}
		Resources resources = ctx.getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Every code other than LANG_EN, including unknown ones, ends up as Simplified Chinese.
		if (lang.equals(LANG_EN)) {
			configuration.locale = Locale.ENGLISH;
		} else if (lang.equals(LANG_ZH) || lang.equals("")) {
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
		} else {
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
		}
		resources.updateConfiguration(configuration, dm);
	}

	public static String getSystemLang(Context ctx) {
		String lang = Locale.getDefault().getLanguage();
		// Uses contains rather than equals; any device language containing neither code also
		// resolves to LANG_ZH.
		if (lang.contains(LANG_EN)) {
			return LANG_EN;
		} else {
			if (lang.contains(LANG_ZH)) {
				return LANG_ZH;
			} else {
				return LANG_ZH;// 默认为中文
			}
		}
	}

}
