/*
 * Lists the houses already sent to one customer, whose id comes from the launching intent.
 * initData makes a single request for the whole list and replaces the adapter's data. When the
 * request finishes, with or without an error, the empty-view helper decides whether to show an
 * empty or error view with a tap-to-retry action. Tapping a row opens building details only for
 * house type 1.
 */
package com.kakao.topbroker.control.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.FollowBuilding;
import com.kakao.topbroker.control.customer.adapter.RecommendedHourseListAdapter;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

/**
 * 房客--发送房源-已发送的房源列表
 */
public class ActRecommendEdHourseList extends CBaseActivity {
    private RecyclerView recyclerView;
    private RecommendedHourseListAdapter adapter;

    /**
     * Read from the "customerId" extra in initLayout; 0 when the extra is absent.
     */
    private int customerId;

    /**
     * 空布局
     */
    AbEmptyViewHelper emptyViewHelper;


    public static void startWithCustomerId(Activity activity, int customerId) {
        Intent intent = new Intent(activity, ActRecommendEdHourseList.class);
        intent.putExtra("customerId", customerId);
        // Starting goes through KJActivityManager rather than directly through the activity.
        KJActivityManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.custom_demand_house_source);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_recomnded_hourselist);
        customerId = getIntent().getIntExtra("customerId", 0);
    }

    @Override
    protected void findViews() {
        recyclerView = findView(R.id.xRecyclerView);
        // The empty-view helper wraps the RecyclerView itself.
        emptyViewHelper = new AbEmptyViewHelper(recyclerView, this);
        emptyViewHelper.setEmptyTip(BaseLibConfig.getString(R.string.tb_send_house_empty), R.drawable.common_empty_buildlist);

        adapter = new RecommendedHourseListAdapter(this);
        new RecyclerBuild(recyclerView)
                .applyStaggeredGridLayoutManager(true)
                .setAdapterWithHF(adapter, true)
                .addDefaultItemDecoration(AbScreenUtil.dpToPx(15.0F), AbScreenUtil.dpToPx(15.0F), AbScreenUtil.dpToPx(15.0F))
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder viewHolder, int position) {
                        // Rows whose house type is not 1 ignore the tap.
                        if (ActRecommendEdHourseList.this.adapter.getDatas().get(position).getHouseType() == 1) {
                            BuildingDetailActivity.startByActivityId(ActRecommendEdHourseList.this, Integer.valueOf(ActRecommendEdHourseList.this.adapter.getDatas().get(position).getBuildId()));
                        }
                    }

                });
    }

    @Override
    protected void initData() {
        loadRecommendedHouses();

    }

    @Override
    protected void initListeners() {

    }


    /**
     * 空布局 点击，重新加载
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            loadRecommendedHouses();
        }
    };

    /**
     * 获得 已发送的房源列表
     */
    public void loadRecommendedHouses() {
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getSentHouseList(customerId), bindToLifecycle(),
                new NetSubscriber<List<FollowBuilding>>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<List<FollowBuilding>> result) {
                        adapter.replaceAll(result.getData());
                    }

                    // 接口加载完毕
                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // 空页面
                        emptyViewHelper.checkEmpty(adapter.getDatas(), e, retryListener);
                    }
                });
    }

}
