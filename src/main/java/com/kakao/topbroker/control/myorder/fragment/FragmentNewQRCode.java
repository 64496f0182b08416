/*
 * A fragment that lists the broker's recommendation records whose last process code is 11 or 81,
 * each with a visit QR code the broker can share. loadRecommendList serialises a
 * RecommendHistoryParam to JSON and calls getRecommendationList. initData starts it with a loading
 * dialog, while refresh, load-more, retry and an event with code 2004 reload without one. Tapping
 * the QR area builds the code text, and when the customer's first phone entry needs completing, it
 * asks for the missing digits and submits them before showing the share popup. Tapping elsewhere
 * on the row opens the order detail, and PullRefreshHelper holds the paging state these calls
 * share.
 */
package com.kakao.topbroker.control.myorder.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbUserCenter;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.app.QrcodeScanBean;
import com.kakao.topbroker.bean.get.OrderHistoryDetailBean;
import com.kakao.topbroker.bean.get.QrCodeBean;
import com.kakao.topbroker.bean.post.RecommendHistoryParam;
import com.kakao.topbroker.control.myorder.activity.ActOrderDetail;
import com.kakao.topbroker.control.myorder.adapter.VisitQrcodeAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.AbQrcodeVisitTools;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;

public class FragmentNewQRCode extends CBaseFragment implements IPullRefreshLister {
    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;
    private PullRefreshHelper refreshHelper;
    private AbEmptyViewHelper emptyViewHelper;

    VisitQrcodeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qrcode;
    }

    @Override
    protected void bindViews(View view) {
        pullLayout = (KkPullLayout)findView(view, R.id.kkPullLayout);
        recyclerView = (RecyclerView)findView(view, R.id.xRecyclerView);
        // Page size 14 and start page 1.
        refreshHelper = new PullRefreshHelper(14, 1, this);
        refreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, getActivity());
         adapter = new VisitQrcodeAdapter(context);
        // Kept in a final local so the click listener can read the wrap adapter's header count.
        final RecyclerBuild build = new RecyclerBuild(recyclerView)
                .bindLinearLayout(true)
                .bindAdapter(adapter, true)
                .setItemSpace(AbScreenUtil.dip2px(15), 1, -1);
        adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener(){
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder holder) {

                // The holder position counts header rows, so it is turned into a data index; with
                // one header, adapter position 3 maps to data index 2.
                final int position = holder.getPositionInAdapter() - build.getWrapAdapter().getHeaderCount();
                if (viewId == R.id.ll_qrcode) {
                    final QrCodeBean qrCodeBean = adapter.getDatas().get(position).getQrCode();
                    if (qrCodeBean == null)
                        return;

                    // The default code text is the JSON of building id, broker id, kid and type,
                    // each turned into a string.
                    QrcodeScanBean scanBean = new QrcodeScanBean();
                    scanBean.setF_BuildingKid(qrCodeBean.getBuildingId()+"");
                    scanBean.setF_WeiXinBrokerKid(qrCodeBean.getWeiXinBrokerId()+"");
                    scanBean.setKid(qrCodeBean.getkId()+"");
                    scanBean.setType(qrCodeBean.getType()+"");
                    String qrcodeStr = "" + AbJsonParseUtils.toJson(scanBean);

                    if (qrCodeBean.getIsBgyCustomer() == 1) { //Bgy客户使用接口返回的二维码内容
                        qrcodeStr = qrCodeBean.getQrCode();
                        // If the server gave no content, a hint toast appears and nothing is
                        // shared.
                        if (StringUtil.isNullText(qrcodeStr)) {
                            AbToast.showRes(R.string.tb_bgy_hint);
                            return;
                        }
                    }
                    final String codeText = qrcodeStr;
                    // With no phone entries the tap does nothing, because everything below reads
                    // entry 0.
                    if (!AbPreconditions.isNotEmpty(adapter.getDatas().get(position).getBrokerCustomerPhone())) {
                        return;
                    }
                    // The stored part of the first phone, joined later with what the user types
                    // into the dialog.
                    final String temPhone = "" + adapter.getDatas().get(position).getBrokerCustomerPhone().get(0).getSubfixOfPhone();
                    if (adapter.getDatas().get(position).getBrokerCustomerPhone().get(0).isNeedCompletePhone()) {
                        // The dialog receives the first phone entry and calls onConfirm, whose
                        // getValue() holds the typed text.
                        AbQrcodeVisitTools.showPhoneCompileDialog(new ACallBack() {

                            @Override
                            public void onConfirm() {
                                // Kept so the inner subscriber can still read the typed value once
                                // the request returns.
                                final ACallBack callBack = this;
                                // Sends the stored part, a space and the typed part to complete
                                // the phone for this recommendation.
                                AbQrcodeVisitTools.completePhoneFromActivity(adapter.getDatas().get(position).getRecommendId(),
                                        temPhone + " " + getValue(), (DialogBaseActivity) context,
                                        new NetSubscriber<Boolean>(netWorkLoading) {
                                            @Override
                                            public void onSuccess(KKHttpResult<Boolean> result) {

                                                // On true the full phone is written back locally,
                                                // the list is redrawn and the code text captured
                                                // before the dialog is shared; on false only the
                                                // server message is shown.
                                                if (result.getData()) {
                                                    adapter.getDatas().get(position)
                                                            .getBrokerCustomerPhone()
                                                            .get(0).replaceRealPhone(String.valueOf(callBack.getValue()));
                                                    adapter.notifyDataSetChanged();
                                                    shareQrcode(position, codeText);
                                                } else {
                                                    AbToast.show(result.getMessage());
                                                }
                                            }
                                        });

                            }

                            @Override
                            public void onFail(String s) {

                            }
                        }, (Activity) context, adapter.getDatas().get(position).getBrokerCustomerPhone().get(0));
                    } else {
                        // No completion is needed, so the popup opens at once.
                        shareQrcode(position, qrcodeStr);
                    }
                }else if(viewId==holder.getConvertView().getId()) {
                    OrderHistoryDetailBean orderHistoryDetailBean = adapter.getDatas().get(position);
                    ActOrderDetail.launch(getActivity(), String.valueOf(orderHistoryDetailBean.getOrderNo()));
                }
            }
        });


    }

    @Override
    protected void initData() {
        loadRecommendList(true, refreshHelper.getStartPage());
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onLoadMore() {
        loadRecommendList(false, refreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        loadRecommendList(false, refreshHelper.getStartPage());
    }



    /**
     * Every popup field is read from the entry at position, including the visible form of the
     * first phone, so callers must already have checked that the phone list is non-empty.
     */
    private void shareQrcode(int position, String qrcodeStr) {
        AbQrcodeVisitTools.showQrcodeVisitPop((Activity)
                        context, adapter.getDatas().get(position).getRecommendId(),
                adapter.getDatas().get(position).getCustomerName(),
                adapter.getDatas().get(position).getBrokerCustomerPhone().get(0).getVisiablePhone(),
                adapter.getDatas().get(position).getBuildingName(),
                adapter.getDatas().get(position).getLastProcessText(),
                qrcodeStr, pullLayout);
    }

    /**
     * 查看报备数据
     */
    private void loadRecommendList(boolean isshowLoading, final int page) {
        Gson gson = new Gson();
        RecommendHistoryParam param = new RecommendHistoryParam();
        // Only process codes 11 and 81 are requested.
        ArrayList<Integer> lastProcessCodes = new ArrayList<>();
        lastProcessCodes.add(new Integer(11));
        lastProcessCodes.add(new Integer(81));
        param.setLastProcessCodes(lastProcessCodes);
        param.setPageSize(refreshHelper.getPageSize());
        param.setPageIndex(page);
        // The broker id is stored as a string; a non-numeric value throws here before any request
        // is sent.
        param.setBrokerId(Integer.parseInt(AbUserCenter.getBrokerId()));
        gson.toJson(param);
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getRecommendationList(gson.toJson(param)),
                bindUntilDestroy(), new NetSubscriber<BaseNetListBean<OrderHistoryDetailBean>>(isshowLoading ? netWorkLoading : null) {

                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<OrderHistoryDetailBean>> result) {

                        // Page 1 replaces the list and marks the result as a refresh, while later
                        // pages append.
                        if (page == refreshHelper.getStartPage()) {
                            adapter.replaceAll(result.getData().getItems());
                            refreshHelper.handleListResult(true, result.getData().getItems(), pullLayout);
                        } else {
                            adapter.addAll(result.getData().getItems());
                            refreshHelper.handleListResult(false, result.getData().getItems(), pullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshHelper.finishRefresh(e, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Runs after success or failure; an empty adapter shows the empty view
                        // with retry.
                        emptyViewHelper.endRefresh(adapter.getDatas(), e, retryListener);
                    }
                });

    }

    @Override
    public void handleResponse(BaseResponse response) {
        super.handleResponse(response);
        // Event code 2004 reloads from the start page without a dialog.
        if (response.getCode() == 2004) {
            loadRecommendList(false, refreshHelper.getStartPage());
        }
    }

    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Clears the empty or error overlay before reloading from the first page.
            emptyViewHelper.reset();
            loadRecommendList(false, refreshHelper.getStartPage());
        }
    };



}
