/*
 * Shows a paged list of the broker's confirmed commission achievements beneath three header views:
 * a summary header, a section title shown only when the list has data, and a placeholder for the
 * empty case. initView builds the headers and the PullRefreshHelper, fills the summary from the
 * intent's module extra and requests the start page. initData binds the adapter and adds the
 * headers. The summary header reports counts through onCountChanged and each successful load
 * recomputes listEmpty; both call updateNoneViewVisibility, which shows the placeholder only when
 * both flags are true.
 */
package com.kakao.topbroker.control.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.CommissionAchievementBean;
import com.kakao.topbroker.bean.get.ModuleListBean;
import com.kakao.topbroker.control.mine.adapter.CommissionAdapter;
import com.kakao.topbroker.http.apiInterface.MineApi;
import com.kakao.topbroker.support.viewholder.AchieveHeaderHolder;
import com.kakao.topbroker.support.viewholder.AchieveNoneHolder;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

public class MyAchievementActivity extends CBaseActivity implements AchieveHeaderHolder.Notify, IPullRefreshLister {

    private View headerView;
    private CommissionAdapter adapter;
    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;
    private PullRefreshHelper refreshHelper;
    private AchieveHeaderHolder headerHolder;
    private AbEmptyViewHelper emptyViewHelper;
    private View commissionHeaderView;
    private View noneView;

    /**
     * The placeholder needs both: headerLoaded is set when the header reports a count of 0,
     * listEmpty when the list ends up empty. listEmpty is recomputed after each load that returns
     * data; headerLoaded is never cleared.
     */
    private boolean headerLoaded = false, listEmpty = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_achievement);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.tb_performance_my);
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.recycler_done_confirm);
        pullLayout = findView(R.id.kkPullLayout);
        headerHolder = new AchieveHeaderHolder();
        headerView = headerHolder.inflateView(mContext);
        headerHolder.setNotifier(this);
        noneView = new AchieveNoneHolder().inflateView(mContext);
        // The placeholder and the section title start hidden; updateNoneViewVisibility and
        // dismissLoading toggle them later.
        noneView.setVisibility(View.GONE);
        commissionHeaderView = createCommissionHeader();
        commissionHeaderView.setVisibility(View.GONE);
        refreshHelper = new PullRefreshHelper(10, 1, this);
        // With refreshing disabled, paging goes through onLoadMore, which requests the next page.
        refreshHelper.setRefreshEnabled(false);
        refreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        // Fills the summary header from the serialized module extra supplied by whoever started
        // this activity.
        final ModuleListBean module = (ModuleListBean) getIntent().getSerializableExtra("module");
        headerHolder.updateSummary(module);
        // The first request passes isFirst as true so that netWorkLoading is used as the loading
        // indicator.
        loadAchievements(true, refreshHelper.getStartPage());
    }

    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            emptyViewHelper.showLoading();
            loadAchievements(true, refreshHelper.getStartPage());
        }
    };

    /**
     * isFirst only chooses whether netWorkLoading is shown, while page decides whether results
     * replace or extend the list. page is final because the callback compares it with the start
     * page.
     */
    public void loadAchievements(boolean isFirst, final int page) {
        AbRxJavaUtils.subscribeOnMain(MineApi.getInstance().getFinishedConfirmAchievement(page, refreshHelper.getPageSize())
                , bindUntilDestroy(), new NetSubscriber<BaseNetListBean<CommissionAchievementBean>>(isFirst ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<CommissionAchievementBean>> t) {
                        BaseNetListBean<CommissionAchievementBean> bean = t.getData();
                        // A null body leaves the list, listEmpty and the placeholder unchanged.
                        if (bean != null) {
                            int totalCount = bean.getCount();
                            List<CommissionAchievementBean> achievementBeans = bean.getItems();
                            // A start-page result replaces the adapter data and is reported to the
                            // helper as a refresh; any other page is appended and reported as a
                            // load-more.
                            if (page == refreshHelper.getStartPage()) {
                                adapter.replaceAll(achievementBeans);
                                refreshHelper.handleListResult(true, achievementBeans, pullLayout);

                            } else {
                                adapter.addAll(achievementBeans);
                                refreshHelper.handleListResult(false, achievementBeans, pullLayout);
                            }
                            // Computed from the adapter's full data, not just this page, so an
                            // empty later page does not mark the list empty.
                            listEmpty = adapter.getDatas().size() == 0;
                            updateNoneViewVisibility();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On failure only the pull state is finished; listEmpty and the
                        // placeholder are left as they were.
                        refreshHelper.finishRefresh(t, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable t) {
                        super.dismissLoading(t);
                        if (AbPreconditions.isNotEmpty(adapter.getDatas())) {
                            commissionHeaderView.setVisibility(View.VISIBLE);
                        } else {
                            commissionHeaderView.setVisibility(View.GONE);
                        }

                    }
                });
    }

    @Override
    protected void initData() {
        adapter = new CommissionAdapter(mContext, R.layout.item_commision_done);
        adapter.setHideDot(true);
        // Header order is summary, then section title, then placeholder, so the placeholder sits
        // just above the list rows.
        new RecyclerBuild(recyclerView).setLinearLayoutManager(true)
                .bindAdapter(adapter, true).addHeadView(headerView).addHeadView(commissionHeaderView).addHeadView(noneView);
    }

    /**
     * Reuses the commission header layout as a plain title, with its count and arrow hidden.
     */
    public View createCommissionHeader() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_commision_header, null);
        TextView headerTitle = (TextView) headerView.findViewById(R.id.tv_header_title);
        TextView number = (TextView) headerView.findViewById(R.id.tv_num);
        headerTitle.setText(R.string.tb_commission_pay_detail);
        number.setVisibility(View.GONE);
        headerView.findViewById(R.id.right_arrow_img).setVisibility(View.GONE);
        return headerView;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Asks the helper for the next page number and appends that page's results.
        loadAchievements(false, refreshHelper.getNextPage());
    }

    /**
     * Example: the header reports 0 and the first page returns no items, so both flags become true
     * and the placeholder shows. Whichever signal arrives first leaves the placeholder hidden
     * until the other one arrives.
     */
    @Override
    public void onCountChanged(int count) {
        if (count == 0) {
            headerLoaded = true;
        }
        updateNoneViewVisibility();
    }

    public void updateNoneViewVisibility() {
        if (listEmpty && headerLoaded) {
            noneView.setVisibility(View.VISIBLE);
        } else {
            noneView.setVisibility(View.GONE);
        }
    }
}
