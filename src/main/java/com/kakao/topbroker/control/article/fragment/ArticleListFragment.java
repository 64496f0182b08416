/*
 * Shows one column of articles as a paged list with pull-to-refresh and load-more, and marks the
 * content that is new since the last refresh. The column id and type come from the fragment
 * arguments. The type decides which tags the adapter shows and whether topic labels are also
 * requested. Page requests and the topic request run independently, and insertRecommendTopics is
 * called from both, so the topic row appears whichever response comes second. A per-column refresh
 * time in shared preferences is sent with each page request and moved forward only by first-page
 * loads.
 */
package com.kakao.topbroker.control.article.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.bean.article.ArticleWrapList;
import com.kakao.topbroker.bean.get.LabelBean;
import com.kakao.topbroker.control.article.adapter.ArticleListAdapter2;
import com.kakao.topbroker.control.article.utils.ArticleColumnType;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.fragment.BaseFragment;

import java.util.List;

public class ArticleListFragment extends BaseFragment implements IPullRefreshLister {
    public PullRefreshHelper pullRefreshHelper;
    public KkPullLayout pullLayout;
    public RecyclerBuild recyclerBuild;

    private ArticleListAdapter2 adapter;
    private RecyclerView recyclerView;
    private AbEmptyViewHelper emptyViewHelper;
    private TextView searchText;
    private TextView newCountText;
    private View footerView;

    private int columnId;
    private int columnType;
    private boolean showLoading;
    private ObjectAnimator animator;
    private List<LabelBean> topicLabels;

    /**
     * Packs the column id and type into the arguments so loadArguments can read them back after
     * the fragment is recreated.
     */
    public static ArticleListFragment newInstance(int columnId, int columnType) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("columnId", columnId);
        bundle.putInt("columnType", columnType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments the fields keep their Java defaults. If the arguments exist but lack a
     * key, the column id falls back to 0 and the type to Normal.
     */
    private void loadArguments() {
        if (getArguments() == null) {
            return;
        }
        columnId = getArguments().getInt("columnId", 0);
        columnType = getArguments().getInt("columnType", ArticleColumnType.Normal.getValue());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_list;
    }

    @Override
    protected void bindViews(View mRootView) {
        // Must run first, because the adapter flags set below depend on columnType.
        loadArguments();
        initFooter();
        pullLayout = (KkPullLayout) findView(mRootView, R.id.kkPullLayout);
        recyclerView = (RecyclerView) findView(mRootView, R.id.xRecyclerView);
        searchText = (TextView) findView(mRootView, R.id.tv_search);
        newCountText = (TextView) findView(mRootView, R.id.tv_new_count);
        // Only getStartPage, getNextPage and getPageSize are read back from this helper, so all
        // paging numbers in the fragment come from it.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, getActivity());

        adapter = new ArticleListAdapter2(getActivity());
        // The two flags are opposites: a Recommend column hides the recommend tag and shows share
        // info, and every other column does the reverse.
        adapter.setShowRecommendTag(ArticleColumnType.Recommend.getValue() != columnType);
        adapter.setShowShareInfo(ArticleColumnType.Recommend.getValue() == columnType);

        recyclerBuild = new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true).setItemSpace(
            getResources().getDimensionPixelSize(R.dimen.article_item_left_right),
            getResources().getDimensionPixelSize(R.dimen.article_item_left_right), 0, 0, false);
    }

    private void initFooter() {
        footerView = LayoutInflater.from(context).inflate(R.layout.foot_common_bottom, null);
    }

    @Override
    protected void initData() {
        loadRecommendTopics();
        // showLoading is false unless setShowLoading was called before this runs, so only the
        // first load can show the blocking loading view.
        loadArticles(showLoading, pullRefreshHelper.getStartPage());
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onEvent(BaseResponse msg) {

    }

    /**
     * Only affects the initial load in initData. Refresh, load-more and retry always load without
     * the loading view.
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void onRefresh() {
        loadArticles(false, pullRefreshHelper.getStartPage());
    }

    @Override
    public void onLoadMore() {
        loadArticles(false, pullRefreshHelper.getNextPage());
    }

    /**
     * Every call sends the stored refresh time (or the current time if none is stored), so the
     * server can count updates against it. The page number is captured so each callback can tell a
     * first-page load from a later one.
     */
    private void loadArticles(boolean showLoading, final int page) {
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
            .getArticleList(page, pullRefreshHelper.getPageSize(), null, AbUserCenter.getCityId(), columnId, getLastRefreshTime())
            .compose(Transform.applyCommonTransform())
            .compose(bindUntilDestroy())
            .subscribe(new NetSubscriber<ArticleWrapList<ArticleItem>>(showLoading ? netWorkLoading : null) {
                @Override
                public void onSuccess(KKHttpResult<ArticleWrapList<ArticleItem>> response) {
                    if (response != null) {
                        // Called even when the data is null, so the list is still reset or closed
                        // out. hideSearch runs only when data exists.
                        handleArticleList(response.getData(), page);
                        if (response.getData() != null) {
                            hideSearch(response.getData().getCount());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed later page shows the end footer, provided the list has items. A
                    // failed first page removes it.
                    updateFooterVisibility(page != pullRefreshHelper.getStartPage());
                    pullRefreshHelper.handleListResult(page == pullRefreshHelper.getStartPage(), null, pullLayout);
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    // The retry listener reloads the first page, whatever page had failed.
                    emptyViewHelper.showEmptyOrError(adapter.getDatas(), null, retryListener);
                }
            });
    }

    /**
     * Built when the fragment is constructed, so it exists before any request can fail.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            loadArticles(false, pullRefreshHelper.getStartPage());
        }
    };

    private void loadRecommendTopics() {
        if (columnType == ArticleColumnType.Recommend.getValue()) {
            // getCityId must return a numeric string here, since Integer.parseInt throws
            // otherwise. Other columns never request topics.
            BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getRecommendTopics(Integer.parseInt(AbUserCenter.getCityId()))
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<List<LabelBean>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<LabelBean>> response) {
                        // Topics are kept after this, so each later first-page load can insert
                        // them again after replaceAll.
                        topicLabels = response.getData();
                        insertRecommendTopics();
                    }
                });
        }
    }


    /**
     * For example, with no stored value the request carries the current time as yyyy/MM/dd
     * HH:mm:ss, so a first-ever load compares against now.
     */
    private String getLastRefreshTime() {
        String key = getRefreshKey();
        String time = AbSharedUtil.getString(key, "");
        return (TextUtils.isEmpty(time)) ? AbDateUtil.getCurrentDate("yyyy/MM/dd HH:mm:ss") : time;
    }

    private void saveLastRefreshTime(String time) {
        String key = getRefreshKey();
        AbSharedUtil.putString(key, time);
    }

    /**
     * The key uses the runtime class name and the column id. For example, column 5 gives
     * ArticleListFragmentTimeAndId:5, so each column keeps its own time.
     */
    private String getRefreshKey() {
        return this.getClass().getSimpleName() + "TimeAndId:" + columnId;
    }

    private void showUpdateCountAnimation() {
        // Skipping while running stops a second update from restarting the banner partway through
        // its motion.
        if (animator != null && animator.isRunning()) {
            return;
        }

        // The seven values are spread evenly over 1500 ms. The banner slides down from above
        // during about the first sixth, holds at 0, then slides back up in the last sixth. The
        // height is read at call time.
        animator = ObjectAnimator.ofFloat(newCountText, "translationY", -newCountText.getHeight(), 0, 0, 0, 0, 0, -newCountText.getHeight());
        animator.setDuration(1500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                newCountText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE rather than GONE keeps the view laid out, so getHeight still gives the
                // slide distance the next time.
                newCountText.setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }

    /**
     * 隐藏搜索
     */
    protected void hideSearch(int count) {
        searchText.setVisibility(View.GONE);
    }

    /**
     * 处理列表
     */
    private void handleArticleList(ArticleWrapList<ArticleItem> list, int page) {
        List<ArticleItem> newList = null;
        if (list != null) {
            newList = list.getItems();
        }
        if (page == pullRefreshHelper.getStartPage()) {
            // A first page replaces everything, and the topic row must then be inserted again
            // because replaceAll dropped it.
            adapter.replaceAll(newList);
            pullRefreshHelper.handleListResult(true, newList, pullLayout);
            insertRecommendTopics();
        } else {
            adapter.addAll(newList);
            pullRefreshHelper.handleListResult(false, newList, pullLayout);
        }
        // A short page marks the end. For example, with a page size of 10, a page of 7 items shows
        // the footer, and a page of exactly 10 does not.
        boolean isLastPage = newList == null || newList.size() < pullRefreshHelper.getPageSize();
        updateFooterVisibility(isLastPage);

        // The new-content banner and the stored refresh time change only on a first-page load that
        // reports updates; a first-page load with no stored time only stores the time. Load-more
        // never moves the refresh time.
        boolean firstPage = list != null && page == pullRefreshHelper.getStartPage();
        if (firstPage && list.getUpdateCount() > 0) {
            newCountText.setText(list.getUpdateCount() + " 条新内容");
            showUpdateCountAnimation();
        }
        if (firstPage && (list.getUpdateCount() > 0 || TextUtils.isEmpty(AbSharedUtil.getString(getRefreshKey(), "")))) {
            saveLastRefreshTime(AbDateUtil.getCurrentDate("yyyy/MM/dd HH:mm:ss"));
        }

    }

    /**
     * Wraps the whole topic list into one synthetic ArticleItem. Nothing happens while the list is
     * empty, because the first-page handler calls this again once articles arrive.
     */
    private void insertRecommendTopics() {
        if (topicLabels == null || topicLabels.size() <= 0) {
            return;
        }

        if (adapter.getItemCount() > 0) {
            ArticleItem item = new ArticleItem();
            item.setJointLabelBean(topicLabels);
            // With more than four rows, the topic row goes at index 3 and becomes the fourth row.
            // For example, with 14 articles it sits after the third. With one to four rows it is
            // appended at the end.
            if (adapter.getItemCount() > 4) {
                adapter.add(3, item);
            } else {
                adapter.add(item);
            }
        }
    }

    private void updateFooterVisibility(boolean show) {
        // The footer is never added to an empty list. Removing it when it was not added is part of
        // the same call path used on each result.
        if (show && adapter.getItemCount() > 0) {
            recyclerBuild.addFootView(footerView);
        } else {
            recyclerBuild.removeFootView(footerView);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
