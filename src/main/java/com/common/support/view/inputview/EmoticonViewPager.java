/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem adds the view at a
 * position and returns that same view as the key, so isViewFromObject compares by identity, and
 * destroyItem removes the view again.
 */
package com.common.support.view.inputview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmoticonViewPager extends PagerAdapter {

    private List<View> pageViews;

    public  EmoticonViewPager (List<View> list){
        pageViews = list;
    }

    public int getCount() {
        return pageViews.size();
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

}
