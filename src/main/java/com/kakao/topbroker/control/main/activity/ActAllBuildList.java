/*
 * Screen that loads new-house items from getNewHouseList one page at a time and narrows them with
 * a region popup, property-type and unit-price popups, a multi-option "more" popup, a fuzzy-search
 * match and intent extras. Filter state lives in fields (cityId, districtId, blockIds, keyword,
 * agentCompanyId, nearNewhouseId) and in the local check flags of the SearchCondition lists held
 * in conditionMap. buildSearchParams turns all of that state into one NewHouseSearch and relabels
 * the filter headers as it does so. Each filter change ends in refreshList, which hands the search
 * to MapFragment while the map is showing and otherwise reloads the first list page. Regions and
 * condition options are requested in initData, so popups and titles only reflect them once their
 * callbacks have filled region and conditionMap.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.DataSelectTitle;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.LocationHelper;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.EstateCityBean;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.kakao.topbroker.bean.version6.NewHouseItem;
import com.kakao.topbroker.bean.version6.NewHouseSearch;
import com.kakao.topbroker.bean.version6.RangeQuery;
import com.kakao.topbroker.bean.version6.Region;
import com.kakao.topbroker.bean.version6.SearchCondition;
import com.kakao.topbroker.control.main.adapter.AllBuildItemAdapter_4;
import com.kakao.topbroker.control.main.fragment.MapFragment;
import com.kakao.topbroker.control.main.utils.HouseSort;
import com.kakao.topbroker.control.main.utils.SearchConditionType;
import com.kakao.topbroker.control.main.utils.SearchConditionUtils;
import com.kakao.topbroker.control.microstore.MicroStoreHelper;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.support.condition.ConditionBean;
import com.kakao.topbroker.support.condition.ConditionPop;
import com.kakao.topbroker.support.condition.MulConditionBean;
import com.kakao.topbroker.support.condition.MulConditionPop;
import com.kakao.topbroker.support.utils.GrowingIOIgnoreUtils;
import com.kakao.topbroker.support.view.choose.SecondRegionChoosePop;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.StatusBarCompat;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Also serves as the pull-refresh listener: PullRefreshHelper calls onRefresh and onLoadMore, and
 * both go through loadBuildings.
 */
public class ActAllBuildList extends CBaseActivity implements IPullRefreshLister {
    KkPullLayout pullLayout;
    RecyclerView recyclerView;
    LinearLayout conditionLayout;

    /**
     * Filter headers. Their second setTitle argument is true only while that filter has an active
     * selection, as buildSearchParams and updateRegionTitle show.
     */
    DataSelectTitle cityTitle, houseTypeTitle, priceTitle, moreTitle;

    private RelativeLayout searchLayout, backLayout, mainLayout;
    private FrameLayout mapContainer;
    private EditText searchEdit;
    TextView mapButton, cancelButton;

    private PullRefreshHelper refreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private AllBuildItemAdapter_4 adapter;
    private RecyclerBuild buildRecycleBuild;
    private ConditionPop conditionPop;
    private MulConditionPop mulConditionPop;
    private SecondRegionChoosePop regionPop;

    private View footerView;
    private MapFragment mapFragment;
    /**
     * The five condition types offered in the "more" popup, in display order. propertyType and
     * unitPrice are left out because they have popups of their own.
     */
    private List<SearchConditionType> conditionTypes;
    /**
     * Options for each condition type. A type has no key until its load callback delivers a
     * non-null list. The user's choices are stored as the local check flag on each
     * SearchCondition, so these lists are the single source of truth for the option filters.
     */
    private Map<SearchConditionType, List<SearchCondition>> conditionMap = new HashMap<>();
    private LocationManager locationManager;
    /**
     * Read once in initData from the last known location, or 0.0 when none exists. Sent with every
     * search.
     */
    private double latitude, longitude;

    /**
     * Passed to MapFragment.applySearch. It starts true, is set back to true whenever the district
     * or block selection changes, and is cleared only after a search has actually been pushed to a
     * showing map.
     */
    private boolean needReload = true;
    /**
     * When true the map opens at start, and back finishes the screen instead of returning to the
     * list.
     */
    private boolean onlyMap = false;
    private boolean mapShown = false;
    /**
     * True while a fuzzy-search match is applied. updateMapButton then shows the cancel button
     * instead of the map button.
     */
    private boolean matched;
    /**
     * 1 adds isBusiness=1 to the search. Any other value adds nothing.
     */
    private int buildingSource = 0;

    /**
     * Zero means no filter. Both are sent only when greater than 0.
     */
    private long agentCompanyId, nearNewhouseId;
    private String keyword;
    /**
     * Null or 0 leaves the city and district out of the search. cityId is forced to 0 when the
     * screen is opened with district, block or nearby-house extras.
     */
    private Long cityId, districtId;
    /**
     * Selected block ids. Only sent when the first entry is non-zero. The same list instance is
     * kept for the whole lifetime of the screen and is cleared and refilled, never reassigned.
     */
    private List<Long> blockIds = new ArrayList<>();

    /**
     * Root of the region tree: the first element of the district list response. It stays null
     * until loadRegions succeeds, and until then the parent-district lookups and title updates are
     * skipped.
     */
    private Region region;


    /**
     * Source-only marker on the int source parameters. The code acts on the values 0 and 1, where
     * 1 sets isBusiness in buildSearchParams.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface BuildingSource {
    }

    /**
     * launch ActAllBuildList
     *
     * @param act
     */
    public static void launch(Activity act, @BuildingSource int source) {
        // Opens the full list for the given source with no extra filters.
        Intent i = new Intent(act, ActAllBuildList.class);
        i.putExtra("buildingSource", source);
        act.startActivity(i);
    }

    /**
     * Opens with source 0 and a serialized match. initData then applies the match instead of doing
     * the plain first load.
     */
    public static void launchWithMatch(Activity act, BlurryMatchResult matchResult) {
        Intent i = new Intent(act, ActAllBuildList.class);
        i.putExtra("buildingSource", 0);
        i.putExtra("matchResult", matchResult);
        act.startActivity(i);
    }

    /**
     * With onlyMap true, initData shows the map straight away and back closes the screen.
     */
    public static void launchMapOnly(Activity act, @BuildingSource int source, boolean onlyMap) {
        Intent i = new Intent(act, ActAllBuildList.class);
        i.putExtra("buildingSource", source);
        i.putExtra("isOnlyMap", onlyMap);
        act.startActivity(i);
    }

    /**
     * Opens another instance of this screen filtered to one agent company. The company link in
     * each list row uses it with source 0.
     */
    public static void launchForCompany(Activity act, @BuildingSource int source, long agentCompanyId) {
        Intent i = new Intent(act, ActAllBuildList.class);
        i.putExtra("buildingSource", source);
        i.putExtra("agentCompanyId", agentCompanyId);
        act.startActivity(i);
    }

    @Deprecated
    public static void launchWithCity(Activity act, @BuildingSource int source, EstateCityBean cityBean) {
        Intent i = new Intent(act, ActAllBuildList.class);
        i.putExtra("buildingSource", source);
        i.putExtra("EstateCityBean", cityBean);
        act.startActivity(i);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_allbuildlist);
    }

    @Override
    protected void initViews() {
        pullLayout = (KkPullLayout) findView(R.id.mKkPullLayout);
        recyclerView = (RecyclerView) findView(R.id.xRecyclerView);
        conditionLayout = (LinearLayout) findView(R.id.ll_condition);
        cityTitle = (DataSelectTitle) findView(R.id.view_city);
        cancelButton = (TextView) findView(R.id.tv_cancel);
        houseTypeTitle = (DataSelectTitle) findView(R.id.view_house_type);
        priceTitle = (DataSelectTitle) findView(R.id.view_price);
        moreTitle = (DataSelectTitle) findView(R.id.view_more);

        searchLayout = (RelativeLayout) findView(R.id.rl_search);
        searchEdit = (EditText) findView(R.id.edt_search);
        backLayout = (RelativeLayout) findView(R.id.rl_back);
        mapButton = (TextView) findView(R.id.iv_buildingmap);
        mainLayout = (RelativeLayout) findView(R.id.rl_main);
        mapContainer = (FrameLayout) findView(R.id.fl_map_content);


        // Inflated with no parent so that toggleFooter can attach it to or detach it from the list
        // as the bottom marker.
        footerView = LayoutInflater.from(this).inflate(R.layout.foot_common_bottom, null);
        StatusBarCompat.setStatusBarColor(this, R.color.sys_white, mainLayout);
    }

    @Override
    protected void initData() {
        // Set only when the intent carries "matchResult". It decides between applyMatchResult and
        // a plain first load further down.
        BlurryMatchResult matchResult = null;

        Intent i = getIntent();
        if (i != null) {
            // A missing extra falls back to source 0.
            buildingSource = i.getIntExtra("buildingSource", 0);

            // Each optional extra is read only when present, so absent ones leave the field
            // defaults (false and 0) in place.
            if(i.hasExtra("isOnlyMap")){
                onlyMap = getIntent().getBooleanExtra("isOnlyMap", false);
            }

            if (i.hasExtra("agentCompanyId")) {
                agentCompanyId = getIntent().getLongExtra("agentCompanyId", 0);
            }

            if (i.hasExtra("nearNewhouseId")) {
                nearNewhouseId = getIntent().getLongExtra("nearNewhouseId", 0);
            }

            // A district id of 0 or less is ignored, so districtId stays null and the district
            // filter stays off.
            if (i.hasExtra("districtID")) {
                long districtID = i.getLongExtra("districtID", 0);
                if (districtID > 0) {
                    districtId = districtID;
                }
            }
            // A positive block id becomes the only entry in blockIds. loadRegions later derives
            // its parent district from it.
            if (i.hasExtra("blockID")) {
                long blockID = i.getLongExtra("blockID", 0);
                if (blockID > 0) {
                    blockIds.add(blockID);
                }
            }
            if (i.hasExtra("matchResult")) {
                matchResult = (BlurryMatchResult) i.getSerializableExtra("matchResult");
            }
        }

        // Taken once. If no location has been recorded, both coordinates stay 0.0.
        TopLocation loc = LocationHelper.getLastLocation();
        latitude = loc != null ? loc.getLatitude() : 0.0;
        longitude = loc != null ? loc.getLongitude() : 0.0;

        // Default header labels, all shown as inactive until buildSearchParams or
        // updateRegionTitle relabels them.
        cityTitle.setTitle(getResources().getString(R.string.sys_region), false);
        houseTypeTitle.setTitle(getResources().getString(R.string.sys_type), false);
        priceTitle.setTitle(getResources().getString(R.string.label_price), false);
        moreTitle.setTitle(getResources().getString(R.string.label_more), false);


        adapter = new AllBuildItemAdapter_4(this);
        // Binds the adapter through RecyclerBuild's header/footer wrapper. That wrapper is why
        // data positions must go through getRealPosition below.
        buildRecycleBuild = new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true);
        buildRecycleBuild.setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                NewHouseItem newHouseItem = ActAllBuildList.this.adapter.getItem(position);
                // Opens the item's URL in the in-app web view with an empty title.
                ActivityWebView.open(ActAllBuildList.this, newHouseItem.getUrl(), "");
            }
        });
        adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder holder) {
                switch (viewId) {
                    case R.id.tv_company:
                        // Converts the holder's wrapper position to a data position. The bounds
                        // check returns early for any result outside the data list, such as a
                        // negative one, before the item is read.
                        int position = buildRecycleBuild.getHeaderFooterAdapter().getRealPosition(holder.getAdapterPosition());
                        if (position < 0 || position >= adapter.getItemCount()) {
                            return;
                        }
                        NewHouseItem newHouseItem = adapter.getItem(position);
                        // Only items with a positive company id open the company-filtered list.
                        if (newHouseItem.getAgentCompanyId() > 0) {
                            ActAllBuildList.launchForCompany(ActAllBuildList.this, 0, newHouseItem.getAgentCompanyId());
                        }
                        break;
                }
            }
        });
        buildRecycleBuild.setItemLongClickListener(new RecyclerAdapterWithHF.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // Maps the wrapper position to a data position, then asks the user to confirm
                // before the favorite state is flipped.
                position = adapter.getRealPosition(position);
                NewHouseItem buildingItem = ActAllBuildList.this.adapter.getItem(position);
                confirmFavor(buildingItem);
            }
        });

        // Registers this activity as the pull listener and attaches the helper to the pull layout.
        // The helper's start page, next page and page size drive every loadBuildings call.
        refreshHelper = new PullRefreshHelper(this);
        refreshHelper.setupPtrLayout(pullLayout);
        pullLayout.setHeadColor(getResources().getColor(R.color.sys_white));
        // Shows the empty tip and icon, or an error view, over the pull layout; dismissLoading
        // feeds it the current data.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        emptyViewHelper.setEmptyTips(getString(R.string.no_building_tips), R.drawable.ico_micro_store_empty_default);

        // Runs before cityId is read and before the regions and conditions are requested. The
        // first search pushed to the map is therefore built from the intent extras and location
        // alone, and it clears needReload.
        if(onlyMap){
            showMapView();
        }

        // Taken from the user's stored city id string.
        cityId = Long.parseLong(AbUserCenter.getCityId());

        // Both start requests whose results arrive through callbacks. The first list load below
        // does not wait for them.
        loadRegions();
        initConditions();

        if (matchResult != null) {
            applyMatchResult(matchResult);
        } else {
            // A block, district or nearby-house extra drops the city filter by setting cityId to
            // 0, so buildSearchParams omits the city ids. A match result keeps the city.
            if(blockIds.size() > 0 || districtId != null || nearNewhouseId > 0){
                cityId = 0l;
            }
            // First load without the result-count toast. While the map is shown (onlyMap), the
            // search goes to the map instead.
            refreshList(false);
        }

        // Started here and stopped in onDestroy. Location updates do not change latitude or
        // longitude, which were read once above.
        locationManager = new LocationManager(this, new LocationManager.KKLocationListener() {
            @Override
            public void onLocationChanged(TopLocation location) {

            }
        });
        locationManager.start();
    }

    @Override
    protected void bindListeners() {
        // Every listener routes into widgetClick, which dispatches on the view id.
        setOnClick(backLayout, this);
        setOnClick(searchLayout, this);
        setOnClick(mapButton, this);
        setOnClick(cityTitle, this);
        setOnClick(moreTitle, this);
        setOnClick(houseTypeTitle, this);
        setOnClick(priceTitle, this);
        setOnClick(searchEdit, this);
        setOnClick(cancelButton, this);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.rl_back://返回
                handleBack();
                break;
            case R.id.rl_search://搜索
            case R.id.edt_search:
                // Opens the fuzzy search screen for the current cityId. This is 0 after the extras
                // path in initData.
                BlurrySearchActivity.launch(this, cityId, 1, 1);
                break;
            case R.id.tv_cancel: //取消智能匹配
                // Leaves match mode: clears every filter, including the condition checks, restores
                // the map button and reloads with no toast.
                matched = false;
                resetFilters();
                updateMapButton();
                refreshList(false);
                break;
            case R.id.iv_buildingmap://一键找房
                showMapView();
                break;
            case R.id.view_city: //区域
                showRegionPop(cityTitle);
                break;
            case R.id.view_house_type: //物业类型
                showConditionPop(houseTypeTitle, SearchConditionType.propertyType);
                break;
            case R.id.view_price: //均价
                showConditionPop(priceTitle, SearchConditionType.unitPrice);
                break;
            case R.id.view_more: //更多
                showMoreConditions();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * While the map is shown and the screen did not open map-only, back returns to the list and
     * reloads page one without a loading dialog. The reload is needed because filter changes made
     * while the map was showing were only pushed to the map (see refreshList).
     */
    private void handleBack(){
        if (mapShown && !onlyMap) {
            mapShown = false;
            updateMapButton();
            mapContainer.setVisibility(View.GONE);
            pullLayout.setVisibility(View.VISIBLE);
            loadBuildings(false, refreshHelper.getStartPage(), false);
        } else {
            finish();
        }
    }

    /**
     * Three states in priority order: a match shows only cancel, the map view hides both buttons,
     * and otherwise only the map button shows.
     */
    private void updateMapButton() {
        if (matched) {
            cancelButton.setVisibility(View.VISIBLE);
            mapButton.setVisibility(View.GONE);
        } else if(mapShown) {
            cancelButton.setVisibility(View.GONE);
            mapButton.setVisibility(View.GONE);
        }else {
            cancelButton.setVisibility(View.GONE);
            mapButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The fragment is created once and reused. It is replaced into the container on every call,
     * and refreshMapFragment runs first so it receives the current search.
     */
    private void showMapView() {
        mapShown = true;
        updateMapButton();
        mapContainer.setVisibility(View.VISIBLE);
        pullLayout.setVisibility(View.GONE);
        if (mapFragment == null) {
            mapFragment = new MapFragment();
        }

        refreshMapFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaceTransaction = transaction.replace(R.id.fl_map_content, mapFragment);
        // Reports the same replace transaction to the GrowingIO agent. The commit is made on
        // replaceTransaction, which is the object replace returned.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_map_content, mapFragment, replaceTransaction);
        replaceTransaction.commit();

        GrowingIOIgnoreUtils.ignoreFragment(this , mapFragment);
    }

    /**
     * Pushes the current search to the map only while it is showing, clearing needReload after the
     * push. The returned mapShown tells refreshList whether the list still needs loading.
     */
    private boolean refreshMapFragment() {
        if (mapFragment != null && mapShown) {
            mapFragment.applySearch(buildSearchParams(), needReload, region);
            needReload = false;
        }
        return mapShown;
    }

    /**
     * The popup is reused. Its dismiss listener is set again on each call so the header collapses
     * on close.
     */
    private void showMoreConditions() {
        if (mulConditionPop == null) {
            mulConditionPop = new MulConditionPop(ActAllBuildList.this);
        }

        moreTitle.expand();
        mulConditionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                moreTitle.collapse();
            }
        });
        // The popup height is the space below the condition bar. For example, a main layout 1920
        // px tall with the bar's bottom at 300 px gives 1620 px.
        mulConditionPop.showDropDown(conditionLayout, mainLayout.getHeight() - conditionLayout.getBottom());
        // Confirm writes each returned type's selected ids back into conditionMap, then refreshes
        // with the count toast. A null list changes nothing but still refreshes.
        mulConditionPop.setData(collectSelectedConditions(), new MulConditionPop.OnClickListener() {
            @Override
            public void onConfirm(List<MulConditionBean> dataList) {
                if (dataList != null) {
                    for (MulConditionBean cb : dataList) {
                        checkConditions(cb.getKey(), cb.getSelectedIds());
                    }
                }
                refreshList(true);
            }
        });
    }

    /**
     * One bean per type in conditionTypes order, holding all of its options with their selected
     * flags. Types whose options have not loaded yet are skipped, so an early open can show fewer
     * sections.
     */
    private List<MulConditionBean> collectSelectedConditions(){
        List<MulConditionBean> selectedConditions = new ArrayList<>();
        if(conditionTypes != null && conditionMap != null) {
            for(SearchConditionType type : conditionTypes){
                if(conditionMap.containsKey(type)){
                    selectedConditions.add(buildConditionBean(type));
                }
            }
        }
        return selectedConditions;
    }



    @Override
    public void onLoadMore() {
        // Appends the next page to the list; the loading dialog and toast stay off.
        loadBuildings(false, refreshHelper.getNextPage(), false);
    }

    @Override
    public void onRefresh() {
        loadBuildings(false, refreshHelper.getStartPage(), false);
    }

    @Override
    public void onEventResponse(BaseResponse response) {
        super.onEventResponse(response);
        switch (response.getCode()) {
            // Event code 2 reloads the first list page.
            case 2:
                loadBuildings(false, refreshHelper.getStartPage(), false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 with RESULT_OK carries a fuzzy-search match. Filters are reset first so
            // the new match replaces the previous district, block, keyword and option choices
            // instead of adding to them.
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    resetFilters();
                    BlurryMatchResult matchResult = (BlurryMatchResult) data.getSerializableExtra("matchResult");
                    if (matchResult != null) {
                        applyMatchResult(matchResult);
                    }
                }
                break;
            // Request 404 reloads the first list page whatever the result code.
            case 404:
                loadBuildings(false, refreshHelper.getStartPage(), false);
                break;
        }
    }

    private void applyMatchResult(BlurryMatchResult matchResult) {
        // A district match sets districtId; a block match adds to blockIds; any other type becomes
        // the keyword. For district and block matches, the match is stored as the search field's
        // tag so that a later region choice can clear the text.
        if (BlurryMatchResult.MatchType.DISTRICT.getType().equals(matchResult.getMatchType())) {
            //区域匹配
            districtId = matchResult.getMatchId();
            needReload = true;
            searchEdit.setTag(matchResult);
        } else if (BlurryMatchResult.MatchType.BlOCK.getType().equals(matchResult.getMatchType())) {
            //商圈板块匹配
            blockIds.add(matchResult.getMatchId());
            // If the region tree has not loaded yet, districtId is left alone. loadRegions later
            // derives it from the first block id.
            if (region != null) {
                districtId = Region.findParentId(region.getSubRegions(), matchResult.getMatchId());
            }
            needReload = true;
            searchEdit.setTag(matchResult);
        } else {
            //其它
            keyword = matchResult.getMatchName();
        }

        // The match name is shown in the search field. The screen enters match mode, and the
        // refresh shows the count toast when at least 4 results come back.
        searchEdit.setText(matchResult.getMatchName());
        matched = true;
        updateMapButton();
        //刷新当前列表
        refreshList(true);
    }

    /**
     * Clears the intent-derived and match-derived filters and unchecks every loaded condition
     * option. cityId is not touched, so it stays 0 if initData set it so. An empty keyword is
     * treated like null by buildSearchParams.
     */
    private void resetFilters() {
        agentCompanyId = 0;
        nearNewhouseId = 0;
        districtId = null;
        blockIds.clear();
        keyword = "";
        searchEdit.setText("");
        searchEdit.setTag(null);

        if(conditionMap != null){
            for(SearchConditionType type : conditionMap.keySet()){
                List<SearchCondition> conditions = conditionMap.get(type);
                if(conditions != null){
                    for(SearchCondition cd : conditions){
                        cd.setLocalCheck(false);
                    }
                }
            }
        }
    }

    /**
     * One popup instance is shared by the property-type and unit-price headers. The dismiss
     * listener and condition are rebound on each call for the header that was tapped.
     */
    private void showConditionPop(final DataSelectTitle title, final SearchConditionType type) {
        title.expand();

        if (conditionPop == null) {
            conditionPop = new ConditionPop(ActAllBuildList.this);
        }

        conditionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                title.collapse();
            }
        });
        conditionPop.showDropDown(conditionLayout, mainLayout.getHeight() - conditionLayout.getBottom());
        conditionPop.setCondition(buildConditionBean(type), new ConditionPop.OnClickListener() {
            @Override
            public void onConfirm(MulConditionBean data) {
                // On confirm the popup closes, the selection is written back to conditionMap when
                // present, and the list or map refreshes with the count toast.
                conditionPop.dismiss();
                if (data != null) {
                    checkConditions(data.getKey(), data.getSelectedIds());
                }

                refreshList(true);
            }
        });
    }

    /**
     * The popup receives the region tree and the current district and block selection, so it opens
     * with them marked.
     */
    private void showRegionPop(final DataSelectTitle title) {
        if (regionPop == null) {
            regionPop = new SecondRegionChoosePop(ActAllBuildList.this);
        }

        regionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                title.collapse();
            }
        });
        regionPop.showWithHeight(conditionLayout, mainLayout.getHeight() - conditionLayout.getBottom());
        title.expand();
        regionPop.setRegionData(region, districtId, blockIds, new SecondRegionChoosePop.CallBack() {
            @Override
            public void onChosen(@Nullable Long mdistrictId, @Nullable List<Long> mblockIds) {
                // A region choice always changes the map's area, so the map is told to reload on
                // the next push.
                needReload = true;
                districtId = mdistrictId;

                // The list is cleared and refilled in place, and a null block list from the popup
                // leaves it empty.
                blockIds.clear();
                if(mblockIds != null){
                    blockIds.addAll(mblockIds);
                }

                refreshList(true);

                // If the search field shows a district or block match, that text no longer matches
                // the chosen region, so the text and tag are cleared. A keyword match is kept.
                if (searchEdit.getTag() != null && searchEdit.getTag() instanceof BlurryMatchResult) {
                    BlurryMatchResult mResult = (BlurryMatchResult) searchEdit.getTag();
                    if (BlurryMatchResult.MatchType.DISTRICT.getType().equals(mResult.getMatchType()) || BlurryMatchResult.MatchType.BlOCK.getType().equals(mResult.getMatchType())) {
                        searchEdit.setTag(null);
                        searchEdit.setText("");
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.stop();
        }
        super.onDestroy();
    }

    private void loadRegions() {
        // Fetches the district tree for the user's city and keeps its first element as the root.
        // The request is bound until destroy.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getDistrictList(Long.parseLong(AbUserCenter.getCityId()))
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<List<Region>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<Region>> kkHttpResult) {
                        if (kkHttpResult != null && kkHttpResult.getData() != null && kkHttpResult.getData().size() > 0) {
                            region = kkHttpResult.getData().get(0);
                            // When blocks were preset by the intent, their parent district is
                            // derived from the first block id. This overwrites any districtId
                            // already set.
                            if (region != null && blockIds != null && blockIds.size() > 0) {
                                districtId = Region.findParentId(region.getSubRegions(), blockIds.get(0));
                            }

                            if(region != null){
                                region.getSimulatedRegion(2);
                            }

                            updateRegionTitle();
                        }
                    }
                });
    }

    /**
     * Builds the search from current state, then sets the page index and the helper's page size.
     * showLoading uses the shared loading dialog; showToast announces the total when it is at
     * least 4.
     */
    public void loadBuildings(final boolean showLoading, final int pageIndex, final boolean showToast) {
        NewHouseSearch newHouseSearch = buildSearchParams();
        newHouseSearch.setPageIndex(pageIndex);
        newHouseSearch.setPageSize(refreshHelper.getPageSize());
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getNewHouseList(newHouseSearch)
                .compose(Transform.applyCommonTransform()).compose(bindToLifecycle())
                .subscribe(new NetSubscriber<WrapList<NewHouseItem>>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<NewHouseItem>> result) {
                        List<NewHouseItem> items = null;
                        if (result != null && result.getData() != null) {
                            items = result.getData().getItems();
                            if (showToast && result.getData().getCount() >= 4) {
                                AbToast.show(String.format(getResources().getString(R.string.txt_new_house_find_num), result.getData().getCount() + ""));
                            }
                        }

                        // The start page replaces the adapter data; any later page is appended.
                        // The helper uses the same flag to update its paging and finish the pull.
                        if (pageIndex == refreshHelper.getStartPage()) {
                            adapter.replaceAll(items);
                            refreshHelper.handleListResult(true, items, pullLayout);
                        } else {
                            adapter.addAll(items);
                            refreshHelper.handleListResult(false, items, pullLayout);
                        }
                        // The footer shows only when the list is non-empty and the last page came
                        // back short or null. With a page size of 20, 13 items show it, 20 hide
                        // it, and an empty list hides it.
                        toggleFooter(adapter.getItemCount() <= 0 || (items != null && items.size() >= refreshHelper.getPageSize()) ? false : true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends the pull or load-more animation on failure.
                        refreshHelper.finishRefresh(e, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Lets the empty view helper choose between the list, the empty tip and an
                        // error view with retry, based on the data now in the adapter.
                        emptyViewHelper.handleError(adapter.getDatas(), e, reloadListener);
                    }
                });
    }

    /**
     * Retry handler for the empty or error view. It shows the helper's loading state and reloads
     * page one with the dialog.
     */
    View.OnClickListener reloadListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyViewHelper.showLoading();
            loadBuildings(true, refreshHelper.getStartPage(), false);
        }
    };

    private void toggleFooter(boolean show) {
        if (show) {
            buildRecycleBuild.addFootView(footerView);
        } else {
            buildRecycleBuild.removeFootView(footerView);
        }
    }

    /**
     * Builds a fresh request from all filter state. As a side effect it relabels the region, type,
     * price and "more" headers, so it runs for both list loads and map pushes.
     */
    private NewHouseSearch buildSearchParams() {
        NewHouseSearch newHouseSearch = new NewHouseSearch();
        if (buildingSource == 1) {
            newHouseSearch.setIsBusiness(1);
        }

        if(agentCompanyId > 0){
            newHouseSearch.setAgentCompanyId(agentCompanyId);
        }

        // A nearby-house search adds a distance of 3 and the HouseSort.DISTANCE_UP sort.
        if(nearNewhouseId > 0){
            newHouseSearch.setNearNewhouseId(nearNewhouseId);
            newHouseSearch.setDistance(3);
            newHouseSearch.setSort(HouseSort.DISTANCE_UP.getValue());
        }

        if(!TextUtils.isEmpty(keyword)){
            newHouseSearch.setSearchQuery(keyword);
        }

        newHouseSearch.setLatitude(latitude);
        newHouseSearch.setLongitude(longitude);

        //城市
        if(cityId != null && cityId != 0){
            List<Long> cityIds = new ArrayList<>();
            cityIds.add(cityId);
            newHouseSearch.setCityIds(cityIds);
        }

        //区域
        if(districtId != null && districtId != 0){
            List<Long> districtIds = new ArrayList<>();
            districtIds.add(districtId);
            newHouseSearch.setDistrictIds(districtIds);
        }

        //板块
        if(blockIds != null && blockIds.size() > 0 && blockIds.get(0) != 0){
            newHouseSearch.setBlockIds(blockIds);
        }

        updateRegionTitle();

        //更多筛选条件
        if(conditionMap != null){
            int conditionCount = 0;
            SearchCondition firstSelect = null;

            for (SearchConditionType type : conditionMap.keySet()){
                List<SearchCondition> conditions = conditionMap.get(type);
                List<String> selected;

                switch (type){
                    case propertyType://物业类型
                        selected = SearchCondition.getSelected(conditions);
                        if(selected.size() > 0){
                            newHouseSearch.setPropertyTypes(selected);
                            // One selection shows its label, several show the generic "more"
                            // label, and none restores the default inactive label.
                            if(selected.size() == 1){
                                houseTypeTitle.setTitle(SearchCondition.getFirstSelect(conditions).getItemLabel(), true);
                            }else{
                                houseTypeTitle.setTitle(getResources().getString(R.string.txt_search_more), true);
                            }
                        }else{
                            houseTypeTitle.setTitle(getResources().getString(R.string.sys_type), false);
                        }
                        break;
                    case unitPrice://均价
                        List<RangeQuery> selectedRanges = SearchCondition.getSelectedRange(conditions);
                        if(selectedRanges.size() > 0) {
                            newHouseSearch.setAvgPriceQueryList(selectedRanges);
                            if (selectedRanges.size() == 1) {
                                priceTitle.setTitle(SearchCondition.getFirstSelect(conditions).getItemLabel(), true);
                            } else {
                                priceTitle.setTitle(getResources().getString(R.string.txt_search_more), true);
                            }
                        }else{
                            priceTitle.setTitle(getResources().getString(R.string.label_price), false);
                        }
                        break;
                    case totalPrice://总价
                        selectedRanges = SearchCondition.getSelectedRange(conditions);
                        if(selectedRanges.size() > 0){
                            newHouseSearch.setTotalPriceQueryList(selectedRanges);
                            firstSelect = SearchCondition.getFirstSelect(conditions);
                        }
                        conditionCount += selectedRanges.size();
                        break;
                    case buildingArea://建筑面积
                        selectedRanges = SearchCondition.getSelectedRange(conditions);
                        if(selectedRanges.size() > 0){
                            newHouseSearch.setAreaQueryList(selectedRanges);
                            firstSelect = SearchCondition.getFirstSelect(conditions);
                        }
                        conditionCount += selectedRanges.size();
                        break;
                    case roomCount://户型
                        List<Integer> selectedInt = SearchCondition.getSelectedInt(conditions);
                        if(selectedInt.size() > 0){
                            newHouseSearch.setRoomCounts(selectedInt);
                            firstSelect = SearchCondition.getFirstSelect(conditions);
                        }
                        conditionCount += selectedInt.size();
                        break;
                    case decorateStatus://装修情况
                        selected = SearchCondition.getSelected(conditions);
                        if(selected.size() > 0){
                            newHouseSearch.setDecorateStatus(selected);
                            firstSelect = SearchCondition.getFirstSelect(conditions);
                        }
                        conditionCount += selected.size();
                        break;
                    case sellStatus://销售状态
                        selected = SearchCondition.getSelected(conditions);
                        if(selected.size() > 0){
                            newHouseSearch.setSellStatus(selected);
                            firstSelect = SearchCondition.getFirstSelect(conditions);
                        }
                        conditionCount += selected.size();
                        break;
                }
            }

            // For example, one total-price range plus one room count gives 2 and the generic
            // label, while a single room count alone shows that option's label.
            if(conditionCount > 1){
                moreTitle.setTitle(getResources().getString(R.string.txt_search_more), true);
            }else if(conditionCount > 0 && firstSelect != null){
                moreTitle.setTitle(firstSelect.getItemLabel(), true);
            }else{
                moreTitle.setTitle(getResources().getString(R.string.label_more), false);
            }
        }

        return newHouseSearch;
    }


    private void initConditions() {
        // Five types feed the "more" popup. propertyType and unitPrice are loaded below for their
        // own popups. Each callback stores only a non-null list.
        conditionTypes = new ArrayList<>();
        conditionTypes.add(SearchConditionType.totalPrice);
        conditionTypes.add(SearchConditionType.sellStatus);
        conditionTypes.add(SearchConditionType.buildingArea);
        conditionTypes.add(SearchConditionType.roomCount);
        conditionTypes.add(SearchConditionType.decorateStatus);
        for(final SearchConditionType type : conditionTypes){
            SearchConditionUtils.loadSearchConditions(type, new SearchConditionUtils.SearchCallBack() {
                @Override
                public void onConditionsLoaded(List<SearchCondition> conditions) {
                    if(conditions != null) {
                        conditionMap.put(type, conditions);
                    }
                }
            });
        }

        SearchConditionUtils.loadSearchConditions(SearchConditionType.propertyType, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> conditions) {
                if(conditions != null) {
                    conditionMap.put(SearchConditionType.propertyType, conditions);
                }
            }
        });

        SearchConditionUtils.loadSearchConditions(SearchConditionType.unitPrice, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> conditions) {
                if(conditions != null) {
                    conditionMap.put(SearchConditionType.unitPrice, conditions);
                }
            }
        });
    }


    /**
     * Copies each option as a label and id with its check flag; a type not yet loaded gives an
     * empty option list. The bean key is type.getValue(), which checkConditions matches to find
     * the type again.
     */
    private MulConditionBean buildConditionBean(SearchConditionType type){
        List<ConditionBean> conditionBeens = new ArrayList<>();
        if(conditionMap != null && conditionMap.containsKey(type)){
            List<SearchCondition> conditions = conditionMap.get(type);
            for(SearchCondition cb : conditions){
                ConditionBean b = new ConditionBean(cb.getItemLabel(), cb.getId());
                b.setSelected(cb.isLocalCheck());
                conditionBeens.add(b);
            }
        }
        return new MulConditionBean(type.getValue(), type.getName() , conditionBeens);
    }

    /**
     * Sets each option's check to whether its id is in the list. For example, ids [2, 5] over
     * options 1 to 6 check 2 and 5 and uncheck the rest. A null list or an unknown key changes
     * nothing.
     */
    private void checkConditions(String key, List<Integer> conditionIds){
        if(conditionIds == null || conditionMap == null){
            return;
        }
        for(SearchConditionType type : conditionMap.keySet()){
            if(type.getValue().equals(key)){
                List<SearchCondition> conditions = conditionMap.get(type);
                for(SearchCondition cd : conditions){
                    if(conditionIds.contains(cd.getId())){
                        cd.setLocalCheck(true);
                    }else{
                        cd.setLocalCheck(false);
                    }
                }
                break;
            }
        }
    }


    /**
     * While the map shows, the search goes to the map only; otherwise page one reloads with the
     * loading dialog.
     */
    private void refreshList(boolean showToast){
        if(!refreshMapFragment()) {
            loadBuildings(true, refreshHelper.getStartPage(), showToast);
        }
    }

    /**
     * Does nothing until the region tree loads. It sets the inactive region label, then shows the
     * single block's name, the generic label for several blocks, or the district's name. A failed
     * lookup keeps the inactive label.
     */
    private void updateRegionTitle() {
        if (region != null) {
            cityTitle.setTitle(getResources().getString(R.string.txt_search_title_region), false);
            if (blockIds.size() > 0 && blockIds.get(0) != 0l) {
                //板块选择
                if (blockIds.size() > 1) {
                    cityTitle.setTitle(getResources().getString(R.string.txt_search_more), true);
                } else {
                    Region selectRegion = Region.findRegion(region.getSubRegions(), blockIds.get(0));
                    if (selectRegion != null) {
                        cityTitle.setTitle(selectRegion.getRegionName(), true);
                    }
                }
            } else if (districtId != null && districtId != 0) {
                //区域选择
                Region selectRegion = Region.findRegion(region.getSubRegions(), districtId);
                if (selectRegion != null) {
                    cityTitle.setTitle(selectRegion.getRegionName(), true);
                }
            }
        }
    }

    private void confirmFavor(final NewHouseItem buildingItem) {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        // The message reflects the current favor state; confirm dismisses the dialog and sends the
        // toggle.
        dialog.setMessageResId(buildingItem.isFavor() ? R.string.micro_store_cancel_dialog : R.string.micro_store_add_dialog)
                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        toggleFavor(buildingItem);
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * 收藏房源切换
     *
     * @param houseItem
     */
    public void toggleFavor(final NewHouseItem houseItem) {
        if (houseItem == null) {
            return;
        }

        // Requests the opposite of the current favor state for this building and category.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("buildingId", houseItem.getId());
        requestMap.put("isFavor", !houseItem.isFavor());
        requestMap.put("buildingCategory", houseItem.getHouseType());

        BaseBrokerApiManager.getInstance()
                .create(BrokerServiceApi.class)
                .collectionBuildingV2(requestMap)
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> kkHttpResult) {
                        // On success it posts the refresh event, then flips the local flag. A
                        // failed request leaves the item unchanged; the toast chosen depends on
                        // the new state.
                        MicroStoreHelper.postRefreshEvent();
                        houseItem.setFavor(!houseItem.isFavor());
                        if (houseItem.isFavor()) {
                            AbToast.show(R.string.micro_store_added);
                        } else {
                            AbToast.show(R.string.micro_store_added_hint);
                        }
                    }
                });
    }
}
