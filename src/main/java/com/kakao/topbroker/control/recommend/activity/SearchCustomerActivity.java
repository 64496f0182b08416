/*
 * Searches customers by keyword, page by page, and acts on the row the user taps. createAdapter
 * reads the caller's mode from the intent and attaches the click listener. onSearchSubmitted and
 * onLoadMore both call loadCustomers, which replaces or appends rows and saves each returned row's
 * chat ids through HxToNimDao. A tapped row is either handed back to the caller as the activity
 * result (mode 1 or 2) or passed on to RecommendBuildings2CustomerActivity after
 * ChooseCustomerActivity.instance is finished.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.content.Intent;

import com.common.control.activity.SearchActivity;
import com.kakao.topbroker.bean.get.CustomerListBean;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.control.recommend.adapter.SearchCustomerAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.obratro.im.db.HxToNimDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchCustomerActivity extends SearchActivity {

    /**
     * Intent extra key for the caller's mode, read once in createAdapter.
     */
    public static String fromTypeKey = "from_type";

    /**
     * Stays 0 unless the caller sets the extra. Values 1 and 2 take the return-result path on
     * click, and any other value takes the forward path.
     */
    private int fromType;
    private SearchCustomerAdapter customerAdapter;

    @Override
    public MultiItemTypeRecyclerAdapter createAdapter() {
        if (getIntent().hasExtra(fromTypeKey)) {
            fromType = getIntent().getIntExtra(fromTypeKey,0);
        }
        customerAdapter = new SearchCustomerAdapter(this);
        // Must run after the adapter is built, because the listener is attached to
        // customerAdapter.
        initItemClickListener();
        return customerAdapter;
    }

    private void initItemClickListener(){
        customerAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onItemClick(int itemId, ViewRecycleHolder holder) {
                int position = holder.getItemPosition();
                // Only a click whose id equals the row's root view id acts, so clicks reported for
                // child views with other ids are ignored.
                if (itemId == holder.getConvertView().getId()) {
                    if(fromType == 1 || fromType == 2){
                        Intent intent = new Intent();
                        // The cast requires the row bean to be Serializable, or putExtra cannot
                        // take it.
                        intent.putExtra(ChooseCustomerActivity.customerInfoKey,(Serializable) customerAdapter.getDatas().get(position));
                        setResult(RESULT_OK, intent);
                    }else{
                        Intent intent = new Intent(SearchCustomerActivity.this, RecommendBuildings2CustomerActivity.class);
                        intent.putExtra(ChooseCustomerActivity.customerInfoKey,(Serializable) customerAdapter.getDatas().get(position));
                        // The chooser is finished before the next screen starts, so it is gone
                        // from the stack. This path needs ChooseCustomerActivity.instance to be
                        // set.
                        ChooseCustomerActivity.instance.finish();
                        KJActivityManager.getInstance().startActivity(SearchCustomerActivity.this, intent);
                    }
                    // Runs on both paths; on the result path the caller receives the intent set
                    // just above.
                    finish();
                }
            }
        });
    }

    @Override
    public void onSearchSubmitted(String input) {
        // A new search always asks for the first page, so onSuccess treats it as a first
        // page and replaces the list.
        loadCustomers(mPullRefreshHelper.getFirstPage(), input, true);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the next page with the current input and shows no loading dialog.
        loadCustomers(mPullRefreshHelper.getNextPage(), getInputText(), false);
    }

    /**
     * page and keyword are final because the subscriber reads them when the response arrives.
     * isNeedLoading chooses netWorkLoading or no loading view.
     */
    public void loadCustomers(final int page, final String keyword, boolean isNeedLoading) {
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getCustomerSearch(page, mPullRefreshHelper.getPageSize(), keyword), bindToLifecycle(),
                new NetSubscriber<CustomerListBean>(isNeedLoading ? netWorkLoading : null) {

                    @Override
                    public void onSuccess(KKHttpResult<CustomerListBean> httpResult) {
                        // An empty or null list counts as no rows: a first page clears the old
                        // rows, and handleListResult is always called.
                        List<CustomerListItemBean> dataList = httpResult.getData().getDataList();
                        if (dataList == null) {
                            dataList = new ArrayList<CustomerListItemBean>();
                        }
                        // The first page replaces the rows. Any other page is
                        // appended, and the adapter keyword is set only on replace.
                        if(page == mPullRefreshHelper.getFirstPage()){
                            adapter.replaceAll(dataList);
                            mPullRefreshHelper.handleListResult(true, dataList, mKkPullLayout);
                            ((SearchCustomerAdapter) adapter).setKeyword(keyword);
                        }else{
                            adapter.addAll(dataList);
                            mPullRefreshHelper.handleListResult(false, dataList, mKkPullLayout);
                        }
                        // Re-reads the raw list, so a null or empty response saves nothing. For
                        // example, 3 returned rows make 3 saveAndUpdate calls.
                        if (AbPreconditions.isNotEmpty(httpResult.getData().getDataList())) {
                            List<CustomerListItemBean> customerListItemBeans = httpResult.getData().getDataList();
                            if (customerListItemBeans != null) {
                                for (CustomerListItemBean bean : customerListItemBeans) {
                                    HxToNimDao.saveAndUpdate(bean.getClientNimUid(), bean.getClientEasemob(), bean.isClientActiveNimKber());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends the pull layout's refresh or load-more with the error, so it stops
                        // spinning.
                        mPullRefreshHelper.finishRefresh(e, mKkPullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Picks the empty or error view from the adapter's rows after the update
                        // and from e.
                        emptyViewHelper.showEmptyOrError(adapter.getDatas(), e, null);
                    }
                });
    }

    @Override
    public int getHistoryType() {
        return 1;
    }
}
