/*
 * Keeps the process-wide Application instance in a static field and tracks opened activities in
 * insertion order. The list is guarded by its own lock, so callers on any thread can add, remove,
 * snapshot or finish all. quit() builds logout on the same finishAllActivity() path that exitApp()
 * uses.
 */
package com.telnono.main.baseplatform.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 基础Application：保存全局实例，并记录打开的Activity列表，用于统一关闭和退出。
 */
public class BaseApplication extends Application {

    /**
     * Set in both the constructor and onCreate(), so getInstance() is non-null even before
     * onCreate() runs.
     */
    private static BaseApplication instance;

    /**
     * 已打开的Activity，按打开顺序保存
     */
    private final List<Activity> activityList = new LinkedList<Activity>();

    public BaseApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication getMyInstance() {
        return instance;
    }

    /**
     * 将Activity加入列表
     */
    public void addActivity(Activity activity) {
        synchronized (activityList) {
            // Null activities and ones already in the list are ignored, so each activity appears
            // at most once.
            if (activity != null && !activityList.contains(activity)) {
                activityList.add(activity);
            }
        }
    }

    /**
     * 将Activity移出列表（Activity销毁时调用）
     */
    public void finishActivity(Activity activity) {
        synchronized (activityList) {
            // remove(null) or an activity not in the list leaves the list unchanged. The activity
            // is still finished below unless it is already finishing.
            activityList.remove(activity);
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭列表中的全部Activity
     */
    public void finishAllActivity() {
        List<Activity> copy;
        synchronized (activityList) {
            // The list is copied and cleared under the lock, and finish() then runs outside it on
            // the copy. Callbacks that call addActivity or finishActivity therefore cannot change
            // the list being iterated.
            copy = new ArrayList<Activity>(activityList);
            activityList.clear();
        }
        for (Activity activity : copy) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public List<Activity> getActivityList() {
        synchronized (activityList) {
            // Returns a snapshot. Changes to it do not affect the tracked list.
            return new ArrayList<Activity>(activityList);
        }
    }

    /**
     * 退出程序：关闭全部Activity
     */
    public void exitApp() {
        finishAllActivity();
    }

    /**
     * 账号失效时退出登录：清除登录状态并关闭全部Activity
     */
    public void quit(Context context) {
        // The login flag, the OAuth key and the cached user are cleared before any activity is
        // closed.
        PreferencesUtil.getInstance(context).setLoginTag(false);
        PreferencesUtil.getInstance(context).setOAuthAK("");
        UserCache.getInstance().clear();
        finishAllActivity();
    }
}
