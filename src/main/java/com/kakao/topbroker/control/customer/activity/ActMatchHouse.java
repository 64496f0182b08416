/*
 * Shows a paged, pull-to-refresh list of houses matched to one customer purchase demand, with ids
 * taken from the launching intent. initData loads the first page with a loading dialog. Refresh
 * and load-more come back through the IPullRefreshLister callbacks and call the same loader
 * without the dialog. The loader replaces or appends adapter data depending on the requested page,
 * then refreshes the empty view. Tapping an item opens one of three building pages based on its
 * fields.
 */
package com.kakao.topbroker.control.customer.activity;

import android.support.v7.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.demand.CustomerPurchaseDemandDTO;
import com.kakao.topbroker.control.customer.adapter.MatchHousesourceAdapter;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

/**
 * 匹配房源
 */
@Deprecated
public class ActMatchHouse extends CBaseActivity implements IPullRefreshLister {
    private KkPullLayout pullLayout; //刷新控件
    private RecyclerView recyclerView;
    private MatchHousesourceAdapter adapter;// 匹配房源适配器
    /**
     * demandId and purchaseId come from intent extras and fall back to 0 when the extra is absent.
     */
    private int demandId;
    private int purchaseId;
    /**
     * Despite its name, this holds the value of AbUserCenter.getCityId() converted to an int.
     */
    private int userId;
    protected AbEmptyViewHelper emptyViewHelper;
    protected PullRefreshHelper pullRefreshHelper;// 刷新帮助类


    @Override
    public void initHeaderBar() {
        demandId = getIntent().getIntExtra("demandId", 0);
        purchaseId = getIntent().getIntExtra("purchaseId", 0);
        userId = AbStringUtils.toInt((Object)AbUserCenter.getCityId());

        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.activity_demand_match_house);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_matchhouse);
    }

    @Override
    protected void findViews() {
        recyclerView = findView(R.id.xRecyclerView);
        pullLayout = findView(R.id.kkPullLayout);
        // Passing this registers the activity as the listener, so pulls end up in onRefresh and
        // onLoadMore below.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        emptyViewHelper.setEmptyTip(getString(R.string.no_building_tips), R.drawable.common_empty_buildlist);
        adapter = new MatchHousesourceAdapter(this);
        new RecyclerBuild(recyclerView)
                .applyStaggeredGridLayoutManager(true)
                .setAdapterWithHF(adapter, true)
                .addDefaultItemDecoration(AbScreenUtil.dpToPx(15.0F), 0, AbScreenUtil.dpToPx(10.0F),-1, false)
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        // The click position is used directly as an index into the adapter's data
                        // list.
                        CustomerPurchaseDemandDTO customerPurchaseDemand = ActMatchHouse.this.adapter.getDatas().get(position);
                        // Agent-developer items always open the building detail page and return
                        // early, so the house-type check below never applies to them.
                        if(customerPurchaseDemand.isAgentDeveloper()) {
                            ShareHouseUtils.openBuildingDetailPage(ActMatchHouse.this , customerPurchaseDemand.getBuildingId());
                            return;
                        }
                        // Items with house type 5 open through ShareHouseUtils.openBuildingPage;
                        // every other type opens BuildingDetailActivity.
                        if(customerPurchaseDemand.getHouseType() == 5 ){
                            ShareHouseUtils.openBuildingPage(ActMatchHouse.this,customerPurchaseDemand.getBuildingId());

                        }else {
                            // 跳转到建筑详情
                            BuildingDetailActivity.startByActivityId(ActMatchHouse.this, customerPurchaseDemand.getBuildingId());
                        }

                    }
                })
        ;


    }

    @Override
    protected void initData() {
        // Only this first load passes true, which is the one case that shows the blocking
        // netWorkLoading dialog.
        loadBuyHouseList(true, demandId, purchaseId, pullRefreshHelper.getStartPage(),userId);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onLoadMore() {
        // Load-more requests the helper's next page; the result is appended because that page
        // differs from the start page.
        loadBuyHouseList(false, demandId, purchaseId, pullRefreshHelper.getNextPage(),userId);
    }

    @Override
    public void onRefresh() {
        // Refresh requests the start page again, so onSuccess replaces the whole list instead of
        // appending.
        loadBuyHouseList(false, demandId, purchaseId, pullRefreshHelper.getStartPage(),userId);
    }

    /**
     * The page parameter is final because the anonymous subscriber compares it against the start
     * page to decide whether to replace or append.
     */
    private void loadBuyHouseList(boolean isFirstLoad, int demandId, int purchaseId, final int page, int userId) {
        // bindToLifecycle ties the request to this activity's lifecycle.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getBuyHouseList(demandId, purchaseId, page, pullRefreshHelper.getPageSize(), 1,userId, false), bindToLifecycle(),
                new NetSubscriber<BaseNetListBean<CustomerPurchaseDemandDTO>>(isFirstLoad ? netWorkLoading : null) {

                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<CustomerPurchaseDemandDTO>> result) {
                        // For example, a refresh requests getStartPage() and takes the replace
                        // branch, while a load-more requests getNextPage() and appends.
                        // handleListResult gets the matching flag in each branch.
                        if (page == pullRefreshHelper.getStartPage()) {
                            adapter.replaceAll(result.getData().getItems());
                            pullRefreshHelper.handleListResult(true, result.getData().getItems(), pullLayout);
                        } else {
                            adapter.addAll(result.getData().getItems());
                            pullRefreshHelper.handleListResult(false, result.getData().getItems(), pullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the helper is told to end the pull state on pullLayout, so
                        // the refresh indicator stops.
                        pullRefreshHelper.finishRefresh(e, pullLayout);
                    }

                    // 接口加载完毕
                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // 空页面
                        emptyViewHelper.checkEmpty(adapter.getDatas(), e, null);
                    }
                });
    }
}
