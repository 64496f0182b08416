/*
 * Presents the user's saved items in three tabs backed by a fragment pager: club collections and
 * two article collection lists created with arguments 1 and 2. open builds an intent carrying the
 * starting tab index and hands it to SAXOperateXmlRight.checkPageRight for the favorites page,
 * rather than starting the activity directly. initData fills the fragment and title lists in
 * matching order. initListener attaches the pager adapter and the TabLayout, selects the requested
 * tab, and then adjusts tab widths through reflection.
 */
package com.kakao.topbroker.control.mine.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.common.control.activity.CBaseActivity;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.kakao.club.fragment.ClubCollectionFragment;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.article.fragment.ArticleCollectFragment;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends CBaseActivity {



    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * fragments and titles are parallel lists: index i of one pairs with index i of the other, and
     * getPageTitle depends on that.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public static void open(Activity activity,int position){
        Intent intent = new Intent(activity,MyCollectionActivity.class);
        intent.putExtra("position",position);

        SAXOperateXmlRight.checkPageRight(activity, PageName.MY_FAVORITES.getValue(), intent);
    }


    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setDefaultStyle().setTitle(R.string.mine_my_collect).setRightVisibility(View.GONE);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_mine_my_collection);
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        viewPager = (ViewPager)findViewById(R.id.view_page);
    }


    @Override
    protected void initData() {

        // Clearing first keeps both lists at three entries if initData runs again.
        fragments.clear();
        titles.clear();

        fragments.add(ClubCollectionFragment.newInstance());
        fragments.add(ArticleCollectFragment.newInstance(1));
        fragments.add(ArticleCollectFragment.newInstance(2));

        titles.add(getResources().getString(R.string.mine_club_collect_title));
        titles.add(getResources().getString(R.string.mine_article_collect_title));
        titles.add(getResources().getString(R.string.mine_top_college_collect_title));


    }

    @Override
    protected void initListener() {

        // The adapter hands back the fragment instances held in the list instead of creating a new
        // one on each call.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);

        if(getIntent() != null) {
            int position = getIntent().getIntExtra("position", 0);
            // An out-of-range index, such as 5 with three titles, falls back to the first tab.
            if(position < 0 || position >= titles.size()){
                position = 0;
            }
            viewPager.setCurrentItem(position);
        }

        // Runs after the pager is attached, because it walks the tab strip's current children.
        adjustTabStripMargins();
    }

    // gives every tab an equal width with side margins via the TabLayout's private tab strip
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void adjustTabStripMargins() {
        // setMarginStart and setMarginEnd exist only from API 17, so older versions skip the
        // adjustment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // Reads the private field mTabStrip by name. If it is missing or not a
                // LinearLayout, the exception is caught and the tabs keep their default layout.
                Field f_mTabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
                f_mTabStrip.setAccessible(true);
                LinearLayout mTabStrip = (LinearLayout) f_mTabStrip.get(tabLayout);

                int count = mTabStrip.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = mTabStrip.getChildAt(i);
                    // Width 0 with weight 1 shares the leftover space equally. For example, three
                    // tabs with 20dp margins on each side in a 360dp strip leave 360 - 120 =
                    // 240dp, giving each tab 80dp.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    layoutParams.setMarginStart(AbScreenUtil.dip2px(20));
                    layoutParams.setMarginEnd(AbScreenUtil.dip2px(20));
                    child.setLayoutParams(layoutParams);
                    child.invalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
