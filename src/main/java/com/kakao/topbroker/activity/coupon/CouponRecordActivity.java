/*
 * Lists coupon order records with the same paging, refresh and item-click flow as the customer
 * coupon list, but with no customer filter. The request carries only pageIndex and pageSize. The
 * start page replaces the adapter's contents and later pages are appended. Tapping a row opens
 * CouponDetailActivity with that row's bean, so no second request is needed.
 */
package com.kakao.topbroker.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CouponItemAdapter;
import com.kakao.topbroker.http.apiInterface.KberApiManager;
import com.kakao.topbroker.vo.CouponInfoBean;
import com.kakao.topbroker.vo.CouponList;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;

import java.util.HashMap;

/**
 * 优惠券订单记录
 */
public class CouponRecordActivity extends CBaseActivity implements IPullRefreshLister {


    /**
     * Paging helper, empty view and adapter are created in initData, before setListeners attaches
     * the click handler to the adapter.
     */
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private RecyclerBuild recyclerBuild;
    private CouponItemAdapter couponAdapter;

    /**
     * Takes no extras; the screen needs no input.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CouponRecordActivity.class);
        ActivityManagerUtils.getInstance().startActivity(activity,intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_coupon_record);
    }

    @Override
    protected void findViews() {
        pullLayout = (KkPullLayout)findViewById(R.id.mKkPullLayout);
        recyclerView = (RecyclerView)findViewById(R.id.xRecyclerView);

    }

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.coupon_order_record);

    }

    @Override
    protected void initData() {
        // Same paging setup as the coupon list, so page numbers and size match there.
        pullRefreshHelper = new PullRefreshHelper(14,1,this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout,this);
        emptyViewHelper.setEmptyText(String.format(BaseLibConfig.getString(R.string.coupon_default),""));
        couponAdapter = new CouponItemAdapter(this);
        recyclerBuild = new RecyclerBuild(recyclerView).bindAdapter(couponAdapter,true)
                .setLinearLayout(true);
        // Only the initial load shows the loading indicator.
        loadRecords(true,pullRefreshHelper.getStartPage());
    }

    @Override
    protected void setListeners() {
        couponAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onItemClick(int position, ViewRecycleHolder holder) {
                // Subtracts the wrapper's header rows from the adapter position, e.g. position 2
                // with one header maps to data index 1.
                int realPosition = holder.getAdapterPosition() - recyclerBuild.getHeaderAndFooterWrapper().getHeadersCount();
                CouponInfoBean couponInfo = (CouponInfoBean) couponAdapter.getDatas().get(realPosition);
                CouponDetailActivity.start(CouponRecordActivity.this,couponInfo);
            }
        });
    }


    @Override
    public void onLoadMore() {
        // Appends the next page.
        loadRecords(false,pullRefreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        // Reloads the start page, replacing the list.
        loadRecords(false,pullRefreshHelper.getStartPage());
    }


    /**
     * 获取记录
     */
    private void loadRecords(boolean showLoading,final int pageIndex) {

        // No customer id is sent, unlike the coupon list request.
        HashMap<String,Object> requestMap=new HashMap<>();
        requestMap.put("pageIndex",pageIndex);
        requestMap.put("pageSize",pullRefreshHelper.getPageSize());

        AbRxJavaUtils.subscribeWithTransformer(
                showLoading ? KberApiManager.getInstance().getCouponList(requestMap)
                : KberApiManager.getInstance().getCouponList(requestMap)
                , bindToLifecycle()
                , new NetSubscriber<CouponList>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<CouponList> result) {
                        if(result.getData() == null) return;
                        // The start page replaces the adapter's contents and other pages append;
                        // the helper is told which case applied.
                        if(pageIndex == pullRefreshHelper.getStartPage()){
                            couponAdapter.replaceAll(result.getData().getItems());
                            pullRefreshHelper.handleListResult(true,result.getData().getItems(),pullLayout);
                        }else {
                            couponAdapter.addAll(result.getData().getItems());
                            pullRefreshHelper.handleListResult(false,result.getData().getItems(),pullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        // The helper gets the error together with the pull layout.
                        pullRefreshHelper.finishRefresh(ex,pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable ex) {
                        super.dismissLoading(ex);
                        // Runs after success or failure, so the empty message is based on
                        // everything in the adapter.
                        emptyViewHelper.showResult(couponAdapter.getDatas(),ex,null);
                    }
                }
        );
    }
}
