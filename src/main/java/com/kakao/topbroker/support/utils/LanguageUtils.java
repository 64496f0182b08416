/*
 * Applies a chosen locale to the app's resources and persists its language and country so the
 * choice can be restored later. setLanguage writes the two stored codes that initLanguage reads
 * back, so initLanguage restores a choice only after setLanguage has run at least once; getLocale
 * just reports the current resource locale. Each method edits the Configuration taken from the
 * context's Resources and pushes it back with updateConfiguration.
 */
package com.kakao.topbroker.support.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dorvono.dorvono.utils.AbSharedUtil;
import com.telnono.main.baseplatform.util.LogUtils;

import java.util.Locale;

public class LanguageUtils
{
    /**
     * Returns false and changes nothing for a null locale; otherwise applies it, stores its codes
     * and returns true.
     */
    public static boolean setLanguage(Context context,Locale locale) {
        if(null==locale) {
            return false;
        }

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        //应用用户选择语言
        configuration.locale = locale;
        //更新配置
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        // Codes come straight from the Locale, e.g. zh_CN stores "zh" and "CN"; a locale without a
        // country stores an empty string.
        AbSharedUtil.putString("lowerCaseLanguageCode",locale.getLanguage());
        AbSharedUtil.putString("upperCaseCountryCode",locale.getCountry());
        LogUtils.debug("setLanguage","languageCode:"+configuration.locale.getLanguage()
                +"   countryCode:"+configuration.locale.getCountry()+"     DisplayLanguage:"+configuration.locale.getDisplayLanguage());
        return true;
    }

    public static Locale getLocale(Context context){
        Configuration configuration=context.getResources().getConfiguration();
        LogUtils.debug("getLanguage","languageCode:"+configuration.locale.getLanguage()
                +"   countryCode:"+configuration.locale.getCountry()+"     DisplayLanguage:"+configuration.locale.getDisplayLanguage());
        return configuration.locale;
    }

    public static void initLanguage(Context context){
        //获取用户选择的语言
        String languageCode=AbSharedUtil.getString("lowerCaseLanguageCode","");
        String countryCode=AbSharedUtil.getString("upperCaseCountryCode","");
        Resources resources=context.getResources();
        //应用用户选择的语言
        Configuration configuration=resources.getConfiguration();
        // With no saved language, the device locale is kept except for the single case handled
        // below.
        if(!TextUtils.isEmpty(languageCode)){
            Locale locale;
            if(null==countryCode){
                locale=new Locale(languageCode,"");
            }else{
                // For example, saved "en" and "US" give en_US, and a saved empty country gives a
                // language-only locale.
                locale=new Locale(languageCode,countryCode);
            }
            configuration.locale=locale;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
            LogUtils.debug("initLanguage","languageCode:"+configuration.locale.getLanguage()
                    +"   countryCode:"+configuration.locale.getCountry()+"     DisplayLanguage:"+configuration.locale.getDisplayLanguage());
        }else {
            //针对台湾市场做的处理，改用香港繁体
            if(configuration.locale.equals(Locale.TAIWAN)){
                // Only an exact zh_TW match is replaced; the replacement is not saved, so it is
                // worked out again on every call.
                Locale locale=new Locale("zh","HK");
                configuration.locale=locale;
                resources.updateConfiguration(configuration,resources.getDisplayMetrics());
            }
        }

    }
}
