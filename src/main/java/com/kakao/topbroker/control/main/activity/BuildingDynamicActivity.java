/*
 * Shows the dynamics of one building project as a list, with the project id arriving in the
 * project_id_key extra that start sets. loadData does all the setup and sends the first request.
 * onRefresh and the retry listener repeat the same request, and each response either replaces the
 * adapter's rows or leaves them unchanged. After a request, the empty view helper chooses what to
 * show from the current rows and any error. Tapping a row goes through login and then opens the
 * share screen for that dynamic.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.bean.building.BuildingDynamicBean;
import com.kakao.topbroker.control.main.adapter.BuildingDynamicAdapter;
import com.kakao.topbroker.control.main.utils.DynamicUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

/**
 * 楼盘动态
 */

public class BuildingDynamicActivity extends CBaseActivity implements IPullRefreshLister{
    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private BuildingDynamicAdapter adapter;
    /**
     * Stays 0 until loadData reads it, and is also 0 when the extra is missing.
     */
    private int projectId;


    /**
     * Starts the screen without a result, sending the id under the same key that loadData reads.
     */
    public static void start(Activity context, int projectId) {
            Intent intent = new Intent();
            intent.setClass(context, BuildingDynamicActivity.class);
            intent.putExtra("project_id_key", projectId);
            context.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this).setTitleRes(R.string.title_building_dynamic);
        headerBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_building_dynamic);
    }

    @Override
    protected void initViews() {
        pullLayout = fvbi(R.id.mKkPullLayout);
        recyclerView=fvbi(R.id.xRecyclerView);
    }

    @Override
    protected void onInitFinished() {

    }

    @Override
    protected void loadData() {
        // The project id, adapter, helper and empty view are all created here rather than in
        // initViews. retryClickListener and onRefresh therefore depend on loadData having run
        // first.
        projectId = getIntent().getIntExtra("project_id_key",0);

        adapter = new BuildingDynamicAdapter(this);
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        emptyViewHelper.setEmptyContent(getString(R.string.txt_no_building_dynamic),R.drawable.common_empty_buildlist);
        new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .setAdapter(adapter,true)
                .setItemSpace(AbScreenUtil.dip2px(10),AbScreenUtil.dip2px(10),-1,-1,false)
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // The click parameter named adapter hides the field, so the field is
                        // reached through the outer instance. The row is kept in a final local so
                        // that both login callbacks can use it.
                        final BuildingDynamicBean.DynamicsBean dynamic = BuildingDynamicActivity.this.adapter.getItem(position);
                        // Both callbacks given to startOrCallback do the same thing. Each opens
                        // ShareBuildingActivity with the project id, the dynamic's id and the text
                        // that DynamicUtils derives from its type.
                        ActivityLogin.startOrCallback(BuildingDynamicActivity.this, new ActivityLogin.LoginCallback() {
                            @Override
                            public void onLoginDone() {
                                ShareBuildingActivity.start(mContext,projectId,dynamic.getId(),
                                        DynamicUtils.getDynamicText(BuildingDynamicActivity.this,dynamic.getType()));
                            }
                        }, new ActivityLogin.LoginCallback() {
                            @Override
                            public void onLoginDone() {
                                ShareBuildingActivity.start(mContext,projectId, dynamic.getId(),DynamicUtils.getDynamicText(BuildingDynamicActivity.this,dynamic.getType()));
                            }
                        });
                    }
                });

        requestDynamics(projectId,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
    }

    /**
     * Used as the empty view's retry action: it switches to the loading view first, then requests
     * the start page again.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyViewHelper.showLoadingView();
            requestDynamics(projectId,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
        }
    };

    private void requestDynamics(int projectId, int page, int pageSize){
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getBuildingDynamic(projectId)
                .compose(Transform.<BuildingDynamicBean>applyCommonTransform())
                .compose(bindLifecycle())
                .subscribe(new NetSubscriber<BuildingDynamicBean>() {
                    @Override
                    public void onSuccess(KKHttpResult<BuildingDynamicBean> httpResult) {
                        if(httpResult.getData()!=null) {
                            List<BuildingDynamicBean.DynamicsBean> dynamics = httpResult.getData().getDynamics();
                            // A null or empty list leaves the adapter's rows unchanged and skips
                            // handleListResult, so the empty view then decides from whatever rows
                            // remain.
                            if (dynamics != null && dynamics.size() != 0) {
                                adapter.replaceAll(httpResult.getData().getDynamics());
                                // Passing true marks this result as a first page, which matches
                                // the replaceAll just above.
                                pullRefreshHelper.handleListResult(true,httpResult.getData().getDynamics(),pullLayout);
                            }
                        }
                    }

                    @Override
                    public void dismissLoading(Throwable throwable) {
                        // After the base class dismisses loading, the helper is given the
                        // adapter's current rows, the throwable and retryClickListener, and
                        // chooses the view to show from them.
                        super.dismissLoading(throwable);
                        emptyViewHelper.showErrorOrEmpty(adapter.getDatas(),throwable,retryClickListener);
                    }

                });

    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // A refresh repeats the first request with the start page, and the rows are replaced only
        // if the response holds a non-empty list.
        requestDynamics(projectId,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
    }
}
