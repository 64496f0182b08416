/*
 * Shows a paged, pull-to-refresh list of buildings matching a search query, drawn from one of two
 * sources chosen by the intent's type extra. initHeader reads the extras, and initData builds the
 * matching adapter and list and starts the first load. The pull helper then calls onRefresh or
 * onLoadMore, which run the same loader at the start page or the next page. Each loader replaces
 * the adapter's data on the start page and appends otherwise, then updates the empty view when
 * loading ends. Tapping an item opens its detail screen, and tapping its star toggles its
 * favourite state on the server.
 */
package com.kakao.topbroker.control.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.LocationHelper;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.NetworkListBean;
import com.kakao.topbroker.control.main.adapter.AllBuildItemAdapter;
import com.kakao.topbroker.control.main.adapter.NetworkBuildingAdapter;
import com.kakao.topbroker.control.microstore.MicroStoreHelper;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.Map;

public class ActivitySearchBuildingMore extends CBaseActivity implements IPullRefreshLister {
    /**
     * Chooses the source for the whole screen: 0 uses the building search and AllBuildItemAdapter,
     * and any other value uses the network list and NetworkBuildingAdapter.
     */
    private int type;//0：自有楼盘。1：外网楼盘
    private RecyclerView recyclerView;
    /**
     * Only the adapter matching type is created in initData, and the other stays null, so code
     * touching an adapter has to check type first.
     */
    private AllBuildItemAdapter allBuildingAdapter;
    private NetworkBuildingAdapter networkBuildingAdapter;
    private PullRefreshHelper pullRefreshHelper;
    private KkPullLayout pullLayout;
    private AbEmptyViewHelper emptyViewHelper;
    /**
     * Read from the isPre extra, defaulting to 3, and sent only to the network list request.
     */
    private int buildingFilterType;
    private String searchQuery;
    /**
     * When true, both requests leave out the city filter, so results are not limited to the user's
     * city.
     */
    private boolean nationwide;

    @Override
    public void initHeader() {
        this.headerBar = new HeaderBar(this);
        // initData and both loaders depend on these values. Missing extras fall back to type 0,
        // filter 3 and not nationwide, while a missing query stays null.
        this.type = getIntent().getIntExtra("type",0);
        this.buildingFilterType = getIntent().getIntExtra("isPre",3);
        this.searchQuery = getIntent().getStringExtra("query");
        this.nationwide = getIntent().getBooleanExtra("nationwide",false);
        if(type == 0){
            headerBar.setTitle(BaseLibConfig.getString(R.string.all_building_from_xg));
        }else{
            headerBar.setTitle(BaseLibConfig.getString(R.string.all_building_from_network));
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_neartoonline);
    }

    @Override
    protected void initView() {
        pullLayout = ((KkPullLayout) findView(R.id.kkPullLayout));
        recyclerView = ((RecyclerView) findView(R.id.xRecyclerView));
        // The empty view is bound to the pull layout so it can show the tips and image when the
        // list ends up empty or a load fails.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        emptyViewHelper.setEmptyTips(getString(R.string.no_building_tips), R.drawable.common_empty_buildlist);
    }

    @Override
    protected void initData() {
        // Both branches build the same linear layout and divider. They differ only in the adapter
        // and in which favourite call the star button triggers.
        RecyclerBuild recyclerBuild = null;
        if (type == 0) {
            allBuildingAdapter = new AllBuildItemAdapter(this);
            recyclerBuild = new RecyclerBuild(recyclerView)
                    .setLinearLayoutManager(true).bindAdapter(allBuildingAdapter, true)
                    .setItemDivider(AbScreenUtil.dp2px(15), AbScreenUtil.dp2px(10), -1);
            allBuildingAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
                @Override
                public void onAdapterClick(int id, ViewRecycleHolder viewHolder) {
                    // Only the star button is handled, and clicks on other ids inside the item are
                    // ignored.
                    if (id == R.id.all_building_favorite) {
                        favoriteBuilding(viewHolder);
                    }
                }
            });
        } else {
            networkBuildingAdapter = new NetworkBuildingAdapter(this);
            recyclerBuild = new RecyclerBuild(recyclerView)
                    .setLinearLayoutManager(true).bindAdapter(networkBuildingAdapter, true)
                    .setItemDivider(AbScreenUtil.dp2px(15), AbScreenUtil.dp2px(10), -1);
            networkBuildingAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
                @Override
                public void onAdapterClick(int id, ViewRecycleHolder viewHolder) {
                    if (id == R.id.all_building_favorite) {
                        favoriteNetworkBuilding(viewHolder);
                    }
                }
            });
        }
        // The helper supplies the start page, next page and page size used by every load below,
        // and calls onRefresh and onLoadMore back on this activity.
        pullRefreshHelper = new PullRefreshHelper(10, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        recyclerBuild.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // The position indexes straight into the data list of the adapter for the active
                // type.
                if (type == 0) {
                    BuildingDetailActivity.startByActivityId(ActivitySearchBuildingMore.this, allBuildingAdapter.getDatas().get(position).getBuildingId());
                } else {
                    NetworkBuildingDetailActivity.start(ActivitySearchBuildingMore.this, networkBuildingAdapter.getDatas().get(position).getBuildingId());
                }
            }
        });

        // The first load is the only one that passes true, so only it shows the netWorkLoading
        // indicator. It starts at the helper's start page.
        if (type == 0) {
            loadBuildingSearch(true,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
        } else {
            loadNetworkBuildings(true,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onLoadMore() {
        // Later pages pass false, so NetSubscriber receives null instead of netWorkLoading and no
        // loading indicator is shown.
        if (type == 0) {
            loadBuildingSearch(false,pullRefreshHelper.getNextPage(),pullRefreshHelper.getPageSize());
        } else {
            loadNetworkBuildings(false,pullRefreshHelper.getNextPage(),pullRefreshHelper.getPageSize());
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the start page, so the loader's start-page check replaces the list
        // rather than appending to it.
        if (type == 0) {
            loadBuildingSearch(false,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
        } else {
            loadNetworkBuildings(false,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
        }
    }

    public void loadBuildingSearch(boolean needShowLoading,final int pageIndex, int pageSize) {
        // Queries with the search text, an empty second argument and the user's city id converted
        // to an int, or null when nationwide.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getBuildSearchList(searchQuery, "", nationwide ? null : AbStringUtils.toInt(AbUserCenter.getCityId()), pageIndex, pageSize), bindLifecycle(), new NetSubscriber<BaseNetListBean<BuildingBasicDTO>>(needShowLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<BaseNetListBean<BuildingBasicDTO>> t) {
                // For example, a result for the start page replaces the list and tells the helper
                // it is a first page. Any later page is appended and reported as a continuation.
                if (pageIndex == pullRefreshHelper.getStartPage()) {
                    allBuildingAdapter.replaceAll(t.getData().getItems());
                    pullRefreshHelper.handleListResult(true, t.getData().getItems(), pullLayout);
                } else {
                    allBuildingAdapter.addAll(t.getData().getItems());
                    pullRefreshHelper.handleListResult(false, t.getData().getItems(), pullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first, then the helper ends the pull layout's refresh or
                // load-more state for this error.
                super.onError(e);
                pullRefreshHelper.finishRefresh(e, pullLayout);
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
                // Called on both success and failure. It passes the list of the active type, the
                // error if there is one, and retryListener.
                emptyViewHelper.showResult(type == 0 ? allBuildingAdapter.getDatas() : networkBuildingAdapter.getDatas(), e, retryListener);
            }
        });
    }

    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Resets the empty view, then reloads the start page of the building search with the
            // loading indicator shown.
            emptyViewHelper.reset();
            loadBuildingSearch(true,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
        }
    };

    /**
     * 收藏楼盘
     */
    public void favoriteBuilding(final ViewRecycleHolder vh) {
        // The holder's current position is looked up when the click happens. A null item ends the
        // method without sending a request.
        int position = vh.getItemPosition();
        final BuildingBasicDTO building = allBuildingAdapter.getItem(position);
        if (building == null) return;
        Map<String, Object> param = new HashMap<>();
        param.put("buildingId", building.getBuildingId());
        // The request asks for the opposite of the current state, and the local flag is flipped
        // only after the server succeeds, so a failed call leaves the item and its icon unchanged.
        // For example, a favourited building sends isFavor false, and on success it becomes
        // unfavourited and shows the normal star.
        param.put("isFavor", !building.isCollection());
        // Category 1 marks buildings from this list, while favoriteNetworkBuilding sends 2.
        param.put("buildingCategory", 1);
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().collectionBuildingV2(param), bindLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> t) {
                MicroStoreHelper.postRefreshEvent();
                building.setIsCollection(!building.isCollection());
                // The icon is set directly on the held row from the flipped flag, without
                // reloading the list.
                if (building.isCollection())
                    vh.setImageResource(R.id.all_building_favorite, R.drawable.staractive);
                else
                    vh.setImageResource(R.id.all_building_favorite, R.drawable.starnormal);
            }
        });
    }

    /**
     * 外网楼盘收藏
     */
    public void favoriteNetworkBuilding(final ViewRecycleHolder vh) {
        // Follows the same flow as favoriteBuilding, but works on NetworkBuildingAdapter items and
        // sends buildingCategory 2.
        int position = vh.getItemPosition();
        final NetworkListBean building = networkBuildingAdapter.getItem(position);
        if (building == null) return;
        Map<String, Object> param = new HashMap<>();
        param.put("buildingId", building.getBuildingId());
        param.put("isFavor", !building.isCollection());
        param.put("buildingCategory", 2);
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().collectionBuildingV2(param), bindLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> t) {
                MicroStoreHelper.postRefreshEvent();
                // The flag is flipped only after success, so the star shown always follows the
                // server's accepted state.
                building.setCollection(!building.isCollection());
                if (building.isCollection())
                    vh.setImageResource(R.id.all_building_favorite, R.drawable.staractive);
                else
                    vh.setImageResource(R.id.all_building_favorite, R.drawable.starnormal);
            }
        });
    }

    public void loadNetworkBuildings(boolean needShowLoading,final int pageIndex,int pageSize){
        // All filters travel in one map: the filter type, the city id as AbUserCenter returns it
        // unless nationwide, the current location, the paging values and the query.
        Map<String,Object> networkFilterParam = new HashMap<>();
        networkFilterParam.put("buildingFilterType", buildingFilterType);
        if(!nationwide)
            networkFilterParam.put("cityId", AbUserCenter.getCityId());
        networkFilterParam.put("latitude", LocationHelper.getInstance().getLatitude());
        networkFilterParam.put("longitude",LocationHelper.getInstance().getLongitude());
        networkFilterParam.put("pageIndex",pageIndex);
        networkFilterParam.put("pageSize",pageSize);
        networkFilterParam.put("searchQuery",searchQuery);
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getNetworkBuildingList(networkFilterParam), bindLifecycle(),
                new NetSubscriber<BaseNetListBean<NetworkListBean>>(needShowLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<NetworkListBean>> t) {
                        // Uses the same replace-or-append rule as loadBuildingSearch, keyed on
                        // whether pageIndex is the start page.
                        if (pageIndex == pullRefreshHelper.getStartPage()) {
                            networkBuildingAdapter.replaceAll(t.getData().getItems());
                            pullRefreshHelper.handleListResult(true, t.getData().getItems(), pullLayout);
                        } else {
                            networkBuildingAdapter.addAll(t.getData().getItems());
                            pullRefreshHelper.handleListResult(false, t.getData().getItems(), pullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        pullRefreshHelper.finishRefresh(e, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // The empty view here is driven by the network list alone and gets no
                        // retry listener.
                        emptyViewHelper.showEmptyResult(true, networkBuildingAdapter.getDatas(), null);
                    }
                });
    }
}
