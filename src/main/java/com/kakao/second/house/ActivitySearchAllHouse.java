/*
 * Searches houses from two sources for one house type and shows a short grouped preview of each
 * source. A submitted query, load-more, a refresh event, a return with request code 404 and a
 * retry tap all go through loadAllSources. It sends the keyword, city, page and houseType,
 * flattens the response into typed rows (headers, up to three houses per source and "more" rows),
 * and then replaces or appends the adapter's data. The item click listener reads those row types
 * to decide which screen to open.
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
import com.kakao.second.bean.AllSourceHouseBean;
import com.kakao.second.bean.AllSourceSearchHouseListBean;
import com.kakao.second.bean.HouseUtils;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.adapter.AllSourceHouseAdapter;
import com.kakao.second.http.SecondApiManager;
import com.kakao.second.match.ActivityMatch;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * des: 搜索
 */
public class ActivitySearchAllHouse extends SearchActivity {

    /**
     * Kept as the concrete adapter type so the click listener can read each row's getType and
     * house beans; the same instance is handed to the base class through createAdapter.
     */
    private AllSourceHouseAdapter adapter2;
    /**
     * Comes from the intent extra "type", with 1 as the default, and is assigned in createAdapter;
     * until that runs, initViews, clicks and requests would see the field default 0.
     */
    private int houseType;

    /**
     * Opens this screen with the house type stored under the "type" extra, which createAdapter
     * reads back.
     */
    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, ActivitySearchAllHouse.class);
        intent.putExtra("type", type);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public MultiItemTypeRecyclerAdapter createAdapter() {
        houseType = getIntent().getIntExtra("type", 1);
        adapter2 = new AllSourceHouseAdapter(this, houseType);
        return adapter2;
    }

    @Override
    public void onSearchSubmitted(String query) {
        loadAllSources(true, query, mPullRefreshHelper.getFirstPage());
    }

    @Override
    public void onLoadMore() {
        // Load-more requests the next page and runs without the loading dialog.
        loadAllSources(false, getLastSearch(), mPullRefreshHelper.getNextPage());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Picks the rent hint when CooperationUtils.isRent(houseType) holds, and the second-hand
        // hint otherwise.
        if (CooperationUtils.isRent(houseType)) {
            edt_search.setHint(R.string.tb_building_list_search_city_rent_hint);
        } else {
            edt_search.setHint(R.string.tb_building_list_search_city_second_hint);
        }

        adapter2.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onItemClick(int childViewId, ViewRecycleHolder holder) {
                // Rows are the flat typed list built in loadAllSources, so position indexes that
                // list and the row's type picks the target.
                int position = holder.getItemPosition();
                switch (childViewId) {
                    case R.id.rl_building_intent:
                        // Sends the row's SecondHouseVO house id, together with the demand type
                        // derived from houseType, to the match screen.
                        ActivityMatch.startWithHouseFrom(ActivitySearchAllHouse.this, CooperationUtils.getDemandType(houseType), adapter2.getItem(position).getSecondHouseVO().getHouseId(), true, 1);
                        break;
                    case R.id.rl_bottom:
                        // A type 3 row is the other-channels "more" row, so the more screen gets
                        // 1; any other row, such as the type 2 platform "more" row, passes 0. The
                        // current input text goes along as the query.
                        if (3 == adapter2.getDatas().get(position).getType()) {
                            ActivitySearchHouseMore.start(ActivitySearchAllHouse.this, 1, houseType, getInputText());
                        } else {
                            ActivitySearchHouseMore.start(ActivitySearchAllHouse.this, 0, houseType, getInputText());
                        }
                        break;
                    default:
                        // Type 4 rows hold a platform SecondHouseVO and open the platform detail
                        // screen. Any other row is read as a network row and opens the network
                        // detail screen with both its house id and its source id.
                        if (4 == adapter2.getItem(position).getType()) {
                            HouseDetailsActivity.start(mContext, adapter2.getItem(position).getSecondHouseVO().getHouseId(), houseType);
                        } else {
                            NetworkHouseDetailsActivity.start(mContext, adapter2.getItem(position).getNetworkHouseListBean().getHouseId(),
                                    adapter2.getItem(position).getNetworkHouseListBean().getSourceId(), houseType);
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
        // Event code 2 quietly reloads the first page of the last search, without the loading
        // dialog.
        if (response.getWhat() == 2) { //刷新页面
            loadAllSources(false, getLastSearch(), mPullRefreshHelper.getFirstPage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code 404, whatever the resultCode, reloads the first page of the
        // last search without the dialog.
        if (requestCode == 404) {
            loadAllSources(false, getLastSearch(), mPullRefreshHelper.getFirstPage());
        }
    }

    @Override
    protected void setListAdapter(RecyclerView.Adapter adapter) {
        super.setListAdapter(adapter);
    }

    /**
     * 搜索楼盘
     */
    public void loadAllSources(final boolean isLoading, final String query, final int pageIndex) {
        // Sends a list queryType, sortType 4, the keyword, the current city, the page and
        // houseType. isLoading only decides whether netWorkLoading is shown.
        final Map<String, Object> params = new HashMap<>();
        params.put("queryType", HouseUtils.QUERY_TYPE_LIST); //查询类型
        params.put("sortType", 4); //排序类型
        params.put("keyWords", query); //搜索关键词  keyWords
        params.put("cityId", AbUserCenter.getCityId());
        params.put("pageIndex", pageIndex);//当前页
        // The page size is fixed at 4 here instead of coming from mPullRefreshHelper.
        params.put("pageSize", 4);//每页显示条数
        params.put("houseType", houseType);

        AbRxJavaUtils.subscribeWithTransformer(SecondApiManager.getInstance().searchAllSourceProjects(params),
                bindLifecycle(), new NetSubscriber<AllSourceHouseBean>(isLoading ? netWorkLoading : null) {
                    @Override
                    public void onNext(KKHttpResult<AllSourceHouseBean> response) {
                        // Every successful response switches the list back to headerAdapter before
                        // any rows are set.
                        setListAdapter(headerAdapter);
                        // Flattens both result groups into one list of typed rows: 1 is a header,
                        // 4 a platform house, 2 the platform "more" row, 5 a network house and 3
                        // the network "more" row.
                        List<AllSourceSearchHouseListBean> allSourceSearchAllList = new LinkedList<>();
                        if (AbPreconditions.isNotEmpty(response.getData().getProjectResult().getItems())) {//平台楼盘数据
                            AllSourceSearchHouseListBean allSourceSearchHouseListBean = new AllSourceSearchHouseListBean();
                            allSourceSearchHouseListBean.setType(1);
                            allSourceSearchHouseListBean.setName(BaseLibConfig.getString(R.string.all_building_from_xg));
                            allSourceSearchAllList.add(allSourceSearchHouseListBean);

                            // At most three houses per group are shown. For example, a count of 10
                            // with 4 items returned gives a header, three type 4 rows and a type 2
                            // row holding 10: five rows in all.
                            for (int i = 0; i < Math.min(3,
                                    response.getData().getProjectResult().getItems().size()); i++) {
                                AllSourceSearchHouseListBean bean = new AllSourceSearchHouseListBean();
                                bean.setType(4);
                                bean.setSecondHouseVO(response.getData().getProjectResult().getItems().get(i).getSecondHouseVO());
                                allSourceSearchAllList.add(bean);
                            }

                            // The "more" row depends on the total count, not on how many items
                            // came back, so a count of 3 or less adds none.
                            if (response.getData().getProjectResult().getCount() > 3) {//需要查看更多
                                AllSourceSearchHouseListBean bean = new AllSourceSearchHouseListBean();
                                bean.setType(2);
                                bean.setCount(response.getData().getProjectResult().getCount());
                                allSourceSearchAllList.add(bean);
                            }
                        }

                        // The other-channels group uses the same layout and is built second, so it
                        // always follows the platform group; an empty group adds no header.
                        if (AbPreconditions.isNotEmpty(response.getData().getNetworkResult().getItems())) {//其他渠道数据
                            AllSourceSearchHouseListBean allSourceSearchHouseListBean = new AllSourceSearchHouseListBean();
                            allSourceSearchHouseListBean.setType(1);
                            allSourceSearchHouseListBean.setName(BaseLibConfig.getString(R.string.all_building_from_network));
                            allSourceSearchAllList.add(allSourceSearchHouseListBean);

                            for (int i = 0; i < Math.min(3,
                                    response.getData().getNetworkResult().getItems().size()); i++) {
                                AllSourceSearchHouseListBean bean = new AllSourceSearchHouseListBean();
                                bean.setType(5);
                                bean.setNetworkHouseListBean(response.getData().getNetworkResult().getItems().get(i));
                                allSourceSearchAllList.add(bean);
                            }

                            if (response.getData().getNetworkResult().getCount() > 3) {//需要查看更多其他渠道的楼盘
                                AllSourceSearchHouseListBean bean = new AllSourceSearchHouseListBean();
                                bean.setType(3);
                                bean.setCount(response.getData().getNetworkResult().getCount());
                                allSourceSearchAllList.add(bean);
                            }
                        }

                        // The first page replaces the list, while later pages append another
                        // grouped block; onLoadSuccess is told which case it was.
                        if (pageIndex == mPullRefreshHelper.getFirstPage()) {
                            adapter.replaceAll(allSourceSearchAllList);
                            mPullRefreshHelper.onLoadSuccess(true, allSourceSearchAllList, mKkPullLayout);
                        } else {
                            adapter.addAll(allSourceSearchAllList);
                            mPullRefreshHelper.onLoadSuccess(false, allSourceSearchAllList, mKkPullLayout);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Lets the pull helper end its refresh or load-more state when the request
                        // fails.
                        mPullRefreshHelper.onLoadError(e, mKkPullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Runs when loading ends, on success or failure, and shows the empty or
                        // error view from the adapter's current data and e, with retryListener as
                        // the retry action.
                        emptyViewHelper.showEmptyOrError(adapter.getDatas(), e, retryListener);
                    }
                });
    }

    /**
     * On retry, the GrowingIO agent records the click, the empty view switches to loading, and the
     * first page of the last search is loaded with the dialog.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyViewHelper.showLoading();
            loadAllSources(true, getLastSearch(), mPullRefreshHelper.getFirstPage());
        }
    };

    /**
     * Both search screens here return 4.
     */
    @Override
    public int getHistoryType() {
        return 4;
    }
}
