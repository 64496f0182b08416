/*
 * Searches one house type's listings, sell or rent, and pages them into HouseListAdapter.
 * initViews reads the type and a select flag from the intent, builds a divider decoration and
 * wires item clicks. A search, load-more, a refresh event, a return with request code 404 and a
 * retry tap all call loadHouses, which picks the sell or rent endpoint and replaces or appends
 * rows. In select mode a tapped house is handed back to the caller instead of opening its details.
 */
package com.kakao.second.house;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.SearchActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.HouseUtils;
import com.kakao.second.bean.SecondHouseListVO;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.adapter.HouseListAdapter;
import com.kakao.second.http.SecondApiManager;
import com.kakao.second.match.ActivityMatch;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * des: 搜索
 */
public class ActivitySearchHouse extends SearchActivity {
    /**
     * A white divider with 15dp left padding that shows the last divider but not the first. It is
     * attached only while headerAdapter is the list adapter.
     */
    private DividerItemDecoration itemDecoration;

    private HouseListAdapter adapter3;
    private int houseType;
    /**
     * Comes from the "isSelect" extra, with false as the default; it switches item taps from
     * opening details to returning the chosen house.
     */
    private boolean isSelectMode;

    @Override
    public MultiItemTypeRecyclerAdapter createAdapter() {
        // The adapter receives whatever houseType holds when this runs.
        adapter3 = new HouseListAdapter(this, houseType);
        return adapter3;
    }

    @Override
    public void onSearchSubmitted(String query) {
        loadHouses(true, query, mPullRefreshHelper.getFirstPage(), mPullRefreshHelper.getPageSize());
    }

    @Override
    public void onLoadMore() {
        loadHouses(false, getLastSearch(), mPullRefreshHelper.getNextPage(), mPullRefreshHelper.getPageSize());
    }

    @Override
    protected void initViews() {
        // The extras are read before super.initViews(), so anything the base setup runs, including
        // createAdapter if it is called there, sees the intent's values rather than the field
        // defaults.
        houseType = getIntent().getIntExtra("type", 1);
        isSelectMode = getIntent().getBooleanExtra("isSelect", false);
        super.initViews();


        itemDecoration = new DividerItemDecoration.Builder(this)
                .setDividerColor(Color.WHITE).setPaddingColor(Color.WHITE).setBackgroundColor(Color.WHITE)
                .setShowFirstDivider(false).setShowLastDivider(true).setLeftPadding(AbScreenUtil.dp2px(15.0F))
                .build();
        adapter3.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onItemClick(int childViewId, ViewRecycleHolder holder) {
                int position = holder.getItemPosition();
                switch (childViewId) {
                    case R.id.rl_building_intent:
                        ActivityMatch.startWithHouseFrom(ActivitySearchHouse.this, CooperationUtils.getDemandType(houseType), adapter3.getItem(position).getSecondHouseVO().getHouseId(), true, 1);
                        break;
                    default:
                        // Rows without a SecondHouseVO ignore plain taps.
                        if (adapter3.getItem(position).getSecondHouseVO() != null) {
                            if (isSelectMode) {
                                // Select mode returns the chosen SecondHouseVO under
                                // "selectSecond" with RESULT_OK and closes the screen.
                                Intent intent = new Intent();
                                intent.putExtra("selectSecond", adapter3.getItem(position).getSecondHouseVO());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                HouseDetailsActivity.start(mContext, adapter3.getItem(position).getSecondHouseVO().getHouseId(), houseType);
                            }
                        }
                        break;
                }
            }
        });

    }

    @Override
    protected void initList() {
        super.initList();
    }

    @Override
    public void onBaseResponse(BaseResponse response) {
        super.onBaseResponse(response);
        if (response.getWhat() == 2) { //刷新页面
            loadHouses(false, getLastSearch(), mPullRefreshHelper.getFirstPage(), mPullRefreshHelper.getPageSize());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 404 reloads the first page of the last search without the dialog, for any
        // resultCode.
        if (requestCode == 404) {
            loadHouses(false, getLastSearch(), mPullRefreshHelper.getFirstPage(), mPullRefreshHelper.getPageSize());
        }
    }

    @Override
    protected void setListAdapter(RecyclerView.Adapter adapter) {
        super.setListAdapter(adapter);
        // Removing the decoration first keeps repeated calls from stacking the same decoration. It
        // is re-added only for headerAdapter, so other adapters show no dividers.
        xRecyclerView.removeItemDecoration(itemDecoration);
        if (headerAdapter == adapter) {
            recyclerBuild.addDecoration(itemDecoration);
        }
    }

    /**
     * 搜索楼盘
     */
    public void loadHouses(final boolean isLoading, final String query, final int pageIndex, final int pageSize) {
        // Unlike ActivitySearchAllHouse, this request takes pageSize from the caller and sends no
        // houseType; the type instead picks the endpoint.
        final Map<String, Object> detail = new HashMap<>();
        detail.put("queryType", HouseUtils.QUERY_TYPE_LIST); //查询类型
        detail.put("sortType", 4); //排序类型
        detail.put("keyWords", query); //搜索关键词  keyWords
        detail.put("cityId", AbUserCenter.getCityId());
        detail.put("pageIndex", pageIndex);//当前页
        detail.put("pageSize", pageSize);//每页显示条数


        // CooperationUtils.isSell(houseType) selects getSellHouseList and otherwise
        // getRentHouseList; both receive the same parameters.
        AbRxJavaUtils.subscribeWithTransformer(CooperationUtils.isSell(houseType) ? SecondApiManager.getInstance().getSellHouseList(detail) : SecondApiManager.getInstance().getRentHouseList(detail),
                bindLifecycle(), new NetSubscriber<BaseNetListBean<SecondHouseListVO>>(isLoading ? netWorkLoading : null) {
                    @Override
                    public void onNext(KKHttpResult<BaseNetListBean<SecondHouseListVO>> response) {
                        // Items are used directly as rows: page one replaces the list and later
                        // pages append to it.
                        if (pageIndex == mPullRefreshHelper.getFirstPage()) {
                            adapter.replaceAll(response.getData().getItems());
                            mPullRefreshHelper.onLoadSuccess(true, response.getData().getItems(), mKkPullLayout);
                        } else {
                            adapter.addAll(response.getData().getItems());
                            mPullRefreshHelper.onLoadSuccess(false, response.getData().getItems(), mKkPullLayout);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPullRefreshHelper.onLoadError(e, mKkPullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // After each request, on success or failure, shows the empty or error view
                        // from the current data and e.
                        emptyViewHelper.showEmptyOrError(adapter.getDatas(), e, retryListener);
                    }
                });
    }

    /**
     * On retry, the click goes to the GrowingIO agent, the empty view shows loading, and page one
     * of the last search is loaded with the dialog.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyViewHelper.showLoading();
            loadHouses(true, getLastSearch(), mPullRefreshHelper.getFirstPage(), mPullRefreshHelper.getPageSize());
        }
    };

    @Override
    public int getHistoryType() {
        return 4;
    }
}
