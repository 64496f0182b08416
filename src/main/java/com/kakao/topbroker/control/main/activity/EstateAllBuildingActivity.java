/*
 * Shows a paged list of buildings for the type and city passed in the launch intent, and opens a
 * building detail screen when a row is tapped. start packs type, cityId and cityName into extras,
 * and setLayout reads them back. initViews wires the list, the pull layout, the paging helper and
 * the empty view helper. Every load goes through loadBuildings: the first load, pull refresh, load
 * more, retry, response event 2 and request code 404. loadBuildings replaces or appends the
 * adapter data by comparing the requested page with the helper's start page, then lets the two
 * helpers settle the pull layout and the empty state.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.bean.get.EstateHotBuildingBean;
import com.kakao.topbroker.control.main.adapter.EstateAllBuildingAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.LinkedList;
import java.util.List;

/**
 * 功能介绍：全部楼盘
 */
@Deprecated
public class EstateAllBuildingActivity extends CBaseActivity implements IPullRefreshLister {
    /**
     * cityName comes from the launch extras and becomes the header title.
     */
    private String cityName;
    /**
     * Read in setLayout, with defaults of 1 for type and 0 for cityId when the extra is absent;
     * both are sent unchanged with every building request.
     */
    private int type, cityId;

    private RecyclerView buildingRecycler;
    private KkPullLayout pullLayout;
    private AbEmptyViewHelper emptyViewHelper;
    private PullRefreshHelper pullRefreshHelper;

    private EstateAllBuildingAdapter adapter;
    /**
     * These only seed the PullRefreshHelper. Later page numbers and sizes are read back from the
     * helper, not from these fields.
     */
    private int page = 1, pageSize = 14;
    private List<EstateHotBuildingBean> buildings = new LinkedList<>();


    public static void start(Activity activity, int type, int cityId, String cityName) {
        Intent intent = new Intent();
        intent.setClass(activity, EstateAllBuildingActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cityId", cityId);
        // A null city name is stored as an empty string, so the extra read in setLayout is never
        // null when the screen is opened through this method.
        intent.putExtra("cityName", cityName == null ? "" : cityName);
        activity.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_estate_all_building);
        type = getIntent().getIntExtra("type", 1);
        cityId = getIntent().getIntExtra("cityId", 0);
        cityName = getIntent().getStringExtra("cityName");
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setTitle(cityName).setHeaderStyle(0);
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected void initListener() {

    }

    protected void initViews() {
        pullLayout = (KkPullLayout) findView(R.id.mKkPullLayout);
        buildingRecycler = (RecyclerView) findView(R.id.mBuildingRecyclerView);

        adapter = new EstateAllBuildingAdapter(mContext);
        new RecyclerBuild(buildingRecycler)
                .setLinearLayout(true)
                .bindAdapter(adapter, true)
                .setItemDecoration(AbScreenUtil.dip2px(15), 0, AbScreenUtil.dip2px(10), -1, false)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF rvadapter, RecyclerView.ViewHolder vh, int position) {
                        // Copies the tapped item's name, commission, id, score, property name and
                        // picture into a new BuildingDetailBean, which is handed to
                        // BuildingDetailActivity. The item is looked up by indexing
                        // adapter.getDatas() with the given position.
                        BuildingDetailBean buildBean = new BuildingDetailBean();
                        buildBean.setBuildingName(adapter.getDatas().get(position).getBuildName());
                        buildBean.setCommission(adapter.getDatas().get(position).getCommission());
                        buildBean.setBuildingId(adapter.getDatas().get(position).getBuildId());
                        buildBean.setDisplayScore(adapter.getDatas().get(position).getScore());
                        buildBean.setPropertyName(adapter.getDatas().get(position).getPropertyName());
                        buildBean.setLogoPicUrl(adapter.getDatas().get(position).getPicUrl());
                        BuildingDetailActivity.startWithBean(EstateAllBuildingActivity.this, buildBean);
                    }
                });

        //刷新
        pullRefreshHelper = new PullRefreshHelper(pageSize, page, this);
        // The helper was built with this activity as its listener, so gestures on the pull layout
        // come back as onRefresh and onLoadMore.
        pullRefreshHelper.setupPtrLayout(pullLayout);
        // The helper is bound to the pull layout; the empty or error view it shows offers
        // retryClickListener as its retry action.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
    }

    @Override
    protected void loadData() {
        // Only this first load passes true and shows the network loading dialog. Refresh, load
        // more, retry, event 2 and request code 404 all reload silently.
        loadBuildings(true, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    public void onResponse(BaseResponse response) {
        super.onResponse(response);
        switch (response.getWhat()) {
            case 2:
                loadBuildings(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 404:
                loadBuildings(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
                break;
        }
    }

    public void loadBuildings(boolean isShowLoading, int startPage, int pageSize) {
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getEstateBuildings(type, cityId, startPage, pageSize), lifecycleTransformer(),
                new NetSubscriber<BaseNetListBean<EstateHotBuildingBean>>(isShowLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<EstateHotBuildingBean>> data) {
                        // Only a request for the helper's start page replaces the list; any other
                        // page appends. With a start page of 1, requesting page 1 replaces the
                        // rows and requesting page 2 adds to them. The same comparison tells
                        // handleListResult whether this was a refresh.
                        if (startPage == pullRefreshHelper.getStartPage()) {
                            adapter.replaceAll(data.getData().getItems());
                        } else {
                            adapter.addAll(data.getData().getItems());
                        }
                        pullRefreshHelper.handleListResult(startPage == pullRefreshHelper.getStartPage(), data.getData().getItems(), pullLayout);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error is passed to the helper so it can end the pull layout's
                        // refresh or load-more state.
                        pullRefreshHelper.finishRefresh(e, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable throwable) {
                        super.dismissLoading(throwable);
                        // The empty view helper decides what to show from the adapter's data after
                        // this load and from the throwable, and wires retry to retryClickListener.
                        emptyViewHelper.showEmptyView(adapter.getDatas(), throwable, retryClickListener);
                    }
                }
        );
    }

    //重试按钮的点击listener
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the error view first, then reloads through onRefresh, which asks for the
            // start page.
            emptyViewHelper.hideErrorView();
            // This reload passes false, so no loading dialog appears.
            onRefresh();
        }
    };

    @Override
    public void onLoadMore() {
        // Asks the helper for the page after the current one. A reply for any page other than the
        // start page is appended in loadBuildings.
        loadBuildings(false, pullRefreshHelper.getNextPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    public void onRefresh() {
        loadBuildings(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }
}
