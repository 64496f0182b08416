/*
 * Keeps a static stack of ISkipActivity screens filled by pushActivity, with lookups and finishing
 * by instance, by class or all at once, plus thin wrappers around startActivity and
 * startActivityForResult. The stack is created by the first pushActivity, and the lookup and
 * finish methods use it directly, so they expect a push to have happened. Entries are cast to
 * Activity, so every pushed ISkipActivity is expected to be one. Only the finish methods remove
 * entries.
 */
package com.dorvono.rxlibui.support.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dorvono.rxlibui.control.base.kjbaselib.kjactivity.ISkipActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * activity管理容器，开发者可通过此类来结束activity的生命、跳转activity,
 */

public final class KJActivityManager {

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class, and class
     * initialization makes that thread-safe without explicit locking.
     */
    private static class ManagerHolder {
        private final static KJActivityManager INSTANCE = new KJActivityManager();
    }

    /**
     * 构造方法私有化
     */
    private KJActivityManager() {
    }

    /**
     * 获取实例对象
     */
    public static KJActivityManager getInstance() {
        return ManagerHolder.INSTANCE;
    }

    /**
     * activity容器
     */
    private static Stack<ISkipActivity> activityStack;

    /**
     * 得到actiivty容器
     */
    public static Stack<ISkipActivity> getActivityStack() {
        // Returns the live stack itself; it is null before the first push.
        return activityStack;
    }

    /**
     * 添加一个ISkipActivity至容器中
     */
    public void pushActivity(ISkipActivity activity) {
        if (activityStack == null) {
            activityStack = new Stack<ISkipActivity>();
        }
        // add appends at the top, so the newest activity is lastElement.
        activityStack.add(activity);
    }

    /**
     * 获取栈顶的ISkipActivity
     */
    public Activity getTopActivity() {
        if (activityStack == null) {
            // A null stack means no activity was ever pushed.
            throw new NullPointerException(
                    "Activity stack is Null,your Activity must extend BaseActivity");
        }
        if (activityStack.isEmpty()) {
            return null;
        }
        Activity activity = (Activity) activityStack.lastElement();
        return activity;
    }

    /**
     * 获取指定的ISkipActivity
     */
    public Activity getActivity(Class<?> cls) {
        Activity activity = null;
        for (ISkipActivity aty : activityStack) {
            // Matching is by exact class, so subclasses of cls do not match; the oldest match is
            // returned, or null if there is none.
            if (aty.getClass().equals(cls)) {
                activity = (Activity) aty;
                break;
            }
        }
        return activity;
    }

    /**
     * 结束指定的ISkipActivity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed from the stack before finishing, so it drops out of later lookups at once.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的所有ISkipActivity
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        // iterate over a copy, finishActivity removes from the stack
        for (ISkipActivity activity : new ArrayList<ISkipActivity>(activityStack)) {
            // Every exact-class match is finished, oldest first.
            if (activity.getClass().equals(cls)) {
                finishActivity((Activity) activity);
            }
        }
    }

    /**
     * 结束所有ISkipActivity
     */
    public void finishAllActivities() {
        // The size is read once and each entry is finished in push order, bottom to top; clear
        // then empties the stack in one step.
        int n = activityStack.size();
        for (int i = 0; i < n; i++) {
            if (null != activityStack.get(i)) {
                ((Activity) activityStack.get(i)).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * activity的跳转
     */
    public void startActivityByClass(Activity activity, Class<? extends Activity> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * Overload for FragmentActivity; it behaves the same as the Activity version.
     */
    public void startActivityByClass(FragmentActivity activity, Class<? extends Activity> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * activity的跳转
     */
    public void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * activity的跳转(有reqCode)
     */
    public void startActivityForResult(Activity activity, Intent intent) {
        // Uses the fixed request code 100, which the caller's onActivityResult must check for.
        activity.startActivityForResult(intent, 100);
    }

    /**
     * activity的跳转(有reqCode)
     */
    public void startActivityForResult(Activity activity, Intent intent, int reqCode) {
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * activity的跳转(有reqCode)
     */
    public void startFragmentForResult(Fragment fragment, Intent intent, int reqCode) {
        // Starts the request from the fragment, so the fragment's own onActivityResult receives
        // the result.
        fragment.startActivityForResult(intent, reqCode);
    }

    /**
     * As getTopActivity.
     */
    public Activity currentActivity() {
        return getTopActivity();
    }

    /**
     * As getActivity(Class).
     */
    public Activity findActivity(Class<?> cls) {
        return getActivity(cls);
    }
}
