/*
 * Shows broker statistics for one city in three swipeable tabs, each a FragmentCityBrokerData. The
 * city id comes from the selected-city preference, falling back to the configured city when no
 * selection is stored. The title button and city label open ActivityCityChoose. A confirmed choice
 * updates the label and broadcasts a CityItem through TViewWatcher with cmd 207. Fragments already
 * created keep the cityId they received as arguments, so they learn of a new city only through
 * that broadcast.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.fragment.FragmentCityBrokerData;
import com.kakao.topbroker.utils.CityIdName;
import com.kakao.topbroker.vo.CityItem;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.manager.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;
import com.kakao.topbroker.utils.ActivityForResultCode;

public class ActivityMyStatistics extends BaseNewActivity {
    private PagerSlidingTabStrip pagerTab;
    private ViewPager viewPager;
    private String cityName, cityId;
    private TextView cityNameTv;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_citybroker_data);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "WD_SJTJ");
        // The selected city wins when non-empty; otherwise the general configured city id is used.
        if(StringUtil.isNull(PreferencesUtil.getInstance(context).getSelectCityIdConf())){
            cityId = PreferencesUtil.getInstance(context).getCityIdConf();
        }else{
            cityId = PreferencesUtil.getInstance(context).getSelectCityIdConf();
        }
        cityName = CityIdName.getCityNameWithId(cityId);
        cityNameTv = (TextView) findViewById(R.id.cityNameTv);
        pagerTab = (PagerSlidingTabStrip) findViewById(R.id.tabstrip);
        viewPager = (ViewPager) findViewById(R.id.allBuildingViewPager);
        // The adapter must be set before setViewPager, since the tab strip builds its tabs from
        // the pager's adapter.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        pagerTab.setViewPager(viewPager);
        pagerTab.setSelectedTextColor(getResources().getColor(R.color.color_0091e8));
        pagerTab.setTextColor(getResources().getColor(R.color.gray_333));
        // The 15dp text size is converted to pixels for the current screen density.
        pagerTab.setTextSize(ScreenUtil.dip2px(15));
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
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.title_tbBackBtn).setOnClickListener(this);
        findViewById(R.id.cityNameTv).setOnClickListener(this);
        findViewById(R.id.title_tbOtherBtn).setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the title button and the city label open the same chooser under RESULTCITYCODE.
            case R.id.title_tbOtherBtn:
            case R.id.cityNameTv:
                Intent intent = new Intent();
                intent.setClass(this, ActivityCityChoose.class);
                startActivityForResult(intent, ActivityForResultCode.RESULTCITYCODE);
                break;
            case R.id.title_tbBackBtn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the city, label and tabs unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityForResultCode.RESULTCITYCODE:
                    cityId = data.getStringExtra("cityid");
                    cityName = data.getStringExtra("cityname");
                    cityNameTv.setText(cityName);

                    // notify listeners that the selected city changed
                    BaseResponse response = new BaseResponse();
                    response.setWhat(200);
                    response.setCmd(207);
                    CityItem mCityItem = new CityItem();
                    mCityItem.setF_Name(cityName);
                    // A missing or non-numeric "cityid" extra makes Integer.valueOf throw
                    // NumberFormatException before the broadcast is sent.
                    mCityItem.setKid(Integer.valueOf(cityId));
                    response.setData(mCityItem);
                    TViewWatcher.newInstance().notifyAll(response);
                    break;
            }
        }
    }


    // -------------------------------------内部类------
    class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds only the most recently created fragment; each getItem call overwrites it.
         */
        Fragment fragmentCityBrokerData;
        /**
         * The length of this array sets the page count, three here, and each entry is that page's
         * tab title.
         */
        String title[] = new String[]{"推客量", "带看量", "成交量"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when a page has no fragment yet, so the cityId
            // read here is the one current at creation.
            fragmentCityBrokerData = new FragmentCityBrokerData();
            Bundle mBundle = new Bundle();
            // Positions 0, 1 and 2 become tags 1, 2 and 3, which tell each fragment which
            // statistic it shows.
            mBundle.putInt("tag", position + 1);
            mBundle.putString("cityId", cityId);
            fragmentCityBrokerData.setArguments(mBundle);
            return fragmentCityBrokerData;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
