/*
 * Returns how far, in window pixels, view's top lies below group's top; e.g. a group at y 200 and
 * a view at y 350 give 150, and a negative result means the view is above.
 */
package com.kakao.topbroker.support.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * describe: view辅助类
 */

public class ViewUtils
{
    public static int  getViewOffsetY(ViewGroup group,View view){
        int[] screenLocation0=new int[2];
        group.getLocationInWindow(screenLocation0);

        int[] screenLocation1=new int[2];
        view.getLocationInWindow(screenLocation1);
        return screenLocation1[1]-screenLocation0[1];
    }
}
