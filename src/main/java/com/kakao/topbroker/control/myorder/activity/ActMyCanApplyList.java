/*
 * Shows a paged, pull-to-refresh list of customers a broker can file an application for, with the
 * list kind set by the int extra "dataType" given to start. initData reads that kind, sets the
 * title and loads the first page. onRefresh, onLoadMore and the error view's retry reload through
 * loadCustomerApplyList, which replaces or appends adapter rows. A row click is routed by dataType
 * and by the row's state: to the transaction-choice dialog, to phone verification that updates the
 * first phone, or straight to ActGotoApplication. Each path that starts ActGotoApplication also
 * asks KJActivityManager to finish this list activity.
 */
package com.kakao.topbroker.control.myorder.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbCommonCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.ApplyVO;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.get.ResultCanApplyCustomerVO;
import com.kakao.topbroker.control.myorder.adapter.ApplyWantToApply;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.dialog.ApplyBuyTrunDealDialog;
import com.kakao.topbroker.support.utils.AbQrcodeVisitTools;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.intentbuild.AbIntentBuilder;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 可报多个列表
 */
public class ActMyCanApplyList extends CBaseActivity implements IPullRefreshLister {
    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private ApplyWantToApply adapter;
    /**
     * List kind. It stays 0 until initData copies the "dataType" extra, and it is then read by the
     * click routing, the retry listener and the title choice. Values 1 and 2 share the visit title
     * and the phone check, and 3, 4 and 5 each have their own title. Value 5 also enables the
     * processCode 51 branch.
     */
    private int dataType = 0;
    /**
     * Retry action handed to the error view. It switches the empty-view helper to its loading
     * state and reloads the start page without the loading dialog, using the dataType already read
     * in initData.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyViewHelper.showLoading();
            loadCustomerApplyList(false, pullRefreshHelper.getStartPage(), dataType);
        }
    };

    @Override
    protected void initListener() {

    }

    @Override
    public void initHeadBar() {
        // initData sets the title on this bar, so the bar must exist before initData runs.
        headerBar = new HeaderBar(this);
    }

    /**
     * Launches the list with dataType as an int extra. ActGotoApplication later receives the kind
     * under the same key as a String extra.
     */
    public static void start(Activity context, int dataType) {
        Intent it = new Intent(context, ActMyCanApplyList.class);
        it.putExtra("dataType", dataType);
        context.startActivity(it);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_myrecommend);
    }

    @Override
    protected void initView() {
        pullLayout = (KkPullLayout) findView(R.id.kkPullLayout);
        recyclerView = (RecyclerView) findView(R.id.xRecyclerView);
        // The helper is given this activity as its IPullRefreshLister, and the next line attaches
        // it to the pull layout. Its start page, next page and page size feed
        // loadCustomerApplyList.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        // Wraps the pull layout so loading and error states can be shown over it. Both the retry
        // listener and dismissLoading use it.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        adapter = new ApplyWantToApply(ActMyCanApplyList.this);

        RecyclerBuild recyclerBuild = new RecyclerBuild(recyclerView).setLayoutManager(true).setAdapter(adapter, true).setDivideDecoration(AbScreenUtil.dpToPx(1f));
        recyclerBuild.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            // Routing trace: with dataType 5, processCode 51 fetches transactions through
            // loadSubscribeTrans, and any other code opens the form with "5". With dataType 1 or
            // 2, a first phone containing "*" goes to verifyVisitPhone. An unmasked phone opens
            // the form with "1" or "2" when isSupportAppointment is 0, or with "7" when it is 1;
            // any other value does nothing. A type 1 or 2 row without phones also does nothing,
            // while other types open the form with their own number.
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                //处理申请成交
                if (dataType == 5 && ActMyCanApplyList.this.adapter.getDatas().get(position).getProcessCode() == 51) {
                    loadSubscribeTrans(ActMyCanApplyList.this.adapter.getDatas().get(position).getRecommendId(), position);
                } else {
                    if (dataType == 2 || dataType == 1) {
                        if (AbPreconditions.isNotEmpty(ActMyCanApplyList.this.adapter.getDatas().get(position).getBrokerCustomerPhone())) {
                            // An asterisk anywhere in the first phone sends the click to
                            // verification. After unmaskPhone rewrites that phone, the next click
                            // on this row checks it again.
                            if (ActMyCanApplyList.this.adapter.getDatas().get(position).getBrokerCustomerPhone().get(0).getPhone().indexOf("*") > -1) {
                                verifyVisitPhone(position);
                            } else {
                                //号码已解密  判断是否预约看房
                                if (ActMyCanApplyList.this.adapter.getDatas().get(position).getIsSupportAppointment() == 0) {
                                    //非预约 普通看房流程
                                    openApplication(dataType + "", position);
                                } else if (ActMyCanApplyList.this.adapter.getDatas().get(position).getIsSupportAppointment() == 1) {
                                    //预约看房流程
                                    openApplication("7", position);
                                }
                            }
                        }
                    } else {
                        openApplication(dataType + "", position);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 0 is the fallback when the extra is absent. It matches none of the title branches and
        // takes the plain openApplication path on click.
        dataType = getIntent().getIntExtra("dataType", 0);
        if (dataType == 2 || dataType == 1) {
            headerBar.setTitle(R.string.tb_visit_apply);
        } else if (dataType == 3) {
            headerBar.setTitle(R.string.tb_pledge_apply);
        } else if (dataType == 4) {
            headerBar.setTitle(R.string.tb_buy_apply);
        } else if (dataType == 5) {
            headerBar.setTitle(R.string.tb_deal_apply);
        }
        // Only this first load passes true, so only it shows the netWorkLoading dialog. Refresh,
        // load more and retry all pass false.
        loadCustomerApplyList(true, pullRefreshHelper.getStartPage(), dataType);
    }

    /**
     * applyType becomes the "dataType" extra as a string, for example "7" for the appointment flow.
     * The "fromType" extra here is always 1.
     */
    private void openApplication(String applyType, int position) {
        // Every extra except currentTime comes from the clicked row. currentTime is the server
        // time last saved by loadCustomerApplyList.
        AbIntentBuilder intentBuilder = new AbIntentBuilder().setContext(this).setClass(ActGotoApplication.class)
                .putExtra("dataType", applyType)
                .putExtra("orderNo", adapter.getDatas().get(position).getOrderNo())
                .putExtra("recommendId", adapter.getDatas().get(position).getRecommendId())
                .putExtra("customerId", adapter.getDatas().get(position).getCustomerId())
                .putExtra("customerName", adapter.getDatas().get(position).getCustomerName())
                .putExtra("bulidName", adapter.getDatas().get(position).getBuildingName())
                .putExtra("buildingId", adapter.getDatas().get(position).getBuildingId())
                .putExtra("pushTime", adapter.getDatas().get(position).getCreateTime())
                .putExtra("isComeLook", adapter.getDatas().get(position).getIsComeLook())
                .putExtra("currentTime", AbCommonCenter.getServerTime())
                .putExtra("fromType", 1);
        // The phone list is added only when it is non-empty, so rows without phones send no
        // "PhonesBean" extra.
        if (AbPreconditions.isNotEmpty(adapter.getDatas().get(position).getBrokerCustomerPhone())) {
            intentBuilder.putExtra("PhonesBean", (ArrayList<PhonesBean>) adapter.getDatas().get(position).getBrokerCustomerPhone());
        }
        KJActivityManager.getInstance().startActivity(this, intentBuilder.build());
        // The list is finished right after the form is started, so going back from the form does
        // not return to this list.
        KJActivityManager.getInstance().finishActivitiesOfClass(ActMyCanApplyList.class);
    }

    @Override
    public void onLoadMore() {
        // Appends the next page, as reported by the helper.
        loadCustomerApplyList(false, pullRefreshHelper.getNextPage(), dataType);
    }

    @Override
    public void onRefresh() {
        loadCustomerApplyList(false, pullRefreshHelper.getStartPage(), dataType);
    }


    /**
     * 验证看房电话号码
     *
     * @param position
     */
    private void verifyVisitPhone(final int position) {
        AbQrcodeVisitTools.showPhoneCompileDialog(new ACallBack() {
            @Override
            public void onSuccess() {
                // getResult holds the dialog's input. It is joined to the phone's getSubfixOfPhone
                // value with a single space, and that combined string is sent to unmaskPhone for
                // the server to check.
                if (!AbStringUtils.isEmpty(String.valueOf(getResult()))) {
                    unmaskPhone(adapter.getDatas().get(position).getBrokerCustomerPhone().get(0).getSubfixOfPhone() + " " + getResult(), position);
                }
            }

            @Override
            public void onFailed(String reason) {
            }
        }, this, adapter.getDatas().get(position).getBrokerCustomerPhone().get(0));
    }

    /**
     * 解密电话号码
     *
     * @param phoneLast4
     * @param position
     */
    private void unmaskPhone(final String phoneLast4, final int position) {
        // mContext is cast to DialogBaseActivity, so this path needs the activity context to be of
        // that type.
        AbQrcodeVisitTools.completePhoneFromActivity(adapter.getDatas().get(position).getRecommendId(), phoneLast4, (DialogBaseActivity) mContext, new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> result) {
                // On true, the first phone of the row is replaced with the checked string and the
                // list is redrawn, so the next click on the row re-evaluates that phone. On false,
                // the server's message is shown and the row is left unchanged.
                if (result.getData()) {
                    adapter.getDatas().get(position).getBrokerCustomerPhone().get(0).replaceRealPhone(phoneLast4);
                    adapter.notifyDataSetChanged();
                } else {
                    AbToast.show(result.getMessage());
                }
            }
        });
    }

    /**
     * 选择真客申请
     *
     * @param applys
     * @param position
     */
    private void showTradeDealDialog(final List<ApplyVO> applys, final int position) {
        // An empty result shows no dialog, so the click has no visible effect. The dialog's sex
        // name is taken from the first apply only.
        if (AbPreconditions.isNotEmpty(applys)) {
            final ApplyBuyTrunDealDialog dialog = new ApplyBuyTrunDealDialog(ActMyCanApplyList.this);
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            dialog.showApplies(applys, adapter.getDatas().get(position).getCustomerName(), applys.get(0).getSexName(),
                    adapter.getDatas().get(position).getBuildingName());
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                    // The clicked confirm view carries the chosen ApplyVO as a tag. When present,
                    // its customer, building, room and creation time are sent with BuyTrunDeal
                    // true, while the order number, names and recommendId still come from the row.
                    ApplyVO applyVO = (ApplyVO) v.getTag(R.id.id_sort_select_tag);
                    if (AbPreconditions.isNotNull(applyVO)) {
                        AbIntentBuilder intentBuilder = new AbIntentBuilder().setContext(mContext).setClass(ActGotoApplication.class)
                                .putExtra("dataType", String.valueOf(dataType))
                                .putExtra("orderNo", adapter.getDatas().get(position).getOrderNo())
                                .putExtra("customerId", applyVO.getCustomerId())
                                .putExtra("customerName", adapter.getDatas().get(position).getCustomerName())
                                .putExtra("bulidName", adapter.getDatas().get(position).getBuildingName())
                                .putExtra("buildingId", applyVO.getBuildingId())
                                .putExtra("recommendId", adapter.getDatas().get(position).getRecommendId())
                                .putExtra("roomBlock", applyVO.getRoomBlock())
                                .putExtra("roomNo", applyVO.getRoomNo())
                                .putExtra("roomUnit", applyVO.getRoomUnit())
                                .putExtra("BuyTrunDeal", true)
                                .putExtra("pushTime", applyVO.getCreateTime())
                                .putExtra("currentTime", AbCommonCenter.getServerTime());
                        if (AbPreconditions.isNotEmpty(applyVO.getBrokerCustomerPhone())) {
                            intentBuilder.putExtra("PhonesBean", (ArrayList<PhonesBean>) applyVO.getBrokerCustomerPhone());
                        }
                        KJActivityManager.getInstance().startActivity(ActMyCanApplyList.this, intentBuilder.build());
                        KJActivityManager.getInstance().finishActivitiesOfClass(ActMyCanApplyList.class);
                    } else {
                        // When no ApplyVO is tagged, the row's own data is used. These are the
                        // same extras openApplication sends, except fromType.
                        AbIntentBuilder intentBuilder = new AbIntentBuilder().setContext(ActMyCanApplyList.this).setClass(ActGotoApplication.class)
                                .putExtra("dataType", String.valueOf(dataType))
                                .putExtra("orderNo", adapter.getDatas().get(position).getOrderNo())
                                .putExtra("recommendId", adapter.getDatas().get(position).getRecommendId())
                                .putExtra("customerId", adapter.getDatas().get(position).getCustomerId())
                                .putExtra("customerName", adapter.getDatas().get(position).getCustomerName())
                                .putExtra("bulidName", adapter.getDatas().get(position).getBuildingName())
                                .putExtra("buildingId", adapter.getDatas().get(position).getBuildingId())
                                .putExtra("pushTime", adapter.getDatas().get(position).getCreateTime())
                                .putExtra("isComeLook", adapter.getDatas().get(position).getIsComeLook())
                                .putExtra("currentTime", AbCommonCenter.getServerTime());
                        if (AbPreconditions.isNotEmpty(adapter.getDatas().get(position).getBrokerCustomerPhone())) {
                            intentBuilder.putExtra("PhonesBean", (ArrayList<PhonesBean>) adapter.getDatas().get(position).getBrokerCustomerPhone());
                        }
                        KJActivityManager.getInstance().startActivity(ActMyCanApplyList.this, intentBuilder.build());
                        KJActivityManager.getInstance().finishActivitiesOfClass(ActMyCanApplyList.class);
                    }

                }
            });
        }
    }

    private void loadCustomerApplyList(boolean showLoading, final int page, int dataType) {
        // The request uses the page passed in and the helper's page size, and it is bound to the
        // activity lifecycle. The loading dialog is passed only when showLoading is true;
        // otherwise null is passed.
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getCustomerApplyList(page, pullRefreshHelper.getPageSize(), dataType), bindToLifecycle(), new NetSubscriber<ResultCanApplyCustomerVO>(showLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<ResultCanApplyCustomerVO> result) {
                // A page equal to the start page means a first load or refresh, so the rows are
                // replaced. Any other page is appended after the rows already shown.
                if (page == pullRefreshHelper.getStartPage()) {
                    adapter.replaceAll(result.getData().getItems());
                    pullRefreshHelper.handleListResult(true, result.getData().getItems(), pullLayout);
                } else {
                    adapter.addAll(result.getData().getItems());
                    pullRefreshHelper.handleListResult(false, result.getData().getItems(), pullLayout);
                }
                // The server time saved here is what openApplication and the dialog's confirm send
                // as currentTime.
                AbCommonCenter.saveServerTime(result.getServerTime());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Stops the pull refresh on failure. The error view itself is shown from
                // dismissLoading below.
                pullRefreshHelper.finishRefresh(e, pullLayout);
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
                // The helper receives the current rows, the error and retryClickListener, which
                // reloads the start page when tapped.
                emptyViewHelper.showErrorView(adapter.getDatas(), e, retryClickListener);
            }
        });
    }

    private void loadSubscribeTrans(long recommendId, final int position) {
        // Fetches the transaction records for the row's recommendId while the loading dialog
        // shows, then passes them and the row position to showTradeDealDialog.
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getSubscribeTransList(recommendId), bindToLifecycle(), new NetSubscriber<List<ApplyVO>>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<List<ApplyVO>> result) {
                showTradeDealDialog(result.getData(), position);
            }
        });
    }
}
