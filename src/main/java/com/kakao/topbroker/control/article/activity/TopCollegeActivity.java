/*
 * Shows pages of article topics from BrokerServiceApi.searchArticleTopic in a pull-to-refresh
 * list, and opens TopCollegeListActivity for a tapped topic. initView builds the paging helper,
 * the empty-view helper and the adapter. initData, onRefresh and onLoadMore all call loadTopics
 * and differ only in the page they ask for and whether netWorkLoading is shown. PullRefreshHelper
 * owns the paging state (start page, next page, page size). Whether a page equals the start page
 * decides if the result replaces or extends the adapter's list.
 */
package com.kakao.topbroker.control.article.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleTopic;
import com.kakao.topbroker.control.article.adapter.TopCollegeThemeAdapter;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

/**
 * 象牙塔: the recommended topics of the college, page by page. A topic opens its article list.
 */
public class TopCollegeActivity extends CBaseActivity implements IPullRefreshLister {

    private KkPullLayout refreshLayout;
    private RecyclerView recyclerView;
    private TopCollegeThemeAdapter adapter;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;

    public static void start(Context context) {
        Intent intent = new Intent(context, TopCollegeActivity.class);
        // A context that is not an Activity needs a new task to start one.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * An alias of start; both open the same screen with the same flags.
     */
    public static void launch(Context context) {
        start(context);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setTitle(R.string.tb_top_college_title);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_top_college);
    }

    @Override
    protected void initView() {
        refreshLayout = (KkPullLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The helper built here supplies every page number and the page size that loadTopics uses.
        // It calls back onRefresh and onLoadMore through this listener, so it must exist before
        // any load.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(refreshLayout);
        // The empty-view helper covers refreshLayout and is used only from dismissLoading to offer
        // a retry.
        emptyViewHelper = new AbEmptyViewHelper(refreshLayout, this);

        adapter = new TopCollegeThemeAdapter(this);
        new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(adapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                        // getItem may return null, and the guard below skips the tap in that case.
                        ArticleTopic topic = adapter.getItem(position);
                        if (topic != null) {
                            TopCollegeListActivity.launch(TopCollegeActivity.this, topic.getTopicId());
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Only the first load and the error retry pass true, so only those show netWorkLoading.
        // Pull actions pass false.
        loadTopics(true, pullRefreshHelper.getStartPage());
    }

    @Override
    public void onLoadMore() {
        // The helper works out the page after the last one it handled.
        loadTopics(false, pullRefreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        // A refresh requests the start page again, which makes onSuccess replace the list instead
        // of appending.
        loadTopics(false, pullRefreshHelper.getStartPage());
    }

    /**
     * Recommended topics (status 1). The start page replaces the list, any other page is appended.
     */
    private void loadTopics(boolean showLoading, final int pageIndex) {
        BaseBrokerApiManager.getInstance()
                .create(BrokerServiceApi.class)
                .searchArticleTopic(1, pageIndex, pullRefreshHelper.getPageSize())
                .compose(Transform.<WrapList<ArticleTopic>>applyCommonTransform())
                .compose(this.<KKHttpResult<WrapList<ArticleTopic>>>bindToLifecycle())
                .subscribe(new NetSubscriber<WrapList<ArticleTopic>>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<ArticleTopic>> result) {
                        // Null data or null items give a null list. The adapter is left untouched,
                        // but handleListResult is still called with that null list.
                        List<ArticleTopic> topics = result.getData() != null ? result.getData().getItems() : null;
                        // pageIndex is final so this callback can read it. For example, after a
                        // load-more of a later page the comparison is false and addAll runs; a
                        // refresh sends the start page, so replaceAll drops the older pages.
                        boolean first = pageIndex == pullRefreshHelper.getStartPage();
                        if (topics != null) {
                            if (first) {
                                adapter.replaceAll(topics);
                            } else {
                                adapter.addAll(topics);
                            }
                        }
                        pullRefreshHelper.handleListResult(first, topics, refreshLayout);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the helper ends the pull state on
                        // refreshLayout.
                        super.onError(e);
                        pullRefreshHelper.finishRefresh(e, refreshLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // The helper gets the adapter's current items together with the error.
                        // Clicking retry reloads from the start page with the loading view, just
                        // like initData.
                        emptyViewHelper.showErrorView(adapter.getDatas(), e, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadTopics(true, pullRefreshHelper.getStartPage());
                            }
                        });
                    }
                });
    }
}
