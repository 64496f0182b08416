/*
 * Shows a paged, pull-to-refresh list of WeChat share records filtered by a record type taken from
 * the fragment arguments. initData reads that type, wires the adapter and the PullRefreshHelper,
 * then requests the first page. onRefresh and onLoadMore, the IPullRefreshLister callbacks handed
 * to the helper, and the empty view's retry button all go through loadRecords. A non-null response
 * replaces the adapter's rows for the first page or appends them for later pages, and the helper
 * is told which case applied. Tapping a row zeroes its new-view count and passes an intent for
 * WechatVisitorRecordActivity to the page right check.
 */
package com.kakao.topbroker.control.microstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.WechatShareRecordBean;
import com.kakao.topbroker.bean.post.WechatShareRecordParam;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.activity.WechatVisitorRecordActivity;
import com.kakao.topbroker.control.microstore.adapter.WechatRecordListAdapter;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

public class WechatRecordListFragment extends CBaseFragment implements IPullRefreshLister {

    public KkPullLayout kkPullLayout;

    private TextView searchText;

    private RecyclerView recyclerView;
    private WechatRecordListAdapter adapter;
    public PullRefreshHelper pullRefreshHelper;
    protected AbEmptyViewHelper emptyViewHelper;
    /**
     * Kept here because setPullEnabled can run before initData creates the helper; initData then
     * applies the stored value.
     */
    private boolean pullEnabled = true;
    private boolean isLoading = false;
    public RecyclerBuild recyclerBuild;
    /**
     * Sent as the type of every request; initData sets it from the "type" argument, falling back
     * to MicroStoreHouseType.ALL when there are no arguments or no such key.
     */
    private int recordType;

    /**
     * Stores the type under the same "type" key that initData reads back.
     */
    public static WechatRecordListFragment newInstance(int type) {
        WechatRecordListFragment fragment = new WechatRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat_record_list;
    }

    @Override
    protected void bindViews(View view) {
        kkPullLayout = (KkPullLayout) findView(view,R.id.kkPullLayout);
        recyclerView = (RecyclerView) findView(view,R.id.xRecyclerView);
        searchText = (TextView) findView(view,R.id.tv_search);
        emptyViewHelper = new AbEmptyViewHelper(kkPullLayout, getActivity());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        if(getArguments() != null){
            recordType = getArguments().getInt("type", MicroStoreHouseType.ALL.getValue());
        }else {
            recordType = MicroStoreHouseType.ALL.getValue();
        }

        adapter = new WechatRecordListAdapter(getActivity());

        recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(adapter, true)
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener(){

                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        ((WechatShareRecordBean) WechatRecordListFragment.this.adapter.getItem(position)).setNewViewNum(0);
                        adapter.notifyDataSetChanged();

                        Intent intent = new Intent();
                        intent.setClass(getContext(),WechatVisitorRecordActivity.class);
                        intent.putExtra("house_id_key", ((WechatShareRecordBean) WechatRecordListFragment.this.adapter.getItem(position)).getHouseShareId());
                        // The intent is not started here; it goes to checkPageRight together with
                        // the share-record page name.
                        SAXOperateXmlRight.checkPageRight(getActivity(), PageName.WECHAT_SHARE_RECORD.getValue(),intent);
                    }
                });

        // The helper must exist before the first loadRecords call, which reads the page size and
        // the first page number from it.
        pullRefreshHelper = new PullRefreshHelper(this);
        pullRefreshHelper.bindPullLayout(kkPullLayout);
        pullRefreshHelper.setPullEnabled(pullEnabled);
        kkPullLayout.setHeadColor(context.getResources().getColor(R.color.transparent));
        loadRecords(pullRefreshHelper.getFirstPage(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
        if (pullRefreshHelper != null) {
            pullRefreshHelper.setPullEnabled(pullEnabled);
        }
    }

    @Override
    protected void handleResponse(BaseResponse baseResponse) {
        super.handleResponse(baseResponse);
    }

    @Override
    public void onLoadMore() {
        // Asks the helper for the next page; onSuccess appends those rows because the index
        // differs from the first page.
        loadRecords(pullRefreshHelper.getNextPage(), false);
    }

    @Override
    public void onRefresh() {
        // Reloads from the first page, so onSuccess replaces the rows rather than adding to them.
        loadRecords(pullRefreshHelper.getFirstPage(), false);
    }

    /**
     * pageIndex is final so the callback can compare it with the first page to choose between
     * replace and append. For example, a refresh passes the first page, and its rows overwrite
     * whatever load-more had appended.
     */
    private void loadRecords(final int pageIndex, boolean showLoading) {
        WechatShareRecordParam param = new WechatShareRecordParam();
        param.setType(recordType);
        param.setPageSize(pullRefreshHelper.getPageSize());
        param.setPageIndex(pageIndex);
        BaseBrokerApiManager.getInstance()
                .create(BrokerServiceApi.class)
                .getWechatShareRecord(param)
                .compose(Transform.<List<WechatShareRecordBean>>applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<List<WechatShareRecordBean>>(null) {

            @Override
            public void onSuccess(KKHttpResult<List<WechatShareRecordBean>> result) {
                // A null result leaves both the adapter and the helper untouched.
                if(result!=null) {
                    // the first page replaces the list, later pages are appended
                    if (pageIndex == pullRefreshHelper.getFirstPage()) {
                        adapter.replaceAll(result.getData());
                        pullRefreshHelper.handleResult(true, result.getData(), kkPullLayout);
                    } else {
                        adapter.addAll(result.getData());
                        pullRefreshHelper.handleResult(false, result.getData(), kkPullLayout);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);

            }

            @Override
            public void onFinish(Throwable throwable) {
                // Runs whether or not onSuccess did; it hides the search field and lets the empty
                // view decide from the adapter's current rows, with retryClickListener as its
                // retry action.
                super.onFinish(throwable);
                hideSearchView(adapter.getItemCount());
                emptyViewHelper.handleEmptyView(adapter.getDatas(),null, retryClickListener);
            }
        });
    }

    /**
     * count is not used in this class; the field is hidden in every case, and subclasses can
     * override this.
     */
    protected void hideSearchView(int count) {
        searchText.setVisibility(View.GONE);
    }

    /**
     * Created at field initialization, so it already exists when the first request reaches
     * onFinish. A retry reloads the first page and therefore replaces the rows.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            loadRecords(pullRefreshHelper.getFirstPage(), true);
        }
    };
}
