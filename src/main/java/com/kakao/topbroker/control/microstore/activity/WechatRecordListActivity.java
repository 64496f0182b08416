package com.kakao.topbroker.control.microstore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.UnRead;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.fragment.WechatRecordListFragment;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.support.dialog.TabManagerDialog;
import com.kakao.topbroker.support.dialog.TabManagerItem;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.tablayout.SlidingTabLayout;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PackageName    : com.kakao.topbroker.control.microstore.activity
 */
public class WechatRecordListActivity extends CBaseActivity {
    private AppBarLayout appBarLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView adjustView;
    private CoordinatorLayout coordinatorLayout;

    private int lastOffset;
    private int collapseThreshold = 0;
    private boolean collapsed = false;
    private boolean expanded = true;

    private List<Integer> houseTypeIds = null;
    private List<UnRead> unReadList;

    private Map<Integer, WechatRecordListFragment> fragments = new HashMap<>();

    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragments.get(houseTypeIds.get(position));
        }

        @Override
        public int getCount() {
            return houseTypeIds.size();
        }

        @Override
        public long getItemId(int position) {
            return houseTypeIds.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(houseTypeIds.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            Fragment fragment = (Fragment) object;
            for (int position = 0; position < getCount(); position++) {
                if (getItem(position).equals(fragment)) {
                    return position;
                }
            }
            return POSITION_NONE;
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WechatRecordListActivity.class));
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, WechatRecordListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_wechat_record_list);
    }

    @Override
    protected void initView() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        adjustView = (TextView) findViewById(R.id.tv_adjust);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coordinatorLayout.getLayoutParams();
        layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        coordinatorLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        houseTypeIds = loadTabs();
        fragments.clear();
        int index = 0;
        int type = -1;
        Intent intent = getIntent();
        if (intent != null) {
            type = getIntent().getIntExtra("type", -1);
        }
        for (Integer houseTypeId : houseTypeIds) {
            fragments.put(houseTypeId, createFragment(houseTypeId));
            if (houseTypeId == type) {
                index = houseTypeIds.indexOf(houseTypeId);
            }
        }

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void initListener() {
        collapseThreshold = getResources().getDimensionPixelSize(R.dimen.sys_title_height) * 2 / 3;
        adjustView.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (lastOffset == offset) {
                    return;
                }
                lastOffset = offset;

                boolean nowExpanded = offset >= 0;
                if (nowExpanded != expanded) {
                    expanded = nowExpanded;
                    setFragmentsExpanded(expanded);
                }

                // header alpha fades from 255 to 0 while the app bar scrolls over the threshold
                int alpha;
                int detaY = -offset;
                if (collapseThreshold <= 0) {
                    alpha = 255;
                } else if (detaY >= collapseThreshold) {
                    alpha = 0;
                } else {
                    alpha = (collapseThreshold - detaY) * 255 / collapseThreshold;
                }

                updateHeaderStyle(alpha);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == adjustView) {
            new TabManagerDialog(this, buildTabItems(),
                    getResources().getString(R.string.micro_store_rearrange),
                    new TabManagerDialog.CallBack() {
                        @Override
                        public void onFinish(List<TabManagerItem> tabs) {
                            if (tabs == null || tabs.size() <= 0) {
                                return;
                            }

                            int lastIndex = tabLayout.getCurrentTab();
                            int lastTabType = houseTypeIds.get(lastIndex);
                            houseTypeIds.clear();
                            for (TabManagerItem tabManagerItem : tabs) {
                                houseTypeIds.add(tabManagerItem.getTabId());
                            }

                            int index = 0;
                            for (int i = 0; i < houseTypeIds.size(); i++) {
                                int tabType = houseTypeIds.get(i);
                                if (tabType == lastTabType) {
                                    index = i;
                                }
                            }

                            pagerAdapter.notifyDataSetChanged();
                            tabLayout.notifyDataSetChanged();
                            viewPager.setCurrentItem(index);

                            saveTabs(houseTypeIds);
                            viewPager.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateTabUnReadDots();
                                }
                            });
                        }
                    }).showBlurred(getWindow().getDecorView());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadUnRead();
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this)
                .setTitle("获客记录")
                .setBackIcon(R.drawable.common_back_btn_blue)
                .setStatusBarTint(true, getResources().getColor(R.color.main_background_color))
                .setBarBackgroundColor(getResources().getColor(R.color.main_background_color))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!collapsed) {
                            finish();
                        }
                    }
                })
                .setLineVisibility(View.GONE);
    }

    private void updateHeaderStyle(int alpha) {
        headerBar.setBackgroundAlpha(alpha, "f7f7f9");

        if (alpha <= 100) {
            collapsed = true;
            headerBar.setBackIcon(R.color.transparent);
            headerBar.getTitleView().setVisibility(View.INVISIBLE);
            headerBar.getBackView().setVisibility(View.INVISIBLE);
        } else {
            collapsed = false;
            headerBar.setBackIcon(R.drawable.common_back_btn_blue);
            headerBar.getTitleView().setVisibility(View.VISIBLE);
            headerBar.getBackView().setVisibility(View.VISIBLE);
        }
    }

    private ArrayList<TabManagerItem> buildTabItems() {
        ArrayList<TabManagerItem> tabs = new ArrayList<>();
        if (houseTypeIds != null) {
            for (Integer houseTypeId : houseTypeIds) {
                tabs.add(new TabManagerItem(
                        getTabTitle(houseTypeId),
                        houseTypeId,
                        houseTypeId == MicroStoreHouseType.ALL.getValue()));
            }
        }

        return tabs;
    }

    private String getTabStorageKey() {
        return getClass().getSimpleName() + "TabItems6.0.4";
    }

    private void saveTabs(List<Integer> tabs) {
        if (tabs != null) {
            StringBuilder sbBuffer = new StringBuilder();
            for (int i = 0; i < tabs.size(); i++) {
                if (i != 0) {
                    sbBuffer.append(",");
                }
                sbBuffer.append(tabs.get(i));
            }

            AbSharedUtil.putString(getTabStorageKey(), sbBuffer.toString());
        }
    }

    private ArrayList<Integer> loadTabs() {
        String storage = AbSharedUtil.getString(getTabStorageKey(), "");
        ArrayList<Integer> houseTypeIds = new ArrayList<>();
        if (!TextUtils.isEmpty(storage)) {
            String[] typeIds = storage.split(",");
            try {
                for (String str : typeIds) {
                    houseTypeIds.add(Integer.parseInt(str));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        List<MicroStoreHouseType> allHouseTypes = MicroStoreHouseType.getTypeBeanList(true);
        for (MicroStoreHouseType houseType : allHouseTypes) {
            if (!houseTypeIds.contains(houseType.getValue())) {
                houseTypeIds.add(houseType.getValue());
            }
        }

        return houseTypeIds;
    }

    private String getTabTitle(Integer houseTypeId) {
        return MicroStoreHouseType.getWithValue(houseTypeId).getName();
    }

    private WechatRecordListFragment createFragment(Integer houseTypeId) {
        return WechatRecordListFragment.newInstance(houseTypeId);
    }

    private void setFragmentsExpanded(boolean expanded) {
        if (fragments != null) {
            for (Integer houseTypeId : fragments.keySet()) {
                WechatRecordListFragment item = fragments.get(houseTypeId);
                if (item != null) {
                    item.setPullEnabled(expanded);
                }
            }
        }
    }

    private void loadUnRead() {
        BaseBrokerApiManager
                .getInstance().create(BrokerServiceApi.class)
                .getUnRead()
                .compose(Transform.<List<UnRead>>applyCommonTransform())
                .compose(this.<KKHttpResult<List<UnRead>>>bindToLifecycle())
                .subscribe(new NetSubscriber<List<UnRead>>() {

                    @Override
                    public void onSuccess(KKHttpResult<List<UnRead>> result) {
                        if (result != null) {
                            unReadList = result.getData();
                            updateTabUnReadDots();
                        }
                    }
                });
    }

    private void updateTabUnReadDots() {
        if (houseTypeIds != null && houseTypeIds.size() > 0
                && tabLayout.getTabCount() > 0
                && unReadList != null) {
            boolean hasUnRead = false;
            for (int i = 1; i < houseTypeIds.size(); i++) {
                boolean hasEachUnRead = false;
                Integer houseTypeId = houseTypeIds.get(i);
                for (UnRead unRead : unReadList) {
                    if (houseTypeId.intValue() == unRead.getHouseType() && unRead.getVisitorCount() > 0) {
                        hasEachUnRead = true;
                        hasUnRead = true;
                        tabLayout.showDot(i);
                        break;
                    }
                }
                if (!hasEachUnRead) {
                    tabLayout.hideDot(i);
                }
            }

            if (hasUnRead) {
                tabLayout.showDot(0);
            } else {
                tabLayout.hideDot(0);
            }
        }
    }
}
