/*
 * Shows a paged list of residential villages filtered by city, region, property type, unit price,
 * building age, sort order and a fuzzy-search match, and opens a tapped village's URL in a web
 * view. Filters live in fields: districtId, blockIds, sortType, searchQuery, nearVillageId, and
 * the localCheck flags on the SearchCondition lists in conditionMap. Popups and intent or activity
 * results change those fields and then call loadVillages. loadVillages rebuilds the request
 * through buildVillageSearch, which also rewrites every filter title from the same state. initData
 * uses views found in initView, so it must run after initView.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.kakao.topbroker.bean.version6.RangeQuery;
import com.kakao.topbroker.bean.version6.Region;
import com.kakao.topbroker.bean.version6.SearchCondition;
import com.kakao.topbroker.bean.version6.VillageItem;
import com.kakao.topbroker.bean.version6.VillageSearch;
import com.kakao.topbroker.control.main.adapter.VillageAdapter;
import com.kakao.topbroker.control.main.utils.HouseSort;
import com.kakao.topbroker.control.main.utils.SearchConditionType;
import com.kakao.topbroker.control.main.utils.SearchConditionUtils;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.support.condition.ConditionBean;
import com.kakao.topbroker.support.condition.ConditionPop;
import com.kakao.topbroker.support.condition.MulConditionBean;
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
import java.util.Set;

import javax.annotation.Nullable;

/**
 * 楼盘列表
 */

public class VillageListActivity extends CBaseActivity implements IPullRefreshLister {

    /**
     * 是否是周边楼盘
     */
    private long nearVillageId;
    /**
     * Filter tab headers. Each expands while its popup is open and collapses when the popup is
     * dismissed. buildVillageSearch rewrites their titles on every request.
     */
    private DataSelectTitle regionTitle, houseTypeTitle, priceTitle, ageTitle;
    private ImageView sortImage;
    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private LinearLayout conditionLayout, mainLayout;
    private ImageView backImage;
    /**
     * Each of these popups is created on first use and reused after that.
     */
    private ConditionPop conditionPop;
    private SecondRegionChoosePop regionPop;
    private IMBottomPopup sortPop;

    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private VillageAdapter adapter;
    private RecyclerBuild recyclerBuild;
    private LocationManager locationManager;

    private EditText searchEdit;
    private TextView cancelText;

    /**
     * Filled per SearchConditionType by the callbacks set up in initConditions. A type whose
     * callback gave null never gets a key, so its popup will not open. The localCheck flag on each
     * SearchCondition holds the user's current choice for that option.
     */
    private Map<SearchConditionType, List<SearchCondition>> conditionMap = new HashMap<>();
    /**
     * The order of this list is the order of the entries in the sort popup.
     */
    private List<HouseSort> sortList = new ArrayList<>();
    /**
     * Holds the int value of a HouseSort. It starts at DISTANCE_UP, resetFilters restores that
     * value, and every request sends it.
     */
    private int sortType = HouseSort.DISTANCE_UP.getValue();
    /**
     * Set by the location listener created in initView.
     */
    private TopLocation location;//用户当前位置
    /**
     * Holds the user's city, added in initData. loadDistricts reads element 0, so the city must be
     * added before that call.
     */
    private List<Long> cityIds = new ArrayList<>();
    /**
     * A value of null or 0 means no district filter, because buildVillageSearch skips both.
     */
    private Long districtId;
    /**
     * An empty list, or a list whose first entry is 0, means no block filter. Only the first entry
     * is checked for 0.
     */
    private List<Long> blockIds = new ArrayList<>();
    /**
     * Root of the region tree: the first entry of the district list response. It stays null until
     * loadDistricts succeeds.
     */
    private Region region;
    /**
     * Free text from a match that is neither a district nor a block. When it is empty, no query is
     * sent.
     */
    private String searchQuery;

    /**
     * Opens the list with no extras, so every filter keeps its default.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VillageListActivity.class));
    }

    /**
     * initData reads the match back from the "matchResult" extra and applies it in place of the
     * plain first load.
     */
    public static void startWithMatchResult(Activity activity, BlurryMatchResult matchResult) {
        Intent intent = new Intent(activity, VillageListActivity.class);
        intent.putExtra("matchResult", matchResult);
        activity.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_village_list);
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.img_back);
        regionTitle = (DataSelectTitle) findViewById(R.id.view_city);
        houseTypeTitle = (DataSelectTitle) findViewById(R.id.view_house_type);
        priceTitle = (DataSelectTitle) findViewById(R.id.view_price);
        ageTitle = (DataSelectTitle) findViewById(R.id.view_ege);
        sortImage = (ImageView) findViewById(R.id.img_sort);
        pullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
        recyclerView = (RecyclerView) findViewById(R.id.xRecyclerView);
        conditionLayout = (LinearLayout) findViewById(R.id.ll_condition);
        mainLayout = (LinearLayout)findViewById(R.id.ll_main);
        searchEdit = (EditText) findViewById(R.id.edt_search);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        StatusBarCompat.setStatusBarColor(this, R.color.sys_white, mainLayout);
        // Passing false marks a title as showing no selection, the same flag buildVillageSearch
        // passes when its label is empty.
        regionTitle.setTitle(getResources().getString(R.string.txt_search_title_region), false);
        houseTypeTitle.setTitle(getResources().getString(R.string.txt_search_title_type), false);
        priceTitle.setTitle(getResources().getString(R.string.txt_search_title_unit_price), false);
        ageTitle.setTitle(getResources().getString(R.string.txt_search_title_age), false);
        // Location updates run until onDestroy stops them. Each new fix replaces the one stored in
        // the location field.
        locationManager = new LocationManager(this, new LocationManager.KKLocationListener() {
            @Override
            public void onLocationChanged(TopLocation location) {
                VillageListActivity.this.location = location;
            }
        });
        locationManager.startLocation();
    }

    @Override
    protected void initData() {
        // Stays null unless the "matchResult" extra is present.
        BlurryMatchResult matchResult = null;
        if (getIntent() != null) {
            Intent intent = getIntent();
            // A near-village launch forces distance sort and sets nearVillageId.
            // buildVillageSearch then adds a near-village filter with the fixed distance value 3.
            if (intent.hasExtra("nearVillage")) {
                sortType = HouseSort.DISTANCE_UP.getValue();
                nearVillageId = intent.getLongExtra("nearVillage", 0);
            }
            // Only positive ids are kept. The default 0 that getLongExtra returns for a missing
            // value never becomes a filter.
            if(intent.hasExtra("districtID")){
                long districtID = intent.getLongExtra("districtID", 0);
                if(districtID>0){
                    districtId = districtID;
                }
            }
            if(intent.hasExtra("blockID")){
                long blockID = intent.getLongExtra("blockID",0);
                if(blockID >0){
                    blockIds.add(blockID);
                }
            }
            if (intent.hasExtra("matchResult")) {
                matchResult = (BlurryMatchResult) intent.getSerializableExtra("matchResult");
            }
        }
        adapter = new VillageAdapter(this, false);
        // Tapping a row opens that row's VillageItem URL in ActivityWebView with an empty title.
        recyclerBuild = new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true).setItemSpace(AbScreenUtil.dip2px(20f), AbScreenUtil.dip2px(20f), 0, 0, false)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        VillageItem villageItem = VillageListActivity.this.adapter.getItem(position);
                        ActivityWebView.open(VillageListActivity.this, villageItem.getUrl(), "");
                    }
                });
        // The helper calls onRefresh and onLoadMore on this activity. It also supplies the start
        // page, the next page and the page size used in requests.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        pullLayout.setHeadColor(getResources().getColor(R.color.sys_white));
        // The empty view is only checked after requests for the first page; see dismissLoading in
        // loadVillages.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        emptyViewHelper.setEmptyView(getString(R.string.txt_village_no_tips), R.drawable.ico_micro_store_empty_default);
        // The user's city id is parsed as a long. A value that is not numeric makes Long.parseLong
        // throw a NumberFormatException.
        cityIds.add(Long.parseLong(AbUserCenter.getCityId()));
        // Condition lists and the region tree arrive through callbacks. Until a type's list
        // arrives, its popup does nothing.
        initConditions();
        loadDistricts();
        // applyMatchResult loads the first page itself, so exactly one initial load happens either
        // way, and both paths show the count toast.
        if (matchResult != null) {
            applyMatchResult(matchResult);
        } else {
            loadVillages(true, pullRefreshHelper.getStartPage(), true);
        }
    }

    @Override
    protected void initListener() {
        regionTitle.setOnClickListener(this);
        houseTypeTitle.setOnClickListener(this);
        priceTitle.setOnClickListener(this);
        ageTitle.setOnClickListener(this);
        sortImage.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        backImage.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics SDK records the click before this activity handles it.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == regionTitle) {
            //区域
            showRegionPop(regionTitle);
        } else if (v == houseTypeTitle) {
            //户型
            showConditionPop(houseTypeTitle, SearchConditionType.propertyType);
        } else if (v == priceTitle) {
            //均价
            showConditionPop(priceTitle, SearchConditionType.unitPrice);
        } else if (v == ageTitle) {
            //楼龄
            showConditionPop(ageTitle, SearchConditionType.buildingAge);
        } else if (v == sortImage) {
            showSortPop();
        } else if (v == searchEdit) {
            // The search screen's result is handled in onActivityResult.
            BlurrySearchActivity.launch(this, Long.parseLong(AbUserCenter.getCityId()), 1, 4);
        } else if (v == backImage) {
            finish();
        } else if (v == cancelText) {
            // Cancel clears the search and every filter, hides itself and reloads the first page
            // without the count toast.
            cancelText.setVisibility(View.GONE);
            resetFilters();
            loadVillages(true, pullRefreshHelper.getStartPage(), false);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the updates started in initView. The null check covers a destroy that happens
        // before initView ran.
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filters are reset before the new match is applied, so the match replaces earlier filters
        // instead of adding to them.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            resetFilters();
            BlurryMatchResult matchResult = (BlurryMatchResult) data.getSerializableExtra("matchResult");
            if (matchResult != null) {
                applyMatchResult(matchResult);
            }
        }
    }

    /**
     * A district match sets districtId. A block match appends the block and, once the region tree
     * is loaded, finds its parent district; otherwise loadDistricts finds it later from
     * blockIds.get(0). Any other match becomes free text. Keeping district and block matches as
     * the search box tag lets the region popup clear the text when the user picks another region.
     * For example, a block match with id 42 whose parent is district 7 sends blockIds [42] and
     * districtIds [7].
     */
    private void applyMatchResult(BlurryMatchResult matchResult) {
        if (BlurryMatchResult.MatchType.DISTRICT.getType().equals(matchResult.getMatchType())) {
            districtId = matchResult.getMatchId();
            searchEdit.setTag(matchResult);
        } else if (BlurryMatchResult.MatchType.BlOCK.getType().equals(matchResult.getMatchType())) {
            // The block is appended, not substituted. onActivityResult resets first, but from
            // initData a "blockID" extra may already be in the list.
            blockIds.add(matchResult.getMatchId());
            if (region != null)
                districtId = Region.findParentId(region.getSubRegions(), matchResult.getMatchId());
            searchEdit.setTag(matchResult);
        } else {
            searchQuery = matchResult.getMatchName();
        }
        // The match name is shown in the search box and the cancel button appears. Then the first
        // page loads with the count toast.
        searchEdit.setText(matchResult.getMatchName());
        cancelText.setVisibility(View.VISIBLE);
        loadVillages(true, pullRefreshHelper.getStartPage(), true);
    }

    /**
     * Clears every filter back to its default but does not reload; each caller reloads afterwards.
     * The condition lists stay in conditionMap with every option unchecked. searchQuery becomes
     * "", which TextUtils.isEmpty treats the same as null.
     */
    private void resetFilters() {
        this.districtId = null;
        this.blockIds.clear();
        this.sortType = HouseSort.DISTANCE_UP.getValue();
        this.searchQuery = "";
        this.nearVillageId = 0;
        this.searchEdit.setText("");
        this.searchEdit.setTag(null);
        if (this.conditionMap != null) {
            Set<SearchConditionType> conditionTypes = conditionMap.keySet();
            List<SearchCondition> conditions;
            for (SearchConditionType type : conditionTypes) {
                conditions = conditionMap.get(type);
                if (conditions != null) {
                    for (SearchCondition condition : conditions) {
                        condition.setLocalCheck(false);
                    }
                }
            }
        }
    }

    /**
     * 筛选条件
     */
    private void showConditionPop(final DataSelectTitle view, SearchConditionType type) {
        // Nothing happens for a type whose conditions have not loaded yet.
        if (conditionMap != null && conditionMap.containsKey(type)) {
            if (conditionPop == null) {
                conditionPop = new ConditionPop(this);
            }
            // The listener is set again on each show because the one reused popup serves several
            // headers.
            conditionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    view.collapse();
                }
            });
            view.expand();
            // The drop-down fills the space under the condition bar. For example, a main layout
            // 1800 px tall with the bar's bottom at 300 gives a height of 1500.
            conditionPop.showDropDown(conditionLayout, mainLayout.getHeight()-conditionLayout.getBottom());
            // On confirm, the selection is stored in conditionMap and the first page reloads. A
            // null bean still reloads, with the conditions unchanged.
            conditionPop.setCondition(toConditionBean(type), new ConditionPop.OnClickListener() {
                @Override
                public void onConfirm(MulConditionBean bean) {
                    if (bean != null) {
                        //记录已选中的条件
                        VillageListActivity.this.checkConditions(bean.getKey(), bean.getSelectedIds());
                    }
                    VillageListActivity.this.loadVillages(true, pullRefreshHelper.getStartPage(), true);
                }
            });
        }
    }

    /**
     * 将已选中的条件保存起来
     */
    private void checkConditions(String selectKey, List<Integer> selectedIds) {
        // Finds the type whose getValue equals the popup key; an unknown key is ignored. Each
        // condition of that type is then checked only if its id is in selectedIds, which replaces
        // the previous choice. For example, ids [2, 5] leave options 2 and 5 checked and all
        // others unchecked.
        if (selectedIds != null && conditionMap != null) {
            SearchConditionType key = null;
            Set<SearchConditionType> conditionTypes = conditionMap.keySet();
            for (SearchConditionType type : conditionTypes) {
                if (type.getValue().equals(selectKey)) {
                    key = type;
                    break;
                }
            }
            if (key != null) {
                List<SearchCondition> conditions = conditionMap.get(key);
                for (SearchCondition condition : conditions) {
                    if (selectedIds.contains(condition.getId())) {
                        condition.setLocalCheck(true);
                    } else {
                        condition.setLocalCheck(false);
                    }
                }
            }

        }
    }

    /**
     * 区域选择
     */
    private void showRegionPop(final DataSelectTitle view) {
        // Created on first use and reused after that.
        if (regionPop == null) {
            regionPop = new SecondRegionChoosePop(this);
        }
        regionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.collapse();
            }
        });
        regionPop.showWithHeight(conditionLayout, mainLayout.getHeight()-conditionLayout.getBottom());
        view.expand();
        // The current district and blocks are passed in so the popup can start from the existing
        // choice.
        regionPop.setRegionData(region, districtId, blockIds, new SecondRegionChoosePop.CallBack() {
            @Override
            public void onChosen(@Nullable Long chosenDistrictId, @Nullable List<Long> chosenBlockIds) {
                // A null district from the popup clears the district filter.
                districtId = chosenDistrictId;
                blockIds.clear();
                if (chosenBlockIds != null) {
                    blockIds.addAll(chosenBlockIds);
                }
                loadVillages(true, pullRefreshHelper.getStartPage(), true);
                // If the search box shows a district or block match, that text is cleared because
                // the region choice now replaces it. A free-text search keeps its text and its
                // query.
                if (searchEdit.getTag() != null && (searchEdit.getTag() instanceof BlurryMatchResult)) {
                    BlurryMatchResult matchResult = (BlurryMatchResult) searchEdit.getTag();
                    if ((BlurryMatchResult.MatchType.DISTRICT.getType().equals(matchResult.getMatchType()))
                            || (BlurryMatchResult.MatchType.BlOCK.getType().equals(matchResult.getMatchType()))) {
                        searchEdit.setTag(null);
                        searchEdit.setText("");
                    }
                }
            }
        });
    }

    /**
     * 排序
     */
    private void showSortPop() {
        // Built once. On later shows cleanAction removes the old entries before they are added
        // again, so entries are not duplicated.
        if (sortPop == null) {
            sortPop = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new IMBottomPopup.OnPopupItemOnClickListener() {
                @Override
                public void onPopupItemClick(IMActionPopupItem item, int index) {
                    sortPop.dismiss();
                    // Each entry carries its HouseSort value (see the loop below), so this value
                    // becomes the new sort.
                    sortType = item.mItemValue;
                    loadVillages(true, pullRefreshHelper.getStartPage(), false);

                }
            });
        } else {
            sortPop.cleanAction();
        }
        // The current sort is shown in blue and the other sorts in dark gray.
        for (HouseSort sort : sortList) {
            if (sort.getValue() != sortType) {
                sortPop.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"+getSortLabel(sort) + "</font>"), false, sort.getValue(), false));
            } else {
                sortPop.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#0091e8>"+getSortLabel(sort) + "</font>"), false, sort.getValue(), false));
            }
        }
        sortPop.setCancleBtn(Html.fromHtml("<font color =#333333>"+getString(R.string.sys_cancel) + "</font>"));
        sortPop.showPop(mainLayout);
    }

    /**
     * DISTANCE_UP and TIME_DOWN get fixed labels ("default sort" and "update time"). Every other
     * sort uses its enum name.
     */
    private String getSortLabel(HouseSort sort) {
        if (sort == HouseSort.DISTANCE_UP) {
            return "默认排序";
        } else if (sort == HouseSort.TIME_DOWN) {
            return "更新时间";
        }
        return sort.getName();
    }


    /**
     * 获取搜索条件，填充到map
     */
    private void initConditions() {
        // Starts one condition load for each SearchConditionType. A type gets a map entry only
        // when its callback returns a non-null list.
        for (final SearchConditionType type : SearchConditionType.values()) {
            SearchConditionUtils.loadSearchConditions(type, new SearchConditionUtils.SearchCallBack() {
                @Override
                public void onConditionsLoaded(List<SearchCondition> conditions) {
                    if (conditions != null) {
                        conditionMap.put(type, conditions);
                    }
                }
            });
        }
        // These adds append to sortList, so running this method twice would list each sort twice
        // in the popup.
        sortList.add(HouseSort.DISTANCE_UP);
        sortList.add(HouseSort.TIME_DOWN);
        sortList.add(HouseSort.AVG_PRICE_UP);
        sortList.add(HouseSort.AVG_PRICE_DOWN);
    }

    /**
     * Turns one type's conditions into popup beans and keeps each option's checked state. The key
     * is type.getValue(), which checkConditions uses to find the type again. A type with no entry
     * gives an empty option list.
     */
    private MulConditionBean toConditionBean(SearchConditionType type) {
        List<ConditionBean> conditionBeans = new ArrayList<>();
        if (this.conditionMap != null && this.conditionMap.containsKey(type)) {
            List<SearchCondition> conditions = this.conditionMap.get(type);
            for (SearchCondition condition : conditions) {
                ConditionBean conditionBean = new ConditionBean(condition.getItemLabel(), condition.getId());
                conditionBean.setSelected(condition.isLocalCheck());
                conditionBeans.add(conditionBean);
            }
        }
        return new MulConditionBean(type.getValue(), type.getName(), conditionBeans);
    }

    /**
     * 请求楼盘列表数据
     *
     * @param showLoading 是否显示加载框
     * @param loadPage    请求加载的页码
     * @param showFindTip   是否提示查询到的楼盘数量
     */
    private void loadVillages(boolean showLoading, final int loadPage, final boolean showFindTip) {
        // The request is rebuilt from the current fields on every call and is bound to the
        // activity lifecycle. The loading dialog is shown only when showLoading is true.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getVillageList(this.buildVillageSearch(pullRefreshHelper.getPageSize(), loadPage))
                .compose(Transform.<WrapList<VillageItem>>applyCommonTransform()).compose(this.bindToLifecycle())
                .subscribe(new NetSubscriber<WrapList<VillageItem>>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<VillageItem>> result) {
                        List<VillageItem> villageItems = result.getData().getItems();
                        // A start-page result replaces the list. Any later page is appended, and
                        // the helper is told which of the two cases it is.
                        if (loadPage == pullRefreshHelper.getStartPage()) {
                            adapter.replaceAll(villageItems);
                            pullRefreshHelper.handleListResult(true, villageItems, pullLayout);
                        } else {
                            adapter.addAll(villageItems);
                            pullRefreshHelper.handleListResult(false, villageItems, pullLayout);
                        }
                        // The count toast appears only when the caller asked for it and the total
                        // count is at least 4.
                        if (showFindTip && result.getData().getCount() >= 4) {
                            AbToast.show(String.format(getResources().getString(R.string.txt_village_find_num), "" + result.getData().getCount()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends the pull-refresh state on failure.
                        pullRefreshHelper.finishRefresh(e, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Only start-page requests check for an empty list. The check uses the
                        // adapter's current data, which on an error is whatever was shown before.
                        if (loadPage == pullRefreshHelper.getStartPage())
                            emptyViewHelper.showEmptyView(adapter.getDatas(), null, null);
                    }
                });
    }

    /**
     * Sets only the filters that are active. It also rewrites the region, age, type and price
     * titles as a side effect. With one price range and two age ranges checked, for example, the
     * price title shows that option's label, the age title shows the "more" text, and both range
     * lists are sent.
     */
    private VillageSearch buildVillageSearch(int pageSize, int loadPage) {
        VillageSearch search = new VillageSearch();
        search.setPageSize(pageSize);
        search.setPageIndex(loadPage);
        if (!TextUtils.isEmpty(this.searchQuery)) {
            search.setSearchQuery(this.searchQuery);
        }
        if (cityIds.size() > 0)
            search.setCityIds(cityIds);
        // A district id of 0 is treated as no district.
        if (this.districtId != null && districtId != 0) {
            List<Long> districtIds = new ArrayList<>();
            districtIds.add(districtId);
            search.setDistrictIds(districtIds);
        }
        if (blockIds.size() > 0 && blockIds.get(0) != 0) {
            search.setBlockIds(blockIds);
        }
        updateRegionTitle();
        if (conditionMap != null) {
            String labelStr = "";
            if (conditionMap.containsKey(SearchConditionType.buildingAge)) {
                List<SearchCondition> conditions = conditionMap.get(SearchConditionType.buildingAge);
                List<RangeQuery> rangeQueries = SearchCondition.getSelectedRange(conditions);
                // More than one selected range gives the "more" label. Exactly one gives the first
                // selected option's label. None gives the default title with the unselected flag.
                if (rangeQueries.size() > 1) {
                    labelStr = getResources().getString(R.string.txt_search_more);
                } else {
                    SearchCondition firstSelect = SearchCondition.getFirstSelect(conditions);
                    if (firstSelect != null)
                        labelStr = firstSelect.getItemLabel();
                }
                if (rangeQueries.size() > 0)
                    search.setAgeQueryList(rangeQueries);
                ageTitle.setTitle(TextUtils.isEmpty(labelStr) ? getResources().getString(R.string.txt_search_title_age) : labelStr, !TextUtils.isEmpty(labelStr));
            }
            if (conditionMap.containsKey(SearchConditionType.propertyType)) {
                labelStr = "";
                List<SearchCondition> conditions = conditionMap.get(SearchConditionType.propertyType);
                // Property type counts selected strings, while age and price count selected
                // ranges.
                List<String> types = SearchCondition.getSelected(conditions);
                if (types.size() > 1) {
                    labelStr = getResources().getString(R.string.txt_search_more);
                } else {
                    SearchCondition firstSelect = SearchCondition.getFirstSelect(conditions);
                    if (firstSelect != null)
                        labelStr = firstSelect.getItemLabel();
                }
                if (types.size() > 0)
                    search.setPropertyTypes(types);
                houseTypeTitle.setTitle(TextUtils.isEmpty(labelStr) ? getResources().getString(R.string.txt_search_title_type) : labelStr, !TextUtils.isEmpty(labelStr));
            }
            if (conditionMap.containsKey(SearchConditionType.unitPrice)) {
                labelStr = "";
                List<SearchCondition> conditions = conditionMap.get(SearchConditionType.unitPrice);
                List<RangeQuery> rangeQueries = SearchCondition.getSelectedRange(conditions);
                if (rangeQueries.size() > 1) {
                    labelStr = getResources().getString(R.string.txt_search_more);
                } else {
                    SearchCondition firstSelect = SearchCondition.getFirstSelect(conditions);
                    if (firstSelect != null) labelStr = firstSelect.getItemLabel();
                }
                if (rangeQueries.size() > 0)
                    search.setAvgPriceQueryList(rangeQueries);
                priceTitle.setTitle(TextUtils.isEmpty(labelStr) ? getResources().getString(R.string.txt_search_title_unit_price) : labelStr, !TextUtils.isEmpty(labelStr));
            }
        }

        //获取定位信息
        TopLocation topLocation = LocationHelper.getLocation();
        // Coordinates come from LocationHelper. When it has no location, no coordinates are sent.
        if (topLocation != null) {
            search.setLongitude(topLocation.getLongitude());
            search.setLatitude(topLocation.getLatitude());
        }
        // Set only by the "nearVillage" extra and cleared by resetFilters.
        if (nearVillageId > 0) {
            search.setNearVillageId(nearVillageId);
            search.setDistance(3l);
        }
        search.setSort(sortType);
        return search;
    }

    /**
     * Does nothing until the region tree loads. It first resets to the default title. Then several
     * blocks show the "more" text, one block shows that block's name, and otherwise the district's
     * name is shown. An id that is not found in the tree leaves the default title.
     */
    private void updateRegionTitle() {
        if (region != null) {
            regionTitle.setTitle(getResources().getString(R.string.txt_search_title_region), false);
            if (blockIds.size() > 0 && blockIds.get(0) != 0) {
                if (blockIds.size() > 1) {
                    regionTitle.setTitle(getResources().getString(R.string.txt_search_more), true);
                } else {
                    Region currentRegion = Region.findRegion(region.getSubRegions(), blockIds.get(0));
                    if (currentRegion != null)
                        regionTitle.setTitle(currentRegion.getRegionName(), true);
                }
            } else if (districtId != null && districtId != 0) {
                Region currentRegion = Region.findRegion(region.getSubRegions(), districtId);
                if (currentRegion != null) {
                    regionTitle.setTitle(currentRegion.getRegionName(), true);
                }
            }
        }
    }

    private void loadDistricts() {
        // Loads the region tree for the first city and keeps the first Region as the root. A block
        // from an intent extra then gets its parent district, and the title is refreshed now that
        // names can be resolved.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getDistrictList(cityIds.get(0)).compose(Transform.<List<Region>>applyCommonTransform()).compose(bindToLifecycle()).subscribe(new NetSubscriber<List<Region>>() {
            @Override
            public void onSuccess(KKHttpResult<List<Region>> result) {
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    region = result.getData().get(0);
                    if (region != null) {
                        if (blockIds != null && blockIds.size() > 0) {
                            districtId = Region.findParentId(region.getSubRegions(), blockIds.get(0));
                        }
                        region.getSimulatedRegion(2);
                    }
                    updateRegionTitle();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page with no loading dialog and no count toast.
        loadVillages(false, pullRefreshHelper.getNextPage(), false);
    }

    @Override
    public void onRefresh() {
        // Reloads the first page with no loading dialog and no count toast.
        loadVillages(false, pullRefreshHelper.getStartPage(), false);
    }
}
