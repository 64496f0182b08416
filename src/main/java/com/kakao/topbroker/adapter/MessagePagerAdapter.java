/*
 * Serves a caller-built list of fragments as ViewPager pages: the page position is used directly
 * as the list index, and a null list gives zero pages.
 */
package com.kakao.topbroker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 消息中心的三页：申请、通知、活动。
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference; the order of the list sets the order of the pages.
     */
    private List<Fragment> fragmentList;

    public MessagePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
