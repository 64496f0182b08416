/*
 * Shows the trust-deed lists in five swipeable tabs, one FragmentTrustDeedList per category, with
 * a tab strip above a ViewPager. MyPagerAdapter builds each page from a category code (all four
 * codes, or one of 21, 22, 23, 24) plus the current state filter, and records the live instance of
 * each page in the activity's fragment fields. The two radio buttons switch the shared state field
 * between in-progress and completed. askStateData then pushes the new value to every page already
 * created, while pages built later read state directly when they are created.
 */
package com.kakao.broplatform.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.broplatform.R;
import com.kakao.broplatform.fragment.FragmentTrustDeedList;
import com.kakao.broplatform.view.HeadBar;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.view.manager.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

/**
 * 查看所有信托号列表
 */
public class AllTrustDeedActivity extends BaseNewActivity {
    HeadBar headBar;
    private PagerSlidingTabStrip pagerTab;
    private MyPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    Fragment fragmentAll;
    Fragment fragmentSaleHouse;
    Fragment fragmentRentHouse;
    Fragment fragmentBuy;
    Fragment fragmentRent;

    /** 过滤的类别：21=出售；22=出租；23=求购；24=求租 */
    private String type = "21,22,23,24";
    /** 要过滤的状态 */
    private String state = "1,2";//1,2=进行中；3,4=已完成

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_trustdeed);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "A_XGZS_HZ");
        pagerTab = (PagerSlidingTabStrip)findViewById(R.id.tabstrip);
        viewPager = (ViewPager)findViewById(R.id.allTrustDeedViewPager);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerTab.setViewPager(viewPager);
        pagerTab.setSelectedTextColor(getResources().getColor(R.color.cl_0091e8));
        pagerTab.setTextColor(getResources().getColor(R.color.black10));
        // The strip takes its text size in pixels, so 16 dp is converted with dip2px first.
        pagerTab.setTextSize(ScreenUtil.dip2px(16));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        pagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int scrollState) {
            }

        });
        // Both buttons go to onClick below, which swaps the state filter and refreshes the pages.
        findViewById(R.id.radioBtn_doing).setOnClickListener(this);
        findViewById(R.id.radioBtn_done).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Fixed five-page adapter: getCount, getPageTitle and getItem all use the same 0–4 order as
     * the title array.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        String[] title = {"全部", "出售", "出租", "求购", "求租"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A position outside 0–4 falls through and returns null. Because state is read at creation
         * time, a tab first opened after a radio click already uses the new filter.
         */
        @Override
        public Fragment getItem(int position) {
            //0=全部；1=出售；2=出租；3=求购；4=求租
            Fragment f = null;
            switch (position) {
                case 0:
                    // Each field keeps the most recent instance the adapter built or restored for its tab. It
                    // stays null until that tab is first created, which askStateData relies on.
                    fragmentAll = FragmentTrustDeedList.newInstance(type, state);
                    f = fragmentAll;
                    break;
                case 1:
                    fragmentSaleHouse = FragmentTrustDeedList.newInstance("21", state);
                    f = fragmentSaleHouse;
                    break;
                case 2:
                    fragmentRentHouse = FragmentTrustDeedList.newInstance("22", state);
                    f = fragmentRentHouse;
                    break;
                case 3:
                    fragmentBuy = FragmentTrustDeedList.newInstance("23", state);
                    f = fragmentBuy;
                    break;
                case 4:
                    fragmentRent = FragmentTrustDeedList.newInstance("24", state);
                    f = fragmentRent;
                    break;
            }
            return f;
        }

        /**
         * FragmentPagerAdapter can hand back a fragment the FragmentManager already holds, for
         * example after the activity is recreated, without calling getItem. The fields are
         * therefore reassigned here so askStateData reaches the instances actually shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment f = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    fragmentAll = f;
                    break;
                case 1:
                    fragmentSaleHouse = f;
                    break;
                case 2:
                    fragmentRentHouse = f;
                    break;
                case 3:
                    fragmentBuy = f;
                    break;
                case 4:
                    fragmentRent = f;
                    break;
            }
            return f;
        }
        
        /** 刷新数据用的 */
        private int mChildCount = 0;
        /**
         * Arms getItemPosition with the page count (5) before ViewPager re-queries its pages.
         */
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }
        
        /**
         * While the counter is positive, each call uses up one unit and returns POSITION_NONE, so
         * ViewPager drops and re-instantiates that page. With a count of 5, the first five calls
         * after notifyDataSetChanged do this and later calls fall back to the default. The counter
         * is not reset between passes, so any unused units carry over to the next query.
         */
        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only valid for positions 0–4; any other position throws
            // ArrayIndexOutOfBoundsException.
            return title[position];
        }

    }
    @Override
    public void onClick(View v) {
        // State is set before askStateData runs, so the existing pages and any page built
        // afterwards use the same filter.
        if(v.getId() == R.id.radioBtn_doing){
            state = "1,2";
            askStateData();
        }else if(v.getId() == R.id.radioBtn_done){
            state = "3,4";
            askStateData();
        }
    }
    // 通知fragment做出变化
    public void askStateData() {
        // Each cast expects a FragmentTrustDeedList, the only type getItem creates; a tab that has
        // never been created is skipped.
        if (fragmentAll != null) {
            ((FragmentTrustDeedList)fragmentAll).getDataAgain(state);
        }
        if (fragmentSaleHouse != null) {
            ((FragmentTrustDeedList)fragmentSaleHouse).getDataAgain(state);
        }
        if (fragmentRentHouse != null) {
            ((FragmentTrustDeedList)fragmentRentHouse).getDataAgain(state);
        }
        if (fragmentBuy != null) {
            ((FragmentTrustDeedList)fragmentBuy).getDataAgain(state);
        }
        if (fragmentRent != null) {
            ((FragmentTrustDeedList)fragmentRent).getDataAgain(state);
        }
    }
}
