/*
 * Thin navigation front end whose start, navigate and result methods forward to
 * ActivityManagerUtils, and whose stack field refers to that class's stack, so registrations made
 * here and there share one list. Many methods are other names for startActivity or
 * startActivityForResult. Only launch and startActivityNoAnimation call the Activity directly with
 * their own transitions.
 */
package com.telnono.main.baseplatform.util;

import android.app.Activity;
import android.content.Intent;

import com.telnono.main.baseplatform.R;

import java.util.Stack;

/**
 * 界面跳转（带切换动画）与界面栈，同 {@link ActivityManagerUtils}，栈也是同一个。
 */
public class ActivityNavigator {

    private static ActivityNavigator instance;

    /**
     * Set once when the singleton is built, so it keeps pointing to the stack ActivityManagerUtils
     * held at that moment.
     */
    public Stack<Activity> activityStack = ActivityManagerUtils.getInstance().activityStack;

    private ActivityNavigator() {
    }

    public static synchronized ActivityNavigator getInstance() {
        if (instance == null) {
            instance = new ActivityNavigator();
        }
        return instance;
    }

    public void startActivity(Activity activity, Intent intent) {
        ActivityManagerUtils.getInstance().startActivity(activity, intent);
    }

    public void start(Activity activity, Intent intent) {
        startActivity(activity, intent);
    }

    public void navigate(Activity activity, Intent intent) {
        startActivity(activity, intent);
    }

    public void openActivity(Activity activity, Intent intent) {
        startActivity(activity, intent);
    }

    public void startActivity(Activity activity, Class<? extends Activity> cls) {
        startActivity(activity, new Intent(activity, cls));
    }

    /**
     * 清空任务栈并打开 cls（切换环境、重新登录后回到首页）
     */
    public void launch(Activity activity, Class<? extends Activity> cls) {
        Intent intent = new Intent(activity, cls);
        // CLEAR_TASK only takes effect together with NEW_TASK. The pair finishes every activity in
        // the task, the caller included, before cls becomes its root, but the shared stack is not
        // cleared here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void startActivityNoAnimation(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // Zero for both animations suppresses the transition instead of falling back to the system
        // default.
        activity.overridePendingTransition(0, 0);
    }

    public void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        ActivityManagerUtils.getInstance().startActivityForResult(activity, intent, requestCode);
    }

    public void startForResult(Activity activity, Intent intent, int requestCode) {
        startActivityForResult(activity, intent, requestCode);
    }

    public void addActivity(Activity activity) {
        ActivityManagerUtils.getInstance().addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        ActivityManagerUtils.getInstance().removeActivity(activity);
    }
}
