/*
 * Loads the list of article columns from the server and builds one tab and one page for each
 * column. Each page is an ArticleListFragment made from the column's id and type. The tab titles
 * come from the column names. The pager adapter reads the fragments and columns fields at the same
 * index. It is attached only after both fields are filled, so it never runs while they are null.
 */
package com.kakao.topbroker.control.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleColumn;
import com.kakao.topbroker.control.article.fragment.ArticleListFragment;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.tablayout.SlidingTabLayout;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends CBaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<ArticleListFragment> fragments;
    private List<ArticleColumn> columns;


    public static void start(Activity activity){
        Intent intent = new Intent(activity, ArticleListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_article_list);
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
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(5);
    }

    @Override
    protected void initData() {
        loadColumns();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Runs once from initData, and the request is tied to the activity lifecycle.
     */
    private void loadColumns(){
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getArticleColumn()
                .compose(Transform.<List<ArticleColumn>>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<List<ArticleColumn>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<ArticleColumn>> result) {
                        // A null result, null data or empty list leaves the pager with no adapter,
                        // so the screen shows no tabs at all.
                        if(result != null && result.getData() != null){
                            if(result.getData().size() > 0){
                                columns = result.getData();
                                // Reuses the existing list if a previous load filled it, so the
                                // adapter keeps pointing at the same list object.
                                if(fragments != null){
                                    fragments.clear();
                                }else{
                                    fragments = new ArrayList<>();
                                }
                                for(ArticleColumn column : result.getData()){
                                    fragments.add(ArticleListFragment.newInstance(column.getId(), column.getType()));
                                }
                                if(fragments.size() > 0){
                                    // Only the first page is told to show a loading indicator,
                                    // because it is the page visible when the pager appears.
                                    fragments.get(0).setShowLoading(true);
                                }
                                // The tab layout must be bound after the adapter is set, because
                                // it reads the page count and titles from the adapter.
                                viewPager.setAdapter(pagerAdapter);
                                tabLayout.setViewPager(viewPager);
                            }
                        }
                    }
                });
    }

    /**
     * Created when the activity is constructed, but it is only used once loadColumns has filled
     * fragments and columns, which stay aligned one to one.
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

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return columns.get(position).getColumnName();
        }
    };

}
