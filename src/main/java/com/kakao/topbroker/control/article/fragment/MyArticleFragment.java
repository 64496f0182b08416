/*
 * Shows a paged list of the user's own articles of one request type, with pull-to-refresh,
 * load-more and an empty or error view. Alongside the adapter's ArticleItem rows it keeps the raw
 * NewsSearchResult list, and looks entries up in it by the adapter's data index. On each resume it
 * fetches details for the last clicked article, and removes that article from both lists when the
 * server answers with one specific error code. A command 60008 message reloads the first page
 * without a loading view.
 */
package com.kakao.topbroker.control.article.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.bean.version6.NewsDetails;
import com.kakao.topbroker.bean.version6.NewsSearch;
import com.kakao.topbroker.bean.version6.NewsSearchResult;
import com.kakao.topbroker.control.article.adapter.ArticleListAdapter2;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.ContentService;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.component.http.exception.ApiException;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

public class MyArticleFragment extends CBaseFragment implements IPullRefreshLister {
    public PullRefreshHelper pullRefreshHelper;
    public KkPullLayout pullLayout;
    public RecyclerBuild recyclerBuild;

    private ArticleListAdapter2 adapter;
    private RecyclerView recyclerView;
    private AbEmptyViewHelper emptyViewHelper;
    private TextView searchText;

    private View footerView;

    private int type;
    private boolean isSearch;
    private String keyWords;
    /**
     * Raw results in the same order as the adapter data. The first page replaces it and later
     * pages append to it, matching the adapter, so adapter indices can be used to read ids from
     * it.
     */
    private List<NewsSearchResult> results = new ArrayList<>();

    public static MyArticleFragment newInstance(boolean isSearch, int type) {
        MyArticleFragment fragment = new MyArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isSearch", isSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.article_fragment_my_article;
    }

    @Override
    protected void bindViews(View mRootView) {
        pullLayout = (KkPullLayout) findView(mRootView, R.id.kkPullLayout);
        recyclerView = (RecyclerView) findView(mRootView, R.id.xRecyclerView);
        searchText = (TextView) findView(mRootView, R.id.tv_search);
        initFooter();
    }

    private void initFooter() {
        footerView = LayoutInflater.from(context).inflate(R.layout.foot_common_bottom, null);
    }

    @Override
    protected void initData() {
        // Without arguments, type stays 0 and isSearch false. The default of 1 applies only when
        // arguments exist without a type key.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
            isSearch = getArguments().getBoolean("isSearch", false);
        }

        // The helper and adapter are created here rather than in bindViews, and the first page is
        // requested right after, with the loading view.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, getActivity());
        emptyViewHelper.setEmptyStyle(R.string.sys_empty,R.drawable.ic_null_data,getResources().getColor(R.color.sys_white));

        adapter = new ArticleListAdapter2(getActivity());
        recyclerBuild = new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true).setItemSpace(
                getResources().getDimensionPixelSize(R.dimen.article_item_left_right),
                getResources().getDimensionPixelSize(R.dimen.article_item_left_right), 0, 0, false);

        loadList(true, pullRefreshHelper.getStartPage());
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        // Checks the previously clicked article before the base class handles the resume.
        refreshSelectedItem();
        super.onResume();
    }

    @Override
    protected void handleResponse(BaseResponse msg) {
        super.handleResponse(msg);
        switch (msg.getCmd()) {
            // This broadcast command triggers a silent first-page reload, the same as a
            // pull-to-refresh.
            case 60008:
                loadList(false, pullRefreshHelper.getStartPage());
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadList(false, pullRefreshHelper.getStartPage());
    }

    @Override
    public void onLoadMore() {
        loadList(false, pullRefreshHelper.getNextPage());
    }

    private void loadList(boolean showLoading, final int page) {
        NewsSearch dto = new NewsSearch();
        dto.setKeyWords(keyWords);
        dto.setPageSize(pullRefreshHelper.getPageSize());
        dto.setPageIndex(page);
        // The type is sent as text. For example, type 2 becomes "2". keyWords is sent as-is,
        // possibly null.
        dto.setRequestType(type + "");
        BaseBrokerApiManager.getInstance().create(ContentService.class).listMine(dto)
                .compose(Transform.<WrapList<NewsSearchResult>>applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<WrapList<NewsSearchResult>>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<NewsSearchResult>> response) {
                        if (response != null) {
                            handleList(response.getData(), page);
                            // A missing data payload counts as 0, but the search text is hidden
                            // either way.
                            hideSearch(response.getData() != null ? response.getData().getCount() : 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed later page shows the end footer if the list has items. A failed
                        // first page removes it.
                        updateFooterVisibility(page != pullRefreshHelper.getStartPage());
                        pullRefreshHelper.handleListResult(page == pullRefreshHelper.getStartPage(), null, pullLayout);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        emptyViewHelper.showEmptyOrError(adapter.getDatas(), e, new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Unlike refresh and load-more, this retry shows the loading view.
                                loadList(true, pullRefreshHelper.getStartPage());
                            }
                        });
                    }
                });
    }


    /**
     * 处理列表
     */
    private void handleList(WrapList<NewsSearchResult> list, int startPage) {
        List<NewsSearchResult> newList = null;
        if (list != null) {
            newList = list.getItems();
        }
        // A null page becomes an empty list, so getArticleList and the results list always get a
        // non-null list.
        if (newList == null) {
            newList = new ArrayList<>();
        }

        List<ArticleItem> articleItems = NewsSearchResult.getArticleList(newList);
        if (startPage == pullRefreshHelper.getStartPage()) {
            adapter.replaceAll(articleItems);
            results.clear();
            results.addAll(newList);
            pullRefreshHelper.handleListResult(true, articleItems, pullLayout);
        } else {
            adapter.addAll(articleItems);
            results.addAll(newList);
            pullRefreshHelper.handleListResult(false, articleItems, pullLayout);
        }
        // True when the page came back short, which means no further pages, so the end footer is
        // shown. For example, with a page size of 10, 4 items give true.
        boolean hasMore = articleItems == null || articleItems.size() < pullRefreshHelper.getPageSize();
        updateFooterVisibility(hasMore);
    }

    private void updateFooterVisibility(boolean show) {
        if (show && adapter.getItemCount() > 0) {
            recyclerBuild.addFootView(footerView);
        } else {
            recyclerBuild.removeFootView(footerView);
        }
    }

    /**
     * 刷新被选item状态
     */
    private void refreshSelectedItem() {
        // -1 means no item was clicked or it is no longer in the adapter. The index must also fit
        // within results, because it is used to read the server id from there.
        final int pos = adapter.getClickedItem() != null ? adapter.getDatas().indexOf(adapter.getClickedItem()) : -1;
        if (pos >= results.size() || pos < 0) {
            return;
        }

        final ArticleItem clickedItem = adapter.getClickedItem();
        // Cleared before the request, so later resumes don't check the same article again unless
        // it is clicked again.
        adapter.setClickedItem(null);
        BaseBrokerApiManager.getInstance().create(ContentService.class)
                .getNewsDetail(results.get(pos).getId())
                .compose(Transform.<NewsDetails>applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<NewsDetails>(false) {
                    @Override
                    public void onSuccess(KKHttpResult<NewsDetails> response) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Only this result code, and only while the fragment is visible to the
                        // user, removes the item. Any other failure leaves the list unchanged.
                        if (e instanceof ApiException && ((ApiException) e).getResultCode() == 10121002 && getUserVisibleHint()) {
                            // The index is looked up again because the list may have changed while
                            // the request was pending. It must be taken before adapter.remove, or
                            // indexOf would return -1 and results would keep the stale entry.
                            int index = adapter.getDatas().indexOf(clickedItem);
                            if (index >= 0 && index < results.size()) {
                                results.remove(index);
                            }
                            adapter.remove(clickedItem);
                        }
                    }
                });
    }

    /**
     * 隐藏搜索
     */
    protected void hideSearch(int count) {
        searchText.setVisibility(View.GONE);
    }
}
