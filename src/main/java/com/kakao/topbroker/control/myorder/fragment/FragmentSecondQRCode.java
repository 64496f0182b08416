/*
 * Lists cooperation scan records in a RecyclerView inside a pull layout. PullRefreshHelper tracks
 * pages and the pull state, and AbEmptyViewHelper shows loading, empty or error views. The first
 * load, refresh, load-more, retry and bus event 2004 all go through loadQRCodes. Its page argument
 * only decides whether results replace or extend the adapter data. Tapping an item opens that
 * record's cooperation detail.
 */
package com.kakao.topbroker.control.myorder.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.fragment.CBaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.ShCooperationSeeScan;
import com.kakao.second.cooperation.CooperationDetailActivity;
import com.kakao.second.http.SecondApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.control.myorder.adapter.SecondVisitQRCodeAdapter;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

/**
 * 二手房合作码扫码记录
 */
public class FragmentSecondQRCode extends CBaseFragment implements IPullRefreshLister {

    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private SecondVisitQRCodeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qrcode;
    }

    @Override
    protected void bindViews(View view) {
        pullLayout = (KkPullLayout) findView(view, R.id.kkPullLayout);
        recyclerView = (RecyclerView) findView(view, R.id.xRecyclerView);
        // The helper calls back onRefresh and onLoadMore on this fragment and supplies the start
        // and next page numbers used below.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, getActivity());
        adapter = new SecondVisitQRCodeAdapter(context);
        // Final so the click listener can ask it for the header count when turning a holder
        // position into a data index.
        final RecyclerBuild recyclerBuild = new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true).setItemSpace(AbScreenUtil.dip2px(15.0F), 1, -1);

        adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int id, ViewRecycleHolder holder) {
                // 减去头部数量得到数据下标
                int index = holder.getItemPosition() - recyclerBuild.getHeaderAndFooterAdapter().getHeadersCount();
                // Taps on the ll_qrcode view do nothing; only a tap on the item's root view opens
                // the record.
                if (id == R.id.ll_qrcode) {

                } else if (id == holder.getConvertView().getId()) {//item
                    ShCooperationSeeScan scan = adapter.getDatas().get(index);
                    CooperationDetailActivity.start(context, scan.getCooperationId());
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Only this first load shows the loading dialog; refresh, load-more, retry and events load
        // without it.
        loadQRCodes(true, pullRefreshHelper.getStartPage());
    }

    @Override
    public void onLoadMore() {
        loadQRCodes(false, pullRefreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        loadQRCodes(false, pullRefreshHelper.getStartPage());
    }

    private void loadQRCodes(boolean showWaiting, final int page) {
        // The request takes no page number, so page only matters inside onSuccess.
        AbRxJavaUtils.subscribeWithTransformer(SecondApiManager.getInstance().getSeeScanList(),
                bindUntilDestroy(), new NetSubscriber<BaseNetListBean<ShCooperationSeeScan>>(showWaiting ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<ShCooperationSeeScan>> t) {
                        // The start page replaces the adapter data and tells the helper it was a
                        // refresh; any other page appends.
                        if (page == pullRefreshHelper.getStartPage()) {
                            adapter.replaceAll(t.getData().getItems());
                            pullRefreshHelper.handleListResult(true, t.getData().getItems(), pullLayout);
                        } else {
                            adapter.addAll(t.getData().getItems());
                            pullRefreshHelper.handleListResult(false, t.getData().getItems(), pullLayout);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Lets the helper end the pull animation for the failed request.
                        pullRefreshHelper.finishRefresh(e, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Passes the current adapter data and the error so the helper can pick
                        // which view to show. retryClickListener is what a tap on the error view
                        // runs.
                        emptyViewHelper.showError(adapter.getDatas(), e, retryClickListener);
                    }

                }
        );
    }

    @Override
    public void handleResponse(BaseResponse response) {
        super.handleResponse(response);
        if (2004 == response.getWhat()) {//刷新我的看房二维码列表
            loadQRCodes(false, pullRefreshHelper.getStartPage());
        }
    }

    /**
     * Shows the loading view first so the error view is replaced while the start page is fetched
     * again.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyViewHelper.showLoading();
            loadQRCodes(false, pullRefreshHelper.getStartPage());
        }
    };
}
