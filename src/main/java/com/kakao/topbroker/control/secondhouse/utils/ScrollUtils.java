/*
 * Scrolls the nearest ScrollView or NestedScrollView ancestor so that a view lands a given number
 * of pixels below the scroller's top. It climbs the parent chain, summing each view's top offset,
 * until it meets such a scroller with enough summed distance.
 */
package com.kakao.topbroker.control.secondhouse.utils;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 滚动控制类
 **/
public class ScrollUtils {
    /**
     * Uses a fixed offset of 100 px.
     */
    public static void scrollToVisible(View view) {
        scrollToVisibleWithOffset(view,100);
    }

    /**
     * Example: a view at top 40 inside a layout at top 300 inside a ScrollView gives top 340 and
     * scrolls to 240. A scroller reached with top below offset is skipped, and its own top is
     * added as the climb continues.
     */
    public static void scrollToVisibleWithOffset(View view,int offset) {
        if (view == null) return;

        int top = 0;
        do {
            if(view.getParent() != null && view.getParent() instanceof ViewGroup){

                ViewGroup group = (ViewGroup) view.getParent();
                top += view.getTop();
                view = group;
                //找到可滚动的父控件且距离足够时滚动并跳出循环，否则继续向上查找
                if ((group instanceof ScrollView || group instanceof  NestedScrollView) && top >= offset) {
                    group.scrollTo(0,top - offset);
                    break;
                }
            }
        } while (view.getParent() != null && view.getParent() instanceof ViewGroup);
    }

}
