/*
 * Starts activities and applies the same enter and exit animation pair straight after each start.
 * It also keeps a process-wide stack that callers fill and empty through addActivity and
 * removeActivity, reached through a lazily created single instance.
 */
package com.telnono.main.baseplatform.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.telnono.main.baseplatform.R;

import java.util.Stack;

/**
 * 创建自定义堆栈，跳转工具类
 */
public class ActivityManagerUtils {

    private static ActivityManagerUtils instance;
    /**
     * The stack is public and holds a strong reference to each activity until removeActivity is
     * called with it.
     */
    public Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityManagerUtils getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtils();
        }
        return instance;
    }

    /**
     * Activity跳转
     *
     * @param mContext
     * @param cls
     */
    public void startActivityByClass(FragmentActivity mContext, Class<? extends Activity> cls) {
        mContext.startActivity(new Intent(mContext, cls));
        // overridePendingTransition applies to the transition just requested, so it has to come
        // after startActivity.
        mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * 按类打开界面，同 startActivityByClass
     */
    public void startActivity(Activity mContext, Class<? extends Activity> cls) {
        startActivity(mContext, new Intent(mContext, cls));
    }

    /**
     * 创建界面跳转
     */
    public void startActivity(Activity mContext, Intent intent) {
        mContext.startActivity(intent);
        mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * startActivityForResult跳转，请求码为100
     */
    public void startActivityForDefaultResult(Activity mContext, Intent intent) {
        // The request code is fixed at 100, so the caller's onActivityResult has to match on 100.
        mContext.startActivityForResult(intent, 100);
        mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * startActivityForResult跳转
     */
    public void startActivityForResult(Activity mContext, Intent intent, int requestCode) {
        mContext.startActivityForResult(intent, requestCode);
        mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * 将当前Activity推入栈中
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移除activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        // Removes the first matching entry wherever it sits in the stack, not only the top.
        activityStack.remove(activity);
    }

}
