package com.telnono.main.baseplatform.swipbackhelper;

public class SwipeBackHelper {

    public static SwipeBackHelper getCurrentPage(android.app.Activity a){return null;} public static SwipeBackHelper getPage(android.app.Activity a){return null;}
}
