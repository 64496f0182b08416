/*
 * Keeps one process-wide stack of open wallet screens and offers thin wrappers around starting
 * activities. Screens register themselves with addActivity and unregister with removeActivity.
 * clearActivies pops and finishes every screen still on the stack. The navigation helpers keep no
 * state and leave the stack unchanged.
 */
package com.kakao.finance.util;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

/**
 * 钱包界面的跳转与界面栈。钱包的界面打开时 addActivity、关闭时 removeActivity，
 * clearActivies 关掉钱包里所有还开着的界面（手势界面按返回键时整个钱包一起退出）。
 */
public class FActivityManager {

    /**
     * Created lazily by getManager. Because that method is synchronized, at most one instance
     * exists even when threads race.
     */
    private static FActivityManager manager;

    private final Stack<Activity> activities = new Stack<Activity>();

    private FActivityManager() {
    }

    public static synchronized FActivityManager getManager() {
        if (manager == null) {
            manager = new FActivityManager();
        }
        return manager;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps duplicates off the stack, so a screen that registers twice is
        // popped and finished once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        // Removing a screen that is not on the stack does nothing.
        activities.remove(activity);
    }

    /**
     * 关闭栈中全部界面并清空
     */
    public void clearActivies() {
        // Pops from the top, so the most recently added screen is finished first, and the stack is
        // empty when the loop ends.
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            // Screens that are already finishing are skipped, so finish is not called on them a
            // second time.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void goTo(Activity activity, Class<? extends Activity> cls) {
        goTo(activity, new Intent(activity, cls));
    }

    public void goTo(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * 以请求码 0 启动
     */
    public void goFoResult(Activity activity, Intent intent) {
        // With request code 0, the result arrives in onActivityResult under code 0.
        goFoResult(activity, intent, 0);
    }

    public void goFoResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
