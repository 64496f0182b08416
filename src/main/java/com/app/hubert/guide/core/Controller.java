/*
 * Shows guide pages one at a time as full-window GuideLayouts on the Activity's decor view. show()
 * checks the per-label count in the NewbieGuide preferences and posts page 0. Clicks in
 * GuideLayout call showNext, which steps forward and removes the guide after the last page.
 * current holds the shown index, and showing blocks a second show() while a guide is pending or
 * visible.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.app.hubert.guide.model.GuidePage;

import java.util.List;

/**
 * 控制一组指引页的显示：翻页与移除，并按标签记录显示次数
 */
public class Controller {

    private static final String PREFS_NAME = "NewbieGuide";

    private Activity activity;
    private String label;
    private boolean alwaysShow;
    private int showCounts;
    private List<GuidePage> guidePages;

    private ViewGroup parentView;
    private GuideLayout currentLayout;
    private int current = -1;
    private boolean showing;

    public Controller(Builder builder) {
        this.activity = builder.activity;
        this.label = builder.label;
        this.alwaysShow = builder.alwaysShow;
        this.showCounts = builder.showCounts;
        this.guidePages = builder.guidePages;
    }

    /**
     * 显示第一页；不是 alwaysShow 时，同一标签显示满 showCounts 次后不再显示
     */
    public void show() {
        if (activity == null || activity.isFinishing() || guidePages.isEmpty() || showing) {
            return;
        }
        final SharedPreferences sp = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final int shown = sp.getInt(label, 0);
        // Example with showCounts 2: stored counts 0 and 1 let the guide show, and 2 stops it.
        // With alwaysShow the check is skipped, but the count still grows.
        if (!alwaysShow && shown >= showCounts) {
            return;
        }
        parentView = (ViewGroup) activity.getWindow().getDecorView();
        showing = true;
        // The page is added on a later pass of the UI thread. If remove() is called in between, it
        // clears showing and this runnable then does nothing.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                if (!showing) {
                    return;
                }
                showPage(0);
                // The count is written only after page 0 has actually been added.
                sp.edit().putInt(label, shown + 1).apply();
            }
        });
    }

    /**
     * 显示指定的页，超出范围时不处理
     */
    public void showPage(int position) {
        // parentView is set only by show(), so calling this before show() does nothing.
        if (position < 0 || position >= guidePages.size() || parentView == null) {
            return;
        }
        if (currentLayout != null) {
            removeLayout(currentLayout);
        }
        current = position;
        showing = true;
        currentLayout = new GuideLayout(activity, guidePages.get(position), this);
        parentView.addView(currentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Animation enter = guidePages.get(position).getEnterAnimation();
        if (enter != null) {
            currentLayout.startAnimation(enter);
        }
    }

    /**
     * 显示下一页，已是最后一页时移除指引
     */
    void showNext() {
        // Example with 3 pages: from index 0 or 1 it moves on, and from index 2 it removes the
        // guide.
        if (current < guidePages.size() - 1) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    /**
     * 移除指引
     */
    public void remove() {
        showing = false;
        if (currentLayout != null) {
            removeLayout(currentLayout);
            currentLayout = null;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    private void removeLayout(GuideLayout layout) {
        Animation exit = layout.getGuidePage().getExitAnimation();
        // Only a layout still attached to a ViewGroup is removed. Otherwise nothing happens, not
        // even the exit animation.
        if (layout.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (exit != null) {
                layout.clearAnimation();
                layout.startAnimation(exit);
            }
            parent.removeView(layout);
        }
    }
}
