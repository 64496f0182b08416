/*
 * Shows the user's orders in three swipeable tabs, each backed by a list fragment that is created
 * lazily and then cached, and reloads the visible tab on certain responses. initView finds the
 * pager and tab bar. initData starts a colour request, fills the tab titles, attaches a
 * FragmentPagerAdapter and links the TabLayout to it, then evens out tab spacing through
 * reflection. The adapter writes each live fragment into a field, so handleResponse can reach the
 * one on screen. Fetched colours are flattened into the static map
 * OrderListGroupAdapter.statusColorMap, replacing the previous one.
 */
package com.kakao.topbroker.control.myorder.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.orderdetail.OrderItemColor;
import com.kakao.topbroker.control.myorder.fragment.FragmentOrderList;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.control.myorder.adapter.OrderListGroupAdapter;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityOrderMain extends CBaseActivity {

    public interface OrderStatus {
    }

    ViewPager viewPager;
    FragmentPagerAdapter pagerAdapter;
    /**
     * One cached list per tab: doingFragment at position 0, doneFragment at 1, closedFragment at
     * 2. handleResponse calls into them without a null check, so it relies on the adapter having
     * produced the visible tab's fragment.
     */
    private FragmentOrderList doingFragment,doneFragment,closedFragment;
    TabLayout tabLayout;
    /**
     * Titles are indexed by pager position and filled in the same order the adapter uses, so
     * getPageTitle(2) returns the closed label.
     */
    private List<String> tabTitles = new ArrayList<>();

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setStyle(0)
                .setTitle(R.string.order_main_title).
                setBackVisible(true);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_main);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(mContext, "A_XG_DD");
        viewPager = (ViewPager) findView(R.id.mViewPager);
        tabLayout = (TabLayout) findView(R.id.tab_tool);
        // initData repeats this call after setupWithViewPager, once the tab views for the pages
        // exist.
        initTabStrip();
    }

    @Override
    protected void initData() {
        // The colour request runs asynchronously, and the tabs below are built without waiting for
        // it.
        loadOrderColors();
        tabTitles.add(getString(R.string.order_tab_doing));
        tabTitles.add(getString(R.string.order_tab_done));
        tabTitles.add(getString(R.string.sys_closed));
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for a
        // position, and each branch creates a fragment only when its cache field is still empty.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 1 maps to list type 2 and position 2 to type 3; every other position,
                // including 0, maps to type 1.
                if (position == 1) {
                    if (doneFragment == null)
                        doneFragment = FragmentOrderList.newInstance(2);
                    return doneFragment;
                } else if (position == 2) {
                    if (closedFragment == null)
                        closedFragment = FragmentOrderList.newInstance(3);
                    return closedFragment;
                } else {
                    if (doingFragment == null)
                        doingFragment = FragmentOrderList.newInstance(1);
                    return doingFragment;
                }
            }

            // After the activity is recreated, the FragmentManager can hand back a restored
            // fragment without calling getItem. Overwriting the cache fields here keeps them
            // pointing at the instances actually shown, which is what handleResponse reloads.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FragmentOrderList fragment = (FragmentOrderList) super.instantiateItem(container, position);
                if (position == 1) {
                    doneFragment = fragment;
                } else if (position == 2) {
                    closedFragment = fragment;
                } else {
                    doingFragment = fragment;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

            @Override
            public int getCount() {
                // Fixed at three to match the three titles and the three cache fields.
                return 3;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from getPageTitle, so the spacing below has to be
        // applied after it.
        tabLayout.setupWithViewPager(viewPager);
        initTabStrip();
    }


    @Override
    public void handleResponse(BaseResponse response) {
        int code = response.getCode();
        /*
        * 刷新订单列表
        * */
        switch (code) {
            // These three codes all reload only the tab currently on screen. Any other code is
            // ignored.
            case 202:
            case 301:
            case 10086:
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == 0) {
                    doingFragment.resetAndReload();
                } else if (currentItem == 1) {
                    doneFragment.resetAndReload();
                } else if (currentItem == 2) {
                    closedFragment.resetAndReload();
                }
                break;
        }
    }

    @Override
    protected void initListener() {

    }

    // 通过反射调整 TabLayout 中各标签的宽度与左右间距
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initTabStrip() {
        try {
            // Reads the private field mTabStrip, expected to be the LinearLayout holding the tab
            // views. A missing field or a failed cast ends in the catch, and the tabs keep their
            // default layout.
            Field field = tabLayout.getClass().getDeclaredField("mTabStrip");
            field.setAccessible(true);
            LinearLayout linearLayout = (LinearLayout) field.get(tabLayout);
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View child = linearLayout.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 shares the space left after margins equally. With three
                // tabs, each gets (W − 120dp) / 3, that is W/3 − 40dp.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // setMarginStart and setMarginEnd exist from API 17, the level this method's
                // TargetApi annotation declares.
                layoutParams.setMarginStart(AbScreenUtil.dp2px(20));
                layoutParams.setMarginEnd(AbScreenUtil.dp2px(20));
                child.setLayoutParams(layoutParams);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes through the main-thread helper and is bound to the activity lifecycle. Only
     * onSuccess is overridden here, so this class changes statusColorMap only when a response
     * succeeds.
     */
    public void loadOrderColors(){

        NetSubscriber<BaseNetListBean<OrderItemColor>>  colorSubscriber = new NetSubscriber<BaseNetListBean<OrderItemColor>>() {
            @Override
            public void onSuccess(KKHttpResult<BaseNetListBean<OrderItemColor>> response) {
                updateStatusColors(response.getData().getItems());
            }
        };

        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getOrderColor(),
                bindLifecycle(),
                colorSubscriber);
    }

    /**
     * Keeps only entries whose colorType equals bizStatus and keys each colour as bizType, a dash,
     * then code. For example, bizType 5 with code 2 gives key "5-2", and a later duplicate key
     * overwrites the earlier one. The list must not be null, and the static map is swapped as a
     * whole, so old entries vanish.
     */
    public void updateStatusColors(List<OrderItemColor> list){
        Map<String, String> mapStatusColor = new HashMap<>();

        for(OrderItemColor colorItem:list){
            String colorType = colorItem.getColorType();
            if("bizStatus".equals(colorType)){
                for(OrderItemColor.ColorListBean colorListItem:colorItem.getColorList()){
                    mapStatusColor.put(colorListItem.getBizType()+"-"+colorListItem.getCode(),colorListItem.getColor());
                }
            }
        }

        OrderListGroupAdapter.statusColorMap = mapStatusColor;
    }

}
