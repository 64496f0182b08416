/*
 * Gives each activity in the app a shared base. In onCreate it keeps a reference to itself in aty
 * and registers with KJActivityManager; in onDestroy it hands itself back to the manager before
 * RxAppCompatActivity emits DESTROY. bindLifecycle and getLifecycleTransformer are two more names
 * for the destroy-bound transformer. Skip and show both go through startActivity on the Activity
 * passed in, which need not be this one.
 */
package com.dorvono.rxlibui.control.base.kjbaselib.kjactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dorvono.rxlibui.control.base.rxjavabaselib.RxAppCompatActivity;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

import rx.Observable;

/**
 * Base of the app's activities: each one is on the KJActivityManager stack from onCreate to
 * onDestroy, opens others through show/skip, and may fix its screen orientation.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements ISkipActivity {

    public enum ScreenOrientation {
        /**
         * AUTO falls to the default branch of setScreenOrientation. The switch there throws
         * NullPointerException when given null.
         */
        HORIZONTAL, VERTICAL, AUTO
    }

    public BaseActivity aty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set only in onCreate, so it stays null until onCreate runs.
        aty = this;
        KJActivityManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy, so the manager call comes before RxAppCompatActivity
        // emits DESTROY to bound streams.
        KJActivityManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * As bindUntilDestroy.
     */
    public <T> Observable.Transformer<T, T> bindLifecycle() {
        return bindUntilDestroy();
    }

    public <T> Observable.Transformer<T, T> getLifecycleTransformer() {
        return bindUntilDestroy();
    }

    public void setScreenOrientation(ScreenOrientation orientation) {
        switch (orientation) {
            case HORIZONTAL:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case VERTICAL:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
        }
    }

    @Override
    public void skipActivity(Activity aty, Class<?> cls) {
        showActivity(aty, cls);
        // The activity passed in is finished, not necessarily this one. It is finished right after
        // startActivity returns, so the new screen has already been requested.
        aty.finish();
    }

    @Override
    public void skipActivity(Activity aty, Intent it) {
        showActivity(aty, it);
        aty.finish();
    }

    @Override
    public void skipActivity(Activity aty, Class<?> cls, Bundle extras) {
        showActivity(aty, cls, extras);
        aty.finish();
    }

    @Override
    public void showActivity(Activity aty, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(aty, cls);
        aty.startActivity(intent);
    }

    @Override
    public void showActivity(Activity aty, Intent it) {
        aty.startActivity(it);
    }

    @Override
    public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
        Intent intent = new Intent();
        // The extras are copied into a new Intent, and then the class is set. The two calls touch
        // different parts of the Intent, so their order does not matter.
        intent.putExtras(extras);
        intent.setClass(aty, cls);
        aty.startActivity(intent);
    }
}
