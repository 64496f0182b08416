/*
 * Collects guide settings and pages, then hands them to a new Controller in show(). The fields are
 * package-private so Controller can copy them directly. The page list is passed by reference, so
 * pages added after show() also reach that controller.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手指引的设置
 */
public class Builder {

    Activity activity;
    Fragment fragment;
    String label;
    boolean alwaysShow;
    /**
     * With the default of 1 and no alwaysShow, a label's guide is shown once and then skipped.
     */
    int showCounts = 1;
    List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder(Fragment fragment) {
        this.fragment = fragment;
        // getActivity() is read only once, here. For a fragment that is not yet attached it is
        // null, and Controller.show then returns without showing anything.
        this.activity = fragment.getActivity();
    }

    /**
     * 指引的标签，显示次数按标签记录
     */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * 是否每次都显示（不计显示次数）
     */
    public Builder alwaysShow(boolean b) {
        this.alwaysShow = b;
        return this;
    }

    /**
     * 同一标签最多显示的次数
     */
    public Builder setShowCounts(int count) {
        this.showCounts = count;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    /**
     * 显示指引
     */
    public Controller show() {
        // The label is the SharedPreferences key for the show count, so a null or empty label is
        // rejected. Each call builds a new Controller.
        if (label == null || label.length() == 0) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
