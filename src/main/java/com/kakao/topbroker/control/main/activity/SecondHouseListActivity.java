/*
 * Shows a pull-to-refresh, paged list of second-hand house listings for the user's city, filtered
 * by region, price, room count, several extra conditions, a village and a keyword, and sorted by a
 * chosen order. initView wires the views, list and empty view, and initData reads launch extras,
 * starts location and loads condition options and the region tree. It then either applies a search
 * match or loads the first page. The filter state lives in fields and in the check flags of the
 * SearchCondition lists in conditionMap. Every popup edits that state and then calls
 * loadHouseList, which turns it into a request through buildSearch and refreshes the filter bar
 * titles along the way.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.bean.version6.SecondHouseSearch;
import com.kakao.topbroker.bean.version6.VillageItem;
import com.kakao.topbroker.control.main.adapter.SecondHouseAdapter;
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
 * Implements IPullRefreshLister so that PullRefreshHelper can call onRefresh and onLoadMore on
 * pull-down and scroll-to-end gestures.
 */
public class SecondHouseListActivity extends CBaseActivity implements IPullRefreshLister {

    private LinearLayout mainLayout;
    private ImageView backImage;
    private EditText searchEdit;
    private TextView cancelText;
    private LinearLayout conditionLayout;
    private DataSelectTitle cityTitle;
    private DataSelectTitle allPriceTitle;
    private DataSelectTitle roomCountTitle;
    private DataSelectTitle moreTitle;
    private ImageView sortImage;
    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private RelativeLayout villageLayout;
    private TextView villageNameText;
    private TextView villageInfoText;
    private TextView villageArrowText;

    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private RecyclerBuild recyclerBuild;
    private SecondHouseAdapter adapter;
    private TopLocation location;//定位
    private LocationManager locationManager;

    private VillageItem village;
    private ConditionPop conditionPop;
    private MulConditionPop mulConditionPop;
    private SecondRegionChoosePop regionPop;
    /**
     * Root region whose sub-regions are districts and blocks; it stays null until loadDistrictList
     * succeeds, and every reader checks for null first.
     */
    private Region region;//区域
    /**
     * Ordered list of the condition types shown in the "more" popup; it is filled by
     * initConditions.
     */
    private List<SearchConditionType> conditionTypes;
    /**
     * Holds the option list for each condition type once it has loaded; a missing key means that
     * type's options are not available yet. The user's choices are stored as the local check flag
     * on each SearchCondition, not in separate fields.
     */
    private Map<SearchConditionType, List<SearchCondition>> conditionMap = new HashMap<>();

    private Long cityId;
    /**
     * A null or 0 district means no district filter, because buildSearch skips both.
     */
    private Long districtId;
    /**
     * Selected block ids; the list can hold several blocks, and an empty list, or one whose first
     * element is 0, sends no block filter.
     */
    private List<Long> blockIds = new ArrayList<>();
    /**
     * 0 means no village filter; only positive ids are sent.
     */
    private long villageId;
    /**
     * Free-text keyword; it is set only when a match result is none of district, block or village,
     * and it is cleared to "" on reset.
     */
    private String searchKey;

    private IMBottomPopup sortPopup;
    private List<HouseSort> sortList = new ArrayList<>();
    /**
     * Holds the int value of a HouseSort, sent as-is in each request; DISTANCE_UP is the default,
     * and resetFilters restores it.
     */
    private int sortType = HouseSort.DISTANCE_UP.getValue();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SecondHouseListActivity.class));
    }

    /**
     * The result travels as a Serializable extra under "matchResult", which initData reads back to
     * apply it on launch.
     */
    public static void startWithMatch(Activity activity, BlurryMatchResult result) {
        Intent intent = new Intent(activity, SecondHouseListActivity.class);
        intent.putExtra("matchResult", result);
        activity.startActivity(intent);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_second_house);
    }

    @Override
    protected void initView() {
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        backImage = (ImageView) findViewById(R.id.img_back);
        searchEdit = (EditText) findViewById(R.id.edt_search);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        conditionLayout = (LinearLayout) findViewById(R.id.ll_condition);
        cityTitle = (DataSelectTitle) findViewById(R.id.view_city);
        allPriceTitle = (DataSelectTitle) findViewById(R.id.view_all_price);
        roomCountTitle = (DataSelectTitle) findViewById(R.id.view_room_count);
        moreTitle = (DataSelectTitle) findViewById(R.id.view_more);
        sortImage = (ImageView) findViewById(R.id.img_sort);
        pullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
        recyclerView = (RecyclerView) findViewById(R.id.xRecyclerView);
        villageLayout = (RelativeLayout) findViewById(R.id.rl_village);
        villageNameText = (TextView) findViewById(R.id.tv_village_name);
        villageInfoText = (TextView) findViewById(R.id.tv_village_info);
        villageArrowText = (TextView) findViewById(R.id.tv_village_arrow);
        StatusBarCompat.setStatusBarColor(this, R.color.sys_white, mainLayout);
        cityTitle.setTitle(getResources().getString(R.string.txt_search_title_region), false);
        allPriceTitle.setTitle(getResources().getString(R.string.txt_search_title_all_price), false);
        roomCountTitle.setTitle(getResources().getString(R.string.txt_search_title_room_count), false);
        moreTitle.setTitle(getResources().getString(R.string.txt_search_more), false);

        adapter = new SecondHouseAdapter(this);
        // Vertical list with 20dp spacing on the left and right of each item; tapping an item
        // opens that listing's URL in a web view.
        recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinearLayoutManager(true)
                .bindAdapter(adapter, true)
                .setItemSpace(AbScreenUtil.dip2px(20.0F), AbScreenUtil.dip2px(20.0F), 0, 0, false)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                        SecondHouseItem item = adapter.getItem(position);
                        ActivityWebView.open(SecondHouseListActivity.this, item.getUrl(), "");
                    }
                });

        // Passing this activity makes it the refresh listener, so the helper's pull and load-more
        // events come back as onRefresh and onLoadMore.
        pullRefreshHelper = new PullRefreshHelper(this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        pullLayout.setHeadColor(getResources().getColor(R.color.sys_white));
        // The empty hint is shown by checkEmpty after a first-page load that returns no rows.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        emptyViewHelper.setEmptyContent(getString(R.string.txt_second_house_search_no_tips), R.drawable.ico_micro_store_empty_default);
    }

    @Override
    protected void initData() {
        BlurryMatchResult matchResult = null;
        // Each optional extra is applied only when it is present and positive, so a caller can
        // preselect any mix of village, district and block.
        if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent.hasExtra("villageId")) {
                villageId = intent.getLongExtra("villageId", 0);
                if (villageId > 0) {
                    sortType = HouseSort.DISTANCE_UP.getValue();
                    // The village panel is filled asynchronously; villageId itself is already set,
                    // so the first list request filters by village even before the details arrive.
                    loadVillageDetail();
                }
            }
            if (intent.hasExtra("districtID")) {
                long districtID = intent.getLongExtra("districtID", 0);
                if (districtID > 0) {
                    districtId = districtID;
                }
            }
            if (intent.hasExtra("blockID")) {
                long blockID = intent.getLongExtra("blockID", 0);
                // Only the block id is known here; its district is derived later in
                // loadDistrictList, from the first block, once the region tree has loaded.
                if (blockID > 0) {
                    blockIds.add(blockID);
                }
            }
            if (intent.hasExtra("matchResult")) {
                matchResult = (BlurryMatchResult) intent.getSerializableExtra("matchResult");
            }
        }

        // The listener copies each location fix into the location field; the manager is stopped in
        // onDestroy.
        locationManager = new LocationManager(this, new LocationManager.KKLocationListener() {
            @Override
            public void onLocationChanged(TopLocation aLocation) {
                location = aLocation;
            }
        });
        locationManager.startLocation();
        // The city id comes from the user center as a string; Long.parseLong throws
        // NumberFormatException if it is not numeric.
        cityId = Long.parseLong(AbUserCenter.getCityId());
        // Condition options and the region tree are requested before the first list load.
        // buildSearch uses whatever options are in conditionMap at that moment, and the region
        // title is refreshed again when the region tree arrives.
        initConditions();
        loadDistrictList();
        // applyMatchResult makes its own list request, so the plain first-page load runs only when
        // no match was passed in, which avoids a duplicate request.
        if (matchResult != null) {
            applyMatchResult(matchResult);
        } else {
            loadHouseList(true, pullRefreshHelper.getStartPage(), true);
        }
    }

    @Override
    protected void setListener() {
        setClickListener(backImage, this);
        setClickListener(searchEdit, this);
        setClickListener(cityTitle, this);
        setClickListener(moreTitle, this);
        setClickListener(allPriceTitle, this);
        setClickListener(roomCountTitle, this);
        setClickListener(cancelText, this);
        setClickListener(sortImage, this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // The search field does not take typing here; tapping it opens BlurrySearchActivity,
            // and its choice comes back through onActivityResult.
            case R.id.edt_search:
                BlurrySearchActivity.launch(this, cityId, 1, 2);
                break;
            case R.id.view_city:
                showRegionPop(cityTitle);
                break;
            case R.id.view_more:
                showMorePop();
                break;
            case R.id.view_all_price:
                showConditionPop(allPriceTitle, SearchConditionType.totalPrice);
                break;
            case R.id.view_room_count:
                showConditionPop(roomCountTitle, SearchConditionType.roomCount);
                break;
            case R.id.img_sort:
                showSortPop();
                break;
            // Cancel clears every filter, including popup selections, and reloads the first page
            // without the result-count toast.
            case R.id.tv_cancel:
                cancelText.setVisibility(View.GONE);
                resetFilters();
                loadHouseList(true, pullRefreshHelper.getStartPage(), false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates; locationManager is null only if initData never ran.
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new search result replaces the old filters completely; without resetFilters first, a
        // new block would be appended to the old blockIds and would combine with the old village
        // or keyword.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            resetFilters();
            BlurryMatchResult matchResult = (BlurryMatchResult) data.getSerializableExtra("matchResult");
            if (matchResult != null) {
                applyMatchResult(matchResult);
            }
        } else if (requestCode == 404 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * 匹配搜索结果后更新列表
     *
     * @param matchResult
     */
    private void applyMatchResult(BlurryMatchResult matchResult) {
        // Maps each match type to one filter: a district sets districtId, a block is appended to
        // blockIds, and a village sets villageId and loads its details. Any other type becomes the
        // keyword. District and block matches are tagged on the search field so that showRegionPop
        // can later clear that text when the user picks a region by hand.
        if (BlurryMatchResult.MatchType.DISTRICT.getType().equals(matchResult.getMatchType())) {
            districtId = matchResult.getMatchId();
            searchEdit.setTag(matchResult);
        } else if (BlurryMatchResult.MatchType.BlOCK.getType().equals(matchResult.getMatchType())) {
            blockIds.add(matchResult.getMatchId());
            if (region != null) {
                // The block's parent district can be found only once the region tree has loaded;
                // if it is still loading, loadDistrictList derives it from the first block
                // instead.
                districtId = Region.findParentId(region.getSubRegions(), matchResult.getMatchId());
            }
            searchEdit.setTag(matchResult);
        } else if (BlurryMatchResult.MatchType.VILLAGE.getType().equals(matchResult.getMatchType())) {
            villageId = matchResult.getMatchId();
            loadVillageDetail();
        } else {
            searchKey = matchResult.getMatchName();
        }
        // The text shows the match name at once; for a village it is overwritten with the
        // village's own name when loadVillageDetail finishes.
        searchEdit.setText(matchResult.getMatchName());
        cancelText.setVisibility(View.VISIBLE);
        loadHouseList(true, pullRefreshHelper.getStartPage(), true);
    }

    /**
     * 重置搜索条件
     */
    private void resetFilters() {
        // Clears every filter field back to "no filter": district null, block list empty, keyword
        // empty, village 0.
        districtId = null;
        sortType = HouseSort.DISTANCE_UP.getValue();
        blockIds.clear();
        searchKey = "";
        villageId = 0;
        village = null;
        searchEdit.setText("");
        searchEdit.setTag(null);
        // With village now null, this hides the village panel.
        updateVillageView();
        // Unchecks every loaded option; the filter bar titles pick up the change on the next
        // buildSearch, which calls updateRegionTitle and sets the price, room and more titles.
        if (conditionMap != null) {
            for (SearchConditionType type : conditionMap.keySet()) {
                List<SearchCondition> conditions = conditionMap.get(type);
                if (conditions != null) {
                    for (SearchCondition condition : conditions) {
                        condition.setLocalCheck(false);
                    }
                }
            }
        }
    }

    /**
     * 更新区域顶部栏
     */
    private void updateRegionTitle() {
        // Nothing changes until the region tree has loaded, because names are looked up in it. The
        // title starts as the plain region label, not highlighted. Several blocks show the "more"
        // label, one block shows its name, and otherwise a nonzero district shows its name. For
        // example, blockIds [12, 15] gives the highlighted "more" label. If a lookup finds no
        // region, the plain label stays.
        if (region != null) {
            cityTitle.setTitle(getResources().getString(R.string.sys_region), false);
            if (blockIds.size() > 0 && blockIds.get(0) != 0) {
                if (blockIds.size() > 1) {
                    cityTitle.setTitle(getResources().getString(R.string.txt_search_more), true);
                } else {
                    Region blockRegion = Region.findRegion(region.getSubRegions(), blockIds.get(0));
                    if (blockRegion != null) {
                        cityTitle.setTitle(blockRegion.getRegionName(), true);
                    }
                }
            } else if (districtId != null && districtId != 0){
                Region districtRegion = Region.findRegion(region.getSubRegions(), districtId);
                if (districtRegion != null) {
                    cityTitle.setTitle(districtRegion.getRegionName(), true);
                }
            }
        }
    }

    /**
     * 更新楼盘结果
     */
    private void updateVillageView() {
        // Fills the village panel and puts the village name into the search field; a null village
        // hides the panel.
        if (village != null) {
            searchEdit.setText(village.getName());
            cancelText.setVisibility(View.VISIBLE);
            villageLayout.setVisibility(View.VISIBLE);
            villageNameText.setText(village.getName());
            villageInfoText.setText(VillageAdapter.buildLocationText(this, village));
            // The click handler checks village again because resetFilters can set it to null while
            // this listener stays attached.
            villageArrowText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (village != null) {
                        ActivityWebView.open(SecondHouseListActivity.this, village.getUrl(), "");
                    }
                }
            });
        } else {
            villageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出搜索条件
     */
    private void showConditionPop(final DataSelectTitle title, final SearchConditionType type) {
        // One ConditionPop is reused for both price and room count, so the dismiss listener is
        // replaced on each call to collapse the title that opened it this time.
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
        // The popup fills the space under the condition bar; for example, a 1800 px main layout
        // with the bar's bottom at 300 px gives a height of 1500 px.
        conditionPop.showDropDown(conditionLayout, mainLayout.getHeight() - conditionLayout.getBottom());
        // The popup gets a fresh snapshot of the options and check flags for this type; on confirm
        // the chosen ids are written back to conditionMap before the first page reloads.
        conditionPop.setCondition(buildConditionBean(type), new ConditionPop.OnClickListener() {
            @Override
            public void onConfirm(MulConditionBean result) {
                conditionPop.dismiss();
                if (result != null) {
                    setConditionChecked(result.getKey(), result.getSelectedIds());
                }
                loadHouseList(true, pullRefreshHelper.getStartPage(), true);
            }
        });
    }

    /**
     * 弹出更多搜索条件
     */
    private void showMorePop() {
        // The "more" popup is built from every loaded extra condition type at once; on confirm
        // each returned bean's selection is written back by its key.
        if (mulConditionPop == null) {
            mulConditionPop = new MulConditionPop(this);
        }
        moreTitle.expand();
        mulConditionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                moreTitle.collapse();
            }
        });
        mulConditionPop.showDropDown(conditionLayout, mainLayout.getHeight() - conditionLayout.getBottom());
        mulConditionPop.setData(buildMulConditionBeans(), new MulConditionPop.OnClickListener() {
            @Override
            public void onConfirm(List<MulConditionBean> result) {
                if (result != null) {
                    for (MulConditionBean bean : result) {
                        setConditionChecked(bean.getKey(), bean.getSelectedIds());
                    }
                }
                loadHouseList(true, pullRefreshHelper.getStartPage(), true);
            }
        });
    }

    /**
     * 弹出区域选择
     */
    private void showRegionPop(final DataSelectTitle title) {
        // The region popup gets the current district and blocks so it can show them as selected.
        if (regionPop == null) {
            regionPop = new SecondRegionChoosePop(this);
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
            public void onChosen(@Nullable Long mDistrictId, @Nullable List<Long> mBlockIdList) {
                // The choice replaces both fields; a null block list leaves no block filter, and a
                // null district leaves no district filter.
                districtId = mDistrictId;
                blockIds.clear();
                if (mBlockIdList != null) {
                    blockIds.addAll(mBlockIdList);
                }
                loadHouseList(true, pullRefreshHelper.getStartPage(), true);
                // If the search text came from a district or block match, it no longer describes
                // the filter chosen here, so the text and tag are cleared. Village and keyword
                // text stay, because those filters are still active.
                if (searchEdit.getTag() != null && searchEdit.getTag() instanceof BlurryMatchResult) {
                    BlurryMatchResult matchResult = (BlurryMatchResult) searchEdit.getTag();
                    if (BlurryMatchResult.MatchType.DISTRICT.getType().equals(matchResult.getMatchType())
                            || BlurryMatchResult.MatchType.BlOCK.getType().equals(matchResult.getMatchType())) {
                        searchEdit.setTag(null);
                        searchEdit.setText("");
                    }
                }
            }
        });
    }

    /**
     * 弹出排序
     */
    private void showSortPop() {
        // The popup and its item listener are created once; later calls clear the old items and
        // rebuild them so the highlight follows the current sortType.
        if (sortPopup == null) {
            sortPopup = new IMBottomPopup(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    new IMBottomPopup.OnPopupItemOnClickListener() {
                        @Override
                        public void onPopupItemClick(IMActionPopupItem actionItem, int onItemCurrentIndex) {
                            sortPopup.dismiss();
                            // Each item carries its HouseSort value in mItemValue, which becomes
                            // the new sort for the next request.
                            sortType = actionItem.mItemValue;
                            loadHouseList(true, pullRefreshHelper.getStartPage(), false);
                        }
                    });
        } else {
            sortPopup.cleanAction();
        }
        for (HouseSort sort : sortList) {
            // Items are listed in sortList order; the current sort is drawn in a highlight color
            // and the others in dark gray.
            if (sort.getValue() != sortType) {
                sortPopup.addAction(new IMActionPopupItem(
                        Html.fromHtml("<font color =#333333>" + getSortName(sort) + "</font>"),
                        false, sort.getValue(), false));
            } else {
                sortPopup.addAction(new IMActionPopupItem(
                        Html.fromHtml("<font color =#0091e8>" + getSortName(sort) + "</font>"),
                        false, sort.getValue(), false));
            }

        }
        sortPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + getString(R.string.sys_cancel) + "</font>"));
        sortPopup.showPop(mainLayout);
    }

    /**
     * Three sorts get fixed display labels; every other sort falls back to its enum name.
     */
    private String getSortName(HouseSort sort) {
        if (sort == HouseSort.DISTANCE_UP) {
            return "默认排序";
        } else if (sort == HouseSort.TIME_DOWN) {
            return "更新时间";
        } else if (sort == HouseSort.AVG_PRICE_UP) {
            return "单价从低到高";
        }
        return sort.getName();
    }

    /**
     * 设置选中的条件项
     */
    private void setConditionChecked(String value, List<Integer> selectedIds) {
        // Finds the condition type whose value equals the popup key; buildConditionBean uses
        // type.getValue() as that key. It then checks exactly the options whose ids are in
        // selectedIds, for example ids [2, 3] check options 2 and 3 and uncheck the rest. A null
        // selectedIds leaves every flag unchanged, and only the first matching type is updated.
        if (selectedIds != null && conditionMap != null) {
            for (SearchConditionType type : conditionMap.keySet()) {
                if (type.getValue().equals(value)) {
                    List<SearchCondition> conditions = conditionMap.get(type);
                    for (SearchCondition condition : conditions) {
                        if (selectedIds.contains(condition.getId())) {
                            condition.setLocalCheck(true);
                        } else {
                            condition.setLocalCheck(false);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 获取可供多选条件
     */
    private List<MulConditionBean> buildMulConditionBeans() {
        // Returns the "more" popup sections in conditionTypes order, skipping types whose options
        // have not loaded. Total price and room count are not in conditionTypes because they have
        // their own popups.
        List<MulConditionBean> beans = new ArrayList<>();
        if (conditionTypes == null || conditionMap == null) {
            return beans;
        }
        for (SearchConditionType type : conditionTypes) {
            if (conditionMap.containsKey(type)) {
                beans.add(buildConditionBean(type));
            }
        }
        return beans;
    }

    /**
     * 获取多选条件bean
     */
    private MulConditionBean buildConditionBean(SearchConditionType type) {
        // Copies each option's label, id and check flag into a popup bean; a type whose options
        // have not loaded yields a section with no options. The multi-select flag comes from
        // SearchConditionType.isMulSelect.
        List<ConditionBean> singleBeans = new ArrayList<>();
        if (conditionMap != null && conditionMap.containsKey(type)) {
            for (SearchCondition condition : conditionMap.get(type)) {
                ConditionBean singleBean = new ConditionBean(condition.getItemLabel(), condition.getId());
                singleBean.setSelected(condition.isLocalCheck());
                singleBeans.add(singleBean);
            }
        }
        return new MulConditionBean(type.getValue(), type.getName(), singleBeans, SearchConditionType.isMulSelect(type));
    }

    /**
     * 获取区域信息
     */
    private void loadDistrictList() {
        // Requests the city's region tree; only the first element of the response is kept as the
        // root region.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getDistrictList(cityId).compose(Transform.<List<Region>>applyCommonTransform())
                .compose(bindToLifecycle()).subscribe(new NetSubscriber<List<Region>>() {
            @Override
            public void onSuccess(KKHttpResult<List<Region>> t) {
                if (t != null && t.getData() != null && t.getData().size() > 0) {
                    region = t.getData().get(0);
                    // Covers a block passed at launch, or a block match applied before the tree
                    // arrived, by setting the district to the first block's parent.
                    if (region != null && blockIds != null &&  blockIds.size() > 0) {
                        districtId = Region.findParentId(region.getSubRegions(), blockIds.get(0));
                    }
                    if (region != null) {
                        region.getSimulatedRegion(2);
                    }
                    // Refreshes the region title now that names can be looked up.
                    updateRegionTitle();
                }
            }
        });
    }

    /**
     * 初始化筛选条件和排序项
     */
    private void initConditions() {
        // The order of additions here is the section order in the "more" popup.
        conditionTypes = new ArrayList<>();
        conditionTypes.add(SearchConditionType.unitPrice);
        conditionTypes.add(SearchConditionType.buildingArea);
        conditionTypes.add(SearchConditionType.secondLabel);
        conditionTypes.add(SearchConditionType.decorateStatus);
        conditionTypes.add(SearchConditionType.buildingAge);
        conditionTypes.add(SearchConditionType.direction);
        conditionTypes.add(SearchConditionType.elevator);
        conditionTypes.add(SearchConditionType.buildingHeight);
        conditionTypes.add(SearchConditionType.propertyType);
        // Each type is final so that the callback stores its options under the right key; a null
        // option list is not stored, so that type stays absent from conditionMap.
        for (final SearchConditionType type : conditionTypes) {
            SearchConditionUtils.loadSearchConditions(type, new SearchConditionUtils.SearchCallBack() {
                @Override
                public void onConditionsLoaded(List<SearchCondition> conditions) {
                    if (conditions != null) {
                        conditionMap.put(type, conditions);
                    }
                }
            });
        }
        SearchConditionUtils.loadSearchConditions(SearchConditionType.totalPrice, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> conditions) {
                if (conditions != null) {
                    conditionMap.put(SearchConditionType.totalPrice, conditions);
                }
            }
        });
        SearchConditionUtils.loadSearchConditions(SearchConditionType.roomCount, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> conditions) {
                if (conditions != null) {
                    conditionMap.put(SearchConditionType.roomCount, conditions);
                }
            }
        });

        // The order of additions here is the order of items in the sort popup.
        sortList.add(HouseSort.DISTANCE_UP);
        sortList.add(HouseSort.TIME_DOWN);
        sortList.add(HouseSort.ALL_PRICE_UP);
        sortList.add(HouseSort.ALL_PRICE_DOWN);
        sortList.add(HouseSort.AVG_PRICE_UP);
        sortList.add(HouseSort.COMMISSION_PRICE_DOWN);
    }

    /**
     * Loads one page for the current filters. The start page replaces the list and any other page
     * is appended, with PullRefreshHelper told which case it was. showLoading passes the shared
     * loading indicator or null, and showNum enables the result-count toast.
     */
    public void loadHouseList(boolean showLoading, final int page, final boolean showNum) {
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getHouseSecondList(buildSearch(pullRefreshHelper.getPageSize(), page))
                .compose(Transform.<WrapList<SecondHouseItem>>applyCommonTransform())
                .compose(bindToLifecycle()).subscribe(new NetSubscriber<WrapList<SecondHouseItem>>(showLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<WrapList<SecondHouseItem>> t) {
                List<SecondHouseItem> list = t.getData().getItems();
                if (page == pullRefreshHelper.getStartPage()) {
                    adapter.replaceAll(list);
                    pullRefreshHelper.handleListResult(true, list, pullLayout);
                } else {
                    adapter.addAll(list);
                    pullRefreshHelper.handleListResult(false, list, pullLayout);
                }
                // The count toast appears only for user-driven searches and only when the total
                // count is at least 4.
                if (showNum && t.getData().getCount() >= 4) {
                    AbToast.show(String.format(getResources().getString(R.string.txt_second_house_find_num), t.getData().getCount() + ""));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pullRefreshHelper.finishRefresh(e, pullLayout);
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
                // Only a first-page load can leave the list empty, so the empty view is rechecked
                // only then.
                if (page == pullRefreshHelper.getStartPage()) {//首次加载需处理空页面
                    emptyViewHelper.checkEmpty(adapter.getDatas(), null, null);
                }
            }

        });
    }

    /**
     * 楼盘详情
     */
    public void loadVillageDetail() {
        // Loads the details of the village in villageId without a loading indicator, stores them
        // and redraws the village panel.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getVillageDetailById(villageId)
                .compose(Transform.<VillageItem>applyCommonTransform())
                .compose(bindToLifecycle()).subscribe(new NetSubscriber<VillageItem>(null) {
            @Override
            public void onSuccess(KKHttpResult<VillageItem> t) {
                village = t.getData();
                updateVillageView();
            }
        });
    }

    /**
     * 构建搜索条件
     */
    private SecondHouseSearch buildSearch(int pageSize, int pageIndex) {
        // Builds the request from the current filter fields and condition check flags. As a side
        // effect it also updates the region, total price, room count and "more" titles, so every
        // list load keeps the filter bar in sync.
        SecondHouseSearch search = new SecondHouseSearch();
        search.setPageIndex(pageIndex);
        search.setPageSize(pageSize);
        search.setSort(sortType);
        if (!TextUtils.isEmpty(searchKey)) {    //初始关键词搜索
            search.setSearchKey(searchKey);
        }
        // Each single id is wrapped in a one-element list, and 0 or null ids are left out of the
        // request.
        if (cityId != null && cityId != 0) {
            List<Long> cityIds = new ArrayList<>();
            cityIds.add(cityId);
            search.setCityIds(cityIds);
        }
        if (districtId != null && districtId != 0) {
            List<Long> districtIds = new ArrayList<>();
            districtIds.add(districtId);
            search.setDistrictIds(districtIds);
        }
        if (blockIds != null && blockIds.size() > 0 && blockIds.get(0) != 0) {
            // The field's own list is passed, not a new list built here as for the other ids.
            search.setBlockIds(blockIds);
        }

        updateRegionTitle();

        if (villageId > 0) {
            List<Long> villageIds = new ArrayList<>();
            villageIds.add(villageId);
            search.setVillageIds(villageIds);
        }
        // Coordinates come from LocationHelper at request time; without a fix, no longitude or
        // latitude is sent.
        TopLocation currentLocation = LocationHelper.getLocation();
        if (currentLocation != null) {
            search.setLongitude(currentLocation.getLongitude());
            search.setLatitude(currentLocation.getLatitude());
        }

        if (conditionMap != null) {
            int moreCount = 0;
            for (SearchConditionType type : conditionMap.keySet()) {
                List<SearchCondition> conditions = conditionMap.get(type);
                String title;
                switch (type) {
                    // Total price sets its own title: two or more ranges show the "more" label,
                    // one shows that option's label, and none restores the default title, not
                    // highlighted.
                    case totalPrice:
                        List<RangeQuery> priceList = SearchCondition.getSelectedRange(conditions);
                        if (priceList.size() > 1) {
                            title = getResources().getString(R.string.txt_search_more);
                        } else {
                            SearchCondition rangeCondition = SearchCondition.getFirstSelect(conditions);
                            title = rangeCondition != null ? rangeCondition.getItemLabel() : "";
                        }
                        if (priceList.size() > 0) {
                            search.setTotalPriceQueryList(priceList);
                        }
                        allPriceTitle.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.txt_search_title_all_price) : title,
                                !TextUtils.isEmpty(title));
                        break;
                    case roomCount:
                        List<Integer> roomList = SearchCondition.getSelectedInt(conditions);
                        if (roomList.size() > 1) {
                            title = getResources().getString(R.string.txt_search_more);
                        } else {
                            SearchCondition condition = SearchCondition.getFirstSelect(conditions);
                            title = condition != null ? condition.getItemLabel() : "";
                        }
                        if (roomList.size() > 0) {
                            search.setRoomCounts(roomList);
                        }
                        roomCountTitle.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.txt_search_title_room_count) : title,
                                !TextUtils.isEmpty(title));
                        break;
                    // The nine extra types add their selection counts to moreCount; for example,
                    // two unit price ranges and one direction give 3, which highlights the "more"
                    // title.
                    case unitPrice:
                        List<RangeQuery> unitPriceList = SearchCondition.getSelectedRange(conditions);
                        if (unitPriceList.size() > 0) {
                            search.setUnitPriceQueryList(unitPriceList);
                        }
                        moreCount += unitPriceList.size();
                        break;
                    case buildingArea:
                        List<RangeQuery> areaList = SearchCondition.getSelectedRange(conditions);
                        if (areaList.size() > 0) {
                            search.setAreaQueryList(areaList);
                        }
                        moreCount += areaList.size();
                        break;
                    case secondLabel:
                        List<Integer> labelList = SearchCondition.getSelectedInt(conditions);
                        if (labelList.size() > 0) {
                            search.setSecondLabelIds(labelList);
                        }
                        moreCount += labelList.size();
                        break;
                    case decorateStatus:
                        List<String> decorateList = SearchCondition.getSelected(conditions);
                        if (decorateList.size() > 0) {
                            search.setDecorateStatusList(decorateList);
                        }
                        moreCount += decorateList.size();
                        break;
                    case buildingAge:
                        List<RangeQuery> ageList = SearchCondition.getSelectedRange(conditions);
                        if (ageList.size() > 0) {
                            search.setAgeQueryList(ageList);
                        }
                        moreCount += ageList.size();
                        break;
                    case direction:
                        List<String> directionList = SearchCondition.getSelected(conditions);
                        if (directionList.size() > 0) {
                            search.setDirections(directionList);
                        }
                        moreCount += directionList.size();
                        break;
                    case elevator:
                        // The elevator filter is single-choice; its value becomes true only for
                        // the text "true" in any case, and any selection counts as 1.
                        SearchCondition elevator = SearchCondition.getFirstSelect(conditions);
                        if (elevator != null) {
                            try {
                                search.setHasElevator(Boolean.parseBoolean(elevator.getItemValue()));
                            } catch (Exception e) {
                            }
                            moreCount++;
                        }
                        break;
                    case buildingHeight:
                        List<String> heightList = SearchCondition.getSelected(conditions);
                        if (heightList.size() > 0) {
                            search.setBuildingHeights(heightList);
                        }
                        moreCount += heightList.size();
                        break;
                    case propertyType:
                        List<String> typeList = SearchCondition.getSelected(conditions);
                        if (typeList.size() > 0) {
                            search.setPropertyTypes(typeList);
                        }
                        moreCount += typeList.size();
                        break;
                }
            }
            // The "more" title is highlighted only when at least one extra condition is selected.
            if (moreCount > 0) {
                moreTitle.setTitle(getResources().getString(R.string.txt_search_more), true);
            } else {
                moreTitle.setTitle(getResources().getString(R.string.label_more), false);
            }
        }
        return search;
    }

    @Override
    public void onLoadMore() {
        // Load-more fetches the next page with no loading indicator and no count toast, appending
        // to the list.
        loadHouseList(false, pullRefreshHelper.getNextPage(), false);
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads the first page quietly, keeping every current filter.
        loadHouseList(false, pullRefreshHelper.getStartPage(), false);
    }

}
