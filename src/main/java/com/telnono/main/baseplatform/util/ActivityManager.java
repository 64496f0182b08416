package com.telnono.main.baseplatform.util;

public class ActivityManager {

    public static ActivityManager getManager(){return null;}
}
