/*
 * Searches buildings by keyword within one city and shows them in a paged list. Hot buildings
 * appear as tap-to-fill tags in a footer, and typed text brings up suggestions in a separate
 * adapter. initViews reads the launch extras and wires the clicks, initData loads hot buildings,
 * typed text calls fetchSuggestions, and a submitted search or load-more calls fetchBuildingList,
 * which replaces or appends results. Every request picks its city the same way: the passed
 * EstateCityBean in city-switch mode (pageType 5), otherwise the user's own city. Tapping a result
 * either returns it to the caller in select mode or opens the building detail screen.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.common.control.activity.SearchActivity;
import com.common.support.utils.AbUserCenter;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.bean.get.EstateCityBean;
import com.kakao.topbroker.bean.get.builds.HotBuildingBean;
import com.kakao.topbroker.bean.get.builds.HotBuildingVo;
import com.kakao.topbroker.control.customer.adapter.TagAdapter;
import com.kakao.topbroker.control.main.adapter.AllBuildItemAdapter;
import com.kakao.topbroker.control.main.adapter.SearchHotTipAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.flowlayout.OnTagClickListener;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.overlayout.AbRecycleViewEmptyHelper;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 描述：搜索楼盘
 */
public class ActSearchAllBuild extends SearchActivity {

    /**
     * Inflated by createFooterView only while null and reused on later calls; it holds the
     * hot-building tag flow layout.
     */
    private View tagHeaderView;
    /**
     * Read only when pageType is 5, where it supplies the city id for every request; in other
     * modes it is never assigned or read.
     */
    private EstateCityBean estateCity;
    /**
     * When true, tapping a result hands it back through setResult instead of opening the detail
     * screen; launch starts the activity for result in that case.
     */
    private boolean selectMode;
    /**
     * Overwritten in initViews from the "isPre" extra, which defaults to 3 when absent.
     */
    private int pageType = 3;// 3：置业顾问所在城市楼盘  4:商圈 5:切换城市
    /**
     * Cleared by fillSearchText and set back to true by each text-change event, so only one event
     * after a programmatic fill skips fetchSuggestions.
     */
    private boolean searchOnTextChange = true;
    private FlowTagLayout tagLayout;
    /**
     * Created in createFooterView; updateEmptyState, updateEmptyStateWithError and
     * loadHotBuildings all read it, so the footer must exist before they run.
     */
    private TagAdapter tagAdapter;


    /**
     * Only the selectMode extra is set here, so a screen started this way reads pageType as its
     * default 3 and never enters city-switch mode.
     */
    public static void launch(Activity activity, boolean selectMode){
        Intent intentActSearchAllBuild = new Intent(activity, ActSearchAllBuild.class);
        intentActSearchAllBuild.putExtra("selectMode", selectMode);
        if (selectMode){
            KJActivityManager.getInstance().startActivityForResult(activity, intentActSearchAllBuild);
        } else {
            KJActivityManager.getInstance().startActivity(activity, intentActSearchAllBuild);
        }
    }

    @Override
    public MultiItemTypeRecyclerAdapter createAdapter() {
        return new AllBuildItemAdapter(this);
    }

    @Override
    public void onSearchSubmitted(String searchText) {
        // A submitted search always asks for the start page, so fetchBuildingList replaces the
        // list rather than appending.
        fetchBuildingList(searchText, mPullRefreshHelper.getStartPage(),mPullRefreshHelper.getPageSize());
    }

    @Override
    public void onLoadMore() {
        // Reuses the last submitted text with the next page number, and fetchBuildingList appends
        // that page to the list.
        fetchBuildingList(getLastSearch(), mPullRefreshHelper.getNextPage(),mPullRefreshHelper.getPageSize() );
    }

    /**
     * Two dividers swapped by setListAdapter: hotTipDecoration passes -1 as its left margin, where
     * listDecoration indents by 15 dp.
     */
    private DividerItemDecoration hotTipDecoration, listDecoration;

    @Override
    protected void initViews() {
        // Both decorations are built before super.initViews(), so they already exist if
        // setListAdapter runs during the parent setup.
        hotTipDecoration = new DividerItemDecoration.Builder(this).setDividerColor(-1).setMarginColor(-1).setHeight(-1)
                .setShowFirstDivider(false).setShowLastDivider(true).setLeftMargin(-1).build();

        listDecoration = new DividerItemDecoration.Builder(this).setDividerColor(-1).setMarginColor(-1).setHeight(-1)
                .setShowFirstDivider(false).setShowLastDivider(true).setLeftMargin(AbScreenUtil.dip2px(15f)).build();

        super.initViews();
        // Extras are read only after super.initViews(), so any use of pageType or selectMode
        // inside the parent setup sees the field defaults.
        pageType = getIntent().getIntExtra("isPre", 3);
        selectMode = getIntent().getBooleanExtra("selectMode", false);

        if (isCitySearchMode()) {
            estateCity = (EstateCityBean) getIntent().getSerializableExtra("EstateCityBean");
            // A missing city bean is replaced by a new bean with city id 112, so later getCityId
            // calls always have an object to read.
            if (!AbPreconditions.isNotNull(estateCity) ){
                estateCity = new EstateCityBean();
                estateCity.setCityId(112);
            }
        }
        // pageType 5 sets no hint here and keeps the existing one.
        if (pageType == 3){//置业顾问
            setSearchHint(R.string.tb_building_list_search_city_hint);
        } else if (pageType == 4){//商圈
            setSearchHint(R.string.tb_building_list_search_city_business_hint);
        }
        hotTipAdapter = new SearchHotTipAdapter(this);
        // emptyHelper watches builtAdapter and shows the no-building tip with the search empty
        // icon; its view params are set once here.
        emptyHelper = new AbRecycleViewEmptyHelper(builtAdapter);
        emptyHelper.setEmptyViewParams(null, 50, 10);
        emptyHelper.setEmptyTips(getString(R.string.no_building_tips), R.drawable.common_empty_search);
        hotTipAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Puts the suggestion's keyword in the input through fillSearchText, so it does
                // not trigger another suggestion request.
                fillSearchText(hotTipAdapter.getDatas().get(position).getKeyword());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        headerAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // Rejects a position outside the result list before any get(position) call is
                // made.
                if (AbPreconditions.isElementIndex(position, ActSearchAllBuild.this.adapter.getDatas().size())) {
                    // The click is reported first, in both modes, through a request whose reply is
                    // ignored.
                    reportSearchClick(((AllBuildItemAdapter) ActSearchAllBuild.this.adapter).getDatas().get(position).getBuildingId());// 点击上报
                    if (selectMode) {
                        Intent itSelect = new Intent();
                        // Select mode hands the whole BuildingBasicDTO back under the
                        // "BuildingBasicDTO" key and closes this screen.
                        itSelect.putExtra("BuildingBasicDTO", (Serializable) ((AllBuildItemAdapter) ActSearchAllBuild.this.adapter).getDatas().get(position));
                        setResult(Activity.RESULT_OK, itSelect);
                        ActSearchAllBuild.this.finish();
                    } else {
                        // Otherwise a BuildingDetailBean is filled from seven fields of the tapped
                        // item, with displayScore cast to float, and the detail screen is opened
                        // with it.
                        BuildingDetailBean bean = new BuildingDetailBean();
                        bean.setBuildingName(((AllBuildItemAdapter) ActSearchAllBuild.this.adapter).getDatas().get(position).getBuildingName());
                        bean.setCommission(((AllBuildItemAdapter) ActSearchAllBuild.this.adapter).getDatas().get(position).getCommission());
                        bean.setBuildingId(((AllBuildItemAdapter) ActSearchAllBuild.this.adapter).getDatas().get(position).getBuildingId());
                        bean.setAvgPrice(((AllBuildItemAdapter) ActSearchAllBuild.this.adapter).getDatas().get(position).getAvgPrice());
                        bean.setDisplayScore((float) ((AllBuildItemAdapter) ActSearchAllBuild.this.adapter).getDatas().get(position).getDisplayScore());
                        bean.setPropertyName( ((AllBuildItemAdapter) ActSearchAllBuild.this.adapter).getDatas().get(position).getPropertyName());
                        bean.setLogoPicUrl(((AllBuildItemAdapter) ActSearchAllBuild.this.adapter).getDatas().get(position).getLogoPicUrl());
                        BuildingDetailActivity.startWithBean(ActSearchAllBuild.this, bean);
                    }
                }
            }
        });
    }

    /**
     * Only pageType 5 counts; types 3 and 4 both send the user's own city in requests.
     */
    private boolean isCitySearchMode(){
        return pageType == 5;// 切换城市
    }

    private SearchHotTipAdapter hotTipAdapter;

    @Override
    protected void initData() {
        super.initData();
        // Hot buildings load once here, after the parent's initData has run.
        loadHotBuildings();
    }

    /**
     * 一个不需要产生搜索建议的填充
     */
    @Override
    public void fillSearchText(String searchText) {
        super.fillSearchText(searchText);
        // The flag is cleared here so that the next text-change event skips fetchSuggestions.
        searchOnTextChange = false;
    }

    @Override
    protected void bindInputListener() {
        super.bindInputListener();
        // Text changes are passed through AbRxJavaUtils with 400 as the interval argument; errors
        // and completion are ignored.
        AbRxJavaUtils.subscribeTextChanges(edt_search, 400, new Subscriber<TextViewTextChangeEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(TextViewTextChangeEvent textChangeEvent) {
                String text = textChangeEvent.text().toString();
                // Empty text never fetches suggestions; non-empty text fetches them unless a fill
                // has just cleared the flag.
                if (!AbStringUtils.isEmpty(text) && searchOnTextChange) {// 如果不为空,进行搜索建议
                    fetchSuggestions(text);
                }
                // Reset on every event, including empty or suppressed ones, so a fill's
                // suppression lasts for one event only.
                searchOnTextChange = true;
            }
        });
    }

    @Override
    protected void updateEmptyState(List datas) {
        super.updateEmptyState(datas);
        // The parent's empty view gets a fixed count of 2, while emptyHelper counts results plus
        // hot tags; for example 0 results with 6 tags gives 6, so the no-building tip stays
        // hidden.
        emptyViewHelper.refreshByCount(true, 2, null);
        emptyHelper.checkEmpty(datas.size()+tagAdapter.getDatas().size());
        // setEmpty is true only when both results and hot tags are zero.
        emptyViewHelper.setEmpty(datas.size()+tagAdapter.getDatas().size() == 0);
    }

    @Override
    protected void updateEmptyStateWithError(List datas, Throwable throwable, View.OnClickListener onRetry) {
        // Same counting as updateEmptyState, but without the final setEmpty call.
        super.updateEmptyStateWithError(datas, throwable, onRetry);
        emptyViewHelper.refreshByCount(true, 2, null);
        emptyHelper.checkEmpty(datas.size()+tagAdapter.getDatas().size());
    }

    @Override
    public View createFooterView() {
        if (tagHeaderView==null) {
            tagHeaderView = LayoutInflater.from(this).inflate(R.layout.header_search_allbuild, null);
            tagLayout = findView(tagHeaderView, R.id.mFlowTagLayout);
            tagAdapter = new TagAdapter(this,R.layout.tag_building_item);
            // Tags are not checkable; a tap only fills the search box with that building name
            // through fillSearchText.
            tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
            tagLayout.setAdapter(tagAdapter);
            tagLayout.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onTagClick(FlowTagLayout parent, View view, int position) {
                    fillSearchText(tagAdapter.getDatas().get(position));
                }
            });
        }
        return tagHeaderView;
    }

    @Override
    public void onReceiveEvent(BaseResponse response) {
        super.onReceiveEvent(response);
        // Event what 2 reloads the first page of the last search; any other event is handled by
        // the parent alone.
        if (response.getWhat() == 2) {
            fetchBuildingList(getLastSearch(), mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 404 reloads the first page of the last search, whatever the
        // result code.
        if (requestCode == 404) {
            fetchBuildingList(getLastSearch(), mPullRefreshHelper.getStartPage(), mPullRefreshHelper.getPageSize());
        }
    }

    @Override
    public int getHistoryType() {
        // Value handed to SearchActivity as this screen's history type.
        return 2;
    }


    /**
     * 热门楼盘搜索
     */
    private void loadHotBuildings() {
        //热门搜索
        Observable<KKHttpResult<BaseNetListBean<HotBuildingBean>>> rep = TestApi.getInstance().getHotBuildSearchList(isCitySearchMode() ? estateCity.getCityId() : AbStringUtils.toInt(AbUserCenter.getCityId()), 1,6);
        // Asks for page 1 with 6 items for the chosen city: estateCity's id in city mode,
        // otherwise the user's city id converted by AbStringUtils.toInt.
        AbRxJavaUtils.subscribeWithTransformer(rep, bindLifecycle(), new NetSubscriber<BaseNetListBean<HotBuildingBean>>() {
            @Override
            public void onSuccess(KKHttpResult<BaseNetListBean<HotBuildingBean>> result) {
                // An empty reply leaves the existing tags and the empty state untouched.
                if (AbPreconditions.isNotEmpty(result.getData().getItems())){
                    List<String> tags = new ArrayList<>();
                    for (int i=0; i < result.getData().getItems().size();i++){
                       tags.add(result.getData().getItems().get(i).getBuildingName());;
                    }
                    tagAdapter.replaceAll(tags);
                    // Counts here add search history to the tags, whereas updateEmptyState adds
                    // search results.
                    emptyViewHelper.refreshByCount(true, tagAdapter.getDatas().size()+searchHistoryAdapter.getDatas().size(), null);
                    emptyHelper.checkEmpty(searchHistoryAdapter.getDatas().size()+tagAdapter.getDatas().size());
                }
            }
        });
    }

    /**
     * 搜索点击上报
     */
    private void reportSearchClick(int buildingId) {
        // onSuccess does nothing, so no part of this screen uses the reply.
        Observable<KKHttpResult<String>> repo = TestApi.getInstance().buildSearchOnclickPoint(buildingId);
        AbRxJavaUtils.subscribeWithTransformer(repo, bindLifecycle(),
                new NetSubscriber<String>() {
            @Override
            public void onSuccess(KKHttpResult<String> result) {
            }
        });
    }

    private void fetchSuggestions(String searchText) {
        // Requests page 1 with up to 14 suggestions for the same city choice as the other
        // requests.
        Observable<KKHttpResult<BaseNetListBean<HotBuildingVo>>> rep = TestApi.getInstance().getComplement(searchText, 1, 14, isCitySearchMode() ? estateCity.getCityId() : AbStringUtils.toInt(AbUserCenter.getCityId()));
        AbRxJavaUtils.subscribeWithTransformer(rep, bindLifecycle(),
                new NetSubscriber<BaseNetListBean<HotBuildingVo>>() {
                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<HotBuildingVo>> result) {
                        hotTipAdapter.replaceAll(result.getData().getItems());
                        // Switching the list to hotTipAdapter also swaps the dividers through
                        // setListAdapter.
                        setListAdapter(hotTipAdapter);
                        emptyViewHelper.refreshByCount(true, 2, null);
                    }
                });
    }

    @Override
    protected void setListAdapter(RecyclerView.Adapter adapter) {
        super.setListAdapter(adapter);
        // Both decorations are removed from xRecyclerView, then recyclerBuild gets
        // hotTipDecoration for suggestions or listDecoration for results; any other adapter gets
        // neither.
        xRecyclerView.removeItemDecoration(listDecoration);
        xRecyclerView.removeItemDecoration(hotTipDecoration);
        if (hotTipAdapter == adapter) {
            recyclerBuild.addItemDecoration(hotTipDecoration);
        } else if (headerAdapter == adapter){
            recyclerBuild.addItemDecoration(listDecoration);
        }
    }

    /**
     * 楼盘搜索列表
     */
    private void fetchBuildingList(String searchText, final int page, final int pageSize) {
        // City mode sends "5" as the second argument along with the estate city id; other modes
        // send an empty string and the user's city.
        Observable<KKHttpResult<BaseNetListBean<BuildingBasicDTO>>> rep =TestApi.getInstance().getBuildSearchList( searchText,isCitySearchMode() ? "5" : "", isCitySearchMode() ? estateCity.getCityId() : AbStringUtils.toInt(AbUserCenter.getCityId()),page, pageSize);
        AbRxJavaUtils.subscribeWithTransformer(rep, bindLifecycle(),
                new NetSubscriber<BaseNetListBean<BuildingBasicDTO>>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<BaseNetListBean<BuildingBasicDTO>> result) {
                // A first-page load replaces the list. Any later page is appended, and
                // mPullRefreshHelper is told which of the two happened.
                if (page == mPullRefreshHelper.getStartPage()) {// 刷新不追加
                    adapter.replaceAll(result.getData().getItems());
                    mPullRefreshHelper.handleListResult(true, result.getData().getItems(), mKkPullLayout);
                } else {// 加载更多,需要追加,不能替换
                    adapter.addAll(result.getData().getItems());
                    mPullRefreshHelper.handleListResult(false, result.getData().getItems(), mKkPullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed page ends the pull layout's refresh state through finishRefresh.
                mPullRefreshHelper.finishRefresh(e, mKkPullLayout);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Under the RxJava contract onCompleted follows success, not onError, so the empty
                // view is refreshed from the list only after a load completes.
                emptyViewHelper.refreshByList(true, adapter.getDatas(), null);
            }
        });
    }

    /**
     * Empty-tip helper bound to builtAdapter in initViews; the empty-state paths feed it counts of
     * results, hot tags or search history.
     */
    private AbRecycleViewEmptyHelper emptyHelper;
}
