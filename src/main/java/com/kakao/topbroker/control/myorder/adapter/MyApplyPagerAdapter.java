/*
 * Supplies one FragmentMyAllApply per title, seven in all, passing each its tab index as a string
 * argument named strType and flagging only the first tab with a pending load.
 */
package com.kakao.topbroker.control.myorder.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kakao.topbroker.R;
import com.kakao.topbroker.control.myorder.fragment.FragmentMyAllApply;
import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * 我的申请界面 Adapter
 * */
public class MyApplyPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are read from resources once, when the adapter is built. Their count drives getCount,
     * so adding a title adds a tab.
     */
    String[] titles = new String[] {BaseLibConfig.getString(R.string.sys_all), BaseLibConfig.getString(R.string.tb_look),
            BaseLibConfig.getString(R.string.tb_visit), BaseLibConfig.getString(R.string.tb_pledge), BaseLibConfig.getString(R.string.tb_buy),
            BaseLibConfig.getString(R.string.tb_deal), BaseLibConfig.getString(R.string.tb_belong) };

    public MyApplyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        FragmentMyAllApply fragment = new FragmentMyAllApply();
        // Only tab 0 starts with a pending load; all other tabs get false.
        if(i==0){
            fragment.setLoadPending(true);
        }else{
            fragment.setLoadPending(false);
        }
        Bundle args = new Bundle();
        // The index is passed as text, so tab 3 receives strType "3".
        args.putString("strType", "" + i);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
