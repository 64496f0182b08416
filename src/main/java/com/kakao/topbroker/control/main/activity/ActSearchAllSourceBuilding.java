/*
 * Drives a building search screen on top of SearchActivity. When the screen opens it fetches
 * popular building names for the city and shows them as tappable tags in a footer view. As the
 * user types, it fetches completion tips and swaps the list over to a tip adapter. A submitted
 * keyword loads pages of buildings into buildingAdapter, where page results either replace or
 * extend the list. Tapping a result opens a detail page chosen by the building's flags, and
 * long-pressing one offers to toggle its collected state on the server.
 */
package com.kakao.topbroker.control.main.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.SearchActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.kakao.common.location.LocationHelper;
import com.kakao.common.vo.TopLocation;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.building.NewBuildingBean;
import com.kakao.topbroker.bean.building.NewBuildingParamBean;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.bean.get.builds.HotBuildingBean;
import com.kakao.topbroker.bean.get.builds.HotBuildingVo;
import com.kakao.topbroker.control.customer.adapter.TagAdapter;
import com.kakao.topbroker.control.main.adapter.AllBuildItemAdapter_3;
import com.kakao.topbroker.control.main.adapter.SearchHotTipAdapter;
import com.kakao.topbroker.control.microstore.MicroStoreHelper;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.flowlayout.OnTagClickListener;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.overlayout.AbRecycleViewEmptyHelper;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class ActSearchAllSourceBuilding extends SearchActivity {

    /**
     * Adapter for search results; created in createAdapter and shared by every load, click and
     * long-click path below.
     */
    private AllBuildItemAdapter_3 buildingAdapter;
    private DividerItemDecoration buildingDivider;
    private View tagHeaderView;
    private TextView allBuildView;

    /**
     * Wraps hotTipAdapter so tip rows get the same click listener interface as results;
     * setListAdapter compares against this instance to pick the tip divider.
     */
    private RecyclerAdapterWithHF hotTipAdapterWithHF;
    private SearchHotTipAdapter hotTipAdapter;
    private DividerItemDecoration hotTipDivider;
    /**
     * Separate empty-state helper bound to builtAdapter; its checkEmpty calls below count history
     * and tag entries, not only search results.
     */
    private AbRecycleViewEmptyHelper emptyHelper;

    /**
     * City filter sent with every request; stays -1 when the starting intent has no "city_id_key"
     * extra.
     */
    private int cityId;

    @Override
    public MultiItemTypeRecyclerAdapter createAdapter() {
        buildingAdapter = new AllBuildItemAdapter_3(this);
        return buildingAdapter;
    }

    @Override
    public void onSearchSubmitted(String keyWord) {
        //根据输入关键字搜索
        buildingAdapter.clear();
        loadBuildings(true, mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize(), keyWord);
    }

    @Override
    public void onLoadMore() {
        // Reuses the current box text rather than the submitted keyword, so editing the text
        // without submitting changes what the next page queries.
        loadBuildings(false, mPullRefreshHelper.getNextPage(), mPullRefreshHelper.getPageSize(), getInputText());
    }

    @Override
    public void onRefresh() {
        // Reloads the start page without a loading indicator; the response handler replaces the
        // list because the page index equals the start page.
        loadBuildings(false, mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize(), getInputText());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Tip divider has no left padding and a line after the last row; the building divider
        // below differs only by a 15dp left inset.
        hotTipDivider = new DividerItemDecoration.Builder(this)
                .setDividerColor(-1)
                .setPaddingColor(-1)
                .setBackgroundColor(-1)
                .setShowFirstDivider(false)
                .setShowLastDivider(true)
                .setLeftPadding(-1)
                .build();
        buildingDivider = new DividerItemDecoration.Builder(this)
                .setDividerColor(-1)
                .setPaddingColor(-1)
                .setBackgroundColor(-1)
                .setShowFirstDivider(false)
                .setShowLastDivider(true)
                .setLeftPadding(AbScreenUtil.dip2px(15.0F))
                .build();

        // tagHeaderView must already be inflated by createFooterView here, because the title view is
        // looked up inside it.
        allBuildView = (TextView) findView(tagHeaderView, R.id.tv_allbuild);

        // Read before loadHotBuildings runs from initData, so the hot list and all later requests
        // use this city.
        cityId = getIntent().getIntExtra("city_id_key", -1);

        hotTipAdapter = new SearchHotTipAdapter(this);
        hotTipAdapterWithHF = new RecyclerAdapterWithHF(hotTipAdapter);

        emptyHelper = new AbRecycleViewEmptyHelper(builtAdapter);
        // The null view and the values 50 and 10 are passed as given to the helper's empty-view
        // setup.
        emptyHelper.setEmptyView(null, 50, 10);
        emptyHelper.setEmptyContent(getString(R.string.no_building_tips), R.drawable.common_empty_search);
        setSearchHint(R.string.tb_building_list_search_city_hint2);

        hotTipAdapterWithHF.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // Picking a tip only fills the box; fillSearchText also clears autoSearch so that
                // fill does not trigger another tip request.
                String keyword = hotTipAdapter.getDatas().get(position).getKeyword();
                fillSearchText(keyword);
            }
        });

        headerAdapter.setOnItemLongClickListener(new RecyclerAdapterWithHF.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // Long press reads the item straight from buildingAdapter at the given position
                // and hands it to the confirm dialog.
                NewBuildingBean buildBean = buildingAdapter.getItem(position);
                showCollectionDialog(buildBean);
            }
        });

        headerAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // Position is checked against the activity's adapter list size before
                // buildingAdapter is read, so clicks outside that range are ignored.
                if (AbPreconditions.isElementIndex(position, ActSearchAllSourceBuilding.this.adapter.getDatas().size())) {
                    NewBuildingBean houseInfoBean = buildingAdapter.getDatas().get(position);
                    // Branch order matters: an agent-developer building opens the building page
                    // even if its house type is 5, e.g. a bean with both flags never reaches the
                    // shared-listing branch.
                    if (houseInfoBean.isAgentDeveloper()) {
                        ShareHouseUtils.openBuildingPage(mContext, houseInfoBean.getBuildingId());
                    } else if (houseInfoBean.getHouseType() == 5) {
                        //公盘楼盘走公盘详情
                        ShareHouseUtils.openBuildingDetailPage(mContext, houseInfoBean.getBuildingId());
                    } else if (houseInfoBean.getBuildingType() == 1) {
                        //原生小区
                        BuildingDetailBean buildDetail = new BuildingDetailBean();
                        buildDetail.setBuildingName(houseInfoBean.getBuildingName());
                        buildDetail.setCommission(houseInfoBean.getCommission());
                        buildDetail.setBuildingId(houseInfoBean.getBuildingId());
                        buildDetail.setAvgPrice(houseInfoBean.getAvgPrice());
                        buildDetail.setDisplayScore((float) houseInfoBean.getDisplayScore());
                        // Only the first property name is carried over; a null or empty list
                        // leaves it unset.
                        if (houseInfoBean.getPropertyName() != null && houseInfoBean.getPropertyName().size() != 0) {
                            buildDetail.setPropertyName(houseInfoBean.getPropertyName().get(0));
                        }
                        buildDetail.setLogoPicUrl(houseInfoBean.getLogoPicUrl());
                        buildDetail.setBuildingType(houseInfoBean.getBuildingType());
                        BuildingDetailActivity.startWithBean(ActSearchAllSourceBuilding.this, buildDetail);
                    } else {
                        NetworkBuildingDetailActivity.start(mContext, houseInfoBean.getBuildingId());
                    }
                }
            }
        });

        // Pull-to-refresh is switched off for this screen; reloads come from submit, retry, events
        // and activity results.
        mPullRefreshHelper.setRefreshEnabled(false);
    }

    @Override
    public int getHistoryType() {
        // Value 2 is what the text listener compares historyType against before fetching tips.
        return 2;
    }

    /**
     * One-shot flag: true means the next text change came from typing and may fetch tips.
     */
    private boolean autoSearch = true;

    @Override
    protected void bindInputListener() {
        super.bindInputListener();
        // Subscribes to text changes of the search box with a 400 argument; each event is handled
        // in onNext below.
        AbRxJavaUtils.subscribeTextChanges(edt_search, 400, new Subscriber<TextViewTextChangeEvent>() {
            @Override
            public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                String s = textViewTextChangeEvent.text().toString();
                // Tips are fetched only for non-empty text, only when the change was not caused by
                // fillSearchText, and only while historyType is 2.
                if (!AbStringUtils.isNullOrEmpty(s) && autoSearch) {
                    if (historyType == 2) {
                        loadComplementTips(s);
                    }
                }

                // Reset on every event, so a fillSearchText call suppresses exactly one tip
                // request, e.g. tapping a tag fills the box, the next event sees false and skips,
                // and later typing fetches again.
                autoSearch = true;
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Hot buildings load once per screen start, after the base class data setup.
        loadHotBuildings();
    }

    @Override
    public void fillSearchText(String text) {
        super.fillSearchText(text);
        autoSearch = false;
    }

    /**
     * 补全搜索标签
     */
    private void loadComplementTips(final String searchQuery) {
        // Passes the query, the values 1 and 14, and the city; a new request is made for each
        // qualifying text change.
        Observable<KKHttpResult<BaseNetListBean<HotBuildingVo>>> observable = TestApi.getInstance().getComplement(searchQuery, 1, 14, cityId);
        AbRxJavaUtils.subscribeWithTransformer(observable, getLifecycleProvider(), new NetSubscriber<BaseNetListBean<HotBuildingVo>>() {
            @Override
            public void onNext(KKHttpResult<BaseNetListBean<HotBuildingVo>> baseDataBean) {
                // Every successful tip response switches the list to the tip adapter, which also
                // moves the divider via setListAdapter.
                setListAdapter(hotTipAdapterWithHF);
                hotTipAdapter.replaceAll(baseDataBean.getData().getItems());
                emptyViewHelper.showContent(true, 2, null);
            }
        });
    }

    /**
     * 大家都在搜
     */
    private void loadHotBuildings() {
        // Passes the city with the values 1 and 6 for the "everyone is searching" tags.
        Observable<KKHttpResult<BaseNetListBean<HotBuildingBean>>> observable = TestApi.getInstance()
                .getHotBuildSearchList(cityId, 1, 6);
        AbRxJavaUtils.subscribeWithTransformer(observable, getLifecycleProvider(), new NetSubscriber<BaseNetListBean<HotBuildingBean>>() {
            @Override
            public void onNext(KKHttpResult<BaseNetListBean<HotBuildingBean>> retBean) {
                if (AbPreconditions.isNotEmpty(retBean.getData().getItems())) {
                    List<String> buildingNames = new ArrayList<>();
                    // Only building names are kept; tags carry no ids, so tapping one searches by
                    // that name.
                    for (int i = 0; i < retBean.getData().getItems().size(); i++) {
                        buildingNames.add(retBean.getData().getItems().get(i).getBuildingName());
                    }
                    tagAdapter.replaceAll(buildingNames);
                    // The title above the tags shows only when there is at least one hot building
                    // and hides on an empty response.
                    allBuildView.setVisibility(View.VISIBLE);
                    emptyViewHelper.showContent(true, tagAdapter.getDatas().size() + searchHistoryAdapter.getDatas().size(), null);
                    // Empty check counts history plus tags, e.g. 0 history and 4 tags gives 4 and
                    // the helper treats the view as non-empty.
                    emptyHelper.checkEmpty(searchHistoryAdapter.getDatas().size() + tagAdapter.getDatas().size());
                } else {
                    allBuildView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * needLoading only controls whether netWorkLoading is shown; paging behaviour depends on
     * pageIndex alone.
     */
    public void loadBuildings(boolean needLoading, final int pageIndex, final int pageSize, String keyword) {


        NewBuildingParamBean param = new NewBuildingParamBean();
        param.setCityId(cityId);
        // Guests send a null broker id instead of failing.
        param.setBrokerId(AbUserCenter.isLoggedIn() ? AbUserCenter.getBrokerDetail().getBrokerId() : null);
        TopLocation location = LocationHelper.getLastLocation();
        // With no last known location both coordinates fall back to 0.
        param.setLatitude(location == null ? 0 : location.getLatitude());
        param.setLongitude(location == null ? 0 : location.getLongitude());
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setSortType(0);
        param.setSearchQuery(keyword);

        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getNewBuildingList(param)
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<List<NewBuildingBean>>(needLoading ? netWorkLoading : null) {
                    @Override
                    public void onNext(KKHttpResult<List<NewBuildingBean>> datas) {
                        // Whether to replace or append is decided by the requested page index, not
                        // by the caller. A first-page response replaces the list and tells
                        // mPullRefreshHelper it was a fresh load; any other page appends.
                        if (pageIndex == mPullRefreshHelper.getStartPage()) {
                            // Example: if the start page is 1, a request for page 1 replaces all
                            // rows while a request for page 2 appends after the existing ones.
                            buildingAdapter.replaceAll(datas.getData());
                            mPullRefreshHelper.handleListResult(true, datas.getData(), mKkPullLayout);
                        } else {
                            buildingAdapter.addAll(datas.getData());
                            mPullRefreshHelper.handleListResult(false, datas.getData(), mKkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Lets the pull helper end its refresh or load-more state on failure as
                        // well as on success.
                        mPullRefreshHelper.finishRefresh(e, mKkPullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Passes the current rows so the error view can take them into account,
                        // and wires retry to reload from the start page.
                        emptyViewHelper.showError(buildingAdapter.getDatas(), e, retryClickListener);
                    }
                });
    }


    /**
     * Retry shows the loading state first, then reloads page one with the indicator using the
     * current box text.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            emptyViewHelper.showLoading();
            loadBuildings(true, mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize(), getInputText());
        }
    };

    @Override
    protected void setListAdapter(RecyclerView.Adapter adapter) {
        super.setListAdapter(adapter);
        // Both dividers are removed before one is added back, so switching adapters never stacks
        // decorations; any other adapter gets neither divider.
        xRecyclerView.removeItemDecoration(buildingDivider);
        xRecyclerView.removeItemDecoration(hotTipDivider);
        if (hotTipAdapterWithHF == adapter) {
            recyclerBuild.addItemDecoration(hotTipDivider);
        } else if (headerAdapter == adapter) {
            recyclerBuild.addItemDecoration(buildingDivider);
        }
    }

    @Override
    public View createFooterView() {
        // Inflated once and cached; initViews relies on this view already existing when it looks
        // up the title view.
        if (tagHeaderView == null) {
            tagHeaderView = LayoutInflater.from(this).inflate(R.layout.header_search_allbuild, null);
            tagLayout = (FlowTagLayout) findView(tagHeaderView, R.id.mFlowTagLayout);
            tagAdapter = new TagAdapter(this, R.layout.tag_building_item);
            // Tags are set to no checked state, so tapping acts as a button that fills the search
            // box rather than a selection.
            tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
            tagLayout.setAdapter(tagAdapter);
            tagLayout.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(FlowTagLayout parent, View view, int position) {
                    fillSearchText(tagAdapter.getDatas().get(position));
                }
            });
        }
        return tagHeaderView;
    }

    private TagAdapter tagAdapter;
    private FlowTagLayout tagLayout;

    @Override
    public void onReceiveEvent(BaseResponse baseResponse) {
        super.onReceiveEvent(baseResponse);
        // Event command 2 quietly reloads the first page for the current text.
        if (baseResponse.getCmd() == 2) {
            loadBuildings(false, mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize(), getInputText());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a request with code 404 reloads the first page without a loading
        // indicator.
        if (requestCode == 404) {
            loadBuildings(false, mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize(), getInputText());
        }
    }

    @Override
    protected void updateEmptyState(List datas) {
        super.updateEmptyState(datas);
        emptyViewHelper.showContent(true, 2, null);
        // Tags count toward content, so the empty view appears only when results and tags are both
        // zero, e.g. 0 results with 3 tags gives 3 and stays hidden.
        emptyHelper.checkEmpty(datas.size() + tagAdapter.getDatas().size());
        emptyViewHelper.showEmpty(datas.size() + tagAdapter.getDatas().size() == 0);
    }

    @Override
    protected void updateEmptyStateWithError(List datas, Throwable e, View.OnClickListener onClickListener) {
        super.updateEmptyStateWithError(datas, e, onClickListener);
        emptyViewHelper.showContent(true, 2, null);
        // Same counting as updateEmptyState, but the explicit empty flag is not set here.
        emptyHelper.checkEmpty(datas.size() + tagAdapter.getDatas().size());
    }

    private void showCollectionDialog(final NewBuildingBean bean) {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        // The message depends on the current collected state, asking to remove if collected and to
        // add otherwise.
        dialog.setMessageResId(bean.isCollection() ? R.string.micro_store_cancel_dialog : R.string.micro_store_add_dialog)
                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before the request starts, so the dialog does not stay open
                        // during the network call.
                        dialog.dismiss();
                        toggleCollection(bean);
                    }
                }).setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setCancelable(true).show();
    }

    public void toggleCollection(final NewBuildingBean bean) {
        // A null bean is ignored silently.
        if (bean == null) {
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        // The project id is sent under the "buildingId" key, with the requested favor state set
        // opposite to the current flag.
        paramMap.put("buildingId", bean.getProjectId());
        paramMap.put("isFavor", !bean.isIsCollection());
        paramMap.put("buildingCategory", bean.getHouseType());
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().collectionBuildingV2(paramMap), getLifecycleProvider(), new NetSubscriber<Boolean>
                (netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<Boolean> retBean) {
                // Posts the refresh event before flipping the local flag; the flag only changes on
                // success, so a failed request leaves it as it was.
                MicroStoreHelper.postRefreshEvent();

                bean.setIsCollection(!bean.isIsCollection());
            }
        });
    }
}
