package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Context;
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

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ActivityActionBuildingList.class);
        activity.startActivity(intent);
    }

    @Override
    public void e_() {
        headerBar = new HeaderBar(this);
        headerBar.a(BaseLibConfig.getString(R.string.building_list_action_title));
    }

    @Override
    protected void m() {
        setContentView(R.layout.activity_action_building_list);
    }

    @Override
    protected void n() {
        pullLayout = (KkPullLayout) findView(R.id.mKkPullLayout);
        buildingListView = (RecyclerView) findView(R.id.xRecyclerView);
        headerImage = (ImageView) findView(R.id.iv_pic);
        AbImageDisplay.a(headerImage, 750, 540, AbScreenUtil.b(), "http://static.broker.example/app/images/fastmaid.png");

    }

    @Override
    protected void t() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private RecyclerAdapterWithHF headerAdapter;

    private ImageView headerImage;

    private View headerView;
    @Override
    protected void s() {
        buildingAdapter = new AllBuildItemAdapter(this);
        headerAdapter = new RecyclerAdapterWithHF(buildingAdapter);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_action_building_list, null);
        ImageView ivHeader = (ImageView) headerView.findViewById(R.id.iv_header_pic);
        AbImageDisplay.a(ivHeader, 750, 540, AbScreenUtil.b(), "http://static.broker.example/app/images/fastmaid.png");
        // The header is attached up front. Each first-page response then removes or re-adds it.
        headerAdapter.a(headerView);
        buildingListView.a(new DividerItemDecoration.Builder(buildingListView.getContext()).c(-1)
                .d(-1)
                .b(-1)
                .a(false).a(AbScreenUtil.a(15)).a());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        buildingListView.setLayoutManager(linearLayoutManager);
        buildingListView.setAdapter(headerAdapter);

        headerAdapter.a(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                BuildingDetailBean buildingDetailBean = new BuildingDetailBean();
                // position is used directly as an index into buildingAdapter's data for every
                // field.
                buildingDetailBean.setBuildingName(((BuildingBasicDTO) buildingAdapter.getDatas().get(position)).getBuildingName());
                buildingDetailBean.setCommission(((BuildingBasicDTO) buildingAdapter.getDatas().get(position)).getCommission());
                buildingDetailBean.setBuildingId(((BuildingBasicDTO) buildingAdapter.getDatas().get(position)).getBuildingId());
                buildingDetailBean.setAvgPrice(((BuildingBasicDTO) buildingAdapter.getDatas().get(position)).getAvgPrice());
                buildingDetailBean.setDisplayScore((float) ((BuildingBasicDTO) buildingAdapter.getDatas().get(position)).getDisplayScore());
                buildingDetailBean.setPropertyName(((BuildingBasicDTO) buildingAdapter.getDatas().get(position)).getPropertyName());
                buildingDetailBean.setLogoPicUrl(((BuildingBasicDTO) buildingAdapter.getDatas().get(position)).getLogoPicUrl());
                // Only the building id is passed on. The bean filled above is not handed to the
                // detail screen.
                BuildingDetailActivity.startByContextId((Context) mContext, ((BuildingBasicDTO) buildingAdapter.getDatas().get(position)).getBuildingId());
            }
        });
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.a(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        emptyViewHelper.a(getString(R.string.no_building_tips), R.drawable.common_empty_buildlist);
        loadBuildings(true, pullRefreshHelper.f(), pullRefreshHelper.e());
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

    @Override
    public void g_() {
        loadBuildings(false, pullRefreshHelper.h(), pullRefreshHelper.e());
    }

    @Override
    public void v() {
        loadBuildings(false, pullRefreshHelper.f(), pullRefreshHelper.e());
    }


    @Override
    public void a(BaseResponse baseResponse) {
        super.a(baseResponse);
        switch (baseResponse.e()) {
            // Event code 2 reloads the first page without a dialog.
            case 2:
                loadBuildings(false, pullRefreshHelper.f(), pullRefreshHelper.e());
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 404 reloads the first page, whatever the result code.
        if (requestCode == 404) {
            loadBuildings(false, pullRefreshHelper.f(), pullRefreshHelper.e());
        }
    }

    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            emptyViewHelper.c();
            loadBuildings(true, pullRefreshHelper.f(), pullRefreshHelper.e());
        }
    };
    public void loadBuildings(boolean dialog, final int pageIndex, int pageSize) {
        Map<String, Object> param = new HashMap<>();
        param.put("buildingFilterType", 6);//查询全部（6）
        param.put("isPre", 6);//查询全部（6）
        // Buildings are filtered by the user's current city id.
        param.put("cityId", AbUserCenter.n());
        // Coordinates come from the last location held by LocationHelper and are sent with every
        // page.
        param.put("latitude", LocationHelper.a().getLatitude());
        param.put("longitude", LocationHelper.a().getLongitude());
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);

        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getNativeBuildingList(param), E(),
                new NetSubscriber<List<BuildingBasicDTO>>(dialog ? netWorkLoading : null) {
                    @Override
                    public void a(KKHttpResult<List<BuildingBasicDTO>> httpResult) {
                        // Only the page equal to f() replaces the list; any other page index is
                        // appended. Refresh, retry, event 2 and the 404 result all request f(),
                        // while load-more requests h().
                        if (pageIndex == pullRefreshHelper.f()) {
                            // On the first page the picture is shown either as the activity's top
                            // image or through the list header view, never both, depending on this
                            // check of the returned data.
                            if (!AbPreconditions.a((Collection<BuildingBasicDTO>) httpResult.getData())) {
                                headerImage.setVisibility(View.VISIBLE);
                                headerAdapter.b(headerView);
                            } else{
                                headerImage.setVisibility(View.GONE);
                                headerAdapter.a(headerView);
                            }
                            buildingAdapter.replaceAll(httpResult.getData());
                            pullRefreshHelper.a(true, httpResult.getData(), pullLayout);
                        } else {
                            buildingAdapter.addAll(httpResult.getData());
                            pullRefreshHelper.a(false, httpResult.getData(), pullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // onError finishes the pull layout's refresh state. The second error
                        // callback shows the empty or error view with retry over whatever data is
                        // already listed.
                        pullRefreshHelper.a(throwable, pullLayout);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        super.a(throwable);
                        emptyViewHelper.a(buildingAdapter.getDatas(), throwable, retryListener);
                    }
                });
    }

}
