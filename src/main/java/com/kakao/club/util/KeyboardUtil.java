/*
 * Shows and hides the soft keyboard, and sets the level tag. The alias methods (hideSoftInput,
 * showSoftInput, showInput) forward to hideKeyboard or showKeyboard, so a change to one of those
 * also changes every caller of its aliases.
 */
package com.kakao.club.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 软键盘的弹出与收起，及经纪人等级标签。
 */
public class KeyboardUtil {

    /**
     * 收起当前焦点所在窗口的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        PublicUtils.hideSoftInputFromFocus(activity);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * 切换软键盘（隐藏时弹出）
     */
    public static void showKeyboard(Activity activity) {
        // This toggles, so calling it while the keyboard is already open closes it.
        PublicUtils.toggleSoftInput(activity);
    }

    public static void showSoftInput(Activity activity) {
        showKeyboard(activity);
    }

    /**
     * 让 view 取得焦点并为它弹出软键盘
     */
    public static void showKeyboard(Activity activity, View view) {
        // Focus comes first because the input method opens for the focused view; without it the
        // call may show nothing.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Activity activity, View view) {
        showKeyboard(activity, view);
    }

    public static void showInput(Activity activity, View view) {
        showKeyboard(activity, view);
    }

    /**
     * 页面打开一会儿（1.5 秒）后为输入框弹出软键盘，并在主线程显示键盘上方的工具栏 keyboardLayout
     */
    public static void watchKeyboard(final EditText editText, final View keyboardLayout, Handler handler) {
        // The task runs on the given handler's looper, so that handler must be on the main thread
        // for the view changes to be allowed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
                // The toolbar becomes visible even if the keyboard did not open.
                keyboardLayout.setVisibility(View.VISIBLE);
            }
        }, 1500);
    }

    /**
     * 按等级名（"官方"、"LV1"…）设置等级标签图
     */
    public static void setLevelImage(String levelName, ImageView imageView) {
        PublicUtils.setLevelTag(levelName, imageView);
    }
}
