/*
 * Shows a paged list of commissions awaiting confirmation, loaded from MineApi with
 * pull-to-refresh and load-more. Every load, whether initial, refresh, load-more or retry, goes
 * through loadCommissions, which replaces the adapter contents when the requested page is the
 * helper's start page and appends otherwise, then hands the items to PullRefreshHelper for the
 * pull layout. When a request finishes, dismissLoading passes the adapter's data and any error to
 * the empty-view helper, whose retry button reloads from the start page.
 */
package com.kakao.topbroker.control.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.CommissionAchievementBean;
import com.kakao.topbroker.control.mine.adapter.CommissionAdapter;
import com.kakao.topbroker.http.apiInterface.MineApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

/**
 * @description 待确认佣金列表
 */
public class UnConfirmCommissionActivity extends CBaseActivity implements IPullRefreshLister {

    private RecyclerView recyclerView;
    private PullRefreshHelper pullRefreshHelper;
    private KkPullLayout pullLayout;
    private CommissionAdapter adapter;
    private AbEmptyViewHelper emptyViewHelper;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_un_confirm_commission);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.tb_commission_should_confirm);
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.recycler_to_confirm);
        pullLayout = findView(R.id.kkPullLayout);
        // Passing this as the listener makes the helper call back onRefresh and onLoadMore on this
        // activity once it is bound to the pull layout.
        pullRefreshHelper = new PullRefreshHelper(10, 1, this);
        pullRefreshHelper.setLoadMoreEnable(true);
        pullRefreshHelper.bindPullLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        // The first load shows the loading view and requests the start page.
        loadCommissions(true, pullRefreshHelper.getStartPage());
    }

    /**
     * isShowLoading chooses whether netWorkLoading is given to the subscriber; page is compared
     * with the start page to choose between replacing and appending.
     */
    public void loadCommissions(final boolean isShowLoading, final int page) {
        AbRxJavaUtils.toSubscribe(MineApi.getInstance().getUnConfirmAchievement(page, pullRefreshHelper.getPageSize()),
                getLifecycleTransformer(), new NetSubscriber<BaseNetListBean<CommissionAchievementBean>>(isShowLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<CommissionAchievementBean>> kkHttpResult) {
                        BaseNetListBean<CommissionAchievementBean> baseNetListBean = kkHttpResult.getData();
                        // A null body leaves both the adapter and the pull layout untouched here.
                        if (baseNetListBean != null) {
                            int count = baseNetListBean.getCount();
                            List<CommissionAchievementBean> items = baseNetListBean.getItems();
                            // Example: a refresh asks for the start page, so the list is replaced
                            // and handleResult gets true; a later page from load-more is appended
                            // and handleResult gets false.
                            if (page == pullRefreshHelper.getStartPage()) {
                                adapter.replaceAll(items);
                                pullRefreshHelper.handleResult(true, items, pullLayout);
                            } else {
                                adapter.addAll(items);
                                pullRefreshHelper.handleResult(false, items, pullLayout);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure the pull layout is told to end its refresh or load-more
                        // state, with the error passed along.
                        pullRefreshHelper.finishRefresh(throwable, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable throwableMsg) {
                        super.dismissLoading(throwableMsg);
                          // The adapter's current data, the error if any, and the retry listener
                          // are handed to the empty-view helper to pick what to show.
                          emptyViewHelper.showEmptyView(adapter.getDatas(), throwableMsg, retryClickListener);
                     }
                });
    }

    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // reset clears the empty or error view before the reload from the start page, which
            // shows the loading view.
            emptyViewHelper.reset();
            loadCommissions(true, pullRefreshHelper.getStartPage());
         }
    };

    @Override
    protected void initData() {
        // loadCommissions dereferences adapter in its callbacks, so it must exist before any
        // response arrives.
        adapter = new CommissionAdapter(mContext, R.layout.item_commision_done);
        adapter.setHideDot(false);
        new RecyclerBuild(recyclerView).setLinearLayout(true).setItemDecoration(AbScreenUtil.getDividerSize(), 0, -1, AbScreenUtil.dp2px(15), false).bindAdapter(adapter, true);
    }

    @Override
    public void onLoadMore() {
        // Pull gestures pass false, so the loading view is not shown; load-more asks the helper
        // for the next page number.
        loadCommissions(false, pullRefreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        // A refresh always goes back to the start page, so its result replaces the whole list.
        loadCommissions(false, pullRefreshHelper.getStartPage());

    }

    @Override
    protected void initListener() {

    }
}
