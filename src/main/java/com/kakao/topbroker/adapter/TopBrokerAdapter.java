/*
 * Pages through views the caller builds in advance. instantiateItem attaches the stored view
 * instead of creating one, and destroyItem only detaches it, so the same view can come back later.
 * setViewPagerList does not call notifyDataSetChanged, so the caller has to set or refresh the
 * adapter before the pager sees a new list.
 */
package com.kakao.topbroker.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台顶部圆圈的翻页：每页是界面已建好的一个 View。
 */
public class TopBrokerAdapter extends PagerAdapter {

    /**
     * Never null: it starts empty, and the setter turns a null argument into an empty list.
     */
    private List<View> viewPagerList = new ArrayList<View>();

    public void setViewPagerList(List<View> viewPagerList) {
        this.viewPagerList = viewPagerList == null ? new ArrayList<View>() : viewPagerList;
    }

    public List<View> getViewPagerList() {
        return viewPagerList;
    }

    @Override
    public int getCount() {
        return viewPagerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewPagerList.get(position);
        // 同一个 View 重新加入前先从旧父容器移除
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A child that still has a parent makes addView throw, and the removal above prevents that
        // when a view comes back after being attached elsewhere.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches only; the view stays in the list so instantiateItem can attach it again.
        container.removeView((View) object);
    }
}
