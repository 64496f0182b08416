/*
 * Shows the broker's credit repayment records as a paged list with pull-to-refresh and load-more.
 * PullRefreshHelper tracks the page size and the next page and calls back onRefresh and
 * onLoadMore. Both callbacks go through loadRecords, which replaces the list for page 1 and
 * appends for later pages. After each load, an empty or error view with a retry action is chosen
 * from the adapter's contents.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.PaybackRecordsDTO;
import com.kakao.topbroker.control.credit.adapter.CreditLoanRecordAdapter;
import com.kakao.topbroker.http.apiInterface.CreditApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

/**
 * 信用贷 还款记录
 */
public class CreditLoanRecordActivity extends CBaseActivity implements IPullRefreshLister {

    private KkPullLayout pullLayout;
    private RecyclerView recordList;
    private CreditLoanRecordAdapter adapter;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;

    //type 1 还完款跳转记录添加弹框提示
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CreditLoanRecordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_credit_loan_record);
    }

    @Override
    protected void initView() {
        pullLayout = (KkPullLayout) findView(R.id.rf_layout);
        recordList = (RecyclerView) findView(R.id.rv_data);
        adapter = new CreditLoanRecordAdapter(this);
        // A vertical list with 15dp spacing between items.
        new RecyclerBuild(recordList)
                .setLinearLayout(true)
                .bindAdapter(adapter, true)
                .setItemSpace(AbScreenUtil.dip2px(15f),AbScreenUtil.dip2px(15f),AbScreenUtil.dip2px(15f));
        // 每页 14 条，起始页 1
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout,this);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.credit_record);
    }
    @Override
    protected void initData() {
        // The fixed message dialog closes on its button or on cancel and does not block the first
        // load below.
        if (getIntent().getIntExtra("type", 0) == 1) {
            final MaterialDialog dialog = new MaterialDialog(mContext);
            dialog.setMessage("\u8fd8\u6b3e\u6210\u529f\uff01\u661f\u6865\u4fe1\u7528\u63d0\u5347")
                    .setPositiveButton("\u77e5\u9053\u4e86", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).setCancelable(true).show();
        }
        // The first load shows the loading indicator, while pull-to-refresh relies on the pull
        // layout's own indicator.
        loadRecords(1, true);
    }
    @Override
    protected void addListener() {

    }

    @Override
    public void onLoadMore() {
        // The helper supplies the next page number from what it has already loaded.
        loadRecords(pullRefreshHelper.getNextPage(), false);
    }

    @Override
    public void onRefresh() {
        loadRecords(1, false);
    }

    private void loadRecords(final int page, boolean showLoading) {
        // The request asks for the given page at the helper's page size. A loading view is passed
        // only when showLoading is true.
        AbRxJavaUtils.subscribeOnMain(CreditApi.getInstance().getPaybackRecord(page, pullRefreshHelper.getPageSize()), bindLifecycle(), new NetSubscriber<List<PaybackRecordsDTO>>(showLoading ?netWorkLoading:null) {
            @Override
            public void onSuccess(KKHttpResult<List<PaybackRecordsDTO>> result) {
                List<PaybackRecordsDTO> datas = result.getData();
                // Page 1 replaces the adapter's items, so a refresh never duplicates rows. The
                // boolean tells the helper whether this was a first-page result.
                if (page == 1) {
                    adapter.replaceAll(datas);
                    pullRefreshHelper.handleListResult(true, datas, pullLayout);
                } else {
                    adapter.addAll(result.getData());
                    pullRefreshHelper.handleListResult(false, datas, pullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Ends the refresh or load-more state so the pull layout does not stay spinning
                // after a failure.
                pullRefreshHelper.finishRefresh(e, pullLayout);
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
                // Runs after success or failure. The adapter's data and the error decide between
                // the list, an empty view or an error view, and retry reloads page 1 with the
                // loading indicator.
                emptyViewHelper.showEmptyOrError(adapter.getDatas(), e, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadRecords(1, true);
                    }
                });
            }
        });
    }


}
