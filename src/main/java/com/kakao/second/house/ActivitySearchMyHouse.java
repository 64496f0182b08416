/*
 * Search screen over the user's own sale or rental listings. The house type comes from the "type"
 * extra and decides the history type, whether the sell or rent endpoint is used, and how the
 * adapter is built. Searches, load-more, retry, event type 2 and any result for request code 404
 * all go through loadMyHouses, which replaces the list on the start page and appends otherwise.
 * setListAdapter switches a white divider on only while the base screen shows headerAdapter.
 */
package com.kakao.second.house;

import android.app.Activity;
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
import com.kakao.second.bean.SecondHouseVO;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.adapter.MyHouseListAdapter;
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
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：自有房源搜索界面
 */
public class ActivitySearchMyHouse extends SearchActivity {

    private MyHouseListAdapter myHouseAdapter;       //自有房源适配器
    private int houseType;                          //二手房、租房类型
    /**
     * Built in initViews; attached to the list only while headerAdapter is the adapter in use.
     */
    private DividerItemDecoration divider;

    /**
     * The house type travels under the key "type"; initViews reads it back with a default of 1.
     */
    public static void start(Activity activity, int houseType) {
        Intent intent = new Intent(activity, ActivitySearchMyHouse.class);
        intent.putExtra("type", houseType);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public MultiItemTypeRecyclerAdapter createAdapter() {
        // Kept in myHouseAdapter as well as returned, so initViews can attach the click listener
        // to it.
        myHouseAdapter = new MyHouseListAdapter(this, houseType, true);
        return myHouseAdapter;
    }

    @Override
    public int getHistoryType() {
        // Sale and rent searches use separate history types, 5 and 6.
        return CooperationUtils.isSell(houseType) ? 5 : 6;
    }

    @Override
    public void onSearchSubmitted(String query) {
        loadMyHouses(true,query, mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize());
    }

    @Override
    public void onLoadMore() {
        // Load-more fetches the next page of the last query without the dialog, and the results
        // are appended.
        loadMyHouses(false,getLastSearch(), mPullRefreshHelper.getNextPage(), mPullRefreshHelper.getPageSize());
    }

    @Override
    protected void initViews() {
        // houseType is read before super.initViews, because the adapter is built with it and
        // myHouseAdapter is used straight after the super call.
        houseType = getIntent().getIntExtra("type", 1);
        super.initViews();
        // White divider with a 15dp left inset; no divider above the first item, but one after the
        // last.
        divider = new DividerItemDecoration.Builder(this).setLeftPaddingColor(Color.WHITE).setRightPaddingColor(Color.WHITE)
                .setDividerColor(Color.WHITE)
                .showFirstDivider(false).showLastDivider(true).setLeftPadding(AbScreenUtil.dip2px(15)).build();

        myHouseAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onItemClick(int viewId, ViewRecycleHolder holder) {
                int position = holder.getItemPosition();
                SecondHouseVO vo = myHouseAdapter.getItem(position).getSecondHouseVO();
                // Rows without a SecondHouseVO ignore clicks.
                if (vo == null) {
                    return;
                }
                // rl_building_intent opens matching for the house, with the demand type derived
                // from houseType. Any other click opens details.
                if (viewId == R.id.rl_building_intent) {
                    //拓客
                    ActivityMatch.startWithHouseFrom(ActivitySearchMyHouse.this,
                            CooperationUtils.getDemandType(houseType),
                            vo.getHouseId(), true, 2);
                } else {
                    //房源详情
                    HouseDetailsActivity.start(mContext, vo.getHouseId(),
                            houseType);
                }
            }
        });
    }

    @Override
    protected void initList() {
        super.initList();

    }

    /**
     * After the base handling, event type 2 reloads the first page of the last search without the
     * dialog; other event types are ignored here.
     */
    @Override
    public void onEvent(BaseResponse response) {
        super.onEvent(response);
        int type = response.getEventType();
        switch (type) {
            case 2:
                loadMyHouses(false,getLastSearch(), mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 404 triggers a silent reload of the first page.
        if (requestCode == 404) {
            loadMyHouses(false,getLastSearch(), mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize());
        }
    }

    @Override
    protected void setListAdapter(RecyclerView.Adapter adapter) {
        super.setListAdapter(adapter);
        // Removing first keeps repeated calls from stacking the same divider; it is re-added only
        // when headerAdapter is the adapter just set.
        xRecyclerView.removeItemDecoration(divider);
        if (headerAdapter == adapter) {
            recyclerBuild.addItemDecoration(divider);
        }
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
            loadMyHouses(true,getLastSearch(), mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize());
        }
    };

    /**
     * 加载自有房源列表
     * @param isShowLoading 加载是否显示进度弹窗
     * @param pageIndex     加载页码
     * @param pageSize      每页数据条数
     */
    public void loadMyHouses(boolean isShowLoading, String query, final int pageIndex, int pageSize) {
        Map<String, Object> param = new HashMap<>();
        // Uses QUERY_TYPE_LIST_MY and sends no houseType; the sell or rent endpoint is still
        // chosen by isSell(houseType).
        param.put("queryType", HouseUtils.QUERY_TYPE_LIST_MY);
        param.put("sortType", 4);
        param.put("keyWords", query);
        param.put("cityId", AbUserCenter.getCityId());
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        AbRxJavaUtils.subscribeWithTransformer(CooperationUtils.isSell(houseType) ? SecondApiManager.getInstance().getSellHouseList(param) : SecondApiManager.getInstance().getRentHouseList(param), getLifecycleTransformer(),
                new NetSubscriber<BaseNetListBean<SecondHouseListVO>>(isShowLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<SecondHouseListVO>> result) {
                        // Page 1 (the start page) replaces the adapter's items and is flagged to
                        // the helper as a first page; any later page is appended.
                        if (pageIndex == mPullRefreshHelper.getStartPage()) {
                            adapter.replaceAll(result.getData().getItems());
                            mPullRefreshHelper.handleListResult(true, result.getData().getItems(), mKkPullLayout);
                        } else {
                            adapter.addAll(result.getData().getItems());
                            mPullRefreshHelper.handleListResult(false, result.getData().getItems(), mKkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Stops the pull layout's refresh or load-more state after the base error
                        // handling.
                        mPullRefreshHelper.finishRefresh(throwable, mKkPullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable throwable) {
                        super.dismissLoading(throwable);
                        // Runs after both success and failure, so the empty tip or the error view
                        // with retry reflects the adapter's current data.
                        emptyViewHelper.showEmptyOrError(adapter.getDatas(), throwable, retryListener);
                    }
                });
    }
}
