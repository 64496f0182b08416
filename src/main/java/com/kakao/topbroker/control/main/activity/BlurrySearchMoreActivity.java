/*
 * Shows one category of fuzzy search results as a paged, pull-to-refresh list. start passes the
 * source, category, operation and keyword to the screen as intent extras. initViews reads those
 * extras and builds the list and its click handling. loadData and both pull callbacks go through
 * requestData, which picks a search or a match request by fromType. Each successful response
 * reaches showResult, which takes the list for searchType out of the combined result and replaces
 * or appends rows depending on whether the page is the start page.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.kakao.topbroker.bean.version6.HomeBlurrySearchResult;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.control.main.adapter.HomeBlurrySearchAdapter;
import com.kakao.topbroker.control.main.adapter.HomeBlurrySearchItemAdapter;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 *模糊搜索更多
 */

public class BlurrySearchMoreActivity extends CBaseActivity implements IPullRefreshLister  {
    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;
    private PullRefreshHelper pullRefreshHelper;
    //来源类型
    private int fromType;
    //查询类型
    private int searchType;
    //关键字
    private String queryKey;
    //操作类型
    private int operationType=1;

    /**
     * Holds the rows shown. They are replaced on the start page, appended to on later pages, and
     * read by position when a row is tapped.
     */
    protected HomeBlurrySearchItemAdapter itemAdapter;

    /**
     * Launches for a result, so the caller receives the row chosen in operation type 3 under this
     * requestCode. A null queryKey is accepted here, but then requestData never sends anything.
     */
    public static void start(Activity context, int fromType, int searchType,int operationType, String queryKey, int requestCode){
        Intent intent = new Intent(context, BlurrySearchMoreActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("searchType", searchType);
        intent.putExtra("queryKey", queryKey);
        intent.putExtra("operationType", operationType);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this).setDividerVisibility(View.GONE).setShowBack(true);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_blurry_search_more);
    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            // Missing extras fall back to 1 for fromType, searchType and operationType, while a
            // missing queryKey stays null.
            fromType = getIntent().getIntExtra("fromType", 1);
            searchType = getIntent().getIntExtra("searchType", 1);
            queryKey = getIntent().getStringExtra("queryKey");
            operationType=getIntent().getIntExtra("operationType",1);
        }

        // The title depends on searchType, so the extras have to be read before this line.
        headerBar.setTitle(HomeBlurrySearchAdapter.getSearchTitle(this, searchType));
        recyclerView = (RecyclerView) findViewById(R.id.ry_result);
        pullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);

        // The helper owns the paging state. The start and next page numbers and the page size in
        // every request come from it, and it calls back onRefresh and onLoadMore.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);

        itemAdapter=new HomeBlurrySearchItemAdapter(this, searchType,operationType);

        new RecyclerBuild(recyclerView).setLinearLayout(true).setAdapter(itemAdapter, true)
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // operation type 3: the chosen item is handed back to the caller
                        if (operationType == 3) {
                            Intent intent = new Intent();
                            // The chosen row is put under selectItem with result code 100, and the
                            // screen then finishes so the caller receives it.
                            intent.putExtra("selectItem",  itemAdapter.getItem(position));
                            setResult(100, intent);
                            finish();
                        } else {
                            // type 44: customer results open the customer detail
                            if (itemAdapter.getType()==44) {
                                ActivityCustomerDetail.launchInNewTask(mContext, (int)itemAdapter.getItem(position).getCustomerId());
                            }else{
                                // Rows of any other category open their url in the web view with
                                // an empty title.
                                ActivityWebView.open(mContext, itemAdapter.getItem(position).getUrl(), "");
                            }
                        }
                    }
                });
    }

    @Override
    protected void onInitFinished() {

    }

    @Override
    protected void loadData() {
        // Only the initial load passes true, so only it hands netWorkLoading to the subscriber;
        // refresh and load more pass null instead.
        requestData(pullRefreshHelper.getStartPage(), true);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
    }

    /**
     * 请求搜索数据
     * @param showLoading
     */
    private void requestData(int page, boolean showLoading) {
        // Without a keyword nothing is requested, so showResult, the only place that makes the
        // list visible, is never reached. A fromType other than 1 or 2 also sends nothing; for
        // example, fromType 2 sends matchWeiDian.
        if (TextUtils.isEmpty(queryKey)) return;
        if (fromType == 1) {
            requestSearch(page, showLoading);
        } else if (fromType == 2) {
            requestMatch(page, showLoading);
        }
    }

    /**
     * 请求搜索结果
     *
     */
    private void requestSearch(final int page, boolean showLoading) {
        // The API takes a list of category ids, and here it holds only searchType. The city id
        // goes through Long.parseLong, which throws NumberFormatException if it is not a decimal
        // number.
        List<Integer> typeIdArray = new ArrayList<>();
        typeIdArray.add(searchType);
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .homePageSearchV2(queryKey,typeIdArray,pullRefreshHelper.getPageSize(),page, Long.parseLong(AbUserCenter.getCityId()))
                .compose(Transform.<HomeBlurrySearchResult>applyCommonTransform())
                .compose(bindLifecycle())
                .subscribe(new NetSubscriber<HomeBlurrySearchResult>(showLoading ? netWorkLoading : null) {

                    @Override
                    public void onSuccess(KKHttpResult<HomeBlurrySearchResult> httpResult) {
                        // A response with null data skips showResult, so the rows are not changed.
                        if (httpResult.getData() != null) {
                            showResult(queryKey, httpResult.getData(), page);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calling super first keeps the subscriber's default error handling, and
                        // then the helper ends the refresh or load-more state with the error.
                        super.onError(e);
                        pullRefreshHelper.finishRefresh(e, pullLayout);
                    }
                });

    }


    /**
     * 请求匹配结果
     *
     */
    private void requestMatch(final int page, boolean showLoading) {
        // This request has the same shape as requestSearch, but it is sent to matchWeiDian and
        // carries no city id.
        List<Integer> typeIdArray = new ArrayList<>();
        typeIdArray.add(searchType);
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).
                matchWeiDian(queryKey, typeIdArray, pullRefreshHelper.getPageSize(), page)
                .compose(Transform.<HomeBlurrySearchResult>applyCommonTransform())
                .compose(bindLifecycle())
                .subscribe(new NetSubscriber<HomeBlurrySearchResult>(showLoading ? netWorkLoading : null) {

                    @Override
                    public void onSuccess(KKHttpResult<HomeBlurrySearchResult> httpResult) {
                        if (httpResult.getData() != null) {
                            showResult(queryKey, httpResult.getData(), page);
                        }
                    }
                });
    }

    /**
     * 显示结果
     */
    private void showResult(String keywork, HomeBlurrySearchResult result, int page){
        List<BlurryMatchResult> datas;
        // searchType picks which list of the combined result is shown; for example, searchType 9
        // takes getVillage and 44 takes getBrokerCustomers. Any other value leaves datas null, and
        // that null is still passed on below.
        if (searchType == 1) {
            datas = result.getNewHouse();
        } else if (searchType == 3) {
            datas = result.getHouseSecond();
        } else if (searchType == 6) {
            datas = result.getHouseRent();
        } else if (searchType == 9) {
            datas = result.getVillage();
        } else if (searchType == 22) {
            datas = result.getNews();
        } else if (searchType == 44) {
            datas = result.getBrokerCustomers();
        } else {
            datas = null;
        }
        // The page number decides between replacing and appending. The start page, which comes
        // from loadData or onRefresh, replaces the rows and tells the helper it was a refresh. A
        // later page, which comes from onLoadMore, is appended.
        if(page==pullRefreshHelper.getStartPage()){
            itemAdapter.replaceAll(datas);
            pullRefreshHelper.handleListResult(true,datas,pullLayout);
        }else{
            itemAdapter.addAll(datas);
            pullRefreshHelper.handleListResult(false,datas,pullLayout);
        }
        itemAdapter.setKeyword(keywork);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        // The helper supplies the next page number, and the response for it then takes the append
        // branch of showResult.
        requestData(pullRefreshHelper.getNextPage(), false);
    }

    @Override
    public void onRefresh() {
        requestData(pullRefreshHelper.getStartPage(), false);
    }


}
