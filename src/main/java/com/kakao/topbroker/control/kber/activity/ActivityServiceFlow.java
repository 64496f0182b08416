/*
 * Shows the service flow for one customer preference. The two ids arrive as Intent extras,
 * loadServiceFlow fetches the flow, bindResponse fills the header card, and the node list goes
 * into ServiceFlowAdapter. Pull-to-refresh is turned off, while load-more and retry call the same
 * request; that request takes no page argument, so each call fetches the whole flow again. Tapping
 * the header opens DemandDetailDialog with the last stored response, and tapping a type-2 node
 * that carries house info opens its URL in a web view.
 */
package com.kakao.topbroker.control.kber.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.adapter.ServiceFlowAdapter;
import com.kakao.topbroker.bean.version6.KberServiceFlowResponse;
import com.kakao.topbroker.bean.version6.ServiceFlowNodeBean;
import com.kakao.topbroker.control.kber.widget.DemandDetailDialog;
import com.kakao.topbroker.enumtype.DemandType;
import com.kakao.topbroker.http.apimanage.KberApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

public class ActivityServiceFlow extends CBaseActivity implements IPullRefreshLister {
    protected AbEmptyViewHelper emptyViewHelper;
    private TextView titleText;
    private TextView block1TitleText;
    private TextView block1UnitText;
    private TextView block2TitleText;
    private TextView block2UnitText;
    private TextView block3TitleText;
    private TextView block3UnitText;
    private LinearLayout topLayout;
    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;

    private ServiceFlowAdapter adapter;
    private PullRefreshHelper pullRefreshHelper;

    /**
     * Read from the Intent in initData; it is 0 when the extra is absent.
     */
    private long customerId;
    private long prefId;
    /**
     * The last successful response. It is null until the first load succeeds and is passed as it
     * stands to DemandDetailDialog.
     */
    private KberServiceFlowResponse flowResponse;

    /**
     * Puts both ids as long extras under the keys that initData reads back.
     */
    public static void start(Context context, long customerId, long prefId) {
        Intent intent = new Intent(context, ActivityServiceFlow.class);
        intent.putExtra("prefId", prefId);
        intent.putExtra("customerId", customerId);
        context.startActivity(intent);
    }

    /**
     * Clears the error view and fetches the flow again without the blocking indicator.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            emptyViewHelper.resetView();
            loadServiceFlow(false);
        }
    };

    @Override
    public void initHeaderBar() {
        // The title is left empty; the demand type shows in titleText instead.
        headerBar = new HeaderBar(this);
        headerBar.setLineVisibility(View.GONE);
        headerBar.setTitle("");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_service_flow);
    }

    @Override
    protected void initView() {
        pullLayout = (KkPullLayout) findView(R.id.kkPullLayout);
        recyclerView = (RecyclerView) findView(R.id.xRecyclerView);

        titleText = (TextView) findView(R.id.tvDemandTitle);
        block1TitleText = (TextView) findView(R.id.tv_block_title_1);
        block1UnitText = (TextView) findView(R.id.tv_block_unit_1);
        block2TitleText = (TextView) findView(R.id.tv_block_title_2);
        block2UnitText = (TextView) findView(R.id.tv_block_unit_2);
        block3TitleText = (TextView) findView(R.id.tv_block_title_3);
        block3UnitText = (TextView) findView(R.id.tv_block_unit_3);
        topLayout = (LinearLayout) findView(R.id.llTopLayout);
    }

    @Override
    protected void initData() {

        // getLongExtra falls back to 0 when the key is missing, and that 0 is sent to the request
        // as is.
        customerId = getIntent().getLongExtra("customerId", 0);
        prefId = getIntent().getLongExtra("prefId", 0);

        //----------空页面部署-----------------
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        emptyViewHelper.setEmptyView("暂无内容", R.drawable.ic_null_data);

        //----------list布局部署---------------
        adapter = new ServiceFlowAdapter(this);
        new RecyclerBuild(recyclerView).setLinearLayout(true)
                .bindAdapter(adapter, true)
                .setItemSpace(0)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        ServiceFlowNodeBean item = ActivityServiceFlow.this.adapter.getItem(position);
                        // Only nodes of type 2 with non-null userHouseInfo react to a tap, and
                        // they open houseUrl with an empty title; other nodes ignore the tap.
                        if (item.nodeType == 2 && item.userHouseInfo != null) {
                            //节点带有房源信息时点击跳转详情
                            ActivityWebView.open(ActivityServiceFlow.this, item.userHouseInfo.houseUrl, "");
                        }
                    }
                });

        //refresh初始化
        pullRefreshHelper = new PullRefreshHelper(20, 1, this);
        // The page size and first page are set, but loadServiceFlow sends neither. Refresh is
        // turned off right after, which leaves load-more and retry as the ways to reload.
        pullRefreshHelper.setupPtrLayout(pullLayout);
        //下拉刷新禁用
        pullRefreshHelper.setRefreshEnabled(false);

        //第一次加载的时候转圈
        loadServiceFlow(true);
    }

    @Override
    protected void initListener() {
        // The dialog gets flowResponse as it stands at click time.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DemandDetailDialog(ActivityServiceFlow.this, flowResponse).show();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Load-more fetches the whole flow again rather than a next page.
        loadServiceFlow(false);
    }

    @Override
    public void onRefresh() {
        loadServiceFlow(false);
    }

    //-------------列表加载及刷新-----------------
    private void loadServiceFlow(final boolean showLoading) {

        // On success the response is stored and the header is bound even when the node list is
        // empty. Only a non-empty list replaces the adapter contents and goes to the helper as
        // page one.
        BaseBrokerApiManager.getInstance().create(KberApi.class)
                .getServiceFlowData(customerId, prefId)
                .compose(Transform.<KberServiceFlowResponse>applyCommonTransform())
                .compose(this.<KKHttpResult<KberServiceFlowResponse>>bindToLifecycle())
                .subscribe(new NetSubscriber<KberServiceFlowResponse>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<KberServiceFlowResponse> result) {
                        if (result != null && result.getData() != null) {
                            //保存返回数据
                            flowResponse = result.getData();
                            //更新显示数据
                            bindResponse();
                            List<ServiceFlowNodeBean> list = result.getData().serviceFlowNodeInfos;
                            if (null != list && list.size() != 0) {
                                adapter.replaceAll(list);
                                pullRefreshHelper.handleListResult(true, list, pullLayout);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends any pull or load-more indicator and hands the error to the helper.
                        pullRefreshHelper.finishRefresh(e, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Hands the adapter's current items, the error and retryListener to
                        // emptyViewHelper.
                        emptyViewHelper.showEmptyOrError(adapter.getDatas(), e, retryListener);
                    }
                });
    }

    //刷新顶部数据
    private void bindResponse() {
        // Chooses the title by comparing prefType with each DemandType id; a type that matches
        // none keeps the previous text. The card texts are set only when prefCardInfo is present.
        if (flowResponse == null) return;

        if (flowResponse.prefType == DemandType.BUY.getId()) {
            titleText.setText("买房需求");
        } else if (flowResponse.prefType == DemandType.RENT.getId()) {
            titleText.setText("租房需求");
        } else if (flowResponse.prefType == DemandType.RENT_OUT.getId()) {
            titleText.setText("出租需求");
        } else if (flowResponse.prefType == DemandType.SELL.getId()) {
            titleText.setText("卖房需求");
        } else if (flowResponse.prefType == DemandType.SOJOUR.getId()) {
            titleText.setText("旅居需求");
        }
        if (flowResponse.prefCardInfo != null) {
            block1TitleText.setText(flowResponse.prefCardInfo.firstBlockName);
            block1UnitText.setText(flowResponse.prefCardInfo.firstBlockUnit);
            block2TitleText.setText(flowResponse.prefCardInfo.secondBlockName);
            block2UnitText.setText(flowResponse.prefCardInfo.secondBlokcUnit);
            block3TitleText.setText(flowResponse.prefCardInfo.thirdBlockName);
            block3UnitText.setText(flowResponse.prefCardInfo.thirdBlockUnit);
        }
    }

}
