/*
 * Lists wallet records in three tabbed pages under a collapsing app bar that shows the income and
 * expense totals. initData builds the pages and their titles, attaches the adapter and tab strip,
 * shows "0.00" totals and then requests the real totals. The app bar offset listener turns refresh
 * on in every page only while the bar is fully expanded, and off as soon as it starts to collapse.
 */
package com.kakao.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.finance.fragment.InOutFragment;
import com.kakao.finance.http.FinanceApiImpl;
import com.kakao.finance.vo.WalletTotal;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.view.DINMediumTextView;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.tablayout.SlidingTabLayout;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

public class InOutListActivity extends CBaseActivity {

    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private DINMediumTextView incomeText;
    private DINMediumTextView payText;

    /**
     * expanded starts false. The first offset callback, with verticalOffset 0, therefore counts as
     * a change and turns on refresh in every page.
     */
    private boolean expanded;
    /**
     * fragments and titles are parallel lists indexed by page position, and the adapter reads
     * both.
     */
    private List<InOutFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            // The adapter returns the prebuilt instances rather than creating new ones, so each
            // position stays tied to its entry in fragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, InOutListActivity.class));
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setTitle("明细")
                .setBackgroundColor(getResources().getColor(R.color.main_background_color))
                .setLineVisibility(View.GONE)
                .setBackVisible(true);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_in_out);
    }

    @Override
    protected void initViews() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        incomeText = (DINMediumTextView) findViewById(R.id.tv_in);
        payText = (DINMediumTextView) findViewById(R.id.tv_out);
    }

    @Override
    protected void initListeners() {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset));
    }

    @Override
    protected void initData() {
        // null selects all records, "1" income and "2" expense. These match the tab titles added
        // in the same order and the type codes InOutDetailActivity understands.
        fragments.add(InOutFragment.newInstance(null));
        fragments.add(InOutFragment.newInstance("1"));
        fragments.add(InOutFragment.newInstance("2"));
        titles.add("全部");
        titles.add("收入");
        titles.add("支出");
        // Both lists are filled before the adapter is attached, since getCount and getPageTitle
        // read them.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // These placeholders stay if the totals request fails or returns no data.
        incomeText.setText("0.00");
        payText.setText("0.00");
        requestTotal();
    }

    //AppBar偏移监听
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means fully expanded and a negative offset means collapsing, so an offset
        // of -1 already turns refresh off.
        boolean isExpanded = verticalOffset >= 0;
        // The pages are updated only when the state flips, not on every scroll pixel.
        if (isExpanded != expanded) {
            expanded = isExpanded;
            updateFragments(expanded);
        }
    }

    private void updateFragments(boolean expanded) {
        for (InOutFragment fragment : fragments) {
            fragment.setRefreshEnabled(expanded);
        }
    }

    //请求总额数据
    private void requestTotal() {
        BaseBrokerApiManager.getInstance()
                .create(FinanceApiImpl.class)
                .getWalletTotal()
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<WalletTotal>() {
                    @Override
                    public void onSuccess(KKHttpResult<WalletTotal> httpResult) {
                        // Each total is scaled and formatted in the same way as the amount in
                        // InOutDetailActivity.
                        if (httpResult != null && httpResult.getData() != null) {
                            WalletTotal total = httpResult.getData();
                            incomeText.setText(String.format("%.2f", CooperationUtils.divideByThousandScaled(total.getIncomeTotal(), 3)));
                            payText.setText(String.format("%.2f", CooperationUtils.divideByThousandScaled(total.getPayTotal(), 3)));
                        }
                    }
                });
    }
}
