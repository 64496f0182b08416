package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/**
 * 指引页的布局加载完成的监听
 */
public interface OnLayoutInflatedListener {

    /**
     * @param view       指引页的布局
     * @param controller 控制指引的显示（翻页、移除）
     */
    void onLayoutInflated(View view, Controller controller);
}
