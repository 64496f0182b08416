/*
 * Shows a paged, pull-to-refresh list of houses matching a search query: either own listings from
 * the sell or rent endpoints, or network listings from a separate endpoint. start() packs the list
 * type, house type and query into the Intent, and initData reads them back and picks the title.
 * initList builds the adapter for that branch, wires its item clicks and loads the first page.
 * Refresh, load-more and retry all route through loadSecondHouses or loadNetworkHouses, which
 * replace or append by comparing the requested page to the helper's start page, then update the
 * pull layout and the empty/error view. listType is the shared switch that each entry point
 * checks.
 */
package com.kakao.second.house;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.HouseUtils;
import com.kakao.second.bean.NetworkHouseListBean;
import com.kakao.second.bean.SecondHouseListVO;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.adapter.HouseListAdapter;
import com.kakao.second.house.adapter.NetworkHouseListAdapter;
import com.kakao.second.http.SecondApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：二手房搜索结果的更多房源列表页面
 */
public class ActivitySearchHouseMore extends CBaseActivity implements IPullRefreshLister {

    /**
     * Shared container: the refresh helper drives it, and the empty view helper overlays its tip
     * or error view on it.
     */
    private KkPullLayout pullLayout;
    private PullRefreshHelper pullRefreshHelper;
    private RecyclerView recyclerView;
    /**
     * Only one of the two adapters is created in initList, chosen by listType; the other stays
     * null for the life of the screen.
     */
    private HouseListAdapter houseListAdapter;       //自有房源适配器
    private NetworkHouseListAdapter networkHouseListAdapter;     //网络房源适配器
    /**
     * Defaults to 1 when the extra is absent; passed to both adapters and to the detail screens,
     * and CooperationUtils.isSell(houseType) picks the sell or rent endpoint for own listings.
     */
    private int houseType;          //二手房、租房类型
    private int listType;       //列表展示类型，0自有房源列表，其他为网络房源列表
    private AbEmptyViewHelper emptyViewHelper;
    /**
     * Search keywords from the Intent, sent as keyWords on every page request; null if the extra
     * was not set.
     */
    private String query;

    /**
     * The extra keys "type", "houseType" and "query" must match the ones read in initData, or the
     * defaults are used instead.
     */
    public static void start(Activity activity, int listType, int houseType, String query) {
        Intent intent = new Intent(activity, ActivitySearchHouseMore.class);
        intent.putExtra("type", listType);
        intent.putExtra("houseType", houseType);
        intent.putExtra("query", query);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public void initData() {
        headerBar = new HeaderBar(this);
        // A missing "type" extra gives 0, so the screen falls back to the own-listings branch.
        listType = getIntent().getIntExtra("type", 0);
        houseType = getIntent().getIntExtra("houseType", 1);
        query = getIntent().getStringExtra("query");
        if (listType == 0) {
            headerBar.setTitle(BaseLibConfig.getString(R.string.all_building_from_xg));
        } else {
            headerBar.setTitle(BaseLibConfig.getString(R.string.all_building_from_network));
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_neartoonline);
    }

    @Override
    protected void initViews() {
        pullLayout = findView(R.id.kkPullLayout);
        recyclerView = findView(R.id.xRecyclerView);
        // The empty tip is set once here; later calls to showEmptyOrError reuse it.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        emptyViewHelper.setEmptyTip(getString(R.string.no_building_tips), R.drawable.common_empty_buildlist);
    }

    @Override
    protected void initList() {
        if (listType == 0) {
            houseListAdapter = new HouseListAdapter(this, houseType);
            // Vertical linear list with item spacing of 15dp and 10dp on a white background.
            new RecyclerBuild(recyclerView).setLinearLayoutManager(true).bindAdapter(houseListAdapter, true)
                    .setItemSpace(AbScreenUtil.dip2px(15f), AbScreenUtil.dip2px(10f), Color.WHITE);

            houseListAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
                @Override
                public void onItemClick(int viewId, ViewRecycleHolder holder) {
                    // Only clicks on rl_main open details; clicks on any other view id of the item
                    // do nothing.
                    if (R.id.rl_main == viewId) {
                        HouseDetailsActivity.start(mContext, houseListAdapter.getItem(holder.getItemPosition()).getSecondHouseVO().getHouseId(), houseType);//自有房源详情
                    }
                }
            });
        } else {
            //网络房源列表
            networkHouseListAdapter = new NetworkHouseListAdapter(this, houseType);
            new RecyclerBuild(recyclerView).setLinearLayoutManager(true).bindAdapter(networkHouseListAdapter, true)
                    .setItemSpace(AbScreenUtil.dip2px(15f), AbScreenUtil.dip2px(10f), Color.WHITE);

            networkHouseListAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
                @Override
                public void onItemClick(int viewId, ViewRecycleHolder holder) {
                    // Any click on a network item opens its details, passing both the houseId and
                    // the sourceId of the clicked row.
                    NetworkHouseDetailsActivity.start(mContext, networkHouseListAdapter.getItem(holder.getItemPosition()).getHouseId(),
                            networkHouseListAdapter.getItem(holder.getItemPosition()).getSourceId(), houseType);
                }
            });
        }

        // Page size 10, start page 1. It is built after the adapters and before the first load,
        // because the load methods and their callbacks read its start and next page.
        pullRefreshHelper = new PullRefreshHelper(10, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        if (listType == 0) {
            // The first page is loaded with the loading dialog shown.
            loadSecondHouses(true, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
        } else {
            loadNetworkHouses(true, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
        }
    }

    /**
     * Requests the helper's next page without the dialog; since that page differs from the start
     * page, the results are appended.
     */
    @Override
    public void onLoadMore() {
        if (listType == 0) {
            loadSecondHouses(false, pullRefreshHelper.getNextPage(), pullRefreshHelper.getPageSize());
        } else {
            loadNetworkHouses(false, pullRefreshHelper.getNextPage(), pullRefreshHelper.getPageSize());
        }
    }

    /**
     * Reloads the start page without the dialog; pageIndex equals the start page, so the adapter's
     * items are replaced.
     */
    @Override
    public void onRefresh() {
        if (listType == 0) {
            loadSecondHouses(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
        } else {
            loadNetworkHouses(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
        }
    }

    /**
     * Passed to the empty view helper on each load; a tap clears the empty/error view and reloads
     * the first page with the dialog, using the branch chosen by listType.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyViewHelper.reset();
            if (listType == 0) {
                loadSecondHouses(true, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
            } else {
                loadNetworkHouses(true, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
            }
        }
    };

    /**
     * 加载自有房源列表
     *
     * @param isShowLoading 加载是否显示进度弹窗
     * @param pageIndex     加载页码
     * @param pageSize      每页数据条数
     */
    public void loadSecondHouses(boolean isShowLoading, final int pageIndex, int pageSize) {
        Map<String, Object> param = new HashMap<>();
        param.put("queryType", HouseUtils.QUERY_TYPE_LIST);
        // Sort type is fixed at 4 for both branches; only the page fields change between calls.
        param.put("sortType", 4);
        param.put("keyWords", query);
        param.put("cityId", AbUserCenter.getCityId());
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        // The request is bound through getLifecycleTransformer, and the netWorkLoading dialog is
        // attached only when isShowLoading is true, so refresh and load-more stay silent.
        AbRxJavaUtils.subscribeWithTransformer(CooperationUtils.isSell(houseType) ? SecondApiManager.getInstance().getSellHouseList(param) : SecondApiManager.getInstance().getRentHouseList(param), getLifecycleTransformer(),
                new NetSubscriber<BaseNetListBean<SecondHouseListVO>>(isShowLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<SecondHouseListVO>> result) {
                        // With start page 1, a refresh or retry (pageIndex 1) replaces the list
                        // and tells the helper it is a first page, while a load-more for page 2
                        // appends the items.
                        if (pageIndex == pullRefreshHelper.getStartPage()) {
                            houseListAdapter.replaceAll(result.getData().getItems());
                            pullRefreshHelper.handleListResult(true, result.getData().getItems(), pullLayout);
                        } else {
                            houseListAdapter.addAll(result.getData().getItems());
                            pullRefreshHelper.handleListResult(false, result.getData().getItems(), pullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // After the base error handling, finishRefresh gets the throwable so the
                        // pull layout leaves its refreshing or loading state.
                        super.onError(throwable);
                        pullRefreshHelper.finishRefresh(throwable, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable throwable) {
                        // Runs on both success and failure; passes the current adapter data and
                        // any throwable to emptyViewHelper, which chooses between the empty tip
                        // and the error view with retryListener.
                        super.dismissLoading(throwable);
                        emptyViewHelper.showEmptyOrError(listType == 0 ? houseListAdapter.getDatas() : networkHouseListAdapter.getDatas()
                                , throwable, retryListener);
                    }
                });
    }

    /**
     * 加载网络房源列表
     *
     * @param isShowLoading 加载是否显示进度弹窗
     * @param pageIndex     加载页码
     * @param pageSize      每页数据条数
     */
    public void loadNetworkHouses(boolean isShowLoading, final int pageIndex, int pageSize) {
        Map<String, Object> param = new HashMap<>();
        param.put("queryType", HouseUtils.QUERY_TYPE_LIST);
        param.put("sortType", 4);
        param.put("keyWords", query);
        param.put("cityId", AbUserCenter.getCityId());
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        // Unlike the own-listings request, houseType is sent as a parameter, because one network
        // endpoint serves both house types.
        param.put("houseType", houseType);
        AbRxJavaUtils.subscribeWithTransformer(SecondApiManager.getInstance().getNetworkHouseList(param), getLifecycleTransformer(),
                new NetSubscriber<BaseNetListBean<NetworkHouseListBean>>(isShowLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<NetworkHouseListBean>> result) {
                        // Same replace-or-append rule as the own-listings load, applied to
                        // networkHouseListAdapter.
                        if (pageIndex == pullRefreshHelper.getStartPage()) {
                            networkHouseListAdapter.replaceAll(result.getData().getItems());
                            pullRefreshHelper.handleListResult(true, result.getData().getItems(), pullLayout);
                        } else {
                            networkHouseListAdapter.addAll(result.getData().getItems());
                            pullRefreshHelper.handleListResult(false, result.getData().getItems(), pullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Stops the pull layout's refresh or load-more state with the error.
                        pullRefreshHelper.finishRefresh(throwable, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable throwable) {
                        super.dismissLoading(throwable);
                        // Only the network adapter is consulted here, because this loader runs
                        // only when listType is not 0.
                        emptyViewHelper.showEmptyOrError(networkHouseListAdapter.getDatas(), throwable, retryListener);
                    }
                });
    }

    /**
     * Left empty; the item click listeners are wired in initList, once the adapter for the chosen
     * branch exists.
     */
    @Override
    protected void setListeners() {

    }
}
