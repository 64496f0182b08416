package com.telnono.main.baseplatform.config;

public class PreferencesUtil {

    public static PreferencesUtil getInstance(){return null;} public static PreferencesUtil getInstance(android.content.Context c){return null;}
}
