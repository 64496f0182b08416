/*
 * Tracks chat screens the user can see. Screens add themselves with pushActivity and remove
 * themselves with popActivity. The helper reports the app as in the foreground while any are
 * listed, which HXNotifier uses to skip the notification bar.
 */
package com.easemob.chatuidemo;

import android.app.Activity;

import com.easemob.applib.controller.HXSDKHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录前台的聊天相关页面：页面onResume时push、onStop时pop
 */
public class DemoHXSDKHelper extends HXSDKHelper {

    private final List<Activity> activityList = new ArrayList<Activity>();

    public void pushActivity(Activity activity) {
        // Null and duplicate activities are ignored; the newest goes to the front.
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    @Override
    public boolean hasForegroundActivies() {
        // Any listed activity counts, whatever its state.
        return activityList.size() != 0;
    }
}
