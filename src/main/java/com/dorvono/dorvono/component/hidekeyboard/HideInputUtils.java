/*
 * Decides whether a touch lies outside an EditText, so a caller can hide the soft keyboard only
 * for touches away from the field.
 */
package com.dorvono.dorvono.component.hidekeyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * @description 隐藏键盘辅助类
 */

public class HideInputUtils {
    /**
     * 判断事件是否在输入框之外
     */
    public static boolean isTouchOutsideEditText(View v, MotionEvent event){
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            // Builds the view's rectangle from its position in the window; for example, left 10
            // and width 100 give right 110.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // The bounds are strict, so a touch at exactly x 110 or on the top edge counts as
            // outside and returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 用户在EditText中按下，不隐藏软键盘
                return false;
            } else {
                // 用户在EditText外部按下，隐藏软键盘
                return true;
            }
        }
        // A null view or a non-EditText view never asks for the keyboard to be hidden.
        return false;
    }
}
