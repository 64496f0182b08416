/*
 * Hosts two tabs of the user's own news content: their own articles and their saved items. The two
 * fragments are created once in initData, and the adapter serves them by position. titles supplies
 * each tab's label at the same index. The add button opens a bottom dialog of article actions, and
 * the drafts link opens DraftsActivity.
 */
package com.kakao.topbroker.control.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.article.fragment.AllCollectFragment;
import com.kakao.topbroker.control.article.fragment.MyArticleFragment;
import com.kakao.topbroker.widget.BottomSelectDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyArticleActivity extends CBaseActivity {

    private ImageView addView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView draftsView;
    private List<Fragment> fragments;
    /**
     * Must keep the same length and order as fragments, because getPageTitle indexes it by pager
     * position.
     */
    private String[] titles = new String[]{"我的", "收藏"};


    public static void start(Activity activity){
        Intent intent = new Intent(activity, MyArticleActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_my_article_list);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this)
                .setLineVisibility(View.GONE)
                .setBackVisible(true)
                .setTitle("资讯");
    }

    @Override
    protected void initView() {
        addView = (ImageView) findViewById(R.id.img_add);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        draftsView = (TextView) findViewById(R.id.tv_drafts);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        // Position 0 is MyArticleFragment created with the arguments false and 1; position 1 is
        // the saved-items fragment.
        fragments.add(MyArticleFragment.newInstance(false, 1));
        fragments.add(new AllCollectFragment());
        // The adapter is attached only after fragments is filled, because getCount reads the list
        // right away.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initListener() {
        addView.setOnClickListener(this);
        draftsView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == addView){
            // The bottom dialog offers the article actions; the choice itself is handled inside
            // BottomSelectDialog.
            BottomSelectDialog.showArticle(MyArticleActivity.this);
        }else if(v == draftsView){
            DraftsActivity.start(this);
        }
    }

    /**
     * Built when the activity is constructed but first used in initData, after fragments exists.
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
            return titles[position];
        }
    };

}
