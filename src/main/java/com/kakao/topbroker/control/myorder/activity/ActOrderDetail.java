/*
 * Shows one order's details, loaded by the order number passed to launch, and offers the next step
 * for that order from a button at the bottom. Each successful load replaces the shared orderDetail
 * bean. bindOrderData then pushes that bean into the list adapter, the apply header and the
 * progress header, and sets the button text from the status code. When the button is tapped,
 * handleFollowAction maps the same status code to an action: it opens ActGotoApplication with
 * extras copied from the bean, shows a three-item popup, or posts a request that reloads the page
 * on success. Silent reloads also run on pull-to-refresh, on later resumes, on error retry and on
 * event type 2004.
 */
package com.kakao.topbroker.control.myorder.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.utils.AbCommonCenter;
import com.common.support.utils.AbUserCenter;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.ApplyVO;
import com.kakao.topbroker.bean.get.ConsultantBean;
import com.kakao.topbroker.bean.get.RecommendedBuildingInfo;
import com.kakao.topbroker.bean.get.orderdetail.OrderDeatailBean;
import com.kakao.topbroker.bean.post.RecommendBuildingsToCustomerBean;
import com.kakao.topbroker.control.myorder.adapter.OrderDetailAdapter;
import com.kakao.topbroker.control.recommend.activity.RecommendSuccessActivity;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.dialog.ApplyBuyTrunDealDialog;
import com.kakao.topbroker.support.utils.AbNameAndGenderUtils;
import com.kakao.topbroker.support.utils.AbQrcodeVisitTools;
import com.kakao.topbroker.support.viewholder.orderapply.ApplyDetailHeader;
import com.kakao.topbroker.viewholder.LayoutOrderProgress;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.intentbuild.AbIntentBuilder;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情页
 */
public class ActOrderDetail extends CBaseActivity implements IPullRefreshLister {
    /**
     * The order number travels as a String extra and loadViewLayout parses it back to a long.
     * Activity callers go through KJActivityManager. Any other context needs
     * FLAG_ACTIVITY_NEW_TASK, because Android only starts an activity without a task from an
     * Activity context.
     */
    public static void launch(Context context, String orderNo) {
        Intent intent = new Intent(context, ActOrderDetail.class);
        intent.putExtra("orderNo", orderNo);
        if (context instanceof Activity) {
            KJActivityManager.getInstance().startActivity((Activity) context, intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.order_detail_title);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_orderdetail);
        // Every load in initData, onResume, onRefresh and handleResponse uses this field, but
        // initData and onResume skip the load unless the value is above zero.
        orderNo = AbStringUtils.toLong(getIntent().getStringExtra("orderNo"));
    }

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView followButton;
    private PullRefreshHelper pullRefreshHelper;
    /**
     * The adapter draws the order's detail rows below the two header views that initView adds.
     */
    private OrderDetailAdapter adapter;
    private ApplyDetailHeader applyDetailHeader;
    private LayoutOrderProgress orderProgress;

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.xRecyclerView);
        followButton = (TextView) findView(R.id.btn_follow);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_recyclerview);
        pullRefreshHelper = new PullRefreshHelper(this);
        pullRefreshHelper.setupSwipeRefresh(refreshLayout);
        applyDetailHeader = new ApplyDetailHeader();
        View applyDetailHeadView = applyDetailHeader.createView(this);
        adapter = new OrderDetailAdapter(this);
        orderProgress = new LayoutOrderProgress(false);
        View orderprogressView = View.inflate(this,R.layout.header_orderprogress,null);
        orderProgress.initView(orderprogressView);
        // Two header views are added, the apply header first and the order progress second, so the
        // adapter's own rows start after them.
        final RecyclerBuild recyclerBuild = new RecyclerBuild(recyclerView).bindLinearLayout(true).bindAdapter(adapter, true).setItemSpace(-1, -1, AbScreenUtil.dp2px(50.0F)).addHeadView(applyDetailHeadView).addHeadView(orderprogressView);
        // The adapter is told how many header rows sit above its items. This must run after both
        // addHeadView calls, or the wrapper would report a smaller count.
        adapter.setHeadCount(recyclerBuild.getHeaderAndFooterWrapper().getHeadersCount());
        // loadOrderDetail shows its loading and error states through this helper, so it must exist
        // before the first load.
        emptyViewHelper = new AbEmptyViewHelper(findView(R.id.root_layout),this);
        adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder holder) {
                // Holder positions include the header rows. The wrapper maps each one back to a
                // row of the adapter's own list, which is the index visitQrcode expects.
                int curpos = recyclerBuild.getHeaderAndFooterWrapper().getRealPosition(holder.getHolderPosition());
                switch (viewId) {
                    case R.id.iv_qrcode:
                        // On success only the header's phone list is redrawn from orderDetail; the
                        // order is not fetched again. Failures are ignored here.
                        adapter.visitQrcode(curpos, new ACallBack() {
                            @Override
                            public void onSuccess() {
                                applyDetailHeader.setPhones(orderDetail.getPhones());
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        },recyclerView);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load shows the loading state. An order number of zero or less leaves the page
        // without data and without a request.
        if (orderNo > 0)
            loadOrderDetail(true, String.valueOf(orderNo),false);
        // Resetting the flag makes the onResume that follows creation skip its reload, so the page
        // is not fetched twice on open.
        isResumed = false;
    }

    /**
     * False until the first onResume after initData or after event 2004; only resumes seen while
     * it is true trigger a reload.
     */
    private boolean isResumed = false;

    @Override
    protected void onResume() {
        super.onResume();

        // Later returns to this page reload quietly, without the loading view, and only while the
        // user is logged in. This keeps the order current after another screen such as
        // ActGotoApplication has changed it.
        if (isResumed && orderNo > 0 && AbUserCenter.isLoggedIn()) {
            loadOrderDetail(false, String.valueOf(orderNo),false);
        }
        isResumed = true;

    }

    @Override
    protected void initListener() {
        // The debounced listener routes taps back to widgetClick on this activity.
        setDebounceClickListener(followButton, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_follow:
                // The action is chosen from the same status code that updateFollowButton used for
                // the text, so both switches must list the same codes.
                handleFollowAction(orderDetail.getStatusCode(), followButton);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Passing true for fromPullRefresh is what lets dismissLoading stop the swipe spinner.
        loadOrderDetail(false, String.valueOf(orderNo),true);
    }

    /**
     * Left empty: the whole order detail comes from a single request, so there is nothing to page
     * in.
     */
    @Override
    public void onLoadMore() {
    }

    //绑定列表数据
    private void bindOrderData() {
        // If the response held no bean, nothing is redrawn and the previous content stays on
        // screen.
        if (AbPreconditions.isNotNull(orderDetail)) {
            adapter.setCustomerInfo(orderDetail.getCustomerName(), orderDetail.getPhones(), orderDetail.getBuildingName());
            adapter.setOrderType(orderDetail.getStatusCode());
            adapter.setVisitType(orderDetail.getRecommendId());
            adapter.setQrCode(orderDetail.getQrCode());
            // The header gets the name with gender formatted by AbNameAndGenderUtils, together
            // with the building and the whole bean.
            applyDetailHeader.setHeaderInfo(orderDetail.getCustomerId(),//设置顶部信息
                    AbNameAndGenderUtils.getNameWithGender(orderDetail.getCustomerName(), orderDetail.getGender()),
                    orderDetail.getBuildingName(),orderDetail.getBuildingId(),orderDetail);
            applyDetailHeader.setPhones(orderDetail.getPhones());
            // The progress view is given the device clock as a string, not the server time saved
            // after the load.
            orderProgress.updateProgress(System.currentTimeMillis()+"",orderDetail.getStageCode());
            // replaceAll swaps the whole row list, so a refresh never appends duplicate rows.
            adapter.replaceAll(orderDetail.getDetails());//设置订单列表
            updateFollowButton(orderDetail.getStatusCode());//设置最底部的按钮类型和显示状态
        }
    }

    /**
     * 更新跟进的操作按钮
     */
    private void updateFollowButton(int statusCode) {
        // The background is reset on every bind, before the status decides visibility and text.
        followButton.setBackgroundResource(R.color.main_color_e50091e8);
        // Groups of status codes share a text. For example 20, 30, 40, 50, 60 and 70 all show the
        // cancel text, and 21, 31, 42, 71 and 41 through 69 all show tb_apply_want. Any code not
        // listed, such as 0 or 10, hides the button.
        switch (statusCode) {
            case 21:
            case 31:
            case 42:
            case 71:
                followButton.setVisibility(View.VISIBLE);
                followButton.setText(R.string.tb_apply_want);
                break;
            case 11:
                followButton.setVisibility(View.VISIBLE);
                // For status 11 the text depends on getIsSupportAppointment: 0 and 1 each set a
                // text. Any other value keeps the button visible with whatever text it already
                // had.
                if (orderDetail.getIsSupportAppointment() == 0) {
                    followButton.setText(R.string.tb_look_apply);
                } else if (orderDetail.getIsSupportAppointment() == 1) {
                    String textContent = getString(R.string.tb_look_preorder);
                    followButton.setText(textContent);
                }
                break;
            case 13:
            case 14:
            case 23:
                followButton.setVisibility(View.VISIBLE);
                followButton.setText(R.string.tb_recommend_again);
                break;
            case 15:
                followButton.setVisibility(View.VISIBLE);
                followButton.setText(R.string.tb_belong_apply);
                break;
            case 16:
                followButton.setVisibility(View.VISIBLE);
                followButton.setText(R.string.tb_recommend_cancel_timing);
                break;
            case 20:
            case 30:
            case 40:
            case 50:
            case 60:
            case 70:
                followButton.setVisibility(View.VISIBLE);
                followButton.setText(R.string.tb_apply_cancel);
                break;
            case 29:
            case 32:
            case 39:
            case 72:
                followButton.setVisibility(View.VISIBLE);
                followButton.setText(R.string.tb_apply_again);
                break;
            case 41:
            case 49:
            case 51:
            case 52:
            case 59:
            case 61:
            case 62:
            case 69:
                followButton.setVisibility(View.VISIBLE);
                followButton.setText(R.string.tb_apply_want);
                break;
            case 80:
            case 81:
            case 82:
                followButton.setVisibility(View.VISIBLE);
                String textContent = getString(R.string.tb_look_preorder_again);
                followButton.setText(textContent);
                break;
            case 22:
                followButton.setVisibility(View.VISIBLE);
                followButton.setText(R.string.tb_apply_again);
                break;
            case 79:
                followButton.setVisibility(View.VISIBLE);
                followButton.setText(R.string.tb_apply_again);
                break;
            default:
                followButton.setVisibility(View.GONE);
                break;

        }
    }

    private void handleFollowAction(int statusCode, View view) {
        // Without the ORDER_OPERATE page right the tap does nothing in this method.
        if (!SAXOperateXmlRight.checkPageRight(this, PageName.ORDER_OPERATE.getValue())) {
            return;
        }
        // Codes that share a button text do not always share an action. 22 and 29 start type "1",
        // 32 and 39 start type "2", while 72 and 79 fetch the owner consultant before opening the
        // apply page.
        switch (statusCode) {
            //去报单
            case 21:
            case 31:
            case 42:
            case 71:
                showPopupMenu(view, false);
                break;
            //带看
            case 11:
                if (orderDetail.getIsSupportAppointment() == 0) {
                    // For status 11 with appointment support 0, an order whose QR code reports
                    // getIsBgyCustomer equal to 1 only shows a toast and does not open the apply
                    // page.
                    if(orderDetail.getQrCode() != null && orderDetail.getQrCode().getIsBgyCustomer()==1){
                        AbToast.show(R.string.tb_bgy_bus_hint);
                    }else{
                        startApplyByType("2");
                    }
                } else if (orderDetail.getIsSupportAppointment() == 1) {
                    startApplyByType("7");
                }
                break;
            case 13:
            case 14:
            case 23:
                recommendBuildings();
                break;
            case 15:
                jumpToConsultant();
                break;
            case 16:
                cancelRecommend(orderDetail.getRecommendId());
                break;
            case 20:
            case 30:
            case 40:
            case 50:
            case 60:
            case 70:
                showCancelApplyDialog(orderDetail.getCurrentApplyId());
                break;
            case 22:
                startApplyByType("1");
                break;
            case 29:
                startApplyByType("1");
                break;
            case 32:
                startApplyByType("2");
                break;
            case 39:
                startApplyByType("2");
                break;
            case 41:
            case 49:
            case 51:
            case 52:
            case 59:
            case 61:
            case 62:
            case 69:
                showPopupMenu(view, false);
                break;
            case 72:
                jumpToConsultant();
                break;
            case 79:
                jumpToConsultant();
                break;
            case 80:
            case 81:
            case 82:
                startApplyByType("7");
                break;
            default:
                break;
        }
    }


    /**
     * Created on first use and then reused; showPopupMenu clears its items before adding new ones.
     */
    private IMBottomPopup bottomPopup;

    /**
     * The third IMActionPopupItem argument (4, 5 or 6) comes back as mItemValue in
     * popupItemClickListener. With forbidden true, the first item is greyed and disabled. Every
     * call in this class passes false, so all three items are enabled.
     */
    protected void showPopupMenu(final View view, final boolean forbidden) {
        if (null == bottomPopup) {
            bottomPopup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, popupItemClickListener);
        } else {
            // Clearing the old actions keeps the popup from showing the three items twice when it
            // opens again.
            bottomPopup.cleanAction();
        }

        if (forbidden) {
            String itemTitle1 = BaseLibConfig.getString(R.string.tb_pledge_apply);
            bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#b3b3b3>" + itemTitle1 + "</font>"), false, 4, false).setEnable(false));

            String itemTitle2 = BaseLibConfig.getString(R.string.tb_buy_apply);
            bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + itemTitle2 + "</font>"), false, 5, false).setEnable(true));

            String itemTitle3 = BaseLibConfig.getString(R.string.tb_deal_apply);
            bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + itemTitle3 + "</font>"), false, 6, false).setEnable(true));
        } else {
            String itemTitle1 = BaseLibConfig.getString(R.string.tb_pledge_apply);
            bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + itemTitle1 + "</font>"), false, 4, false).setEnable(true));

            String itemTitle2 = BaseLibConfig.getString(R.string.tb_buy_apply);
            bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + itemTitle2 + "</font>"), false, 5, false).setEnable(true));

            String itemTitle3 = BaseLibConfig.getString(R.string.tb_deal_apply);
            bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + itemTitle3 + "</font>"), false, 6, false).setEnable(true));
        }
        bottomPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + getString(R.string.sys_cancel) + "</font>"));
        bottomPopup.showPop(view);
    }

    IMBottomPopup.OnPopupItemOnClickListener popupItemClickListener = new IMBottomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem action, int position) {
            // mItemValue is the number given to each IMActionPopupItem in showPopupMenu, not the
            // tapped row's position.
            int actionNo = action.mItemValue;
            switch (actionNo) {
                case 4:
                    openApplyPage("3");
                    break;
                case 5:
                    openApplyPage("4");
                    break;
                case 6:
                    // For the third option, statuses 51, 62 and 69 first fetch the subscribe-trans
                    // list through loadSubscribeTrans. Every other status opens apply type "5"
                    // directly.
                    if (orderDetail.getStatusCode() == 51 || orderDetail.getStatusCode() == 62
                            || orderDetail.getStatusCode() == 69) {
                        loadSubscribeTrans(orderDetail.getRecommendId());
                    } else {
                        openApplyPage("5");
                    }
                    break;
            }
        }
    };

    /**
     * 申请页，号码带*时先补全号码
     */
    private void startApplyByType(String type) {
        // Only the first phone is checked. With no phones nothing happens at all. If that phone
        // contains "*", the user is asked to complete it and the apply page is not opened in that
        // path, so the user must tap the button again afterwards.
        if (AbPreconditions.isNotEmpty(orderDetail.getPhones())) {
            if (orderDetail.getPhones().get(0).getPhone().indexOf("*") > -1) {
                AbQrcodeVisitTools.showPhoneCompileDialog(new ACallBack() {
                    @Override
                    public void onSuccess() {
                        if(!AbStringUtils.isEmpty(String.valueOf(getData()))){
                            // The value sent joins the first phone's getSubfixOfPhone() and the
                            // text the dialog returned, with one space between them.
                            replacePhoneNumber(orderDetail.getPhones().get(0).getSubfixOfPhone() + " " + getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                },this,orderDetail.getPhones().get(0));
            } else {
                openApplyPage(type);
            }
        }
    }

    private void openApplyPage(String type) {
        if (AbPreconditions.isNotNull(orderDetail)) {
            // The "currentTime" extra is the server time that loadOrderDetail last saved through
            // AbCommonCenter.
            AbIntentBuilder it = new AbIntentBuilder()
                    .setContext(this).setClass(ActGotoApplication.class)
                    .putExtra("dataType", String.valueOf(type))
                    .putExtra("orderNo", orderDetail.getOrderNo())
                    .putExtra("recommendId", orderDetail.getRecommendId())
                    .putExtra("customerId", orderDetail.getCustomerId())
                    .putExtra("customerName", orderDetail.getCustomerName())
                    .putExtra("isComeLook", orderDetail.getIsComeLook())
                    .putExtra("bulidName", orderDetail.getBuildingName())
                    .putExtra("buildingId", orderDetail.getBuildingId())
                    .putExtra("pushTime", orderDetail.getCreateTime())
                    .putExtra("mOrderDeatailBean", orderDetail)
                    .putExtra("currentTime", AbCommonCenter.getServerTime());
            // The phone list is only attached when it is not empty, so the apply page gets no
            // "PhonesBean" extra for an order without phones.
            if (AbPreconditions.isNotEmpty(orderDetail.getPhones())) {
                it.putExtra("PhonesBean", (ArrayList) orderDetail.getPhones());
            }
            KJActivityManager.getInstance().startActivity(this, it.build());
        }
    }

    /**
     * Called from the cancel dialog's confirm button. The page reloads silently only when the
     * server answers true; a false answer changes nothing here.
     */
    private void checkCanApply(final long applyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("applyId", applyId);
        final String requestParams = AbJsonParseUtils.toJson(params);
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().canApply(requestParams),
                getLifecycleTransformer(), new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> data) {
                        if (data.getData()) {
                            loadOrderDetail(false, String.valueOf(orderNo),false);
                        }
                    }
                });
    }

    /**
     * Both buttons close the dialog, but only the positive one sends the request with the given
     * apply id.
     */
    private void showCancelApplyDialog(long aid) {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitleResId(R.string.sys_tips)
                .setMessageResId(R.string.order_apply_cancel_tips)
                .setNegativeButton(R.string.order_apply_cancel_btn1,
                        new View.OnClickListener() {

                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.order_apply_cancel_btn2,
                        new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // The request is sent before the dismiss, and the reload follows
                                // later in the request's callback.
                                checkCanApply(aid);
                                dialog.dismiss();
                            }
                        });
        dialog.show();
    }

    /**
     * 有我择时带看取消约看
     */
    private void cancelRecommend(long recommendId) {
        // The recommend id is wrapped as JSON {"recommendId": id}. A true answer reloads the
        // order; a false one leaves the page as it is.
        Map<String, Object> params = new HashMap<>();
        params.put("recommendId", recommendId);
        final String requestParams = AbJsonParseUtils.toJson(params);
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().cancelScheduleRecommend(requestParams),
                getLifecycleTransformer(), new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> data) {
                        if (data.getData()) {
                            loadOrderDetail(false, String.valueOf(orderNo),false);
                        }
                    }
                });

    }

    private AbEmptyViewHelper emptyViewHelper;
    private long orderNo;
    private OrderDeatailBean orderDetail;
    /**
     * Used by the error view; unlike refresh and resume reloads, it shows the loading state again.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            loadOrderDetail(true, String.valueOf(orderNo),false);
        }
    };
    /**
     * The orderNo parameter shadows the field, and every caller passes the field as a string.
     * Unlike the action requests, this subscriber gets no netWorkLoading dialog; loading is shown
     * only through emptyViewHelper when showLoading is true.
     */
    private void loadOrderDetail(boolean showLoading, String orderNo, final boolean fromPullRefresh) {
        if (showLoading)
            emptyViewHelper.showLoading();
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getOrderDetail(orderNo), getLifecycleTransformer(), new NetSubscriber<OrderDeatailBean>() {
            @Override
            public void onSuccess(KKHttpResult<OrderDeatailBean> data) {
                // The whole bean is replaced, so every action handler reads the latest status
                // code, ids and phones.
                orderDetail = data.getData();
                bindOrderData();
                // This saved time is what AbCommonCenter.getServerTime() later puts into every
                // "currentTime" extra.
                AbCommonCenter.saveServerTime(data.getServerTime());
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
                // The error view retries through retryClickListener, which reloads with the
                // loading state shown.
                emptyViewHelper.showError(e, retryClickListener);
                // Only pull-to-refresh loads started the swipe spinner, so only they stop it.
                if (fromPullRefresh)
                    pullRefreshHelper.stopRefreshing();
            }
        });
    }

    /**
     * A null or empty list shows nothing. The dialog shows the order's customer and building
     * names, with the sex name taken from the first apply.
     */
    private void showApplyList(List<ApplyVO> applies) {
        if (AbPreconditions.isNotEmpty(applies)) {
            final ApplyBuyTrunDealDialog dialog = new ApplyBuyTrunDealDialog(this);
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            dialog.showApplies(applies, orderDetail.getCustomerName(), applies.get(0).getSexName(), orderDetail.getBuildingName());
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                    // The tapped view's tag holds the chosen apply. With a choice, customer,
                    // building, room and time come from that apply and "BuyTrunDeal" is true. With
                    // no choice, the extras fall back to the order's own fields, as openApplyPage
                    // does for type "5".
                    ApplyVO apply = (ApplyVO) v.getTag(R.id.id_sort_select_tag);
                    if (AbPreconditions.isNotNull(apply)) {
                        AbIntentBuilder it = new AbIntentBuilder()
                                .setContext(mContext).setClass(ActGotoApplication.class)
                                .putExtra("dataType", String.valueOf(5))
                                .putExtra("orderNo", orderDetail.getOrderNo())
                                .putExtra("customerId", apply.getCustomerId())
                                .putExtra("customerName", orderDetail.getCustomerName())
                                .putExtra("bulidName", orderDetail.getBuildingName())
                                .putExtra("buildingId", apply.getBuildingId())
                                .putExtra("recommendId", orderDetail.getRecommendId())
                                .putExtra("roomBlock", apply.getRoomBlock())
                                .putExtra("roomNo", apply.getRoomNo())
                                .putExtra("roomUnit", apply.getRoomUnit())
                                .putExtra("pushTime", apply.getCreateTime())
                                .putExtra("BuyTrunDeal", true)
                                .putExtra("mOrderDeatailBean", orderDetail)
                                .putExtra("currentTime", AbCommonCenter.getServerTime());
                        if (AbPreconditions.isNotEmpty(apply.getBrokerCustomerPhone())) {
                            it.putExtra("PhonesBean", (ArrayList) apply.getBrokerCustomerPhone());
                        }
                        KJActivityManager.getInstance().startActivity(ActOrderDetail.this, it.build());
                        // Any open ActMyCanApplyList screens are finished after the apply page
                        // starts. The fallback branch below does the same.
                        KJActivityManager.getInstance().finishActivitiesOfClass(ActMyCanApplyList.class);
                    } else {
                        AbIntentBuilder it = new AbIntentBuilder()
                                .setContext(ActOrderDetail.this).setClass(ActGotoApplication.class)
                                .putExtra("dataType", String.valueOf(5))
                                .putExtra("orderNo", orderDetail.getOrderNo())
                                .putExtra("recommendId", orderDetail.getRecommendId())
                                .putExtra("customerId", orderDetail.getCustomerId())
                                .putExtra("customerName", orderDetail.getCustomerName())
                                .putExtra("bulidName", orderDetail.getBuildingName())
                                .putExtra("buildingId", orderDetail.getBuildingId())
                                .putExtra("pushTime", orderDetail.getCreateTime())
                                .putExtra("isComeLook", orderDetail.getIsComeLook())
                                .putExtra("mOrderDeatailBean", orderDetail)
                                .putExtra("currentTime", AbCommonCenter.getServerTime());
                        if (AbPreconditions.isNotEmpty(orderDetail.getPhones())) {
                            it.putExtra("PhonesBean", (ArrayList) orderDetail.getPhones());
                        }
                        KJActivityManager.getInstance().startActivity(ActOrderDetail.this, it.build());
                        KJActivityManager.getInstance().finishActivitiesOfClass(ActMyCanApplyList.class);
                    }
                }
            });
        }
    }

    /**
     * Used for statuses 51, 62 and 69. A non-empty list lets the user pick an apply in the dialog;
     * an empty one opens apply type "5" straight away.
     */
    private void loadSubscribeTrans(long recommendId) {
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getSubscribeTransList(recommendId), getLifecycleTransformer(), new NetSubscriber<List<ApplyVO>>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<List<ApplyVO>> data) {
                if (AbPreconditions.isNotEmpty(data.getData())) {
                    showApplyList(data.getData());
                } else {
                    openApplyPage("5");
                }
            }
        });
    }

    /**
     * 获取归属经纪人后进入申请页
     */
    private void jumpToConsultant() {
        // If the server returns no consultant, the tap ends here with no page opened. Otherwise
        // the apply page gets type "6" plus the consultant as an extra.
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getOwnerConsultant(0, orderNo), getLifecycleTransformer(), new NetSubscriber<ConsultantBean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<ConsultantBean> data) {
                if (AbPreconditions.isNotNull(data.getData())) {
                    AbIntentBuilder it = new AbIntentBuilder()
                            .setContext(ActOrderDetail.this).setClass(ActGotoApplication.class)
                            .putExtra("dataType", String.valueOf(6))
                            .putExtra("orderNo", orderDetail.getOrderNo())
                            .putExtra("recommendId", orderDetail.getRecommendId())
                            .putExtra("customerId", orderDetail.getCustomerId())
                            .putExtra("customerName", orderDetail.getCustomerName())
                            .putExtra("bulidName", orderDetail.getBuildingName())
                            .putExtra("buildingId", orderDetail.getBuildingId())
                            .putExtra("isComeLook", orderDetail.getIsComeLook())
                            .putExtra("pushTime", orderDetail.getCreateTime())
                            .putExtra("mOrderDeatailBean", orderDetail)
                            .putExtra("currentTime", AbCommonCenter.getServerTime());
                    if (AbPreconditions.isNotEmpty(orderDetail.getPhones())) {
                        it.putExtra("PhonesBean", (ArrayList) orderDetail.getPhones());
                    }
                    it.putExtra("ConsultantBean", data.getData());
                    KJActivityManager.getInstance().startActivity(ActOrderDetail.this, it.build());
                }
            }
        });
    }

    /**
     * On a true answer the first phone in orderDetail is updated in place and the header redrawn,
     * without reloading the order. On false the server's message is shown as a toast.
     */
    private void replacePhoneNumber(final String phone) {
        AbQrcodeVisitTools.completePhoneFromActivity(orderDetail.getRecommendId(), phone,
                (DialogBaseActivity) mContext, new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> data) {
                        if (data.getData()) {
                            orderDetail.getPhones().get(0).replaceRealPhone(phone);
                            applyDetailHeader.setPhones(orderDetail.getPhones());
                        } else {
                            AbToast.show(data.getMessage());
                        }
                    }
                });
    }

    private void recommendBuildings() {
        // The request body is a one-element list pairing the order's customer id with a single
        // building id, serialized with Gson.
        List<RecommendBuildingsToCustomerBean> recommendBuildingsToCustomerBeans = new ArrayList<RecommendBuildingsToCustomerBean>();
        RecommendBuildingsToCustomerBean recommendBuildingsToCustomerBean = new RecommendBuildingsToCustomerBean();
        recommendBuildingsToCustomerBean.setCustomerId(orderDetail.getCustomerId());
        List<Integer> buildings = new ArrayList<Integer>();
        buildings.add(orderDetail.getBuildingId());
        recommendBuildingsToCustomerBean.setBuildingIds(buildings);
        recommendBuildingsToCustomerBeans.add(recommendBuildingsToCustomerBean);
        Gson gson=new Gson();
        String recommendBuildingsToCustomerJson = gson.toJson(recommendBuildingsToCustomerBeans);
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().postRecommendBuildings2Customer(recommendBuildingsToCustomerJson), getLifecycleTransformer(), new NetSubscriber<List<RecommendedBuildingInfo>>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<List<RecommendedBuildingInfo>> data) {
                if (AbPreconditions.isNotEmpty(data.getData())) {
                    for(RecommendedBuildingInfo info : data.getData()){
                        // Only buildings whose last process code is 10 get the response's server
                        // time stamped on them before the success page opens.
                        if(info.getLastProcessCode() == 10){
                            info.setServerTime(data.getServerTime());
                        }
                    }
                    // A non-empty result opens the success page and closes this one. An empty
                    // result keeps the user here with no message.
                    RecommendSuccessActivity.startForBuilding(ActOrderDetail.this, orderDetail.getBuildingName(), data.getData());
                    finish();
                }
            }
        });
    }

    @Override
    public void handleResponse(BaseResponse r) {
        super.handleResponse(r);
        // Event 2004 reloads the order silently. The flag is then cleared so the next onResume
        // does not load it a second time.
        if (r.getEventType() == 2004) {
            loadOrderDetail(false, String.valueOf(orderNo),false);
            isResumed = false;
        }
    }

}
