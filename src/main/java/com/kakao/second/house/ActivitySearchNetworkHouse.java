/*
 * Searches network house listings of one house type on top of SearchActivity, which supplies the
 * search box, pull-refresh helper, empty-view helper and list. The type comes from the type extra
 * written by start and sets the hint, the adapter's mode and the houseType request parameter. A
 * submitted search, a load-more, an event with code 2, a result for request code 404 and the retry
 * button each go through loadHouses. loadHouses fetches one page from SecondApiManager and either
 * replaces or appends the adapter's rows. Tapping a row opens NetworkHouseDetailsActivity for that
 * house.
 */
package com.kakao.second.house;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.SearchActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.NetworkHouseListBean;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.adapter.NetworkHouseListAdapter;
import com.kakao.second.http.SecondApiManager;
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

public class ActivitySearchNetworkHouse extends SearchActivity {

    private DividerItemDecoration itemDecoration;

    private NetworkHouseListAdapter houseAdapter;
    /**
     * Set from the type extra at the start of initView; sent as houseType in every request and
     * passed on to NetworkHouseDetailsActivity.
     */
    private int houseType;

    @Override
    public MultiItemTypeRecyclerAdapter createAdapter() {
        houseAdapter = new NetworkHouseListAdapter(this,houseType);
        return houseAdapter;
    }


    @Override
    public void onSearchSubmitted(String keyWords) {
        // A new search starts at the first page and shows the loading dialog, since requestTag is
        // true.
        loadHouses(true,keyWords,mPullRefreshHelper.getFirstPage(),mPullRefreshHelper.getPageSize());
    }

    @Override
    public void onLoadMore() {
        // Load-more reuses the last submitted keywords with the next page and shows no dialog.
        loadHouses(false,getLastSearch(), mPullRefreshHelper.getNextPage(), mPullRefreshHelper.getPageSize());
    }

    @Override
    protected void initView() {
        // Defaults to 1 when the screen was opened without the type extra; read before
        // super.initView runs.
        houseType = getIntent().getIntExtra("type",1);
        super.initView();
        // Rental types get the rental hint string, every other type the second-network hint.
        if (CooperationUtils.isRent(houseType))
        {
            edt_search.setHint(R.string.tb_building_list_search_city_rent_network_hint);
        }else
        {
            edt_search.setHint(R.string.tb_building_list_search_city_second_network_hint);
        }
        itemDecoration = new DividerItemDecoration.Builder(this)
                .headerColor(-1)
                .dividerColor(-1)
                .dividerSize(-1)
                .showHeaderDivider(false)
                .showFooterDivider(true)
                .leftMargin(AbScreenUtil.dp2px(15f))
                .build();

        // Rows the adapter returns as null are skipped; otherwise the house id, source id and
        // houseType open the details screen.
        houseAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int mode, ViewRecycleHolder holder) {
                int position = holder.getItemPosition();
                if (houseAdapter.getItem(position)!=null)
                {
                    NetworkHouseDetailsActivity.start(mContext,houseAdapter.getItem(position).getHouseId(),
                            houseAdapter.getItem(position).getSourceId(),
                            houseType);
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onEvent(BaseResponse message) {
        super.onEvent(message);
        // An event with code 2 silently reloads the first page of the last search.
        if (message.getCode() == 2) {
            loadHouses(false,getLastSearch(), mPullRefreshHelper.getFirstPage(), mPullRefreshHelper.getPageSize());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a screen started with request code 404 reloads the first page, whatever
        // the result code.
        if (requestCode == 404) {
            loadHouses(false,getLastSearch(), mPullRefreshHelper.getFirstPage(), mPullRefreshHelper.getPageSize());
        }
    }

    @Override
    protected void setListAdapter(RecyclerView.Adapter newAdapter) {
        super.setListAdapter(newAdapter);
        // Removing first keeps the divider from stacking when an adapter is set again; it is
        // re-added only for headerAdapter, so any other adapter shows no divider.
        xRecyclerView.removeItemDecoration(itemDecoration);

        // 设置分隔线
        if (headerAdapter == newAdapter) {
            recyclerBuild.addItemDecoration(itemDecoration);
        }
    }


    /**
     * requestTag decides whether NetSubscriber gets netWorkLoading to show a dialog; keyWords and
     * pageIndex are final because the callback reads them.
     */
    public void loadHouses(boolean requestTag, final String keyWords, final int pageIndex, int pageSize) {
        Map<String, Object> netParams = new HashMap<>();
        // sortType is fixed at 4, and cityId is the user's current city from AbUserCenter.
        netParams.put("sortType", 4);
        netParams.put("cityId", AbUserCenter.getCityId());
        netParams.put("pageIndex", pageIndex);
        netParams.put("pageSize", pageSize);
        netParams.put("keyWords", keyWords);
        netParams.put("houseType",houseType);


        AbRxJavaUtils.subscribeWithTransformer(
                SecondApiManager.getInstance().getNetworkHouseList(netParams), bindLifecycle(),
                new NetSubscriber<BaseNetListBean<NetworkHouseListBean>>(requestTag ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<NetworkHouseListBean>> data) {
                        // When pageIndex equals the helper's first page, the rows are replaced and
                        // the helper is told it was a refresh; any later page appends its items
                        // and reports a load-more.
                        if (pageIndex == mPullRefreshHelper.getFirstPage()) {
                            houseAdapter.replaceAll(data.getData().getItems());
                            mPullRefreshHelper.onLoadSuccess(true, data.getData().getItems(), mKkPullLayout);
                        } else {
                            houseAdapter.addAll(data.getData().getItems());
                            mPullRefreshHelper.onLoadSuccess(false, data.getData().getItems(), mKkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets the helper end the pull or load-more state after an error.
                        super.onError(e);
                        mPullRefreshHelper.onLoadError(e, mKkPullLayout);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Shows the failure in the empty view against the current rows, with
                        // retryListener wired to its retry action.
                        super.onFailure(e);
                        emptyViewHelper.showError(houseAdapter.getDatas(), e, retryListener);
                    }
                });
    }


    /**
     * Switches the empty view to loading, then re-requests the first page of the last search with
     * the dialog.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyViewHelper.showLoading();
            loadHouses(true,getLastSearch(), mPullRefreshHelper.getFirstPage(), mPullRefreshHelper.getPageSize());
        }
    };

    @Override
    public int getHistoryType() {
        // History entries of this screen are stored and read under type 4.
        return 4;
    }


    /**
     * Opens the screen with the house type as the type extra; no result is expected back.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, ActivitySearchNetworkHouse.class);
        intent.putExtra("type",type);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }
}
