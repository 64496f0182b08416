/*
 * Shows a paged wallet income and expense list, optionally filtered by a type string. newInstance
 * puts the type into the arguments, bindViews wires the pull layout to a PullRefreshHelper, and
 * initData reads the type, builds the adapter and loads the first page. initData uses
 * refreshHelper and recyclerView, so bindViews must run before it. onRefresh and onLoadMore both
 * go through loadData, which either replaces or appends adapter data and then toggles an
 * end-of-list footer and an empty-list footer.
 */
package com.kakao.finance.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.finance.adapter.InOutAdapter;
import com.kakao.finance.http.FinanceApiImpl;
import com.kakao.finance.vo.WalletInOut;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支记录
 */

public class InOutFragment extends CBaseFragment implements IPullRefreshLister{
    private KkPullLayout pullLayout;
    private View footerView;
    private RecyclerView recyclerView;
    private View emptyView;
    private InOutAdapter adapter;
    private PullRefreshHelper refreshHelper;
    private RecyclerBuild recyclerBuild;
    private String type;
    /**
     * Kept in a field so a value set before the views exist is applied when bindViews creates the
     * helper.
     */
    private boolean refreshEnabled = true;

    public static InOutFragment newInstance(String type) {
        InOutFragment fragment = new InOutFragment();
        Bundle args = new Bundle();
        // A null type leaves the key out, so initData keeps type null. Retrofit then omits the
        // type query parameter.
        if(type != null){
            args.putString("type",type);
        }
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void bindViews(View view) {
        pullLayout = findView(view,R.id.kkPullLayout);
        recyclerView = findView(view,R.id.xRecyclerView);

        // Passing this as the listener routes pull-down and load-more gestures back to onRefresh
        // and onLoadMore.
        refreshHelper = new PullRefreshHelper(14,1,this);
        refreshHelper.setupPtrLayout(pullLayout);
        refreshHelper.setRefreshEnabled(refreshEnabled);

        pullLayout.setHeadColor(context.getResources().getColor(R.color.transparent));
        initFooterViews();
    }

    private void initFooterViews(){
        // Both footers are inflated once and then reused. recyclerBuild adds and removes these
        // same instances.
        footerView = LayoutInflater.from(context).inflate(R.layout.foot_common_bottom, null);
        footerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        TextView tv= (TextView) footerView.findViewById(R.id.tv_content);
        tv.setText("已加载全部内容");

         emptyView = LayoutInflater.from(context).inflate(R.layout.wallte_foot_empty, null);

    }
    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        if(getArguments() != null){
            Bundle bundle = getArguments();
            if(bundle.containsKey("type")) {
                type = bundle.getString("type", null);
            }
        }

        adapter = new InOutAdapter(getContext());
        recyclerBuild = new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter,true)
                .setItemSpace(getResources().getDimensionPixelSize(R.dimen.article_item_left_right)
                        , getResources().getDimensionPixelSize(R.dimen.article_item_left_right)
                        , 0,0,false);

        // The first load always requests the start page.
        loadData(refreshHelper.getStartPage());
    }

    @Override
    public void onLoadMore() {
        loadData(refreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        loadData(refreshHelper.getStartPage());
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        // The helper is still null before bindViews. The stored flag is applied there instead.
        if(refreshHelper != null){
            refreshHelper.setRefreshEnabled(refreshEnabled);
        }
    }

    private void loadData(int pageIndex) {

        FinanceApiImpl brokerApi = BaseBrokerApiManager.getInstance().create(FinanceApiImpl.class);
        // bindUntilDestroy ties the request to the fragment's lifecycle, so the callbacks stop
        // once the fragment is destroyed. The pageIndex captured here later decides between
        // replacing and appending.
        brokerApi.getWalletList(pageIndex,refreshHelper.getPageSize(),type).compose(Transform.applyCommonTransform()).
                compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<List<WalletInOut>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<WalletInOut>> listKKHttpResult) {
                        // A null result becomes an empty list. getData itself may still return
                        // null, which is why the size is guarded below.
                        List<WalletInOut> list = listKKHttpResult != null ? listKKHttpResult.getData() : new ArrayList<WalletInOut>();
                        // Both the initial load and a refresh request the start page, so the start
                        // page replaces all rows and any other page appends.
                        if(pageIndex == refreshHelper.getStartPage()) {
                            adapter.setData(list);
                            refreshHelper.handleListResult(true, list, pullLayout);
                        }else{
                            adapter.addAll(list);
                            refreshHelper.handleListResult(false, list, pullLayout);
                        }
                        updateFooterVisibility(list != null ? list.size() : 0);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after onSuccess has updated the adapter, so the empty footer
                        // reflects the final item count.
                        updateEmptyViewVisibility();
                    }
                });

    }

    private void updateFooterVisibility(int listSize){
        // The end footer is shown only when rows exist and the last page came back short. For
        // example, with a page size of 14, a page of 9 items shows it, while a full page of 14
        // removes it because more pages may follow.
        if(adapter.getItemCount() > 0 && listSize < refreshHelper.getPageSize()){
            recyclerBuild.addFooterView(footerView);
        }else{
            recyclerBuild.removeFooterView(footerView);
        }
    }

    private void updateEmptyViewVisibility(){
        // With no rows at all, the empty layout is attached as a footer in place of list content.
        if(adapter.getItemCount() == 0){
            recyclerBuild.addFooterView(emptyView);
        }else{
            recyclerBuild.removeFooterView(emptyView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_in_out;
    }
}
