/*
 * Shows the broker's micro-store listings as a tabbed pager with one fragment per house type, and
 * doubles as a picker when opened for a result. Launch extras are read in initContentView, and
 * initView binds the views and, in select mode, seeds the shared MicroStoreSelectUtils singleton
 * with the limit and earlier picks. initData then builds or reuses one fragment per type in the
 * saved tab order and needs viewPager, which initView assigns. Scrolling the app bar fades the
 * header and toggles pull-to-refresh in every fragment. The reorder dialog rewrites tabTypes and
 * persists it as a comma-joined string, and confirm gathers each fragment's selection into a
 * SelectHouseResult for the caller.
 */
package com.kakao.topbroker.control.microstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.SelectHouseResult;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.fragment.BaseMicroStoreFragment;
import com.kakao.topbroker.control.microstore.fragment.StoreNewHouseFragment;
import com.kakao.topbroker.control.microstore.fragment.StoreRentHouseFragment;
import com.kakao.topbroker.control.microstore.fragment.StoreSecondHouseFragment;
import com.kakao.topbroker.control.microstore.fragment.StoreVillageFragment;
import com.kakao.topbroker.control.microstore.utils.MicroStoreSelectModel;
import com.kakao.topbroker.control.microstore.utils.MicroStoreSelectUtils;
import com.kakao.topbroker.support.dialog.TabManagerDialog;
import com.kakao.topbroker.support.dialog.TabManagerItem;
import com.kakao.topbroker.widget.BottomSelectDialog;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.tablayout.SlidingTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p/> Desc: 微店 我的楼盘Activity
 */
public class MyMicroStoreHouseActivity extends CBaseActivity {
    private AppBarLayout appBarLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView adjustText;
    private RelativeLayout parentLayout, footLayout;
    private TextView selectNumText, confirmText, maxNumText;

    /**
     * Distance in pixels over which the header fades while the app bar collapses, set in
     * addListener; while it is still 0 any offset yields full opacity.
     */
    private int scrollThreshold = 0;
    /**
     * True while the header alpha is 100 or less; the back button ignores clicks in that state
     * because its icon is hidden.
     */
    private boolean headerTransparent = false;
    /**
     * Whether the app bar was fully expanded at the last offset, so pull-to-refresh is only
     * toggled when this state actually flips.
     */
    private boolean isExpanded = true;
    private boolean isSelectMode = false;
    private int maxNum = 0;
    /**
     * Last offset passed to the offset listener; repeated identical offsets are skipped.
     */
    private int verticalOffset;
    private boolean showAddActionSheet = false;

    /**
     * House-type values in display order; every adapter position indexes into this list, so it
     * must be updated before the adapter is notified.
     */
    private List<Integer> tabTypes;
    /**
     * Type of the tab to open on; -1 matches no type, so the first tab is shown.
     */
    private int initialType = -1;

    /**
     * One fragment per house-type value; an entry can be null when createFragment meets an
     * unrecognised type.
     */
    private Map<Integer, BaseMicroStoreFragment> fragmentMap = new HashMap<>();

    public static void start(Activity context) {
        context.startActivity(new Intent(context, MyMicroStoreHouseActivity.class));
    }

    public static void startShowAddActionSheet(Activity context, boolean showAddActionSheet) {
        Intent intent = new Intent(context, MyMicroStoreHouseActivity.class);
        intent.putExtra("isShowAddActionSheet", showAddActionSheet);
        context.startActivity(intent);
    }

    public static void startWithType(Activity context, int initialType) {
        Intent intent = new Intent(context, MyMicroStoreHouseActivity.class);
        intent.putExtra("type", initialType);
        context.startActivity(intent);
    }

    /**
     * The list is cast to Serializable, so the caller must pass a serializable list implementation
     * or the cast throws ClassCastException; the choice comes back in onActivityResult under the
     * "result" extra with RESULT_OK.
     */
    public static void startForSelect(Activity context, boolean isSelectMode, int maxNum,
                                      List<MicroStoreSelectModel> oldSelectsModels, int reqCode) {
        Intent intent = new Intent(context, MyMicroStoreHouseActivity.class);
        intent.putExtra("isSelect", isSelectMode);
        intent.putExtra("maxNum", maxNum);
        intent.putExtra("models", (Serializable) oldSelectsModels);

        context.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void initContentView() {
        // Missing extras fall back to no initial type, a limit of 0, normal mode and no add sheet.
        if (null != getIntent()) {
            initialType = getIntent().getIntExtra("type", -1);
            maxNum = getIntent().getIntExtra("maxNum", 0);
            isSelectMode = getIntent().getBooleanExtra("isSelect", false);
            showAddActionSheet = getIntent().getBooleanExtra("isShowAddActionSheet", false);
        }
        setContentView(R.layout.act_my_micro_store_house);
    }

    @Override
    protected void initView() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        adjustText = (TextView) findViewById(R.id.tv_adjust);
        parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
        footLayout = (RelativeLayout) findViewById(R.id.rl_foot);
        selectNumText = (TextView) findViewById(R.id.tv_select_num);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        maxNumText = (TextView) findViewById(R.id.tv_max_num);
        // From Lollipop on, the app bar is padded by the status bar height so the translucent
        // header does not sit under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }
        if (isSelectMode) {
            footLayout.setVisibility(View.VISIBLE);
            adjustText.setVisibility(View.GONE);
            maxNumText.setText("剩下可关联" + maxNum + "个楼盘");


            // The unchecked cast can yield null when no "models" extra was sent; the singleton is
            // seeded with the limit and prior picks before the footer count is read from it.
            List<MicroStoreSelectModel> models = (List<MicroStoreSelectModel>) getIntent().getSerializableExtra("models");
            MicroStoreSelectUtils.getInstance().setSelection(maxNum, models);
            updateSelectedCount();


        } else {
            footLayout.setVisibility(View.GONE);
            adjustText.setVisibility(View.VISIBLE);
        }

        // Posting to the view's queue delays the add dialog until after the current setup pass
        // rather than showing it mid-initialisation.
        if (showAddActionSheet) {
            appBarLayout.post(new Runnable() {
                @Override
                public void run() {
                    BottomSelectDialog.showBuilding(MyMicroStoreHouseActivity.this);
                }
            });
        }
    }

    @Override
    protected void initData() {
        tabTypes = loadTabOrder();
        fragmentMap.clear();
        int initialItem = 0;
        // initialItem stays 0 when initialType is not among the saved types.
        for (Integer type : tabTypes) {
            // After recreation the pager reuses fragments restored under its own tags, so those
            // are kept instead of building new ones.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + type);
            // The tag lookup matches the pager's own naming, which uses getItemId and therefore
            // the type value rather than the position, so restored fragments are found even after
            // a reorder.
            fragmentMap.put(type, restored instanceof BaseMicroStoreFragment ? (BaseMicroStoreFragment) restored : createFragment(type));
            if (type == initialType) {
                initialItem = tabTypes.indexOf(type);
            }
        }
        // The adapter is attached only after fragmentMap is filled, because getItem reads from it
        // straight away.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(initialItem);
    }

    @Override
    protected void addListener() {
        // Two thirds of the title height; for a 48 px title the header fades out over 32 px of
        // collapse.
        scrollThreshold = getResources().getDimensionPixelSize(R.dimen.sys_title_height) * 2 / 3;
        adjustText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Skipping unchanged offsets avoids redundant alpha and visibility updates on
                // every layout pass.
                if (MyMicroStoreHouseActivity.this.verticalOffset == verticalOffset) {
                    return;
                }
                MyMicroStoreHouseActivity.this.verticalOffset = verticalOffset;

                // The offset is 0 when fully expanded and negative while collapsing, so
                // pull-to-refresh is only enabled at the top and does not compete with the
                // collapse gesture.
                boolean expand = verticalOffset >= 0;
                if (expand != isExpanded) {
                    isExpanded = expand;
                    setFragmentsExpanded(isExpanded);
                }
                // With a 32 px threshold, offset 0 gives 255, offset 16 gives (32-16)*255/32 =
                // 127, and any offset of 32 or more leaves alpha at 0.
                int offset = -verticalOffset;
                int alpha = 0;
                if (scrollThreshold <= 0) {
                    alpha = 255;
                } else if (offset < scrollThreshold) {
                    alpha = (scrollThreshold - offset) * 255 / scrollThreshold;
                }
                applyHeaderAlpha(alpha);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == adjustText) {
            TabManagerDialog tabOrderDialog = new TabManagerDialog(this,
                    buildTabItems(), getResources().getString(R.string.micro_store_rearrange), new TabManagerDialog.CallBack() {
                @Override
                public void onFinish(List<TabManagerItem> tabItems) {
                    if (null != tabItems && tabItems.size() > 0) {
                        // The current type is captured before the list is cleared so the same type
                        // stays selected after the reorder.
                        int selectType = tabTypes.get(viewPager.getCurrentItem());
                        tabTypes.clear();
                        for (TabManagerItem tabItem : tabItems) {
                            tabTypes.add(tabItem.getType());
                        }
                        int position = 0;
                        // Finds the new position of the previously shown type; if the dialog
                        // dropped it, position stays 0.
                        for (int i = 0; i < tabTypes.size(); i++) {
                            if (tabTypes.get(i) == selectType) {
                                position = i;
                            }
                        }
                        tabLayout.setCurrentTab(position, true);
                        // All page-change listeners are cleared before the tab layout is re-bound,
                        // then the adapter re-resolves positions through getItemPosition, and only
                        // after that is the page moved and the order saved.
                        viewPager.clearOnPageChangeListeners();
                        pagerAdapter.notifyDataSetChanged();
                        tabLayout.setViewPager(viewPager);
                        viewPager.setCurrentItem(position);
                        saveTabOrder(tabTypes);
                    }
                }
            });
            tabOrderDialog.showBlurred(getWindow().getDecorView());
        } else if (v == confirmText) {
            submitSelection();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared selection so it does not carry over to the next time this screen is
        // opened.
        MicroStoreSelectUtils.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onEvent(BaseResponse response) {
        super.onEvent(response);
        // A response with command 60009 only refreshes the footer count from the singleton.
        if (response.getCmd() == 60009) {
            updateSelectedCount();
        }

    }

    /**
     * 刷新已选个数
     */
    private void updateSelectedCount() {
        selectNumText.setText("已选" + MicroStoreSelectUtils.getInstance().getSelectedCount() + "个");
    }

    /**
     * 提交选择
     */
    private void submitSelection() {
        SelectHouseResult houseResult = new SelectHouseResult();

        // NEW and SOJOURN entries are both cast to StoreNewHouseFragment because createFragment
        // builds both from that class; types that match none of the five branches are left out of
        // the result.
        Iterator it = fragmentMap.entrySet().iterator();
        Map.Entry entry;
        while (it.hasNext()) {
            entry = (Map.Entry) it.next();

            if ((int) entry.getKey() == MicroStoreHouseType.NEW.getValue()) {
                houseResult.setNewHouseItems(((StoreNewHouseFragment) entry.getValue()).getSelectedItems());
            } else if ((int) entry.getKey() == MicroStoreHouseType.SOJOURN.getValue()) {
                houseResult.setsJHouseItems(((StoreNewHouseFragment) entry.getValue()).getSelectedItems());
            } else if ((int) entry.getKey() == MicroStoreHouseType.SECOND.getValue()) {
                houseResult.setSecondHouseItems(((StoreSecondHouseFragment) entry.getValue()).getSelectedItems());
            } else if ((int) entry.getKey() == MicroStoreHouseType.RENT.getValue()) {
                houseResult.setRentHouseItems(((StoreRentHouseFragment) entry.getValue()).getSelectedItems());
            } else if ((int) entry.getKey() == MicroStoreHouseType.VILLAGE.getValue()) {
                houseResult.setVillageItems(((StoreVillageFragment) entry.getValue()).getSelectedItems());
            }
        }


        // The result extra goes back to the caller of startForSelect, and the screen then closes.
        Intent data = new Intent();
        data.putExtra("result", houseResult);
        setResult(Activity.RESULT_OK, data);
        finish();

    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this)
                .setTitle(isSelectMode ? R.string.txt_micro_store_select_house_title : R.string.micro_store_my_house)
                .setBackIcon(R.drawable.common_back_btn_blue)
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back is ignored while the header is faded, since its icon has been
                        // swapped for a transparent colour.
                        if (!headerTransparent) {
                            finish();
                        }
                    }
                })
                .setBottomLineVisibility(View.GONE)
                .setTranslucent(true);
        // The add menu is only offered outside select mode; in select mode the header has no menu.
        if (!isSelectMode) {
            headerBar.setMenu(R.menu.menu_header_micro_store_house)
                    .setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (menuItem.getItemId() == R.id.action_add) {
                                BottomSelectDialog.showBuilding(MyMicroStoreHouseActivity.this);
                            }
                            return true;
                        }
                    });
        }


    }

    /**
     * Alpha runs from 0 to 255; at 100 or below the back icon, title, menu and rearrange text are
     * hidden, so an alpha of 127 still shows them. In select mode the rearrange text keeps the
     * GONE state set in initView.
     */
    private void applyHeaderAlpha(int alpha) {
        headerBar.setBackgroundAlpha(alpha, "ffffff");
        if (alpha <= 100) {
            headerTransparent = true;
            headerBar.setBackIcon(R.color.transparent);
            headerBar.getTitleView().setVisibility(View.INVISIBLE);
            headerBar.getMenuView().setVisibility(View.INVISIBLE);
            if (!isSelectMode) {
                adjustText.setVisibility(View.INVISIBLE);
            }
        } else {
            headerTransparent = false;
            headerBar.setBackIcon(R.drawable.common_back_btn_blue);
            headerBar.getTitleView().setVisibility(View.VISIBLE);
            headerBar.getMenuView().setVisibility(View.VISIBLE);
            if (!isSelectMode) {
                adjustText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns an empty list when tabTypes has not been loaded yet; each item carries its title and
     * type with the third flag false.
     */
    private ArrayList<TabManagerItem> buildTabItems() {
        ArrayList<TabManagerItem> tabItems = new ArrayList<>();
        if (null != tabTypes) {
            for (int type : tabTypes) {
                tabItems.add(new TabManagerItem(getTabTitle(type), type, false));
            }
        }
        return tabItems;
    }

    /**
     * The preference key is derived from the class's simple name, so every instance of this screen
     * shares one saved order.
     */
    private String getTabStorageKey() {
        return this.getClass().getSimpleName() + "TabItems6.0";
    }

    /**
     * Joins the types with commas only between them, so three types give a string like "a,b,c"; a
     * null list leaves the stored order unchanged.
     */
    private void saveTabOrder(List<Integer> orderList) {
        if (null != orderList) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < orderList.size(); i++) {
                if (i != 0) {
                    builder.append(",");
                }
                builder.append(orderList.get(i));
            }
            AbSharedUtil.putString(getTabStorageKey(), builder.toString());
        }
    }

    /**
     * Parsing stops at the first entry that is not a number, keeping what was read before it, so
     * "a,x,c" with a numeric "a" yields just one tab; an empty or fully unreadable value falls
     * back to the default five-type order.
     */
    private ArrayList<Integer> loadTabOrder() {
        String tabItemsString = AbSharedUtil.getString(getTabStorageKey(), "");
        ArrayList<Integer> tabItems = new ArrayList<>();
        if (!TextUtils.isEmpty(tabItemsString)) {
            String[] items = tabItemsString.split(",");
            try {
                for (String item : items) {
                    tabItems.add(Integer.parseInt(item));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (tabItems.size() == 0) {
            tabItems.add(MicroStoreHouseType.NEW.getValue());
            tabItems.add(MicroStoreHouseType.SOJOURN.getValue());
            tabItems.add(MicroStoreHouseType.SECOND.getValue());
            tabItems.add(MicroStoreHouseType.RENT.getValue());
            tabItems.add(MicroStoreHouseType.VILLAGE.getValue());
        }
        return tabItems;
    }


    /**
     * Unrecognised types fall back to the same title as NEW.
     */
    private String getTabTitle(Integer type) {
        if (type == MicroStoreHouseType.SECOND.getValue()) {
            return getResources().getString(R.string.tb_micro_store_title_2);
        } else if (type == MicroStoreHouseType.SOJOURN.getValue()) {
            return getResources().getString(R.string.tb_micro_store_title_3);
        } else if (type == MicroStoreHouseType.RENT.getValue()) {
            return getResources().getString(R.string.tb_micro_store_title_4);
        } else if (type == MicroStoreHouseType.VILLAGE.getValue()) {
            return getResources().getString(R.string.tb_micro_store_title_5);
        } else if (type == MicroStoreHouseType.NEW.getValue()) {
            return getResources().getString(R.string.tb_micro_store_title_1);
        } else {
            return getResources().getString(R.string.tb_micro_store_title_1);
        }
    }

    /**
     * Returns null for unrecognised types, which then sits in fragmentMap and is handed to the
     * pager by getItem.
     */
    private BaseMicroStoreFragment createFragment(Integer type) {
        if (type == MicroStoreHouseType.SECOND.getValue()) {
            return StoreSecondHouseFragment.newSelectableInstance(isSelectMode);
        } else if (type == MicroStoreHouseType.RENT.getValue()) {
            return StoreRentHouseFragment.newSelectInstance(isSelectMode);
        } else if (type == MicroStoreHouseType.NEW.getValue()) {
            return StoreNewHouseFragment.newSelectInstance(MicroStoreHouseType.NEW.getValue(), isSelectMode);
        } else if (type == MicroStoreHouseType.SOJOURN.getValue()) {
            return StoreNewHouseFragment.newSelectInstance(MicroStoreHouseType.SOJOURN.getValue(), isSelectMode);
        } else if (type == MicroStoreHouseType.VILLAGE.getValue()) {
            return StoreVillageFragment.newSelectableInstance(isSelectMode);
        } else {
            return null;
        }
    }

    /**
     * Enables or disables pull-to-refresh in every created fragment, skipping null entries.
     */
    private void setFragmentsExpanded(boolean expanded) {
        if (null != fragmentMap) {
            Iterator it = fragmentMap.keySet().iterator();
            while (it.hasNext()) {
                Integer type = (Integer) it.next();
                BaseMicroStoreFragment fragment = fragmentMap.get(type);
                if (null != fragment) {
                    fragment.setPullRefreshEnabled(expanded);
                }
            }
        }
    }

    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragmentMap.get(tabTypes.get(position));
        }

        @Override
        public int getCount() {
            return tabTypes.size();
        }

        @Override
        public long getItemId(int position) {
            // Using the type value as the item id keeps each fragment's tag tied to its type, so a
            // reorder does not make the pager pick up the wrong cached fragment.
            return tabTypes.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(tabTypes.get(position));
        }

        // Linear search for where a fragment now sits; after a reorder this returns its new index
        // so the pager moves it, and POSITION_NONE only for fragments no longer listed.
        @Override
        public int getItemPosition(Object obj) {
            Fragment fragment = (Fragment) obj;
            int itemCount = getCount();
            for (int i = 0; i < itemCount; i++) {
                if (getItem(i).equals(fragment)) {
                    return i;
                }
            }
            return PagerAdapter.POSITION_NONE;
        }
    };
}
