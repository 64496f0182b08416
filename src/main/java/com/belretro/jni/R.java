package com.belretro.jni;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020297;
    }
    public static final class string {
        public static final int app_name=0x7f060197;
    }
}
