/*
 * Lets the user pick new-house buildings for a recommendation and hands them back to the caller.
 * initData reads any preselected buildings and the device location, then starts two independent
 * requests: region filters, which feed the region popup, and the first page of buildings.
 * loadBuildings builds a fresh query from the current district and block fields, puts the selected
 * buildings at the top of the first page and drops fetched copies of them. Taps and search results
 * go through updateSelection, which applies canAddItem's limits and keeps selectedItems, the
 * adapter rows and the counter text in step. Confirm returns selectedItems through setResult.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.LocationHelper;
import com.kakao.common.vo.TopLocation;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingFilterTypeVO;
import com.kakao.topbroker.bean.get.RegionVOsBean;
import com.kakao.topbroker.bean.version6.NewHouseItem;
import com.kakao.topbroker.bean.version6.NewHouseSearch;
import com.kakao.topbroker.control.main.activity.BlurrySearchActivity2;
import com.kakao.topbroker.control.main.adapter.AllBuildItemAdapter_4;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.support.viewholder.AreaSelectListView;
import com.kakao.topbroker.vo.CustomerAreaDetailBean;
import com.kakao.topbroker.vo.PlateListBean;
import com.kakao.topbroker.widget.SelectCityPop;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.component.http.cache.AbCacheNet;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 精准推荐选择楼盘
 */

public class SelectRecommendBuildingsActivity extends CBaseActivity implements IPullRefreshLister {
    /**
     * Key for the preselected list passed in and for the result list put back on confirm, so the
     * caller reads and writes the same extra.
     */
    public static String EXTRA_SELECTED_BUILDINGS = "selected_buildings";
    /**
     * Only the value 1 makes confirm return a result. launchForResult sets it, and any other start
     * leaves the default 0.
     */
    private static String EXTRA_FROM_TYPE = "from_type";

    private LinearLayout filtersLayout;
    private TextView buildingTypeView;
    private RelativeLayout regionLayout;
    private TextView regionView;
    private ImageView regionUpIcon;
    private TextView selectNumView;
    private Button confirmButton;

    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;

    private AllBuildItemAdapter_4 adapter;
    /**
     * Newest selection sits at index 0. That first element decides the type rule in canAddItem,
     * the adapter's compare item and which counter text is shown.
     */
    private ArrayList<NewHouseItem> selectedItems;     //已选择楼盘
    /**
     * Stays null until loadFilterTypes succeeds, and showRegionPopup does nothing while it is null
     * or empty.
     */
    private ArrayList<CustomerAreaDetailBean> areaList;
    private List<RegionVOsBean> regionVOs;
    private SelectCityPop cityPop;

    private int fromType;

    /**
     * Both stay 0 when no location is available, and every page request sends them unchanged.
     */
    private double latitude;
    private double longitude;
    /**
     * Fallback city used when the location is missing or has an empty city code; it only feeds
     * loadFilterTypes, while the building query uses AbUserCenter.getCityId().
     */
    private int cityId = 112;
    /**
     * A value of 0 means no district filter. The popup callback sets it before reloading, and
     * loadBuildings reads it for every page, including load-more.
     */
    private int districtId;   //区Id
    /**
     * A value of 0 means no block filter. It is set together with districtId, so the two always
     * come from the same popup pick.
     */
    private int blockId;      //板块Id

    /**
     * 精准推荐选择楼盘
     */
    public static void launchForResult(Activity ctx, ArrayList<NewHouseItem> selectedItems) {
        // The caller's onActivityResult receives request code 233 with RESULT_OK and the list
        // under EXTRA_SELECTED_BUILDINGS.
        Intent intent = new Intent(ctx, SelectRecommendBuildingsActivity.class);
        intent.putExtra(EXTRA_FROM_TYPE, 1);
        intent.putExtra(EXTRA_SELECTED_BUILDINGS, selectedItems);
        ctx.startActivityForResult(intent, 233);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_select_recommend_buildings);
    }

    @Override
    protected void initView() {
        filtersLayout = findView(R.id.ll_filters);
        buildingTypeView = findView(R.id.tv_building_type);
        regionView = findView(R.id.tv_region);
        regionUpIcon = findView(R.id.iv_region_up);
        regionLayout = findView(R.id.rl_region);
        selectNumView = findView(R.id.tv_select_num);
        confirmButton = findView(R.id.btn_confirm);

        recyclerView = findView(R.id.xRecyclerView);
        pullLayout = findView(R.id.mKkPullLayout);

        adapter = new AllBuildItemAdapter_4(this, true);

        // The helper supplies the page size, start page and next page used below. This activity is
        // its listener, so pulls call onRefresh and onLoadMore.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);

        new RecyclerBuild(recyclerView).setLinearLayout(true).setAdapter(adapter, true).setItemDecoration(AbScreenUtil.getScreenWidth(), AbScreenUtil.dip2px(10), -1).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // The position indexes straight into the adapter data. The row's current select
                // flag is flipped, and updateSelection decides whether the change is allowed.
                NewHouseItem item = SelectRecommendBuildingsActivity.this.adapter.getDatas().get(position);
                updateSelection(item, !item.isSelect());
            }
        });

        pullLayout.setHeadColor(getResources().getColor(R.color.sys_white));
        regionUpIcon.setBackgroundResource(R.drawable.bg_shape_arrow_down);

    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(BaseLibConfig.getString(R.string.choose_products)).inflateMenu(R.menu.menu_header_search).setBackVisibility(View.GONE).setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            @Instrumented
            public boolean onMenuItemClick(MenuItem item) {
                VdsAgent.onMenuItemClick(this, item);
                if (item.getItemId() == R.id.action_search) {
                    // With a null candidate, canAddItem checks only the count limits, so search is
                    // blocked once the selection is full. A building picked in search comes back
                    // through onActivityResult.
                    if (canAddItem(null))
                        BlurrySearchActivity2.launchNewHouseSearch(SelectRecommendBuildingsActivity.this, Long.parseLong(AbUserCenter.getCityId()), 1, 1);
                }
                VdsAgent.handleClickResult(new Boolean(true));
                // Every menu click is reported as consumed, not just the search action.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        fromType = getIntent().getIntExtra(EXTRA_FROM_TYPE, 0);
        if (getIntent().hasExtra(EXTRA_SELECTED_BUILDINGS)) {
            selectedItems = (ArrayList<NewHouseItem>)getIntent().getSerializableExtra(EXTRA_SELECTED_BUILDINGS);
        }

        // A missing extra, or a null value in it, leaves the field null. An empty list replaces it
        // so later size() calls work.
        if (selectedItems == null)
            selectedItems = new ArrayList<>();

        TopLocation location = LocationHelper.getLocation();
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (location.getCityCode() != null && !location.getCityCode().equals(""))
                cityId = Integer.valueOf(location.getCityCode());
        } else {
            latitude = 0;
            longitude = 0;
        }

        // The two requests run independently. Until the filter response arrives, tapping the
        // region row does nothing, but buildings can still load and be picked.
        loadFilterTypes(cityId);
        loadBuildings(latitude, longitude, pullRefreshHelper.getStartPage(), true);
    }

    @Override
    protected void initListener() {
        setClickListener(buildingTypeView, this);
        setClickListener(regionView, this);
        setClickListener(confirmButton, this);
        setClickListener(regionUpIcon, this);
        setClickListener(regionLayout, this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // All three parts of the region row open the same popup.
            case R.id.tv_region:
            case R.id.rl_region:
            case R.id.iv_region_up:
                showRegionPopup();
                break;
            case R.id.btn_confirm:
                // An empty selection shows a hint and keeps the screen open.
                if (selectedItems.size() < 1) {
                    AbToast.show(R.string.tb_recommend_choose_hint);
                    return;
                }

                // When fromType is not 1, confirm does nothing after the empty check.
                if (fromType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SELECTED_BUILDINGS, selectedItems);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 区域切换
     */
    private void showRegionPopup() {
        // Guards against opening the popup before the region list has loaded.
        if (areaList != null && areaList.size() >= 1){
            // The popup is built once and reused with the areaList of that moment. Its callback
            // stores the ids before calling onAreaSelected, so loadBuildings sees the new filter.
            if (cityPop == null)
                cityPop = new SelectCityPop(this, new AreaSelectListView.OnItemClick() {
                    @Override
                    public void onItemSelected(int districtId, int blockId, int parentPosition, int childPosition) {
                        cityPop.dismiss();
                        SelectRecommendBuildingsActivity.this.districtId = districtId;
                        SelectRecommendBuildingsActivity.this.blockId = blockId;
                        onAreaSelected(districtId, blockId, parentPosition, childPosition);
                    }
                }, areaList);

            cityPop.show(filtersLayout);
            // The listener is set again on each show. On dismiss it puts the arrow back to
            // pointing down.
            cityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    regionView.setTextColor(getResources().getColor(R.color.sys_grey_1));
                    regionUpIcon.setBackgroundResource(R.drawable.bg_shape_arrow_down);
                }
            });

            regionView.setTextColor(getResources().getColor(R.color.sys_grey_1));
            // The arrow points up while the popup is open. The text colour is the same grey in
            // both states.
            regionUpIcon.setBackgroundResource(R.drawable.bg_shape_arrow_up);
        }

    }

    private void onAreaSelected(int districtId, int blockId, int parentPosition, int childPosition) {

        // Example: district 5 with block 0 shows the area name at parentPosition and filters by
        // district only, while district 0 shows the all-region label. Every branch reloads the
        // start page with the loading dialog.
        if (districtId > 0) {
            if (blockId > 0) {
                // parentPosition and childPosition index into areaList, so the popup must have
                // been built from this same list.
                regionView.setText(AbStringUtils.nullToEmpty(areaList.get(parentPosition).getPlateList().get(childPosition).getPlateName()));
                loadBuildings(latitude, longitude, pullRefreshHelper.getStartPage(), true);
            } else {
                regionView.setText(AbStringUtils.nullToEmpty(areaList.get(parentPosition).getAreaName()));
                loadBuildings(latitude, longitude, pullRefreshHelper.getStartPage(), true);
            }
        } else {
            // 全城
            regionView.setText(R.string.all_region);
            loadBuildings(latitude, longitude, pullRefreshHelper.getStartPage(), true);
        }

    }

    /**
     * 构建区板块数据
     */
    private void buildAreaList(List<RegionVOsBean> regionVOsBeans) {
        // Rebuilt from scratch on each call. Regions whose name contains the "all" string are
        // skipped, and a null plate list becomes an empty one so the popup can iterate it.
        areaList = new ArrayList<>();
        for (RegionVOsBean regionVOsBean : regionVOsBeans) {
            if (regionVOsBean.getRegionName().contains(BaseLibConfig.getString(R.string.sys_all)))
                continue;
            CustomerAreaDetailBean areaDetailBean = new CustomerAreaDetailBean();
            areaDetailBean.setAreaId(regionVOsBean.getRegionId());
            areaDetailBean.setAreaName(regionVOsBean.getRegionName());
            if (regionVOsBean.getPlateDTOs() == null)
                areaDetailBean.setPlateList(new ArrayList<PlateListBean>());
            else
                areaDetailBean.setPlateList(regionVOsBean.getPlateDTOs());
            areaList.add(areaDetailBean);
        }
    }

    /**
     * 获取楼盘筛选类型
     */
    private void loadFilterTypes(int cityId) {
        // Only the region part of the response is used here. The result may be served from the
        // network cache for the given max age.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getBuildingFilterTypeDetail(cityId, 2, "5", AbCacheNet.getMaxAgeStrToNingt())
                // 转换子线程
                .compose(Transform.<BuildingFilterTypeVO>applyCommonTransform())
                // 绑定生命周期
                .compose(bindToLifecycle())
                //建立订阅关系
                .subscribe(new NetSubscriber<BuildingFilterTypeVO>() {
                    @Override
                    public void onSuccess(KKHttpResult<BuildingFilterTypeVO> result) {
                        // If the data or its regions are missing, areaList stays as it was (null
                        // on first load) and the popup stays closed.
                        if (result.getData() != null && result.getData().getRegionVOs() != null) {
                            regionVOs = result.getData().getRegionVOs();
                            buildAreaList(regionVOs);
                        }
                    }
                });
    }

    /**
     * 加载楼盘数据
     */
    private void loadBuildings(double latitude, double longitude, final int pageIndex, boolean isShowLoading) {
        // A new query is built per call. District and block are added only when positive, and the
        // city always comes from the logged-in user, not from the cityId field.
        final NewHouseSearch query = new NewHouseSearch();
        query.setLatitude(latitude);
        query.setLongitude(longitude);
        query.setPageIndex(pageIndex);
        query.setPageSize(pullRefreshHelper.getPageSize());

        List<Long> cityIds = new ArrayList<>();
        cityIds.add(Long.parseLong(AbUserCenter.getCityId()));
        query.setCityIds(cityIds);
        if (districtId > 0) {
            List<Long> districtIds = new ArrayList<>();
            districtIds.add((long) districtId);
            query.setDistrictIds(districtIds);
        }

        if (blockId > 0) {
            List<Long> blockIds = new ArrayList<>();
            blockIds.add((long) blockId);
            query.setBlockIds(blockIds);
        }


        // Only agent and SaaS buildings are requested, the same two types canAddItem compares.
        List<Integer> types = new ArrayList<>();
        types.add(NewHouseItem.NewHouseType.AGENT.getValue());
        types.add(NewHouseItem.NewHouseType.SAAS.getValue());
        query.setNewhouseTypes(types);



        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getNewHouseList(query)
                // 转换子线程      // 转换主线程同时对异常进行处理
                .compose(Transform.<WrapList<NewHouseItem>>applyCommonTransform())
                // 绑定生命周期
                .compose(bindUntilDestroy())
                //建立订阅关系
                .subscribe(new NetSubscriber<WrapList<NewHouseItem>>(isShowLoading? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<NewHouseItem>> result) {
                        // On the first page the adapter briefly holds only the selection, so
                        // markSelectedItems finds every selected id there and removes the fetched
                        // duplicates.
                        if (pageIndex == pullRefreshHelper.getStartPage()) {
                            if (selectedItems != null){
                                adapter.replaceAll(selectedItems);
                            }

                        }

                        // getData() is used without a null check. Its items may be null, which the
                        // branch below handles.
                        List<NewHouseItem> buildingList = result.getData().getItems();
                        buildingList = markSelectedItems(buildingList);
                        if (AbPreconditions.isNotNull(buildingList)) {
                            if (pageIndex == pullRefreshHelper.getStartPage()) {
                                // Selected buildings go in front of the fetched page, newest
                                // selection first, so each appears once at the top.
                                buildingList.addAll(0, selectedItems);
                                adapter.replaceAll(buildingList);

                                // true tells the helper this is a refresh, so it resets paging.
                                // Load-more passes false and appends.
                                pullRefreshHelper.handleListResult(true, buildingList, pullLayout);
                            } else {
                                adapter.addAll(buildingList);

                                pullRefreshHelper.handleListResult(false, buildingList, pullLayout);
                            }
                        } else {
                            // A null page still ends the pull indicator, as either a refresh or a
                            // load-more depending on the page index.
                            pullRefreshHelper.handleListResult(pageIndex == pullRefreshHelper.getStartPage(), null, pullLayout);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops the pull indicator after a failure, so the user can pull again.
                        pullRefreshHelper.finishRefresh(e, pullLayout);
                    }


                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // The empty view is decided from what the adapter holds after loading
                        // ends, so a selection-only list counts as not empty. Retry reloads from
                        // the start page.
                        emptyViewHelper.handleEmptyView(adapter.getDatas(), e, retryClickListener);
                    }
                });
    }
    /**
     * Shared retry action for the empty view. It reloads the first page without the loading
     * dialog.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            loadPage(true);
        }
    };

    private List<NewHouseItem> markSelectedItems(List<NewHouseItem> items) {
        // The counter is reset to the plain count on every load. Later taps replace it with the
        // type-specific text in updateSelection.
        selectNumView.setText(String.format(BaseLibConfig.getString(R.string.house_match_choose_num),selectedItems.size()));
        if (items != null) {
            // For each selected id, only the first matching fetched item is handled, because of
            // the break. It is flagged as selected if the adapter lacks that id, and removed from
            // the page if the adapter already shows it.
            for (int i = selectedItems.size() - 1; i >= 0; i--) {
                Iterator<NewHouseItem> iter = items.iterator();
                while (iter.hasNext()) {
                    NewHouseItem item = iter.next();
                    // Items are matched by id, not by object, since fetched items are new
                    // instances.
                    if (item.getId() == selectedItems.get(i).getId()) {
                        if (indexOfItem(adapter.getDatas(), item) == -1)    // 不存在, 放到第一行
                            item.setSelect(true);
                        else
                            // 存在,不在第一行显示
                            iter.remove();

                        break;
                    }
                }
            }
        }

        return items;
    }

    /**
     * 获取item在列表中的位置
     */
    private int indexOfItem(List<NewHouseItem> items, NewHouseItem item) {
        // Linear scan by id that returns -1 when absent. It is used on both the selection and the
        // adapter data.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == item.getId())
                return i;
        }
        return -1;
    }
    /**
     * 判断item能不能添加
     */
    private boolean canAddItem(NewHouseItem candidate) {
        if (selectedItems == null)
            selectedItems = new ArrayList<>();

        boolean isSuccess = true;
        // An empty selection always allows adding. If the newest pick is agent, any further add is
        // refused, so at most one agent building is kept. Otherwise an agent candidate is refused
        // and the count is capped, e.g. with 5 SaaS buildings selected a sixth is refused with the
        // hint toast.
        if (selectedItems.size() > 0) {
            if (selectedItems.get(0).getNewhouseType() == NewHouseItem.NewHouseType.AGENT.getValue()) {
                if ((candidate != null && candidate.getNewhouseType() != NewHouseItem.NewHouseType.AGENT.getValue()) || selectedItems.size() >= 1)
                    isSuccess = false;
            } else {
                if ((candidate != null && candidate.getNewhouseType() == NewHouseItem.NewHouseType.AGENT.getValue()) || selectedItems.size() >= 5)
                    isSuccess = false;
            }
        }

        if (!isSuccess) {
            AbToast.show(R.string.tb_recommend_choose_building_hint);
        }

        return isSuccess;
    }


    private void updateSelection(NewHouseItem item, boolean isChoose) {
        if (isChoose) {
            // The limit check runs before the duplicate check, so re-adding an already-selected
            // item at the limit still shows the toast.
            if (canAddItem(item)) {
                item.setSelect(true);

                if (indexOfItem(selectedItems, item) != -1)  // 添加过,不准添加
                    return;

                // Inserting at index 0 makes this item the one whose type governs the next
                // canAddItem call.
                selectedItems.add(0, item);

                // 将adapter中item状态改变
                int position = indexOfItem(adapter.getDatas(), item);
                // An item from search may not be listed. It is inserted at the top and scrolled
                // into view.
                if (position == -1) {   // 没有在adapter中找到，新插入一个
                    adapter.add(0, item);
                    recyclerView.scrollToPosition(0);
                } else {                // adapter中有同样的item, 更改状态便可
                    // The flag is set on the listed instance because the incoming item may be a
                    // different object with the same id.
                    NewHouseItem listedItem = adapter.getDatas().get(position);
                    listedItem.setSelect(true);
                    recyclerView.scrollToPosition(position);
                }
            }
        } else {
            // Deselecting removes the item from the selection by id but leaves its row in the
            // list, just unflagged.
            item.setSelect(false);
            selectedItems.remove(indexOfItem(selectedItems, item));  // selectedItems移除item
        }
        // Passes the newest selection to the adapter, or null when nothing is selected, then
        // redraws all rows.
        adapter.setCompareItem(selectedItems.size() > 0? selectedItems.get(0) : null);
        adapter.notifyDataSetChanged();

        // With no selection a plain text is shown. Otherwise the format string depends on whether
        // the newest pick is agent, filled with the current count.
        if (selectedItems == null || selectedItems.size() == 0) {
            selectNumView.setText(BaseLibConfig.getString(R.string.house_match_choose_num_2));
        } else {
            if (selectedItems.get(0).getNewhouseType() == NewHouseItem.NewHouseType.AGENT.getValue()) {
                selectNumView.setText(String.format(BaseLibConfig.getString(R.string.house_match_choose_num_4), selectedItems.size()));
            } else {
                selectNumView.setText(String.format(BaseLibConfig.getString(R.string.house_match_choose_num_3), selectedItems.size()));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result with request code 1 and RESULT_OK carries a building under "house_item_result".
        // It is added exactly as if its row had been tapped to select it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            updateSelection((NewHouseItem) intent.getSerializableExtra("house_item_result"), true);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more asks the helper for the next page and keeps the current district and block
        // filters.
        loadPage(false);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from the start page, which also puts the selected buildings back at the
        // top.
        loadPage(true);
    }

    private void loadPage(boolean fromStartPage) {
        // Both paths skip the loading dialog, because the pull layout shows its own progress.
        int page = fromStartPage? pullRefreshHelper.getStartPage() : pullRefreshHelper.getNextPage();

        loadBuildings(latitude, longitude, page, false);
    }
}
