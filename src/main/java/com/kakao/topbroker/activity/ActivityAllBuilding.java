/*
 * Shows building listings for one city in three swipeable tabs: all buildings, coming soon, and
 * the user's own buildings. A header lets the user switch city or open a map or search screen.
 * initView works out the city id and name, wires the ViewPager to the tab strip and may launch a
 * first-visit guide. setListener attaches the header and tab handlers. A city picked in the
 * chooser is saved to preferences and broadcast through TViewWatcher as command 201, and onReceive
 * reloads the city from preferences when that command arrives. cityId and cityName are shared
 * state read by every handler and by the adapter when it builds fragments.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.kakao.topbroker.Activity.GuideActivity.ActivityGuideAllBuilding;
import com.kakao.topbroker.R;
import com.kakao.topbroker.RightManagement.PageName;
import com.kakao.topbroker.RightManagement.RightDao;
import com.kakao.topbroker.RightManagement.Rights;
import com.kakao.topbroker.fragment.FragmentAllBuilding;
import com.kakao.topbroker.fragment.FragmentMyBuilding;
import com.kakao.topbroker.utils.MobclickAgentUtils;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.CityItem;
import com.kakao.topbroker.widget.HeadTitle;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.manager.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.utils.ActivityForResultCode;

public class ActivityAllBuilding extends BaseNewActivity {

    public static final String KEY = "key";
    public static final String UNPAGE = "unpage";
    /**
     * Extra key used both to pass the current city to the map and search screens and to read the
     * chosen city back from the city chooser's result.
     */
    public static final String CITYID = "cityid";
    public static final String PROPERTY = "property";
    public static final String TYPE = "type";
    public static final String AREAKIDS = "areakids";

    public static final String ISSEARCH = "isSearch";
    public static final String PROPERTYBUILD = "propertybuild";
    /**
     * Preference key for the guide flag; it reads as true until iniGuide writes false, so the
     * guide is launched on the first entry only.
     */
    private final String IS_FIRST_ENTER_BUILDING = "IsFirstEnterAllBuilding";
    private ViewPager viewPager;
    private PagerSlidingTabStrip pagerTab;
    private HeadTitle headTitle;

    private MyPagerAdapter pagerAdapter;

    /**
     * Kept as a string but parsed with Integer.valueOf when broadcasting a city change, so a city
     * id from the chooser must be numeric there.
     */
    private String cityId;
    private String cityName;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_all_building);
    }

    @Override
    protected void initView() {

        // Picks the city in order of precedence: an explicitly selected city always wins;
        // otherwise a logged-in user's own city; otherwise the default configured city. For
        // example, with no saved selection and no login, the configured default city id and name
        // are used.
        if (StringUtil.isNull(PreferencesUtil.getInstance(context).getSelectCityIdConf())) {
            if (PreferencesUtil.getInstance().getLoginTag()) {
                cityId = UserCache.getInstance().getUser().getF_CityKid();
                cityName = UserCache.getInstance().getUser().getF_CityName();
            } else {
                cityId = PreferencesUtil.getInstance(context).getCityIdConf();
                cityName = PreferencesUtil.getInstance(context).getCityNameConf();
            }
        } else {
            cityId = PreferencesUtil.getInstance(context).getSelectCityIdConf();
            cityName = PreferencesUtil.getInstance(context).getSelectCityNameConf();
        }


        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        pagerTab = (PagerSlidingTabStrip) findViewById(R.id.tabstrip);
        viewPager = (ViewPager) findViewById(R.id.allBuildingViewPager);


        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        pagerTab.setViewPager(viewPager);

        pagerTab.setSelectedTextColor(getResources().getColor(R.color.color_0091e8));

        pagerTab.setTextColor(getResources().getColor(R.color.gray_333));
        // Converts 16 dp to pixels so the tab label size scales with screen density.
        pagerTab.setTextSize(ScreenUtil.dip2px(16));

        // Called after the views are wired, so the guide activity opens on top of a fully built
        // screen.
        iniGuide();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        // Both the arrow icon and the title text open the city chooser with the same request code;
        // the result is handled in onActivityResult.
        headTitle.setTitlteImageVeiw(R.drawable.ico_arr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgentUtils.onEvent(context, "A_SYLP_QHCS", cityId);
                Intent intent = new Intent();
                intent.setClass(ActivityAllBuilding.this, ActivityCityChoose.class);
                startActivityForResult(intent, ActivityForResultCode.RESULTCITYCODE);
            }
        });
        headTitle.setTitleTvString(cityName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgentUtils.onEvent(context, "A_SYLP_QHCS", cityId);
                Intent intent = new Intent();
                intent.setClass(ActivityAllBuilding.this, ActivityCityChoose.class);
                startActivityForResult(intent, ActivityForResultCode.RESULTCITYCODE);
            }
        });
        // The map screen gets the current cityId and is started without expecting a result.
        headTitle.setOtherBtnBg(R.drawable.toogle_location, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "A_SYLP_DT");

                Intent intent = new Intent();
                intent.setClass(ActivityAllBuilding.this, ActivityBuildingMap.class);
                intent.putExtra(CITYID, cityId);
                startActivity(intent);
            }
        });
        headTitle.setOtherBtn2Bg(R.drawable.btn_search_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "A_SYLP_SS");
                Intent intent = new Intent();
                intent.putExtra(CITYID, cityId);
                intent.setClass(ActivityAllBuilding.this, ActivityAllBuildingSearch.class);
                startActivity(intent);
            }
        });

        // The page-change listener is registered on the tab strip, not directly on the ViewPager.
        pagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 has no case, so selecting the coming-soon tab triggers no action
                // here.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(context, "A_SYLP_SYLP");
                        break;
                    // The third tab is gated in two steps. A logged-out user is sent to login; if
                    // that returns anything but RESULT_OK, onActivityResult moves the pager back
                    // to page 0. If the rights check fails, a dialog with the rights message is
                    // shown. In both cases the analytics event is skipped.
                    case 2:
                        if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                            startActivityForResult(new Intent(context, ActivityLogin.class), ActivityForResultCode.REQUEST_MYBUILDING_UNLOGIN);
                            return;
                        }
                        Rights rights = RightDao.getRights(PageName.MY_BUILDING);
                        if (!rights.isPass()) {
                            ToastUtil.freeBrokerTipDialog(context, rights.getMessage());
                            return;
                        }
                        MobclickAgent.onEvent(context, "A_SYLP_WDLP");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {
        // Command 201 is the same command this activity broadcasts after a city change, so the
        // city is reloaded from the preferences written in onActivityResult. The title handler set
        // here logs no analytics event.
        switch (message.getCmd()) {
            case 201:
                cityId = PreferencesUtil.getInstance(context).getSelectCityIdConf();
                cityName = PreferencesUtil.getInstance(context).getSelectCityNameConf();
                headTitle.setTitleTvString(cityName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(ActivityAllBuilding.this, ActivityCityChoose.class);
                        startActivityForResult(intent, ActivityForResultCode.RESULTCITYCODE);
                    }
                });
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false reports that no message was consumed.
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancel, falls through to the else branch.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case ActivityForResultCode.RESULTCITYCODE:
                    // Acts only when the chosen city differs from the current one.
                    // TextUtils.equals treats two nulls as equal, so picking the same city does
                    // nothing.
                    if (!TextUtils.equals(cityId, data.getStringExtra(CITYID))) {
                        cityId = data.getStringExtra(CITYID);
                        PreferencesUtil.getInstance(context).setSelectCityIdConf(cityId);
                        cityName = data.getStringExtra("cityname");
                        PreferencesUtil.getInstance(context).setSelectCityNameConf(cityName);
                        // Replaces the title text and its click handler so the header shows the
                        // newly chosen city.
                        headTitle.setTitleTvString(cityName, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(ActivityAllBuilding.this, ActivityCityChoose.class);
                                startActivityForResult(intent, ActivityForResultCode.RESULTCITYCODE);
                            }
                        });
                        // Builds a broadcast carrying a CityItem with the new name and numeric id,
                        // with what 200 and cmd 201. Integer.valueOf throws NumberFormatException
                        // if cityId is not a number.
                        BaseResponse response = new BaseResponse();
                        response.setWhat(200);
                        response.setCmd(201);
                        CityItem item = new CityItem();
                        item.setF_Name(cityName);
                        item.setKid(Integer.valueOf(cityId));
                        response.setData(item);
                        TViewWatcher.newInstance().notifyAll(response);
                    }
                    break;
            }
        } else {
            // Only the login request is handled here; a non-OK result from the city chooser
            // changes nothing.
            if (requestCode == ActivityForResultCode.REQUEST_MYBUILDING_UNLOGIN) {
                // 返回时切回第一页
                viewPager.setCurrentItem(0);
            }

        }
    }

    private void iniGuide() {
        boolean isFirstEnter = SharedPreferencesUtils.getInstance().getBoolValue(IS_FIRST_ENTER_BUILDING, true);
        if (isFirstEnter) {
            startActivity(new Intent(this, ActivityGuideAllBuilding.class));
            // The flag is written right after the guide starts, so later entries skip it.
            SharedPreferencesUtils.getInstance().putBoolValue(IS_FIRST_ENTER_BUILDING, false);
        }
    }


    /**
     * Supplies the three fixed pages. Each fragment gets the cityId value current when getItem
     * runs.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        Fragment fragmentAllBuilding;// 全部楼盘
        Fragment fragmentWillUpBuilding;// 新上楼盘
        Fragment fragmentMyBuilding;// 我的楼盘

        /**
         * Its length sets getCount to 3, and its order must match the cases in getItem.
         */
        String[] title = {"所有楼盘", "即将上线", "我的楼盘"};        // 标题集合


        /**
         * Counts how many upcoming getItemPosition calls should report POSITION_NONE after a data
         * change.
         */
        private int mChildCount = 0;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:// 全部楼盘

                    // Positions 0 and 1 both build FragmentAllBuilding with the same arguments,
                    // except that position 1 passes "new" as the seventh argument. newInstance is
                    // called on a freshly created instance.
                    fragmentAllBuilding = new FragmentAllBuilding().newInstance(cityId, "", "0", "", "", "", "", 0);
                    return fragmentAllBuilding;
                case 1:
                    fragmentWillUpBuilding = new FragmentAllBuilding().newInstance(cityId, "", "0", "", "",
                            "", "new", 0);
                    return fragmentWillUpBuilding;
                case 2:
                    fragmentMyBuilding = new FragmentMyBuilding();
                    return fragmentMyBuilding;
            }
            // Reached only for positions outside 0–2, which getCount never produces.
            return null;
        }

        @Override
        public void notifyDataSetChanged() {
            // Records the page count before the ViewPager re-queries positions. With 3 pages, the
            // next three getItemPosition calls return POSITION_NONE, so the ViewPager treats those
            // pages as changed.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            // Once the counter reaches zero, the default position answer from FragmentPagerAdapter
            // is used.
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // There is no bounds check, so position must lie in 0–2 as getCount guarantees.
            return title[position];
        }
    }
}
