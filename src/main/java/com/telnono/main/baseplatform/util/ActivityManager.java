/*
 * Starts and closes activities with the app's slide animations and tracks open screens in a stack
 * it shares with ActivityManagerUtils, so adds and removes made through either class are seen by
 * both. Screens must be registered through addActivity for clearActivies to reach them.
 */
package com.telnono.main.baseplatform.util;

import android.app.Activity;
import android.content.Intent;

import com.telnono.main.baseplatform.R;

import java.util.Stack;

/**
 * 界面跳转（带切换动画）与界面栈。栈与 {@link ActivityManagerUtils} 共用。
 */
public class ActivityManager {

    private static ActivityManager manager;

    /**
     * 界面栈，与 ActivityManagerUtils.activityStack 是同一个
     */
    public Stack<Activity> activities = ActivityManagerUtils.getInstance().activityStack;

    private ActivityManager() {
    }

    public static synchronized ActivityManager getManager() {
        if (manager == null) {
            manager = new ActivityManager();
        }
        return manager;
    }

    public void goTo(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // overridePendingTransition must come right after startActivity to apply to that
        // transition.
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void goTo(Activity activity, Class<? extends Activity> cls) {
        goTo(activity, new Intent(activity, cls));
    }

    /**
     * 以请求码 100 启动，结果在 onActivityResult 中返回
     */
    public void goFoResult(Activity activity, Intent intent) {
        goFoResult(activity, intent, 100);
    }

    public void goFoResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * 关闭界面并带返回动画
     */
    public void goBack(Activity activity) {
        activity.finish();
        // The back animation pair differs from the forward one and is applied right after finish.
        activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry; an activity that was never registered is ignored.
        activities.remove(activity);
    }

    /**
     * 关闭栈中全部界面并清空
     */
    public void clearActivies() {
        // Pops from the top of the stack so the newest screens close first. Activities already
        // finishing are skipped so they are not finished twice, and null entries are tolerated.
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
