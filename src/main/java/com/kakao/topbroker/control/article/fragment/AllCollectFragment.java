/*
 * Lists collected articles using a pull-to-refresh layout and page-based requests. bindViews sets
 * up the paging helper, empty view, adapter and list. After that, initData loads the start page
 * with a loading dialog. Refresh reloads the start page and load-more fetches the next page, both
 * without a dialog. A response for the start page replaces the adapter data; any other page
 * appends to it. An end-of-list footer is shown when a page comes back short, and the empty view
 * is updated after every request finishes.
 */
package com.kakao.topbroker.control.article.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.control.article.adapter.ArticleListAdapter2;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

public class AllCollectFragment extends CBaseFragment implements IPullRefreshLister{

    /**
     * Pull layout that drives onRefresh and onLoadMore through pullRefreshHelper.
     */
    public KkPullLayout pullLayout;
    /**
     * Source of the start page, next page and page size used by every request; it must exist
     * before initData runs.
     */
    public PullRefreshHelper pullRefreshHelper;
    private RecyclerView recyclerView;

    public RecyclerBuild recyclerBuild;

    private AbEmptyViewHelper emptyViewHelper;

    private ArticleListAdapter2 adapter;

    /**
     * Footer added below the list once a page returns fewer items than the page size.
     */
    private View footerView;

    /**
     * Hidden after every successful load by updateSearchVisible.
     */
    private TextView searchText;

    @Override
    protected int getLayoutId() {
        return R.layout.article_fragment_all_collect;
    }

    @Override
    protected void bindViews(View rootView) {
        pullLayout          = findView(rootView, R.id.kkPullLayout);
        recyclerView        = findView(rootView, R.id.xRecyclerView);
        searchText          = findView(rootView, R.id.tv_search);
        initFooterView();

        // Created in bindViews because initData and both pull callbacks read page numbers and page
        // size from it.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);

        emptyViewHelper     = new AbEmptyViewHelper(pullLayout,getActivity());
        emptyViewHelper.setEmptyStyle(R.string.sys_empty, R.drawable.ic_null_data, getResources().getColor(R.color.sys_white));

        adapter             = new ArticleListAdapter2(getActivity());
        // The recommended tag is turned off for rows on this page.
        adapter.setShowRecommendTag(false);

        recyclerBuild = new RecyclerBuild(recyclerView).setLinearLayout(true)
                .bindAdapter(adapter, true)
                .setItemSpace(getResources().getDimensionPixelSize(R.dimen.article_item_left_right),
                        getResources().getDimensionPixelSize(R.dimen.article_item_left_right),0, 0, false);
    }

    private void initFooterView(){
        // Inflated without a parent; it appears only when setFooterVisible adds it through
        // recyclerBuild.
        footerView = LayoutInflater.from(context).inflate(R.layout.foot_common_bottom, null);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        // Only this first load passes a loading dialog; refresh and load-more pass null.
        loadArticles(true, pullRefreshHelper.getStartPage());
    }

    @Override
    public void onLoadMore() {
        loadArticles(false, pullRefreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        loadArticles(false, pullRefreshHelper.getStartPage());
    }

    private void loadArticles(boolean isShowLoading, final int page){
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getCollegeArticle(3, page, pullRefreshHelper.getPageSize())
                .compose(Transform.<WrapList<ArticleItem>>applyCommonTransform())
                .compose(this.<KKHttpResult<WrapList<ArticleItem>>>bindUntilDestroy())
                .subscribe(new NetSubscriber<WrapList<ArticleItem>>(isShowLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<ArticleItem>> data) {
                        if(data!=null){
                            // handleArticles accepts a null list wrapper and treats it as an empty
                            // page.
                            handleArticles(data.getData(), page);
                            updateSearchVisible(data.getData().getCount());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure, the footer is requested only for pages after the start page,
                        // and the pull layout is told the page returned no items.
                        setFooterVisible(page != pullRefreshHelper.getStartPage());
                        pullRefreshHelper.handleListResult(page == pullRefreshHelper.getStartPage(), null, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Runs when the request ends, with or without an error; the empty view is
                        // judged from the adapter's current data. No retry listener is given.
                        emptyViewHelper.updateEmptyView(adapter.getDatas() , e , null);
                    }
                });
    }

    private void handleArticles(WrapList<ArticleItem> wrapList, int page){
        List<ArticleItem> list = null;
        if(wrapList != null){
            list = wrapList.getItems();
        }

        // The start page replaces all rows, while any later page is appended.
        if(page==pullRefreshHelper.getStartPage()){
            adapter.replaceAll(list);
            pullRefreshHelper.handleListResult(true,list,pullLayout);
        }else{
            adapter.addAll(list);
            pullRefreshHelper.handleListResult(false,list,pullLayout);
        }

        // With a page size of 14, a page of 9 items shows the footer, a page of exactly 14 hides
        // it, and a null list also counts as the end.
        setFooterVisible(list == null || list.size() < pullRefreshHelper.getPageSize());

    }

    private void setFooterVisible(boolean isVisible){
        // The footer is never added to an empty list, even when the end has been reached.
        if(isVisible && adapter.getItemCount() > 0){
            recyclerBuild.addFootView(footerView);
        }else{
            recyclerBuild.removeFootView(footerView);
        }
    }

    protected void updateSearchVisible(int size){
        // The size is ignored and the search text is always hidden; subclasses can override this
        // because it is protected.
        searchText.setVisibility(View.GONE);
    }

}
