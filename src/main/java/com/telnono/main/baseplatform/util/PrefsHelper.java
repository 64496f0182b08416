package com.telnono.main.baseplatform.util;

public class PrefsHelper {
    public enum PrefKey {}
    public static PrefsHelper getInstance(){return null;}
}
