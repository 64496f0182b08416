/*
 * Shows a paged list of buildings loaded from TestApi with fixed filter values, the user's city
 * and the current coordinates. initData wires a header-wrapping adapter, a pull-refresh helper and
 * an empty-view helper, then loads the start page with a loading dialog. Refresh, load-more, event
 * cmd 2, request code 404 and the retry button all go through loadBuildings. A start-page result
 * replaces the list and switches between the in-layout picture for an empty list and the list
 * header for a non-empty one; other pages append. Tapping a row opens the building detail screen
 * by id.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.LocationHelper;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.control.main.adapter.AllBuildItemAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动楼盘列表
 */
public class ActivityActionBuildingList extends CBaseActivity implements IPullRefreshLister {

    private KkPullLayout pullLayout;
    private RecyclerView buildingListView;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private AllBuildItemAdapter buildingAdapter;

    /**
     * Plain start with no extras; every filter comes from AbUserCenter and LocationHelper when
     * loading.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ActivityActionBuildingList.class);
        activity.startActivity(intent);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(BaseLibConfig.getString(R.string.building_list_action_title));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_action_building_list);
    }

    @Override
    protected void initView() {
        pullLayout = (KkPullLayout) findView(R.id.mKkPullLayout);
        buildingListView = (RecyclerView) findView(R.id.xRecyclerView);
        // This picture sits in the activity layout and is shown only when the start page comes
        // back empty.
        headerImage = (ImageView) findView(R.id.iv_pic);
        // Same image address and sizing as the list header image below, so the empty state and the
        // header show the same picture.
        AbImageDisplay.displayScaled(headerImage, 750, 540, AbScreenUtil.getScreenWidth(), "http://static.broker.example/app/images/fastmaid.png");

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wraps buildingAdapter so headerView can sit above the rows; click positions come from this
     * wrapper.
     */
    private RecyclerAdapterWithHF headerAdapter;

    private ImageView headerImage;

    /**
     * Header inflated in initData; loadBuildings removes it for an empty start page and adds it
     * back otherwise.
     */
    private View headerView;
    @Override
    protected void initData() {
        buildingAdapter = new AllBuildItemAdapter(this);
        headerAdapter = new RecyclerAdapterWithHF(buildingAdapter);
        // Inflated with a null parent because it is handed to the wrapping adapter as a header.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_action_building_list, null);
        ImageView ivHeader = (ImageView) headerView.findViewById(R.id.iv_header_pic);
        AbImageDisplay.displayScaled(ivHeader, 750, 540, AbScreenUtil.getScreenWidth(), "http://static.broker.example/app/images/fastmaid.png");
        headerAdapter.addHeader(headerView);
        // Dividers skip the first item and are indented 15dp from the left.
        buildingListView.addItemDecoration(new DividerItemDecoration.Builder(buildingListView.getContext()).setLineColor(-1)
                .setBackgroundColor(-1)
                .setLineHeight(-1)
                .setShowFirstDivider(false).setLeftPadding(AbScreenUtil.dp2px(15)).build());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        buildingListView.setLayoutManager(linearLayoutManager);
        buildingListView.setAdapter(headerAdapter);

        // Each field is read from the tapped row, but only its building id is passed on to the
        // detail screen.
        headerAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                BuildingDetailBean buildingDetailBean = new BuildingDetailBean();
                buildingDetailBean.setBuildingName(buildingAdapter.getDatas().get(position).getBuildingName());
                buildingDetailBean.setCommission(buildingAdapter.getDatas().get(position).getCommission());
                buildingDetailBean.setBuildingId(buildingAdapter.getDatas().get(position).getBuildingId());
                buildingDetailBean.setAvgPrice(buildingAdapter.getDatas().get(position).getAvgPrice());
                buildingDetailBean.setDisplayScore((float) buildingAdapter.getDatas().get(position).getDisplayScore());
                buildingDetailBean.setPropertyName(buildingAdapter.getDatas().get(position).getPropertyName());
                buildingDetailBean.setLogoPicUrl(buildingAdapter.getDatas().get(position).getLogoPicUrl());
                BuildingDetailActivity.startByContextId(mContext, buildingAdapter.getDatas().get(position).getBuildingId());
            }
        });
        // The helper hands out the start page, the next page and the page size, and calls
        // onRefresh and onLoadMore on this activity.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        // Empty and error views are drawn over the pull layout and use this activity as their
        // context.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        emptyViewHelper.setEmptyTips(getString(R.string.no_building_tips), R.drawable.common_empty_buildlist);
        // Only the first load and the retry button show the loading dialog; pull-driven loads pass
        // false.
        loadBuildings(true, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

    @Override
    public void onLoadMore() {
        // Asks the helper for the following page index; loadBuildings appends that result.
        loadBuildings(false, pullRefreshHelper.getNextPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    public void onRefresh() {
        // Re-requests the start page, which replaces the whole list.
        loadBuildings(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }


    @Override
    public void onReceiveEvent(BaseResponse baseResponse) {
        super.onReceiveEvent(baseResponse);
        // Event cmd 2 reloads the start page without a dialog; other commands are ignored here.
        switch (baseResponse.getCmd()) {
            case 2:
                loadBuildings(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result under request code 404 reloads the start page, whatever the result code.
        if (requestCode == 404) {
            loadBuildings(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
        }
    }

    /**
     * Clears the empty or error view and reloads the start page with the loading dialog.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            emptyViewHelper.reset();
            loadBuildings(true, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
        }
    };
    /**
     * pageIndex is final because the callback compares it with the start page to choose between
     * replacing and appending.
     */
    public void loadBuildings(boolean dialog, final int pageIndex, int pageSize) {
        Map<String, Object> param = new HashMap<>();
        param.put("buildingFilterType", 6);//查询全部（6）
        param.put("isPre", 6);//查询全部（6）
        // City id and coordinates are read on every call, so a reload picks up their current
        // values.
        param.put("cityId", AbUserCenter.getCityId());
        param.put("latitude", LocationHelper.getInstance().getLatitude());
        param.put("longitude", LocationHelper.getInstance().getLongitude());
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);

        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getNativeBuildingList(param), bindLifecycle(),
                new NetSubscriber<List<BuildingBasicDTO>>(dialog ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<List<BuildingBasicDTO>> httpResult) {
                        // Only the start page replaces the list; any other page index is
                        // appended. Refresh, retry, event 2 and the 404 result all request the
                        // start page, while load-more requests the next page.
                        if (pageIndex == pullRefreshHelper.getStartPage()) {
                            // Empty start page: the in-layout picture shows and the list header is
                            // removed; otherwise the picture hides and the header is added.
                            if (!AbPreconditions.isNotEmpty((Collection<BuildingBasicDTO>) httpResult.getData())) {
                                headerImage.setVisibility(View.VISIBLE);
                                headerAdapter.removeHeader(headerView);
                            } else{
                                headerImage.setVisibility(View.GONE);
                                headerAdapter.addHeader(headerView);
                            }
                            buildingAdapter.replaceAll(httpResult.getData());
                            // The first argument tells the helper the data is a first page,
                            // matching the replace just above.
                            pullRefreshHelper.handleListResult(true, httpResult.getData(), pullLayout);
                        } else {
                            buildingAdapter.addAll(httpResult.getData());
                            pullRefreshHelper.handleListResult(false, httpResult.getData(), pullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Stops the pull layout's refresh or load-more state when the request
                        // fails.
                        pullRefreshHelper.finishRefresh(throwable, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable throwable) {
                        super.dismissLoading(throwable);
                        // Receives the adapter's data after any replace or append, the error if
                        // there was one, and the retry listener, and shows the matching result
                        // view.
                        emptyViewHelper.showResult(buildingAdapter.getDatas(), throwable, retryListener);
                    }
                });
    }

}
