/*
 * Order detail screen that loads one order by its number and shows it as header views above a list
 * of detail rows. The type extra chooses three things: the title in initHeader, the endpoint in
 * loadDetail (consult for 89, reception for 90, order detail otherwise), and whether initData adds
 * a progress header (type 1 only). Each of the three loaders optionally shows the loading view,
 * then stores the reply in orderDetail, binds it through bindOrderDetail and saves the server
 * time. Each then passes its throwable to the empty view helper with retry and stops the swipe
 * spinner for pull refreshes. Nothing loads while the order number is empty.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbCommonCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.orderdetail.OrderDeatailBean;
import com.kakao.topbroker.control.main.adapter.EstateVisitOrderDetailAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.AbNameAndGenderUtils;
import com.kakao.topbroker.support.viewholder.orderapply.ApplyDetailHeader;
import com.kakao.topbroker.viewholder.LayoutOrderProgress;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

/**
 * 申请订单详情页
 */
public class EstateOrderDetail extends CBaseActivity implements IPullRefreshLister {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private PullRefreshHelper pullRefreshHelper;
    /**
     * Both fields are read in initHeader. initData and the loaders depend on them, orderType in
     * particular deciding headers and endpoint.
     */
    private String orderNo;
    private int orderType;

    private EstateVisitOrderDetailAdapter adapter;
    /**
     * Holds the latest successful reply and is replaced on each load; bindOrderDetail ignores it
     * while it is null.
     */
    private OrderDeatailBean orderDetail;

    private ApplyDetailHeader detailHeader;
    private LayoutOrderProgress progressLayout;

    private AbEmptyViewHelper emptyViewHelper;

    public static void start(Context context, String orderNo, int type) {
        Intent intent = new Intent(context, EstateOrderDetail.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("type", type);

        // An Activity context goes through KJActivityManager. Any other context needs
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside
        // one.
        if (context instanceof Activity) {
            KJActivityManager.getInstance().startActivity((Activity) context, intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void initHeader() {
        orderNo = getIntent().getStringExtra("orderNo");
        // A missing type defaults to 89.
        orderType = getIntent().getIntExtra("type", 89);

        headerBar = new HeaderBar(this);
        // Types other than 89, 90 and 1 leave the header without a title. bindOrderDetail still
        // reads that empty title text for non-1 types.
        switch (orderType) {
            case 89:
                headerBar.setTitle(R.string.estate_tourism_visit_header_title);
                break;
            case 90:
                headerBar.setTitle(R.string.estate_tourism_visit_order_title);
                break;
            case 1:
                headerBar.setTitle(R.string.order_detail_title);
                break;
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_estate_visit_order_detail);
    }

    @Override
    protected void initData() {
        recyclerView = (RecyclerView) findView(R.id.xRecyclerView);
        swipeRefresh = (SwipeRefreshLayout) findView(R.id.swipe_recyclerview);

        pullRefreshHelper = new PullRefreshHelper(this);
        pullRefreshHelper.setupSwipeRefresh(swipeRefresh);

        detailHeader = new ApplyDetailHeader();
        View headerView = detailHeader.createView(this);

        adapter = new EstateVisitOrderDetailAdapter(this);
        adapter.setOrderType(orderType);

        RecyclerBuild recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(adapter, true)
                .setItemSpace(-1, -1, AbScreenUtil.dip2px(50))
                .addHeadView(headerView);

        // progressLayout is created only for type 1 and stays null otherwise, which is why
        // bindOrderDetail touches it only when the type is 1.
        if (orderType == 1) {
            progressLayout = new LayoutOrderProgress(false);
            View progressView = View.inflate(EstateOrderDetail.this, R.layout.header_orderprogress, null);
            progressLayout.initView(progressView);
            recyclerBuild.addHeadView(progressView);
        } else {
            // For non-order types the header shows its bottom part and hides the building call
            // action.
            detailHeader.setBottomVisible(true);
            detailHeader.setBuildingCallVisible(false);
        }

        // Read after every addHeadView call, so for type 1 the count includes the progress header
        // as well as the detail header.
        adapter.setHeadCount(recyclerBuild.getHeaderFooterAdapter().getHeadSize());

        // The empty, loading and error views cover root_layout rather than only the list.
        emptyViewHelper = new AbEmptyViewHelper(findView(R.id.root_layout), this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {
        // Without an order number the screen stays empty. Retry and refresh apply the same check.
        if (!TextUtils.isEmpty(orderNo)) {
            loadDetail(true);
        }
    }

    /**
     * isPullRefresh is the inverse of isShowLoading. A load that shows the loader never stops the
     * swipe spinner, and a load without the loader (onRefresh) always stops it.
     */
    private void loadDetail(boolean isShowLoading) {
        if (orderType == 89) {
            loadConsultDetail(isShowLoading, orderNo, !isShowLoading);
        } else if (orderType == 90) {
            loadReceptionDetail(isShowLoading, orderNo, !isShowLoading);
        } else {
            loadOrderDetail(isShowLoading, orderNo, !isShowLoading);
        }
    }

    //重试按钮的点击listener
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry shows the loading view, unlike pull refresh.
            if (!TextUtils.isEmpty(orderNo)) {
                loadDetail(true);
            }
        }
    };

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // Passes false, so the loader skips the loading view and stops the swipe spinner when
        // done.
        if (!TextUtils.isEmpty(orderNo)) {
            loadDetail(false);
        }
    }

    private void bindOrderDetail() {
        if (AbPreconditions.isNotNull(orderDetail)) {
            detailHeader.setHeaderInfo(
                    orderDetail.getCustomerId(),
                    AbNameAndGenderUtils.getNameWithGender(orderDetail.getCustomerName(), orderDetail.getGender()),
                    orderType == 1 ? orderDetail.getBuildingName() : headerBar.getTitleView().getText().toString(),
                    orderType == 1 ? orderDetail.getBuildingId() : -1,
                    orderDetail);
            detailHeader.setPhones(orderDetail.getPhones());
            if (orderType == 1)
                progressLayout.updateProgress(System.currentTimeMillis() + "", orderDetail.getStageCode());
            // Replaces all detail rows with this reply's details.
            adapter.replaceAll(orderDetail.getDetails());
        }
    }

    //加载旅居经纪人咨询详情
    private void loadConsultDetail(boolean isShowLoading, String orderNo, final boolean isPullRefresh) {
        if (isShowLoading)
            emptyViewHelper.showLoading();
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getConsultDetail(orderNo), lifecycleTransformer(), new NetSubscriber<OrderDeatailBean>() {
            @Override
            public void onSuccess(KKHttpResult<OrderDeatailBean> data) {
                orderDetail = data.getData();
                bindOrderDetail();
                // Saved after binding, from the same reply.
                AbCommonCenter.saveServerTime(data.getServerTime());
            }

            @Override
            public void dismissLoading(Throwable throwable) {
                super.dismissLoading(throwable);
                // Called after each request, with the throwable passed in. The helper decides from
                // it whether to show the error view, with retry wired to retryClickListener.
                emptyViewHelper.showErrorView(throwable, retryClickListener);
                // Only refresh loads stop the spinner, since only a swipe starts it.
                if (isPullRefresh)
                    pullRefreshHelper.stopRefreshing();
            }
        });
    }

    //加载接待申请详情
    private void loadReceptionDetail(boolean isShowLoading, String orderNo, final boolean isPullRefresh) {
        if (isShowLoading)
            emptyViewHelper.showLoading();
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getReceptionApplyDetail(orderNo), lifecycleTransformer(), new NetSubscriber<OrderDeatailBean>() {
            @Override
            public void onSuccess(KKHttpResult<OrderDeatailBean> data) {
                orderDetail = data.getData();
                bindOrderDetail();
                AbCommonCenter.saveServerTime(data.getServerTime());
            }

            @Override
            public void dismissLoading(Throwable throwable) {
                super.dismissLoading(throwable);
                emptyViewHelper.showErrorView(throwable, retryClickListener);
                // Same spinner handling as the consult loader.
                if (isPullRefresh)
                    pullRefreshHelper.stopRefreshing();
            }
        });
    }

    //加载订单详情
    private void loadOrderDetail(boolean isShowLoading, String orderNo, final boolean isPullRefresh) {
        if (isShowLoading)
            emptyViewHelper.showLoading();
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getOrderDetail(orderNo), lifecycleTransformer(), new NetSubscriber<OrderDeatailBean>() {
            @Override
            public void onSuccess(KKHttpResult<OrderDeatailBean> data) {
                orderDetail = data.getData();
                bindOrderDetail();
                AbCommonCenter.saveServerTime(data.getServerTime());
            }

            @Override
            public void dismissLoading(Throwable throwable) {
                super.dismissLoading(throwable);
                emptyViewHelper.showErrorView(throwable, retryClickListener);
                // Same spinner handling as the consult loader.
                if (isPullRefresh)
                    pullRefreshHelper.stopRefreshing();
            }
        });
    }
}
