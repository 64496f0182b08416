/*
 * Searches buildings through a network API and shows the results in a paged list, with hot-search
 * building names as tappable tags. Submitting a search, loading more, an event with code 2 and a
 * result for request code 404 all go through loadBuildings, which replaces the list for the start
 * page and appends for later pages. Tapping a result either returns it to the caller or opens its
 * detail screen, depending on selectMode. The tag view, tagAdapter and flowTagLayout are created
 * lazily in createFooterView, and the empty-state and hot-search code rely on that having run
 * first.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.common.control.activity.SearchActivity;
import com.common.support.utils.AbUserCenter;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.kakao.common.location.LocationHelper;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.NetworkListBean;
import com.kakao.topbroker.bean.get.builds.HotBuildingBean;
import com.kakao.topbroker.control.customer.adapter.TagAdapter;
import com.kakao.topbroker.control.main.adapter.NetworkBuildingAdapter;
import com.kakao.topbroker.control.main.adapter.SearchHotTipAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.AbBuildingDetailAnimHelper;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.flowlayout.OnTagClickListener;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbTypeChange;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.overlayout.AbRecycleViewEmptyHelper;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 网络楼盘搜索
 */
public class ActSearchNetworkBuilding extends SearchActivity {

    /**
     * Lazily built by createFooterView and then reused, so the tag layout and its adapter are
     * created only once.
     */
    private View tagHeaderView;

    /**
     * 热搜TAB
     */
    private SearchHotTipAdapter hotTipAdapter;

    /**
     * 更新空态用
     */
    private AbRecycleViewEmptyHelper emptyHelper;

    /**
     * 列表分割线
     */
    private DividerItemDecoration dividerDecoration;

    /**
     * Shows hot building names; a tap fills the search box with the tapped name.
     */
    private FlowTagLayout flowTagLayout;
    /**
     * Holds the hot building names; its size is added to the result count when deciding whether
     * the page counts as empty.
     */
    private TagAdapter tagAdapter;

    private boolean initialLoad = true;
    private NetworkBuildingAdapter networkBuildingAdapter;
    /**
     * Read from the launch intent; when true a tapped result is sent back to the caller instead of
     * opening its detail page.
     */
    private boolean selectMode;

    /**
     * Sent as buildingFilterType with every list request; stays 3 unless the intent carries an
     * "isPre" extra, and start never sets one.
     */
    private int buildingFilterType = 3;
    private AbBuildingDetailAnimHelper animHelper;

    private View transitionView;



    /**
     * With select true the screen is started for a result so the chosen building can be returned;
     * otherwise it is a plain start.
     */
    public static void start(Activity context, boolean select) {
        Intent intent = new Intent(context, ActSearchNetworkBuilding.class);
        intent.putExtra("selectMode", select);
        if (select) {
            KJActivityManager.getInstance().startActivityForResult(context, intent);
        } else {
            KJActivityManager.getInstance().startActivity(context, intent);
        }

    }

    @Override
    public MultiItemTypeRecyclerAdapter createAdapter() {
        // Kept as a typed field so click handling and loadBuildings can reach
        // NetworkBuildingAdapter methods without casting the base adapter.
        networkBuildingAdapter = new NetworkBuildingAdapter(this);
        return networkBuildingAdapter;
    }

    @Override
    public void onSearchSubmitted(String value) {
        // A new search always asks for the start page with the loading indicator, so the list is
        // replaced rather than extended.
        loadBuildings(true, value, mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize());
    }

    @Override
    public void onLoadMore() {
        // Reuses the last search text and asks for the next page without the loading indicator;
        // the result is appended.
        loadBuildings(false, getLastSearch(), mPullRefreshHelper.getNextPage(), mPullRefreshHelper.getPageSize());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Extras are read here, before any request, because loadBuildings and the click handler
        // read these fields.
        buildingFilterType = getIntent().getIntExtra("isPre", 3);
        selectMode = getIntent().getBooleanExtra("selectMode", false);
        animHelper = new AbBuildingDetailAnimHelper(this);
        hotTipAdapter = new SearchHotTipAdapter(this);
        emptyHelper = new AbRecycleViewEmptyHelper(builtAdapter);
        emptyHelper.setEmptyViewParams(null, 50, 10);
        emptyHelper.setEmptyTips(getString(R.string.no_building_tips), R.drawable.common_empty_search);
        edt_search.setHint(R.string.tb_building_list_search_city_network_hint);
        dividerDecoration = new DividerItemDecoration.Builder(this)
                .setLineColor(-1)
                .setBackgroundColor(-1)
                .setLineHeight(-1)
                .setShowFirstDivider(false)
                .setShowLastDivider(false)
                .setLeftPadding(AbScreenUtil.dp2px(15.0F))
                .build();
        hotTipAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ActSearchNetworkBuilding.this.fillSearchText(hotTipAdapter.getDatas().get(position).getKeyword());
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        headerAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // Ignores taps whose position falls outside the data list, such as header or
                // footer rows.
                if (AbPreconditions.isElementIndex(position, ActSearchNetworkBuilding.this.adapter.getDatas().size())) {
                    // The click is reported to the server before either branch runs, so both
                    // selection and navigation are counted.
                    reportSearchClick(((NetworkBuildingAdapter) ActSearchNetworkBuilding.this.adapter).getDatas().get(position).getBuildingId());
                    if (selectMode) {
                        Intent resultIntent = new Intent();
                        // The whole list item is returned under the key BuildingBasicDTO; the
                        // caller must read it back as a Serializable.
                        resultIntent.putExtra("BuildingBasicDTO", (Serializable) networkBuildingAdapter.getDatas().get(position));
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    } else {
                        // While the detail transition animation is still running a second tap is
                        // dropped, so the detail page is not opened twice.
                        if (animHelper.getAnimating()) {
                            return;
                        }
                        NetworkBuildingDetailActivity.start(ActSearchNetworkBuilding.this, networkBuildingAdapter.getDatas().get(position).getBuildingId());
                    }
                }
            }
        });
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Marks the helper as transitioning when coming back from the detail page; if a transition
        // view is still held, its elevation is restored and the reference cleared.
        animHelper.setTransitioning(true);
        if (transitionView != null) {
            ViewCompat.setElevation(transitionView, AbBuildingDetailAnimHelper.elevation);
            transitionView = null;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Hot buildings are requested once, alongside the base class's own loading.
        loadHotBuildings();
    }

    @Override
    public int getHistoryType() {
        return 2;
    }

    @Override
    public void fillSearchText(String text) {
        super.fillSearchText(text);
        initialLoad = false;
    }

    @Override
    protected void bindInputListener() {
        super.bindInputListener();
        AbRxJavaUtils.subscribeTextChanges(edt_search, 400, new Subscriber<TextViewTextChangeEvent>() {
            @Override
            public void onNext(TextViewTextChangeEvent onTextChangeEvent) {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    protected void updateEmptyState(List dataList) {
        super.updateEmptyState(dataList);
        emptyViewHelper.showCountState(true, 2, null);
        // Counts results and hot tags together, so with 0 results and 3 tags the total is 3 and
        // the empty view stays hidden; it turns on only when both are 0.
        emptyHelper.refreshEmptyState(dataList.size() + tagAdapter.getDatas().size());
        emptyViewHelper.setShowEmpty(dataList.size() + tagAdapter.getDatas().size() == 0);
    }

    @Override
    protected void updateEmptyStateWithError(List dataList, Throwable e, View.OnClickListener retryListener) {
        super.updateEmptyStateWithError(dataList, e, retryListener);
        emptyViewHelper.showCountState(true, 2, null);
        // Same combined count as updateEmptyState, so an error with no results still leaves hot
        // tags visible.
        emptyHelper.refreshEmptyState(dataList.size() + tagAdapter.getDatas().size());
    }


    /**
     * 热门搜索
     */
    @Override
    public View createFooterView() {
        // Builds the hot-search tag view only on the first call; later calls return the same view.
        if (tagHeaderView == null) {
            tagHeaderView = LayoutInflater.from(this).inflate(R.layout.header_search_allbuild, null);
            flowTagLayout = (FlowTagLayout) findChildView(tagHeaderView, R.id.mFlowTagLayout);
            tagAdapter = new TagAdapter(this, R.layout.tag_building_item);
            // Tags are not checkable; a tap only fills the search text.
            flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
            flowTagLayout.setAdapter(tagAdapter);
            flowTagLayout.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onTagClick(FlowTagLayout parent, View view, int position) {
                    ActSearchNetworkBuilding.this.fillSearchText(ActSearchNetworkBuilding.this.tagAdapter.getDatas().get(position));
                }
            });
        }
        return tagHeaderView;
    }



    @Override
    public void onEvent(BaseResponse response) {
        super.onEvent(response);
        //刷新列表
        int reponseCode = response.getCode();
        // Code 2 reloads the start page for the last search without the loading indicator.
        if (reponseCode == 2) {
            loadBuildings(false, getLastSearch(), mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新列表
        if (requestCode == 404) {
            loadBuildings(false, getLastSearch(), mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize());
        }
    }


    /**
     * 获取热搜楼盘
     */
    private void loadHotBuildings() {
        // Requests page 1 with size 6, so at most 6 hot building names become tags. The city id is
        // turned into an int first.
        Observable<KKHttpResult<BaseNetListBean<HotBuildingBean>>> observable = TestApi.getInstance().getHotBuildSearchList(AbTypeChange.stringToInt(AbUserCenter.getCityId()), 1, 6);
        AbRxJavaUtils.subscribeWithTransformer(observable, getTransformer(), new NetSubscriber<BaseNetListBean<HotBuildingBean>>() {
            @Override
            public void onSuccess(KKHttpResult<BaseNetListBean<HotBuildingBean>> hotBuildingBeanKKHttpResult) {
                // An empty or failed hot list leaves the existing tags and empty state untouched.
                if (AbPreconditions.isNotEmpty(hotBuildingBeanKKHttpResult.getData().getItems())) {
                    List<String> hotNames = new ArrayList<String>();
                    for (int i = 0; i < hotBuildingBeanKKHttpResult.getData().getItems().size(); i++) {
                        hotNames.add(hotBuildingBeanKKHttpResult.getData().getItems().get(i).getBuildingName());
                    }
                    tagAdapter.replaceAll(hotNames);
                    // The counts are refreshed after the tags change so the empty state reflects
                    // both history entries and the new tags.
                    emptyViewHelper.showCountState(true, tagAdapter.getDatas().size() + searchHistoryAdapter.getDatas().size(), null);
                    emptyHelper.refreshEmptyState(searchHistoryAdapter.getDatas().size() + tagAdapter.getDatas().size());
                }
            }
        });

    }

    /**
     * 网络楼盘搜索点击上报
     */
    private void reportSearchClick(int buildID) {
        // Sent for each tapped result; the response is ignored.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().buildSearchOnclickPoint(buildID), getTransformer(),
                new NetSubscriber<String>() {

                    @Override
                    public void onSuccess(KKHttpResult<String> stringKKHttpResult) {

                    }
                });
    }

    @Override
    protected void setListAdapter(RecyclerView.Adapter ada) {
        super.setListAdapter(ada);
        // The divider is removed before possibly being added, so repeated calls never stack it; it
        // is added only when the list shows headerAdapter.
        xRecyclerView.removeItemDecoration(dividerDecoration);
        if (headerAdapter == ada) {
            recyclerBuild.addItemDecoration(dividerDecoration);
        }
    }

    public void loadBuildings(boolean withLoading, String inputString, final int pageIndex, int pageSize) {
        Map<String, Object> paramMap = new HashMap<>();
        // All search filters go in one map; city comes from the user's stored city and position
        // from the last known location.
        paramMap.put("buildingFilterType", buildingFilterType);
        paramMap.put("cityId", AbUserCenter.getCityId());
        paramMap.put("latitude", LocationHelper.getInstance().getLatitude());
        paramMap.put("longitude", LocationHelper.getInstance().getLongitude());
        paramMap.put("searchQuery", inputString);
        paramMap.put("pageIndex", pageIndex);
        paramMap.put("pageSize", pageSize);
        // Passing null instead of netWorkLoading runs the request without a visible loading
        // indicator.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getNetworkBuildingList(paramMap), getTransformer(), new NetSubscriber<BaseNetListBean<NetworkListBean>>(withLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<BaseNetListBean<NetworkListBean>> kkHttpResult) {
                // A successful response always switches the list to headerAdapter, which also
                // attaches the divider through setListAdapter.
                setListAdapter(headerAdapter);
                // The first page replaces the list and later pages append to it. mPullRefreshHelper
                // is told which case happened so paging stays in step.
                if (pageIndex == mPullRefreshHelper.getStartPage()) {
                    networkBuildingAdapter.replaceAll(kkHttpResult.getData().getItems());
                    mPullRefreshHelper.handleListResult(true, kkHttpResult.getData().getItems(), mKkPullLayout);
                } else {
                    networkBuildingAdapter.addAll(kkHttpResult.getData().getItems());
                    mPullRefreshHelper.handleListResult(false, kkHttpResult.getData().getItems(), mKkPullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Lets mPullRefreshHelper end the pull state even when the request fails.
                mPullRefreshHelper.finishRefresh(e, mKkPullLayout);
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
                // Runs after both success and failure, so the list or empty state is updated from
                // the adapter's current data either way.
                emptyViewHelper.showListState(true, adapter.getDatas(), null);
            }
        });
    }
}
