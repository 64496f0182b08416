package com.telnono.main.baseplatform.util;

public class ActivityNavigator {

    public static ActivityNavigator getInstance(){return null;}
}
