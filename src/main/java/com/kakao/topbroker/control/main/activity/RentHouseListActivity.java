/*
 * Shows a pull-to-refresh list of rental houses and rebuilds one search request from the
 * activity's filter state every time that state changes. Filters come from intent extras, from the
 * fuzzy-search result returned by BlurrySearchActivity, from the region pop-up, from the two
 * single-type condition pop-ups, from the multi-type "more" pop-up and from the sort sheet. Each
 * of those paths writes into the shared fields (districtId, blockIds, villageId, searchKey,
 * sortType and the checked flags inside searchConditions) and then calls loadRentList. buildSearch
 * turns those fields into a RentHouseSearch and also refreshes the filter titles. initData fixes
 * the start-up order: read extras, begin location, load conditions and regions, then run the first
 * query.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.DataSelectTitle;
import com.kakao.common.location.LocationHelper;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.kakao.topbroker.bean.version6.RangeQuery;
import com.kakao.topbroker.bean.version6.Region;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.bean.version6.RentHouseSearch;
import com.kakao.topbroker.bean.version6.SearchCondition;
import com.kakao.topbroker.bean.version6.VillageItem;
import com.kakao.topbroker.control.main.adapter.RentHouseAdapter;
import com.kakao.topbroker.control.main.adapter.VillageAdapter;
import com.kakao.topbroker.control.main.utils.HouseSort;
import com.kakao.topbroker.control.main.utils.SearchConditionType;
import com.kakao.topbroker.control.main.utils.SearchConditionUtils;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.support.condition.ConditionBean;
import com.kakao.topbroker.support.condition.ConditionPop;
import com.kakao.topbroker.support.condition.MulConditionBean;
import com.kakao.topbroker.support.condition.MulConditionPop;
import com.kakao.topbroker.support.view.choose.SecondRegionChoosePop;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.StatusBarCompat;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * 出租房结果列表页
 */

public class RentHouseListActivity extends CBaseActivity implements IPullRefreshLister  {

    /**
     * Opens the list with no preset filter, so the first query is built only from the current
     * city, default sort and location.
     */
    public static void start(Activity context){

        context.startActivity(new Intent(context,RentHouseListActivity.class));
    }

    /**
     * Passes a fuzzy-search match under the "matchResult" key; initData reads that key and calls
     * handleMatchResult instead of running a plain first load.
     */
    public static void startWithMatchResult(Activity activity, BlurryMatchResult matchResult){
        Intent intent = new Intent(activity,RentHouseListActivity.class);
        intent.putExtra("matchResult",matchResult);
        activity.startActivity(intent);
    }

    private LinearLayout mainLayout;
    private ImageView backButton;
    private EditText searchEdit;
    private TextView cancelView;
    private LinearLayout conditionLayout;
    private DataSelectTitle cityTitle;
    private DataSelectTitle rentPriceTitle;
    private DataSelectTitle roomCountTitle;
    private DataSelectTitle moreTitle;
    private ImageView sortButton;

    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;

    private RelativeLayout villageLayout;
    private TextView villageNameView;
    private TextView villageInfoView;
    private TextView villageArrowView;

    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;

    private RecyclerBuild recyclerBuild;

    private RentHouseAdapter adapter;

    private SecondRegionChoosePop regionPop;

    /**
     * Root region of the current city, set from the first element of the district list response;
     * its sub-regions are searched to resolve district and block ids into names and parents. Null
     * until loadRegionList succeeds.
     */
    private Region region;
    /**
     * Ordered types shown in the "more" pop-up; getMulConditionBeans keeps this order and skips
     * types whose options have not arrived yet.
     */
    private List<SearchConditionType> conditionTypes;
    /**
     * Options for every condition type, keyed by type, with each option's local check flag holding
     * the user's current choice. A type only appears here after its options were loaded, so
     * buildSearch and the pop-ups see only loaded types.
     */
    private Map<SearchConditionType,List<SearchCondition>> searchConditions = new HashMap<>();

    private ConditionPop conditionPop;
    private MulConditionPop mulConditionPop;

    private TopLocation location;
    private LocationManager locationManager;

    /**
     * Built from the user's city id in initData and never changed afterwards, not even by
     * resetConditions.
     */
    private Long cityId;//城市id
    /**
     * Null or 0 both mean no district filter; buildSearch and updateRegionTitle skip it in either
     * case.
     */
    private Long districtId;//区域id
    /**
     * Empty, or a first element of 0, means no block filter; with more than one block the region
     * title shows the generic "more" label instead of a block name.
     */
    private List<Long> blockIds = new ArrayList<>();//板块ids
    private List<HouseSort> sortList = new ArrayList<>();
    /**
     * Holds the value of a HouseSort, not its index; showSortPop compares it with each sort's
     * value to highlight the current choice.
     */
    private int sortType = HouseSort.DISTANCE_UP.getValue();
    private String searchKey;//模糊搜索词
    /**
     * 0 means no village filter; a positive id both filters the query and drives the village info
     * panel through loadVillageDetail.
     */
    private long villageId;
    /**
     * Detail of the filtered village; non-null shows the village panel and puts the village name
     * in the search box.
     */
    private VillageItem village;

    private IMBottomPopup sortPopup;



    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_rent_house);
    }

    @Override
    protected void initView() {
        //title
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        backButton = (ImageView) findViewById(R.id.img_back);
        searchEdit = (EditText) findViewById(R.id.edt_search);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        conditionLayout = (LinearLayout) findViewById(R.id.ll_condition);
        cityTitle = (DataSelectTitle) findViewById(R.id.view_city);
        rentPriceTitle = (DataSelectTitle) findViewById(R.id.view_rent_price);
        roomCountTitle = (DataSelectTitle) findViewById(R.id.view_room_count);
        moreTitle = (DataSelectTitle) findViewById(R.id.view_more);
        sortButton = (ImageView) findViewById(R.id.img_sort);

        pullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
        recyclerView = (RecyclerView) findViewById(R.id.xRecyclerView);
        villageLayout = (RelativeLayout) findViewById(R.id.rl_village);
        villageNameView= (TextView) findViewById(R.id.tv_village_name);
        villageInfoView = (TextView) findViewById(R.id.tv_village_info);
        villageArrowView = (TextView) findViewById(R.id.tv_village_arrow);

        //setting
        StatusBarCompat.setStatusBarColor(this, R.color.sys_white,mainLayout);
        // The false flag shows each title in its unselected look; buildSearch and
        // updateRegionTitle later set the flag to true once a filter of that kind is active.
        cityTitle.setTitle(getResources().getString(R.string.txt_search_title_region), false);
        rentPriceTitle.setTitle(getResources().getString(R.string.txt_search_title_rent_price), false);
        roomCountTitle.setTitle(getResources().getString(R.string.txt_search_title_room_count), false);
        moreTitle.setTitle(getResources().getString(R.string.txt_search_more), false);

        adapter = new RentHouseAdapter(this);
        // The two 20dp values give the list its item spacing; a tap on a row opens that house's
        // page URL in the web view.
        recyclerBuild = new RecyclerBuild(recyclerView)
                .bindLinearLayout(true).bindAdapter(adapter,true).setItemSpace(AbScreenUtil.dip2px(20.0F), AbScreenUtil.dip2px(20.0F), 0, 0,false)
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // The position reported by the header/footer adapter is passed straight to
                        // RentHouseAdapter.getItem.
                        RentHouseItem item = RentHouseListActivity.this.adapter.getItem(position);
                        ActivityWebView.open(RentHouseListActivity.this,item.getUrl(),"");
                    }
                });
        // The helper owns page numbers and the refresh layout state; onRefresh and onLoadMore
        // below are the callbacks it drives.
        pullRefreshHelper = new PullRefreshHelper(this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        pullLayout.setHeadColor(getResources().getColor(R.color.sys_white));
        // The empty view is attached to the pull layout; loadRentList checks for emptiness only
        // after a first-page load.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout,this);
        emptyViewHelper.setEmptyView(getString(R.string.txt_rent_house_search_no_tips),R.drawable.ico_micro_store_empty_default);
    }

    @Override
    protected void initData() {
        // Stays null unless the intent carries "matchResult", which decides between
        // handleMatchResult and the plain first load at the end.
        BlurryMatchResult matchResult = null;
        if(getIntent()!=null){
            Intent intent = getIntent();
            // A positive village id also resets the sort to the default and starts loading the
            // village detail before any list query runs.
            if(intent.hasExtra("villageId")){
                villageId = intent.getLongExtra("villageId",0);
                if(villageId > 0){
                    sortType = HouseSort.DISTANCE_UP.getValue();
                    loadVillageDetail();
                }
            }
            // Ids of 0 or below in the "districtID" and "blockID" extras are ignored, so a default
            // value of 0 leaves the filter unset.
            if(intent.hasExtra("districtID")){
                long districtID = intent.getLongExtra("districtID",0);
                if(districtID > 0){
                    districtId = districtID;
                }
            }
            if(intent.hasExtra("blockID")){
                long blockID = intent.getLongExtra("blockID",0);
                if(blockID > 0){
                    blockIds.add(blockID);
                }
            }
            if(intent.hasExtra("matchResult")){
                matchResult = (BlurryMatchResult) intent.getSerializableExtra("matchResult");
            }
        }

        // The listener keeps the latest fix in the location field; buildSearch reads its
        // coordinates from LocationHelper instead.
        locationManager = new LocationManager(this, new LocationManager.KKLocationListener() {
            @Override
            public void onLocationResult(TopLocation location) {
                RentHouseListActivity.this.location = location;
            }
        });
        locationManager.startLocation();
        // The stored user city id must parse as a long, otherwise parseLong throws here before any
        // loading starts.
        cityId = Long.parseLong(AbUserCenter.getCityId());
        // Conditions and regions are requested before the first list load, but their callbacks may
        // land later; buildSearch only uses condition types already present in searchConditions at
        // that moment.
        initConditions();
        loadRegionList();
        // A match result runs its own first query inside handleMatchResult, so only one of the two
        // branches starts a load.
        if(matchResult!=null){
            handleMatchResult(matchResult);
        }else{
            loadRentList(true,pullRefreshHelper.getStartPage(),true);
        }
    }

    @Override
    protected void initListener() {
        bindClick(backButton,this);
        bindClick(searchEdit,this);
        bindClick(cityTitle,this);
        bindClick(moreTitle,this);
        bindClick(rentPriceTitle,this);
        bindClick(roomCountTitle,this);
        bindClick(cancelView,this);
        bindClick(sortButton,this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.edt_search:
                // The launch arguments include 1, which matches the request code handled in
                // onActivityResult for a returned fuzzy-search match.
                BlurrySearchActivity.launch(this, cityId,1, 3);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_sort:
                showSortPop();
                break;
            // Cancel clears every filter, including the search text and village panel, then
            // reloads the first page without the result-count toast.
            case R.id.tv_cancel:
                cancelView.setVisibility(View.GONE);
                resetConditions();
                loadRentList(true,pullRefreshHelper.getStartPage(),false);
                break;
            case R.id.view_city:
                // The region, price and room-count titles each open their own pop-up anchored
                // below the condition bar; the title passed in is collapsed again when that pop-up
                // is dismissed.
                showRegionPop(cityTitle);
                break;
            case R.id.view_more:
                showMoreConditionPop();
                break;
            case R.id.view_rent_price:
                showConditionPop(rentPriceTitle,SearchConditionType.rentPrice);
                break;
            case R.id.view_room_count:
                showConditionPop(roomCountTitle,SearchConditionType.roomCount);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the base class tears the activity down.
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries a new fuzzy-search match: all earlier filters are cleared first
        // so the match is not combined with stale district, block, village or checked conditions.
        if(requestCode==1 && resultCode==RESULT_OK && data!=null){
            resetConditions();
            BlurryMatchResult matchResult = (BlurryMatchResult) data.getSerializableExtra("matchResult");
            if(matchResult!=null){
                handleMatchResult(matchResult);
            }
        }else if(requestCode == 404 && resultCode == RESULT_OK){
            onRefresh();
        }
    }

    /**
     * Applies one fuzzy-search match as a filter and reloads the first page with the result-count
     * toast. District and block matches are kept as the search box's tag so showRegionPop can
     * clear the text once the user picks a region by hand; a village match loads its detail panel;
     * any other type becomes a keyword search.
     */
    private void handleMatchResult(BlurryMatchResult matchResult){
        if(BlurryMatchResult.MatchType.DISTRICT.getType().equals(matchResult.getMatchType())){//区域
            districtId = matchResult.getMatchId();
            searchEdit.setTag(matchResult);
        }else if(BlurryMatchResult.MatchType.BlOCK.getType().equals(matchResult.getMatchType())){//板块
            // The block's district is resolved only if the region tree has already loaded; if not,
            // loadRegionList resolves it later from the first element of blockIds.
            blockIds.add(matchResult.getMatchId());
            if(region!=null){
                districtId = Region.findParentId(region.getSubRegions(),matchResult.getMatchId());
            }
            searchEdit.setTag(matchResult);
        }else if(BlurryMatchResult.MatchType.VILLAGE.getType().equals(matchResult.getMatchType())){//小区
            villageId = matchResult.getMatchId();
            loadVillageDetail();
        }else{//模糊搜索
            searchKey = matchResult.getMatchName();
        }
        // The match name is shown for every type, so the search box always shows what the current
        // filter came from.
        searchEdit.setText(matchResult.getMatchName());
        cancelView.setVisibility(View.VISIBLE);

        loadRentList(true,pullRefreshHelper.getStartPage(),true);
    }

    /**
     * Returns every filter to its empty state: district null, no blocks, empty keyword, village 0
     * and default sort. Every loaded condition option is unchecked, so the next buildSearch sends
     * no condition filters and resets the titles. cityId and the loaded option lists are kept.
     */
    private void resetConditions(){
        districtId = null;
        sortType = HouseSort.DISTANCE_UP.getValue();
        blockIds.clear();
        searchKey = "";
        villageId = 0;
        searchEdit.setText("");
        searchEdit.setTag(null);
        village = null;
        // With village now null this hides the village panel.
        refreshVillageInfo();

        if(searchConditions!=null){
            for(SearchConditionType type : searchConditions.keySet()){
                // The local list shadows the searchConditions field; the field is reached through
                // this.
                List<SearchCondition> searchConditions = this.searchConditions.get(type);
                if(searchConditions!=null){
                    for(SearchCondition condition : searchConditions){
                        condition.setLocalCheck(false);
                    }
                }
            }
        }
    }

    /**
     * Shows the village panel with name, location text and a link when a village is loaded,
     * otherwise hides it. The arrow's listener checks village again on each tap because
     * resetConditions can clear it after the listener is set.
     */
    private void refreshVillageInfo(){
        if(village!=null){
            searchEdit.setText(village.getName());
            cancelView.setVisibility(View.VISIBLE);
            villageLayout.setVisibility(View.VISIBLE);
            villageNameView.setText(village.getName());
            villageInfoView.setText(VillageAdapter.buildLocationText(this,village));
            villageArrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(village!=null){
                        ActivityWebView.open(RentHouseListActivity.this,village.getUrl(),"");
                    }
                }
            });
        }else{
            villageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the region title by precedence: a block filter wins over a district filter, and
     * several blocks show the generic "more" label. With no region tree loaded nothing changes;
     * with a region but no matching id the title stays at the plain region label set first.
     */
    private void updateRegionTitle() {
        if(region!=null){
            cityTitle.setTitle(getResources().getString(R.string.sys_region), false);
            // 0 is treated as "no block" here, as in buildSearch, so a list holding only 0 falls
            // through to the district check.
            if(blockIds.size()>0 && blockIds.get(0)!=0l){
                if(blockIds.size()>1){
                    cityTitle.setTitle(getResources().getString(R.string.txt_search_more), true);
                }else{
                    Region blockRegion = Region.findRegion(region.getSubRegions(),blockIds.get(0));
                    if(blockRegion!=null){
                        cityTitle.setTitle(blockRegion.getRegionName(),true);
                    }
                }
            }else if(districtId!=null && districtId!=0l){
                Region district = Region.findRegion(region.getSubRegions(),districtId);
                if(district!=null){
                    cityTitle.setTitle(district.getRegionName(),true);
                }
            }
        }
    }

    /**
     * Shared by the rent-price and room-count titles: the single ConditionPop is reused, so its
     * dismiss listener is replaced on each call to collapse whichever title opened it.
     */
    private void showConditionPop(final DataSelectTitle title, final SearchConditionType conditionType) {
        title.expand();
        if (conditionPop == null) {
            conditionPop = new ConditionPop(this);
        }
        conditionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                title.collapse();
            }
        });
        // The drop-down height is the space below the condition bar, for example 1920 px of main
        // layout minus a bar bottom at 300 px gives 1620 px.
        conditionPop.showDropDown(conditionLayout, mainLayout.getHeight() - conditionLayout.getBottom());
        // Options are rebuilt from searchConditions each time, so the pop-up shows the current
        // check flags, including changes from resetConditions.
        conditionPop.setCondition(buildConditionBean(conditionType), new ConditionPop.OnClickListener() {
            @Override
            public void onConfirm(MulConditionBean bean) {
                conditionPop.dismiss();
                if(bean!=null){
                    // A null bean keeps the previous checks, but the list is still reloaded from
                    // the first page.
                    updateConditionChecked(bean.getKey(),bean.getSelectedIds());
                }
                loadRentList(true,pullRefreshHelper.getStartPage(),true);
            }
        });
    }

    private void showMoreConditionPop() {
        if (mulConditionPop == null) {
            mulConditionPop = new MulConditionPop(this);
        }
        moreTitle.expand();
        mulConditionPop.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                moreTitle.collapse();
            }
        });
        // Uses the same below-the-bar height as the single-type pop-up.
        mulConditionPop.showDropDown(conditionLayout, mainLayout.getHeight() - conditionLayout.getBottom());
        mulConditionPop.setData(getMulConditionBeans(), new MulConditionPop.OnClickListener() {
            @Override
            public void onConfirm(List<MulConditionBean> beanList) {
                // Each returned bean updates only the type whose value equals its key; types
                // missing from the list keep their checks.
                if(beanList!=null){
                    for(MulConditionBean bean : beanList){
                        updateConditionChecked(bean.getKey(),bean.getSelectedIds());
                    }
                }
                loadRentList(true,pullRefreshHelper.getStartPage(),true);
            }
        });
    }

    private void showRegionPop(final DataSelectTitle title) {
        if (regionPop == null) {
            regionPop = new SecondRegionChoosePop(this);
        }
        regionPop.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                title.collapse();
            }
        });
        regionPop.showWithHeight(conditionLayout,mainLayout.getHeight() - conditionLayout.getBottom());
        title.expand();
        // The pop-up is given the current district and block ids as its initial selection.
        regionPop.setRegionData(region, districtId, blockIds, new SecondRegionChoosePop.CallBack() {
            @Override
            public void onChosen(@Nullable Long districtId, @Nullable List<Long> blockId) {
                // Both the district and the blocks are replaced, so a null district or null block
                // list from the pop-up clears that filter.
                RentHouseListActivity.this.districtId = districtId;
                blockIds.clear();
                if(blockId!=null){
                    blockIds.addAll(blockId);
                }
                loadRentList(true,pullRefreshHelper.getStartPage(),true);
                // A district or block match in the search box no longer describes the filter once
                // a region is chosen by hand, so its tag and text are cleared; village and keyword
                // matches stay.
                if(searchEdit.getTag()!=null && searchEdit.getTag() instanceof BlurryMatchResult){
                    BlurryMatchResult matchResult = (BlurryMatchResult) searchEdit.getTag();
                    if(BlurryMatchResult.MatchType.DISTRICT.getType().equals(matchResult.getMatchType())
                            ||BlurryMatchResult.MatchType.BlOCK.getType().equals(matchResult.getMatchType())
                            ){
                        searchEdit.setTag(null);
                        searchEdit.setText("");
                    }
                }
            }
        });
    }

    /**
     * The sheet is created once and its actions are cleared and rebuilt on every show, so the
     * highlighted entry always follows the current sortType.
     */
    private void showSortPop() {
        if (sortPopup == null) {
            sortPopup = new IMBottomPopup(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, new IMBottomPopup.OnPopupItemOnClickListener() {
                @Override
                public void onPopupItemClick(IMActionPopupItem item, int position) {
                    sortPopup.dismiss();
                    // The item value is the HouseSort value added below, so it can go straight
                    // into sortType.
                    sortType = item.mItemValue;
                    loadRentList(true, pullRefreshHelper.getStartPage(), false);
                }
            });
        } else {
            sortPopup.cleanAction();
        }

        // The entry whose value equals sortType gets the blue font colour and the others the dark
        // grey one; entries follow sortList order.
        for (final HouseSort sort : sortList) {
            if (sort.getValue() != sortType) {
                sortPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + getSortLabel(sort) + "</font>"), false, sort.getValue(), false));
            } else {
                sortPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#0091e8>" + getSortLabel(sort) + "</font>"), false, sort.getValue(), false));
            }
        }
        sortPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + getString(R.string.sys_cancel) + "</font>"));
        sortPopup.showPop(mainLayout);
    }

    /**
     * Two sorts get fixed Chinese labels meaning default order and update time; the others use the
     * name from HouseSort.
     */
    private String getSortLabel(HouseSort sort){
        String value = sort.getName();
        if(sort == HouseSort.DISTANCE_UP){
             value = "默认排序";
        }else if(sort == HouseSort.TIME_DOWN){
            value = "更新时间";
        }
        return value;
    }

    /**
     * Sets the check flags of the first type whose value equals key to exactly the given ids: for
     * options with ids 1, 2, 3 and check [2], only 2 is checked and 1 and 3 are cleared. A null
     * check list changes nothing, and no matching type also changes nothing.
     */
    private void updateConditionChecked(String key,List<Integer> check){
        if(check!=null && searchConditions!=null){
            for(SearchConditionType conditionType : searchConditions.keySet()){
                if(conditionType.getValue().equals(key)){
                    List<SearchCondition> conditions = searchConditions.get(conditionType);
                    for(SearchCondition condition : conditions){
                        if(check.contains(condition.getId())){
                            condition.setLocalCheck(true);
                        }else{
                            condition.setLocalCheck(false);
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * rentPrice and roomCount are not in conditionTypes, so they never appear in the "more"
     * pop-up; they have their own titles.
     */
    private List<MulConditionBean> getMulConditionBeans(){
        List<MulConditionBean> result = new ArrayList<>();
        if(conditionTypes!=null && searchConditions!=null) {
            for (SearchConditionType conditionType : conditionTypes) {
                if(searchConditions.containsKey(conditionType)){
                    result.add(buildConditionBean(conditionType));
                }
            }
        }
        return result;
    }

    /**
     * Converts one type's options into pop-up beans carrying the current check flags; a type whose
     * options have not loaded gives an empty bean list. The multi-select flag comes from
     * SearchConditionType.isMulSelect.
     */
    private MulConditionBean buildConditionBean(SearchConditionType conditionType){
        List<ConditionBean> beans = new ArrayList<>();
        if(searchConditions!=null && searchConditions.containsKey(conditionType)){
            List<SearchCondition> conditions = searchConditions.get(conditionType);
            for(SearchCondition condition : conditions){
                ConditionBean item = new ConditionBean(condition.getItemLabel(), condition.getId());
                item.setSelected(condition.isLocalCheck());
                beans.add(item);
            }
        }
        return new MulConditionBean(conditionType.getValue(),conditionType.getName(),beans,SearchConditionType.isMulSelect(conditionType));
    }

    private void loadRegionList(){
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getDistrictList(cityId)
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<List<Region>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<Region>> t) {
                        // Only the first element of the response is used as the region tree; an
                        // empty or missing list leaves region null, so titles and parent lookups
                        // stay unresolved.
                        if(t!=null && t.getData()!=null && t.getData().size()>0){
                            region = t.getData().get(0);
                            // Covers a block id from the intent or a block match that arrived
                            // before this response: the district is derived from the first block's
                            // parent.
                            if(region!=null && blockIds!=null && blockIds.size()>0){
                                districtId = Region.findParentId(region.getSubRegions(),blockIds.get(0));
                            }

                            if(region != null){
                                region.getSimulatedRegion(2);
                            }

                            updateRegionTitle();
                        }
                    }
                });
    }

    private void initConditions(){
        conditionTypes = new ArrayList<>();
        conditionTypes.add(SearchConditionType.houseType);
        conditionTypes.add(SearchConditionType.rentType);
        conditionTypes.add(SearchConditionType.rentLabel);
        conditionTypes.add(SearchConditionType.decorateStatus);
        conditionTypes.add(SearchConditionType.direction);
        conditionTypes.add(SearchConditionType.elevator);
        conditionTypes.add(SearchConditionType.buildingHeight);
        conditionTypes.add(SearchConditionType.propertyType);
        for(final SearchConditionType type : conditionTypes){
            SearchConditionUtils.loadSearchConditions(type, new SearchConditionUtils.SearchCallBack() {
                @Override
                public void onConditionsLoaded(List<SearchCondition> conditions) {
                    if(conditions!=null){
                        searchConditions.put(type,conditions);
                    }
                }
            });
        }

        SearchConditionUtils.loadSearchConditions(SearchConditionType.rentPrice, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> conditions) {
                if(conditions!=null){
                    searchConditions.put(SearchConditionType.rentPrice,conditions);
                }
            }
        });
        SearchConditionUtils.loadSearchConditions(SearchConditionType.roomCount, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> conditions) {
                if(conditions!=null){
                    searchConditions.put(SearchConditionType.roomCount,conditions);
                }
            }
        });

        sortList.add(HouseSort.DISTANCE_UP);
        sortList.add(HouseSort.TIME_DOWN);
        sortList.add(HouseSort.COMMISSION_PRICE_DOWN);
        sortList.add(HouseSort.RENT_PRICE_UP);
        sortList.add(HouseSort.RENT_PRICE_DOWN);
    }

    /**
     * Does nothing for a village id of 0 or below; on success it stores the detail and refreshes
     * the village panel, so it works both at start-up and after a village match.
     */
    public void loadVillageDetail() {
        if (villageId > 0) {
            BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getVillageDetailById(villageId)
                    .compose(Transform.applyCommonTransform())
                    .compose(bindToLifecycle())
                    .subscribe(new NetSubscriber<VillageItem>(null) {
                        @Override
                        public void onSuccess(KKHttpResult<VillageItem> t) {
                            village = t.getData();
                            refreshVillageInfo();
                        }
                    });
        }
    }

    /**
     * Loads one page of results from the current filter state. The start page replaces the adapter
     * data and any later page appends, and both hand the items to the pull helper so it can finish
     * the refresh or load-more. needLoading only picks whether the shared loading indicator is
     * shown; showFindTip allows the result-count toast.
     */
    public void loadRentList(boolean needLoading, final int page, final boolean showFindTip) {

        RentHouseSearch searchParams = buildSearch(pullRefreshHelper.getPageSize(),page);

        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getHouseRentList(searchParams)
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<WrapList<RentHouseItem>>(needLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<RentHouseItem>> t) {
                        List<RentHouseItem> items = t.getData().getItems();

                        if (page == pullRefreshHelper.getStartPage()) {
                            adapter.replaceAll(items);
                            pullRefreshHelper.handleListResult(true, items, pullLayout);
                        } else {
                            adapter.addAll(items);
                            pullRefreshHelper.handleListResult(false, items, pullLayout);
                        }
                        // The toast needs at least 4 results: a count of 12 shows the found-number
                        // text with "12", while a count of 3 shows nothing.
                        if(showFindTip && t.getData().getCount()>=4){
                            AbToast.show(String.format(getResources().getString(R.string.txt_rent_house_find_num),""+t.getData().getCount()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load is passed to the pull helper so the refresh or load-more
                        // spinner stops.
                        pullRefreshHelper.finishRefresh(e, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Emptiness is checked only for the first page, as an empty later page
                        // does not mean there are no results.
                        if (page == pullRefreshHelper.getStartPage()) {
                            emptyViewHelper.checkEmpty(adapter.getDatas(), null, null);
                        }
                    }
                });
    }

    /**
     * Builds the request from the shared filter fields and, as a side effect, refreshes the
     * region, rent-price, room-count and "more" titles, so every load also brings the filter bar
     * in line with the request. An id of 0 or null means "not set" and leaves that field out of
     * the request.
     */
    private RentHouseSearch buildSearch(int pageSize,int pageIndex){
        RentHouseSearch searchParams = new RentHouseSearch();
        searchParams.setPageIndex(pageIndex);
        searchParams.setPageSize(pageSize);
        searchParams.setSort(sortType);

        if(!TextUtils.isEmpty(searchKey)){
            searchParams.setSearchKey(searchKey);
        }

        if(cityId!=null && cityId!=0l){
            List<Long> cityIds = new ArrayList<Long>();
            cityIds.add(cityId);
            searchParams.setCityIds(cityIds);
        }

        if(districtId!=null && districtId!=0l){
            List<Long> districtIds = new ArrayList<Long>();
            districtIds.add(districtId);
            searchParams.setDistrictIds(districtIds);
        }

        if(blockIds!=null && blockIds.size()>0 && blockIds.get(0)!=0l){
            searchParams.setBlockIds(blockIds);
        }

        updateRegionTitle();

        if(villageId > 0){
            List<Long> villageIds = new ArrayList<>();
            villageIds.add(villageId);
            searchParams.setVillageIds(villageIds);
        }

        // Coordinates come from LocationHelper at build time; with no fix the request is sent
        // without them.
        TopLocation location = LocationHelper.getLocation();
        if (location != null) {
            searchParams.setLongitude(location.getLongitude());
            searchParams.setLatitude(location.getLatitude());
        }

        // moreCount counts active filters of the "more" pop-up: a single-choice type adds 1 and a
        // multi-choice type adds its number of selections. For example, one house type plus two
        // directions gives 3, and any count above 0 shows the "more" title as selected.
        if(searchConditions!=null){
            int moreCount = 0;
            for(SearchConditionType type : searchConditions.keySet()){
                // The local list shadows the field of the same name for the rest of the loop.
                List<SearchCondition> searchConditions = this.searchConditions.get(type);
                String selectLabel = "";
                switch (type){
                    case rentPrice:
                        List<RangeQuery> priceQueryList = SearchCondition.getSelectedRange(searchConditions);
                        // Two or more selected price ranges show the generic "more" label; one
                        // shows that option's label; none restores the default price title in its
                        // unselected look.
                        if(priceQueryList.size()>1){
                            selectLabel = getResources().getString(R.string.txt_search_more);
                        }else{
                            SearchCondition condition = SearchCondition.getFirstSelect(searchConditions);
                            if(condition!=null){
                                selectLabel = condition.getItemLabel();
                            }
                        }
                        if(priceQueryList.size()>0){
                            searchParams.setPriceQueryList(priceQueryList);
                        }
                        rentPriceTitle.setTitle(TextUtils.isEmpty(selectLabel) ? getResources().getString(R.string.txt_search_title_rent_price) : selectLabel,!TextUtils.isEmpty(selectLabel));
                        break;
                    case houseType:
                        SearchCondition firstSelect = SearchCondition.getFirstSelect(searchConditions);
                        if(firstSelect!=null){
                            // The selection still adds to moreCount even when its value fails to
                            // parse.
                            try {
                                searchParams.setBizStatus(Integer.parseInt(firstSelect.getItemValue()));
                            } catch (Exception e) {
                                // an unparsable value is left out of the search
                            }
                            moreCount++;
                        }
                        break;
                    case rentType:
                        firstSelect = SearchCondition.getFirstSelect(searchConditions);
                        if(firstSelect!=null){
                            try {
                                searchParams.setRentType(Integer.parseInt(firstSelect.getItemValue()));
                            } catch (Exception e) {
                                // an unparsable value is left out of the search
                            }
                            moreCount++;
                        }
                        break;
                    case elevator:
                        firstSelect = SearchCondition.getFirstSelect(searchConditions);
                        if(firstSelect!=null){
                            try {
                                // parseBoolean does not throw: any value other than "true",
                                // ignoring case, becomes false.
                                searchParams.setHasElevator(Boolean.parseBoolean(firstSelect.getItemValue()));
                            } catch (Exception e) {
                                // an unparsable value is left out of the search
                            }
                            moreCount++;
                        }
                        break;
                    case roomCount:
                        // Room counts follow the same label rule as price: more than one selection
                        // shows "more", one shows its label, none restores the default title.
                        List<Integer> roomCounts = SearchCondition.getSelectedInt(searchConditions);
                        if(roomCounts.size()>1){
                            selectLabel = getResources().getString(R.string.txt_search_more);
                        }else{
                            SearchCondition condition = SearchCondition.getFirstSelect(searchConditions);
                            if(condition!=null){
                                selectLabel = condition.getItemLabel();
                            }
                        }
                        if(roomCounts.size()>0){
                            searchParams.setRoomCounts(roomCounts);
                        }
                        roomCountTitle.setTitle(TextUtils.isEmpty(selectLabel) ? getResources().getString(R.string.txt_search_title_room_count) : selectLabel,!TextUtils.isEmpty(selectLabel));
                        break;
                    case decorateStatus:
                        List<String> decorateStatus = SearchCondition.getSelected(searchConditions);
                        if(decorateStatus.size()>0){
                            searchParams.setDecorateStatusList(decorateStatus);
                            moreCount = moreCount + decorateStatus.size();
                        }
                        break;
                    case direction:
                        List<String> directions = SearchCondition.getSelected(searchConditions);
                        if(directions.size()>0){
                            searchParams.setDirections(directions);
                            moreCount = moreCount + directions.size();
                        }
                        break;
                    case buildingHeight:
                        List<String> buildingHeights = SearchCondition.getSelected(searchConditions);
                        if(buildingHeights.size()>0){
                            searchParams.setBuildingHeights(buildingHeights);
                            moreCount = moreCount + buildingHeights.size();
                        }
                        break;
                    case rentLabel:
                        List<Integer> rentLabelIds = SearchCondition.getSelectedInt(searchConditions);
                        if(rentLabelIds.size()>0){
                            searchParams.setRentLabelIds(rentLabelIds);
                            moreCount = moreCount + rentLabelIds.size();
                        }
                        break;
                    case propertyType:
                        List<String> propertyTypes = SearchCondition.getSelected(searchConditions);
                        if(propertyTypes.size()>0){
                            searchParams.setPropertyTypes(propertyTypes);
                            moreCount = moreCount + propertyTypes.size();
                        }
                        break;
                }
            }
            // The two branches use different strings and flags, so the title shows whether any
            // "more" filter is active.
            if(moreCount>0){
                moreTitle.setTitle(getResources().getString(R.string.txt_search_more),true);
            }else{
                moreTitle.setTitle(getResources().getString(R.string.label_more),false);
            }
        }

        return searchParams;
    }

    /**
     * A pull-down refresh reloads the start page with the current filters, without the blocking
     * indicator or the count toast.
     */
    @Override
    public void onRefresh() {
        loadRentList(false,pullRefreshHelper.getStartPage(),false);
    }

    /**
     * The pull helper supplies the next page number; loadRentList appends that page's items.
     */
    @Override
    public void onLoadMore() {
        loadRentList(false,pullRefreshHelper.getNextPage(),false);
    }
}
