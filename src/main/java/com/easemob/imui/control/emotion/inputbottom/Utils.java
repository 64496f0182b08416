/*
 * Static helpers for the emoticon keyboard. A private preferences file holds whether the emoticon
 * database was filled and the last keyboard height. The other helpers convert between dp and px
 * and show or hide the soft keyboard.
 */
package com.easemob.imui.control.emotion.inputbottom;

import android.content.Context;
import android.content.SharedPreferences;
import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 表情键盘的工具方法：软键盘开关、尺寸换算、表情库是否已初始化
 */
public class Utils {
    private static final String PREFERENCE_NAME = "emoticons_keyboard";
    private static final String KEY_INIT_DB = "is_init_db";
    private static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    /**
     * 面板的最小高度（dp）：键盘太矮时表情面板至少这么高
     */
    private static final int MIN_KEYBOARD_HEIGHT_DP = 220;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isInitDb(Context context) {
        return getPreferences(context).getBoolean(KEY_INIT_DB, false);
    }

    public static void setIsInitDb(Context context, boolean b) {
        // commit writes synchronously, so the flag is stored by the time this returns.
        getPreferences(context).edit().putBoolean(KEY_INIT_DB, b).commit();
    }

    /**
     * 上次记下的键盘高度（px），没有时按最小高度
     */
    public static int getDefKeyboardHeight(Context context) {
        // A stored 0 means no height yet, and the 220 dp minimum is used instead: 660 px at
        // density 3.0.
        int height = getPreferences(context).getInt(KEY_KEYBOARD_HEIGHT, 0);
        return height > 0 ? height : dip2px(context, MIN_KEYBOARD_HEIGHT_DP);
    }

    public static void setDefKeyboardHeight(Context context, int height) {
        // Zero and negative heights are ignored, so a stored height is always positive. apply
        // writes in the background.
        if (height > 0) {
            getPreferences(context).edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
        }
    }

    /**
     * @param heightDp 键盘高度（dp）
     * @return 不低于最小高度的面板高度（dp）
     */
    public static int getMinkeyboardHeight(Context context, int heightDp) {
        // Both values are in dp: 180 gives 220, and 300 stays 300.
        return Math.max(heightDp, MIN_KEYBOARD_HEIGHT_DP);
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds positive values to the nearest integer: 7 dp at
        // density 1.5 is 10.5, which becomes 11 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 关闭软键盘；context需是Activity，取其当前焦点所在窗口
     */
    public static void closeSoftKeyboard(Context context) {
        // A non-activity context, or a window with no focused view, leaves the keyboard as it is.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void openSoftKeyboard(EditText et) {
        // Makes the field focusable first, because requestFocus fails on a view that cannot take
        // focus. SHOW_IMPLICIT is only a request, and the system may decline it.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }
}
