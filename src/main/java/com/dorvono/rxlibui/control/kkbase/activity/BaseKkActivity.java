/*
 * Base activity that stays registered with the default EventBus from onCreate to onDestroy and
 * hands each posted BaseResponse to handleResponse on the main thread. It also throttles clicks,
 * drops touches while a transition it started is pending, can hide the soft keyboard on touches
 * outside an edit field, reports resume and pause to MobclickAgent, and builds the options menu
 * from headerBar. startActivityWithTransit sets isTransitAnimating and onResume clears it, so
 * touches are swallowed from the launch until this activity resumes again.
 */
package com.dorvono.rxlibui.control.kkbase.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.hidekeyboard.HideInputUtils;
import com.dorvono.dorvono.component.http.AppSubscriber;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarCompat;
import com.dorvono.rxlibui.control.base.kjbaselib.kjactivity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生命周期宿主
 *
 */

public abstract class BaseKkActivity extends BaseActivity {

    /**
     * 防止触发点击事件后，在动画结束前再次触发点击事件
     */
    protected boolean isTransitAnimating = false;

    /**
     * Subclasses assign this; while it is null, onCreateOptionsMenu shows no menu.
     */
    protected HeaderBar headerBar;

    public void setDebounceClickListener(final View view, final View.OnClickListener listener) {

        // The subscription ends with the activity through bindUntilDestroy, and throttleFirst
        // passes the first click and drops any others in the next 600 ms. For example, two taps
        // 200 ms apart call the listener once.
        RxView.clicks(view).compose(bindUntilDestroy()).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new AppSubscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object o) {
                listener.onClick(view);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration needs at least one @Subscribe method, which EventBus(BaseResponse) below
        // provides; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    //region touch
    /**
     * 点击空白键盘隐藏
     *
     * @return true为点击空白键盘隐藏，否则不隐藏
     */
    public boolean shouldHideInputOnTouch() {
        return false;
    }

    public boolean isHideInputIgnored(View v) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Returning false without calling super drops the whole event, so no view in the window
        // sees touches while a transit is pending.
        if (isTransitAnimating) return false;
        // Only ACTION_DOWN is checked for keyboard hiding; move and up events take the normal path
        // below.
        if (shouldHideInputOnTouch() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // getCurrentFocus returns null when no view has focus, and that value is passed on
            // unchanged.
            final View v = getCurrentFocus();
            if (!isHideInputIgnored(v)) {
                if (HideInputUtils.isTouchOutsideEditText(v, ev))
                    AbSUtil.hideKeyboard(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        // necessary to make sure DecorView's internal onTouchEvent(ev) is called
        // to intercept touch events outside the bounds of window's decor view
        if (getWindow().superDispatchTouchEvent(ev)) return true;

        // Reached when no view in the window consumed the event; the activity's own onTouchEvent
        // gets it last.
        return onTouchEvent(ev);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startActivityWithTransit(Intent intent, Bundle options) {
        // Set before the start call so touches are dropped from this point until onResume clears
        // the flag.
        isTransitAnimating = true;
        super.startActivity(intent, options);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set by startActivityWithTransit, so touch dispatch works again once this
        // activity is back in front.
        isTransitAnimating = false;
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The keyboard is hidden every time the activity leaves the foreground.
        AbSUtil.hideKeyboard(this);
    }

    //endregion


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate and ends event delivery to this activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource comes from headerBar; returning false means no menu is shown.
        if (null != headerBar) {
            if (headerBar.hasMenu()) {
                getMenuInflater().inflate(headerBar.getMenuRes(), menu);
                return true;
            }
        }
        return false;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(BaseResponse baseResponse) {
        // The subscriber runs on the main thread, so handleResponse overrides may touch views
        // directly.
        handleResponse(baseResponse);
    }

    //region intiBar
    public void setStatusBarColor(@ColorRes int color) {
        // Resolves the color resource id to a color value before passing it to StatusBarCompat.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(color));
    }

    /**
     * Empty hook; subclasses override it to react to posted BaseResponse events.
     */
    public void handleResponse(BaseResponse baseResponse) {

    }


}
