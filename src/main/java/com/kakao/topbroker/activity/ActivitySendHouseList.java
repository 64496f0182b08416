/*
 * Shows a customer's house listings in swipeable tabs, one fragment per house type, so a broker
 * can send a house to a customer's preference. The `open` method puts `prefId` and `customerId`
 * into the intent. `initData` loads the tab order from shared preferences, builds the fragments
 * keyed by type and binds the pager adapter, which reads that same list and map. Collapsing the
 * app bar fades the header and switches pull-to-refresh in the fragments. An event of type 70001
 * triggers the `sendHouse` request, and a true result makes `finish` post event 10096.
 */
package com.kakao.topbroker.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.SendHosueParam;
import com.kakao.topbroker.control.main.activity.BlurrySearchHomeActivity;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.fragment.BaseMicroStoreFragment;
import com.kakao.topbroker.control.microstore.fragment.StoreNewHouseFragment;
import com.kakao.topbroker.control.microstore.fragment.StoreRentHouseFragment;
import com.kakao.topbroker.control.microstore.fragment.StoreSecondHouseFragment;
import com.kakao.topbroker.http.apimanage.KberApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.tablayout.SlidingTabLayout;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySendHouseList extends CBaseActivity {
    /**
     * Read from the intent in `initData` with -1 as the default when the extra is absent, then
     * written into every send request in `onEvent`.
     */
    private long prefId;
    private long customerId;
    /**
     * Tab order: position i in the pager and tab strip is `houseTypes.get(i)`, and every adapter
     * method indexes this list.
     */
    private List<Integer> houseTypes;
    private AppBarLayout appBarLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Stays 0 until the posted measurement runs, and while it is 0 the header is drawn fully
     * opaque.
     */
    private int headerHeight = 0;
    private boolean headerTransparent = false;
    /**
     * Starts true to match a fully expanded bar, so fragments are notified only when the expanded
     * state actually flips, not on every scroll pixel.
     */
    private boolean appBarExpanded = true;

    public static void open(Activity activity, long prefId, long customerId) {
        Intent intent = new Intent(activity, ActivitySendHouseList.class);
        intent.putExtra("prefId", prefId);
        intent.putExtra("customerId", customerId);
        activity.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_send_house_list);
    }

    @Override
    protected void findViews() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        // Must run before the adapter is attached, because `getCount` and `getItem` read
        // `houseTypes` and `fragments`.
        houseTypes = loadTabTypes();
        // Clearing first keeps entries from an earlier run from surviving alongside the new ones.
        fragments.clear();
        if (getIntent() != null) {
            prefId = getIntent().getLongExtra("prefId", -1);
            customerId = getIntent().getLongExtra("customerId", -1);
        }
        for (Integer houseType : houseTypes) {
            fragments.put(houseType, createFragment(houseType));
        }
        // The adapter is attached only after the map is filled, so the pager's first `getItem`
        // calls find their fragments.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }


    @Override
    protected void initListeners() {
        // Posting defers the read until after layout, when the bar has a real height; read
        // directly here it would still be 0.
        headerBar.getBarView().post(new Runnable() {
            @Override
            public void run() {
                headerHeight = headerBar.getBarView().getHeight();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the bar is fully expanded and grows more negative as it
                // collapses, so any scroll at all counts as collapsed.
                boolean expanded = verticalOffset >= 0;
                if (expanded != appBarExpanded) {
                    appBarExpanded = expanded;
                    dispatchAppBarExpanded(appBarExpanded);
                }
                int dis = -verticalOffset;
                int alpha = 0;
                if (headerHeight <= 0) {
                    alpha = 0xFF;
                } else if (dis >= headerHeight) {
                    alpha = 0;
                } else {
                    // Linear fade with integer division. For example, with a header height of 120
                    // and an offset of -60, `dis` is 60 and alpha is 255*60/120 = 127.
                    alpha = (0xFF * (headerHeight - dis)) / headerHeight;
                }
                setHeaderAlpha(alpha);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setTitle(R.string.micro_store_my_house)
                .setBackImage(R.drawable.common_back_btn_blue)
                .setRightText(R.string.micro_store_more_house)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        //搜房源跳转搜索页
                        BlurrySearchHomeActivity.startSearchWithOperation(ActivitySendHouseList.this, 1, 2);
                    }
                }).setLineVisibility(View.GONE);
    }

    private void setHeaderAlpha(int alpha) {
        headerBar.setBackgroundAlpha(alpha, "ffffff");
        // Threshold out of 255. With a header height of 120 and an offset of -75, alpha is
        // 255*45/120 = 95, so the back icon, title and right text are hidden; at an offset of -60
        // (alpha 127) they show again.
        if (alpha <= 100) {
            headerTransparent = true;
            headerBar.setBackImage(R.color.transparent);
            headerBar.getRightView().setVisibility(View.INVISIBLE);
            headerBar.getTitleView().setVisibility(View.INVISIBLE);
        } else {
            headerTransparent = false;
            headerBar.setBackImage(R.drawable.common_back_btn_blue);
            headerBar.getRightView().setVisibility(View.VISIBLE);
            headerBar.getTitleView().setVisibility(View.VISIBLE);
        }
    }

    private String getTabItemsKey() {
        // The key is built from the runtime class's simple name plus a fixed suffix, so the stored
        // tab order belongs to this screen.
        return getClass().getSimpleName() + "TabItems6.0";
    }

    /**
     * Parses a comma-separated list of type values. A bad entry ends parsing at that point but
     * keeps the values already read. If nothing parses, including when no value is stored, the
     * default order NEW, SOJOURN, SECOND, RENT is used.
     */
    private ArrayList<Integer> loadTabTypes() {
        String json = AbSharedUtil.getString(getTabItemsKey(), "");
        ArrayList<Integer> items = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            String[] typeStr = json.split(",");
            try {
                for (String type : typeStr) {
                    items.add(Integer.parseInt(type));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (items.size() == 0) {
            items.add(MicroStoreHouseType.NEW.getValue());
            items.add(MicroStoreHouseType.SOJOURN.getValue());
            items.add(MicroStoreHouseType.SECOND.getValue());
            items.add(MicroStoreHouseType.RENT.getValue());
        }
        return items;
    }

    private String getTabTitle(Integer houseType) {
        // The boxed Integer is unboxed for each `==` comparison. Any unmatched type falls back to
        // the same title as NEW.
        if (houseType == MicroStoreHouseType.SECOND.getValue())
            return getResources().getString(R.string.tb_micro_store_title_2);
        else if (houseType == MicroStoreHouseType.SOJOURN.getValue())
            return getResources().getString(R.string.tb_micro_store_title_3);
        else if (houseType == MicroStoreHouseType.RENT.getValue())
            return getResources().getString(R.string.tb_micro_store_title_4);
        else if (houseType == MicroStoreHouseType.NEW.getValue())
            return getResources().getString(R.string.tb_micro_store_title_1);
        else
            return getResources().getString(R.string.tb_micro_store_title_1);
    }

    /**
     * Keyed by house type value. `instantiateItem` may replace entries with the instances the
     * fragment manager actually shows.
     */
    private Map<Integer, BaseMicroStoreFragment> fragments = new HashMap<>();
    /**
     * Created during instance initialization, so `getSupportFragmentManager` is called as the
     * activity object is constructed.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int position) {
            return fragments.get(houseTypes.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The manager may hand back a restored fragment instead of calling getItem, so the
            // map is kept pointing at the instance that is actually shown.
            Object item = super.instantiateItem(container, position);
            fragments.put(houseTypes.get(position), (BaseMicroStoreFragment) item);
            return item;
        }

        @Override
        public long getItemId(int position) {
            // Returning the type value rather than the position ties each stored fragment to its
            // type, so reordering the tabs does not give a type another type's fragment.
            return houseTypes.get(position);
        }

        @Override
        public int getCount() {
            return houseTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(houseTypes.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports where a fragment now sits by scanning the current tab order. A fragment no
            // longer in the map gets `POSITION_NONE`, which tells the pager to remove it.
            Fragment fragment = (Fragment) object;
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i).equals(fragment))
                    return i;
            }
            return POSITION_NONE;
        }
    };

    private BaseMicroStoreFragment createFragment(Integer houseType) {
        // NEW and SOJOURN share `StoreNewHouseFragment`, told apart by the type value passed in. A
        // type matching none of the four branches yields null.
        if (houseType == MicroStoreHouseType.SECOND.getValue())
            return StoreSecondHouseFragment.newSendHouseInstance(true);
        else if (houseType == MicroStoreHouseType.RENT.getValue())
            return StoreRentHouseFragment.newSendInstance(true);
        else if (houseType == MicroStoreHouseType.NEW.getValue())
            return StoreNewHouseFragment.newSendInstance(MicroStoreHouseType.NEW.getValue(), true);
        else if (houseType == MicroStoreHouseType.SOJOURN.getValue())
            return StoreNewHouseFragment.newSendInstance(MicroStoreHouseType.SOJOURN.getValue(), true);
        else
            return null;
    }

    /**
     * Pull-to-refresh is turned on for every fragment in the map only while the bar is fully
     * expanded, and off as soon as it starts collapsing. Null entries are skipped.
     */
    private void dispatchAppBarExpanded(boolean expanded) {
        if (fragments != null) {
            for (Integer type :
                    fragments.keySet()) {
                BaseMicroStoreFragment baseMicroStoreFragment = fragments.get(type);
                if (baseMicroStoreFragment != null) {
                    baseMicroStoreFragment.setPullRefreshEnabled(expanded);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Only a send confirmed during this screen's lifetime posts event 10096 with extra 1, and
        // it is posted before the activity actually finishes.
        if (sendSuccess) {
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setEventType(10096);
            baseResponse.setExtra(1);
            TViewWatcher.getInstance().post(baseResponse);
        }
        super.finish();
    }

    /**
     * Set only in the `sendHouse` success callback and read in `finish`.
     */
    private boolean sendSuccess = false;

    @Override
    public void onEvent(BaseResponse tBaseResponse) {
        super.onEvent(tBaseResponse);
        switch (tBaseResponse.getEventType()) {
            case 70001:
                // Event 70001 carries the send parameters from a fragment. The customer and
                // preference ids are overwritten with this screen's values before the request is
                // made.
                SendHosueParam sendHosueParam = (SendHosueParam) tBaseResponse.getData();
                sendHosueParam.customerId = customerId;
                sendHosueParam.prefId = prefId;
                BaseBrokerApiManager.getInstance().create(KberApi.class)
                        .sendHouse(sendHosueParam)
                        .compose(Transform.applyCommonTransform())
                        .compose(bindLifecycle())
                        .subscribe(new NetSubscriber<Boolean>(null) {
                            @Override
                            public void onSuccess(KKHttpResult<Boolean> result) {
                                // Only an explicit true result counts. A null result, null data or
                                // false leaves `sendSuccess` unchanged and shows no message.
                                if (result != null && result.getData() != null && result.getData()) {
                                    ToastUtils.show(ActivitySendHouseList.this, "发送成功");
                                    sendSuccess = true;
                                }
                            }
                        });
                break;

            default:
                break;
        }
    }
}
