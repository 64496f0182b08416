/*
 * Lists one customer's coupons with pull-to-refresh and paging. start puts the customer id, name,
 * nimId and phone number into the Intent. initData reads them back, sets up the paging helper,
 * empty view and adapter, and loads the start page. loadCoupons is the only loader. The start page
 * replaces the adapter's contents and any other page is appended, so the adapter holds all pages
 * loaded since the last refresh. Tapping an item opens CouponDetailActivity with that item's bean.
 * The header's right text opens CouponRecordActivity, and the add button opens
 * AddCouponFirstActivity with the customer values.
 */
package com.kakao.topbroker.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CouponItemAdapter;
import com.kakao.topbroker.http.apiInterface.KberApiManager;
import com.kakao.topbroker.vo.CouponInfoBean;
import com.kakao.topbroker.vo.CouponList;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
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
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.util.HashMap;

/**
 * 优惠劵列表
 */
public class CouponListActivity extends CBaseActivity implements IPullRefreshLister {


    /**
     * Extra keys shared by start and initData; the nimId key is written as a literal in both
     * places and must match.
     */
    private static String CUSTOMER_ID_KEY = "customer_id";
    private static String CUSTOMER_NAME_KEY = "customer_name";
    private static String PHONE_NUM_KEY = "phone_num";
    private int customerId;
    private String customerName;
    private String nimId;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private RecyclerBuild recyclerBuild;
    private XiaoGuanButton addCouponButton;
    private CouponItemAdapter couponAdapter;
    private String phoneNum;

    /**
     * All four values come back in initData and are forwarded unchanged when the add button is
     * pressed.
     */
    public static void start(Activity activity,int customerId,String customerName,
                             String nimId, String phoneNum) {
        Intent intent = new Intent(activity, CouponListActivity.class);
        intent.putExtra(CUSTOMER_ID_KEY,customerId);
        intent.putExtra(CUSTOMER_NAME_KEY,customerName);
        intent.putExtra("nimId",nimId);
        intent.putExtra(PHONE_NUM_KEY,phoneNum);
        ActivityManagerUtils.getInstance().startActivity(activity,intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_coupon_list);
    }

    @Override
    protected void findViews() {
        pullLayout = (KkPullLayout)findViewById(R.id.mKkPullLayout);
        recyclerView = (RecyclerView)findViewById(R.id.xRecyclerView);
        addCouponButton = (XiaoGuanButton)findViewById(R.id.btn_add_coupon);
    }

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.coupon_title).setRightText(R.string.coupon_order_record);
        // The header's right text opens the coupon record screen.
        headerBar.setRightClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CouponRecordActivity.start(CouponListActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        // customerId defaults to 0 when the extra is missing, and that 0 is then sent as
        // customerUserId.
        customerId =  getIntent().getIntExtra(CUSTOMER_ID_KEY,0);
        customerName = getIntent().getStringExtra(CUSTOMER_NAME_KEY);
        nimId = getIntent().getStringExtra("nimId");
        phoneNum = getIntent().getStringExtra(PHONE_NUM_KEY);
        // The helper supplies the start page, next page and page size used by every request.
        pullRefreshHelper = new PullRefreshHelper(14,1,this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout,this);
        // coupon_default is formatted with an empty string so its placeholder is filled with
        // nothing.
        emptyViewHelper.setEmptyText(String.format(BaseLibConfig.getString(R.string.coupon_default),""));
        couponAdapter = new CouponItemAdapter(this);
        // Kept because the item click handler needs its header wrapper to turn adapter positions
        // into data indexes.
        recyclerBuild = new RecyclerBuild(recyclerView).bindAdapter(couponAdapter,true)
                .setLinearLayout(true);
        // Only this first load passes true and shows the blocking loading indicator; refresh,
        // load-more and events load silently.
        loadCoupons(true,pullRefreshHelper.getStartPage());
    }

    @Override
    protected void setListeners() {
        addCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AddCouponFirstActivity.start(CouponListActivity.this,customerId,customerName,nimId,phoneNum);
            }
        });

        couponAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onItemClick(int position, ViewRecycleHolder holder) {
                // Adapter positions count the wrapper's header rows, so the header count is
                // subtracted to index the data list, e.g. position 3 with one header reads item 2.
                int realPosition = holder.getAdapterPosition() - recyclerBuild.getHeaderAndFooterWrapper().getHeadersCount();
                CouponInfoBean couponInfo = (CouponInfoBean) couponAdapter.getDatas().get(realPosition);
                CouponDetailActivity.start(CouponListActivity.this,couponInfo);
            }
        });
    }

    @Override
    public void receiveEvent(BaseResponse eventInfo) {
        super.receiveEvent(eventInfo);
        // reload the first page on this event type
        if(eventInfo.getType() == 10094) {
            // Reloads silently, with no loading indicator.
            loadCoupons(false, pullRefreshHelper.getStartPage());
        }
    }

    @Override
    public void onLoadMore() {
        // Appends the helper's next page to the list.
        loadCoupons(false,pullRefreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the start page, which replaces the whole list.
        loadCoupons(false,pullRefreshHelper.getStartPage());
    }


    /**
     * 获取优惠券列表
     */
    private void loadCoupons(boolean showLoading,final int pageIndex) {

        // The server filters by customerUserId and pages by pageIndex and pageSize.
        HashMap<String,Object> requestMap=new HashMap<>();
        requestMap.put("customerUserId",customerId);
        requestMap.put("pageIndex",pageIndex);
        requestMap.put("pageSize",pullRefreshHelper.getPageSize());

        AbRxJavaUtils.subscribeWithTransformer(
                showLoading ? KberApiManager.getInstance().getCouponList(requestMap)
                : KberApiManager.getInstance().getCouponList(requestMap)
                , bindToLifecycle()
                , new NetSubscriber<CouponList>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<CouponList> result) {
                        // No data means the adapter and paging state are left unchanged.
                        if(result.getData() == null) return;
                        // Comparing with the start page decides replace versus append; the helper
                        // is told which one happened so it can update its paging state.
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
                        // Runs for success and failure alike, so the empty view checks the
                        // adapter's whole list rather than just the page that was loaded.
                        emptyViewHelper.showResult(couponAdapter.getDatas(),ex,null);
                    }
                }
        );


    }


}
