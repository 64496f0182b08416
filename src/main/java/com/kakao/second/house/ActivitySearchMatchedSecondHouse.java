/*
 * Search screen, opened from a rent or purchase demand, that lists houses matching that demand for
 * a typed query and returns the chosen house to the caller. createAdapter reads the demand extras
 * before building the adapter, so demandType is set when it is passed in. initList gives the
 * adapter a send callback that sets RESULT_OK with the house data and finishes. New queries,
 * load-more and retry all go through loadMatchedHouses, which replaces the list on the start page
 * and appends otherwise.
 */
package com.kakao.second.house;

import android.content.Intent;
import android.view.View;

import com.common.control.activity.SearchActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.SecondMatchResult;
import com.kakao.second.http.SecondApiManager;
import com.kakao.second.match.adapter.SecondMatchAdapter;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：求租，求购页面进来搜索的房源界面
 */
public class ActivitySearchMatchedSecondHouse extends SearchActivity {
    /**
     * Defaults to 0 when the Intent lacks "key_demand_type"; it sets up the match adapter.
     */
    private int demandType;
    /**
     * Sent with every match request; 0 if the extra is missing.
     */
    private long demandId;
    /**
     * Passed to the adapter's send configuration in initList.
     */
    private String nimId;

    @Override
    public MultiItemTypeRecyclerAdapter createAdapter() {
        // Without an Intent, the fields keep their defaults (0, 0, null) and the adapter is still
        // built.
        if (getIntent() != null) {
            demandType = getIntent().getIntExtra("key_demand_type", 0);
            demandId = getIntent().getLongExtra("key_demand_id", 0);
            nimId = getIntent().getStringExtra("key_nimId");
        }
        return new SecondMatchAdapter(this, demandType);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initList() {
        // The cast below holds because createAdapter always returns a SecondMatchAdapter.
        super.initList();
        ((SecondMatchAdapter) adapter).setSendConfig(true, nimId, new SecondMatchAdapter.ClickLis() {
            @Override
            public void onSend(long customId, long houseId, boolean isMyHouse) {
                // The caller reads these keys from the result, spelled exactly as written,
                // including "key_coustom_id".
                Intent data = new Intent();
                data.putExtra("key_coustom_id", customId);
                data.putExtra("key_house_id", houseId);
                data.putExtra("key_is_my", isMyHouse);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onSearchSubmitted(String query) {
        // Each new query starts again from the helper's start page with the loading dialog shown.
        loadMatchedHouses(true,query, mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize());
    }

    @Override
    public void onLoadMore() {
        // Reached at the list's end: the last query's next page, with the loading dialog.
        loadMatchedHouses(true,getLastSearch(), mPullRefreshHelper.getNextPage(), mPullRefreshHelper.getPageSize());
    }

    /**
     * A tap clears the empty/error view and reloads the first page of the last search, with the
     * dialog.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyViewHelper.reset();
            loadMatchedHouses(true,getLastSearch(), mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize());
        }
    };

    private void loadMatchedHouses(boolean isShowLoading, String query,final int pageIndex, int pageSize) {
        // Paging is passed as plain arguments together with demandId and the query, instead of
        // through a parameter map.
        AbRxJavaUtils.subscribeWithTransformer(SecondApiManager.getInstance().getMatchHousesByPurchase(demandId, query, pageIndex, pageSize), getLifecycleTransformer(),
                new NetSubscriber<List<SecondMatchResult>>(isShowLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<List<SecondMatchResult>> result) {
                        ArrayList<SecondMatchResult> datas = (ArrayList<SecondMatchResult>) result.getData();
                        // A null payload is replaced by an empty list, so a first page clears the
                        // adapter and the helper still gets a list to judge the end of paging.
                        if (datas == null) {
                            datas = new ArrayList<>();
                        }
                        if (pageIndex == mPullRefreshHelper.getStartPage()) {
                            adapter.replaceAll(datas);
                            mPullRefreshHelper.handleListResult(true, datas, mKkPullLayout);
                        } else {
                            adapter.addAll(datas);
                            mPullRefreshHelper.handleListResult(false, datas, mKkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Here the pull layout is finished before the base error handling runs,
                        // the opposite order to the other search screens.
                        mPullRefreshHelper.finishRefresh(throwable, mKkPullLayout);
                        super.onError(throwable);
                    }

                    @Override
                    public void dismissLoading(Throwable throwable) {
                        super.dismissLoading(throwable);
                        // The helper is null-checked before use, because it comes from the base
                        // search screen.
                        if (emptyViewHelper != null) {
                            emptyViewHelper.showEmptyOrError(adapter.getDatas(), throwable, retryListener);
                        }
                    }
                });
    }

    @Override
    public int getHistoryType() {
        return 4;
    }
}
