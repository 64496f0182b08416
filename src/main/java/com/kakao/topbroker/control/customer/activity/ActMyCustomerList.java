/*
 * Hosts the broker's customer lists as swipeable tabs under a TabLayout, with an add-customer menu
 * action. initData builds three tabs when the broker's kber status parses to 1, otherwise two. It
 * can preselect a tab from the launch extra "selectType". Each fragment reports search state back
 * through onSearchChanged, which hides the header and locks swiping. Selecting any tab but the
 * first enters "search mode", which hides the add item on the next menu preparation.
 */
package com.kakao.topbroker.control.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.control.activity.CBaseActivity;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.customer.fragment.BaseCustomerFragment;
import com.kakao.topbroker.control.customer.fragment.CustomerListFragment;
import com.kakao.topbroker.control.customer.fragment.VisitCustomerListFragment;
import com.kakao.topbroker.widget.NotScrollViewPager;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import java.util.ArrayList;
import java.util.List;

public class ActMyCustomerList extends CBaseActivity implements BaseCustomerFragment.SearchListener {
    private RelativeLayout headerLayout;
    private TabLayout tabLayout;
    private NotScrollViewPager viewPager;
    private CustomerListFragment customerListFragment;
    private CustomerListFragment kberCustomerListFragment;
    private VisitCustomerListFragment visitCustomerFragment;
    /**
     * 0 means no preselection; 1 preselects the visitor tab and 2 the kber tab, as handled at the
     * end of initData.
     */
    private int selectType = 0;


    private List<String> titles = new ArrayList<>();
    private List<BaseCustomerFragment> fragments = new ArrayList<>();

    /**
     * When true, onPrepareOptionsMenu hides the add-customer item.
     */
    private boolean searchMode = false;

    public static void startWithPageRight(Activity activity) {
        Intent intent = new Intent(activity, ActMyCustomerList.class);
        // The intent goes to checkPageRight together with the MY_CUSTOMER page name instead of
        // being started here directly.
        SAXOperateXmlRight.checkPageRight(activity, PageName.MY_CUSTOMER.getValue(), intent);
    }

    public static void startCustomerSelect(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActMyCustomerList.class);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("selectType", 1);
        context.startActivity(intent);
    }

    public static void startVisitSelect(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActMyCustomerList.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Value 2 only has an effect when the kber tab exists; otherwise the screen opens on the
        // first tab.
        intent.putExtra("selectType", 2);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_mycustomerlist);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setMenu(R.menu.menu_header_customlist)
                .setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    @Instrumented
                    public boolean onMenuItemClick(MenuItem item) {
                        // Reports the click to the GrowingIO SDK before handling it.
                        VdsAgent.onMenuItemClick(this, item);
                        if (item.getItemId() == R.id.action_add) {
                            ActAddCustomer.start(ActMyCustomerList.this);
                        }
                        VdsAgent.handleClickResult(new Boolean(true));
                        // Returns true for every item, so all menu clicks count as consumed.
                        return true;
                    }
                })
                .setOverlayMode(true)
                .setTitleVisibility(View.GONE)
                .setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected void findViews() {
        tabLayout = findView(R.id.tab_layout);
        viewPager = findView(R.id.mViewPager);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again whenever setSearchMode invalidates the menu, keeping the item's visibility in
        // step with searchMode.
        menu.findItem(R.id.action_add).setVisible(!searchMode);
        return super.onPrepareOptionsMenu(menu);
    }

    private void setSearchMode(boolean isSearchMode) {
        this.searchMode = isSearchMode;
        // Without the invalidate call, the add item would keep its old visibility until Android
        // next prepared the menu.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void initData() {
        boolean kberOpen = false;
        // Any failure, such as a missing broker detail, a null status or a non-numeric string,
        // leaves kberOpen false.
        try {
            kberOpen = Integer.parseInt(AbUserCenter.getBrokerDetail().getKberStatus()) == 1;
        } catch (Exception e) {
            kberOpen = false;
        }
        // The fragments and titles lists must stay index-aligned, because the pager adapter reads
        // both by the same position.
        if (kberOpen) {
            //经纪人开通了经纪E行
            titles.add(getString(R.string.tb_my_customer_title));
            titles.add(getString(R.string.tb_kber_customer));
            titles.add(getString(R.string.shareVisitor));
            customerListFragment = CustomerListFragment.newInstance("1");
            // The second list fragment is created only in this branch, so kberCustomerListFragment
            // stays null when kber is not open.
            kberCustomerListFragment = CustomerListFragment.newInstance("2");
            visitCustomerFragment = VisitCustomerListFragment.newInstance();

            // Each fragment calls back into onSearchChanged when it enters or leaves searching.
            customerListFragment.setSearchListener(this);
            kberCustomerListFragment.setSearchListener(this);
            visitCustomerFragment.setSearchListener(this);
            fragments.add(customerListFragment);
            fragments.add(kberCustomerListFragment);
            fragments.add(visitCustomerFragment);
        } else {
            titles.add(getString(R.string.tb_my_customer_title));
            titles.add(getString(R.string.shareVisitor));
            customerListFragment = CustomerListFragment.newInstance("1");
            visitCustomerFragment = VisitCustomerListFragment.newInstance();

            customerListFragment.setSearchListener(this);
            visitCustomerFragment.setSearchListener(this);
            fragments.add(customerListFragment);
            fragments.add(visitCustomerFragment);
        }
        viewPager.setCanScroll(true);
        // The lists are filled before the adapter is set and before setupWithViewPager, which
        // builds the tabs from getPageTitle.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        selectType = getIntent().getIntExtra("selectType", 0);
        // Example: without kber, fragments is [customer, visitor], so selectType 1 gives tabIndex
        // 1. With kber it gives tabIndex 2.
        if (selectType == 1 && visitCustomerFragment != null) {
            setSearchMode(true);
            int tabIndex = fragments.indexOf(visitCustomerFragment);
            // The range check guards getTabAt, but setCurrentItem below still runs with the same
            // index.
            if (tabIndex >= 0 && tabIndex < tabLayout.getTabCount()) {
                tabLayout.getTabAt(tabIndex).select();
            }
            viewPager.setCurrentItem(tabIndex);
        } else if (selectType == 2 && kberCustomerListFragment != null) {
            setSearchMode(true);
            int tabIndex = fragments.indexOf(kberCustomerListFragment);
            if (tabIndex >= 0 && tabIndex < tabLayout.getTabCount()) {
                tabLayout.getTabAt(tabIndex).select();
            }
            viewPager.setCurrentItem(tabIndex);
        }
    }

    @Override
    protected void initListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the first tab leaves search mode, so the add-customer item shows on that
                // tab alone.
                if (tabLayout.getTabAt(0) == tab) {
                    ActMyCustomerList.this.setSearchMode(false);
                } else {
                    setSearchMode(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * The adapter reads fragments and titles at call time, so it reflects whatever initData put
     * into them before setAdapter.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    };

    @Override
    public void onSearchChanged(boolean isSearch) {
        // While a fragment is searching, the header is hidden and tab swiping is turned off; both
        // are restored when the search ends.
        headerLayout.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        viewPager.setCanScroll(!isSearch);
    }

    /**
     * Always returns false.
     */
    public Boolean canSearch() {
        return false;
    }

}
