/*
 * Shows a paged, filterable list of houses for sale or for rent. The houseType from the launching
 * intent picks the strings, the adapter mode and which list API is called. Setup runs
 * initContentView, initView, initWidget and initListener in turn, and initWidget starts the first
 * page load, the filter-data load and a one-item probe that shows or hides the network-house
 * entry. Filter and sort state live in fields, and every filter change, sort tap, pull, retry, bus
 * event or returning result goes through loadHouseList, which rebuilds the query map from those
 * fields. Room, price and feature options are built lazily from the selected city's filter data
 * and cached until the city changes.
 */
package com.kakao.second.house;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.bean.get.SimpleSelectBean;
import com.common.control.activity.CBaseActivity;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.HouseSelectBean;
import com.kakao.second.bean.HouseUtils;
import com.kakao.second.bean.NetworkHouseListBean;
import com.kakao.second.bean.SecondHouseFilterVO;
import com.kakao.second.bean.SecondHouseListVO;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.adapter.HouseListAdapter;
import com.kakao.second.http.SecondApiManager;
import com.kakao.second.match.ActivityMatch;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.control.customer.activity.ActMyCustomerList;
import com.kakao.topbroker.support.pop.SelectDataPop;
import com.kakao.topbroker.support.utils.AbBuildingDetailAnimHelper;
import com.kakao.topbroker.support.view.WaveView;
import com.kakao.topbroker.support.viewholder.AreaSelectListView;
import com.kakao.topbroker.support.viewholder.SelectListView;
import com.kakao.topbroker.vo.CustomerAreaDetailBean;
import com.kakao.topbroker.vo.PlateListBean;
import com.kakao.topbroker.widget.SelectCityPop;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * --------房源列表页面，废弃-----------------
 */
@Deprecated
public class ActivityHouseList extends CBaseActivity implements IPullRefreshLister {

    private RelativeLayout backLayout, searchLayout, demandHintLayout,networkLayout;
    private EditText searchEdit;
    private View cityView, moreView, roomView, priceView;
    private TextView sortDefaultText, sortPriceText, sortPublishText, sortAttentionText;
    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;
    private LinearLayout topTmpLayout;
    private WaveView waveView;
    /**
     * Created on first use by showSelectPop and then reused for the price, room and feature
     * filters, with its list data swapped on each opening.
     */
    private SelectDataPop selectPop;
    /**
     * Created on first use by showCityPop with the areaList that exists at that moment, then
     * reused.
     */
    private SelectCityPop cityPop;
    private ImageView sortIcon;

    private HouseListAdapter adapter;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;



    /**
     * Not read or filled by the methods of this class.
     */
    private ArrayList<SimpleSelectBean> defaultOptions = new ArrayList<>();
    /**
     * Caches of filter options for the current cityIndex; each is filled once when empty and
     * cleared when another city is picked.
     */
    private ArrayList<SimpleSelectBean> priceOptions = new ArrayList<>();
    private ArrayList<SimpleSelectBean> roomOptions = new ArrayList<>();
    /**
     * Filter data per city from loadHouseSelect; it stays null until that request succeeds, and
     * areaList is built from it in the same order, so one cityIndex addresses both.
     */
    private List<HouseSelectBean> houseSelectList;
    private ArrayList<SimpleSelectBean> featureOptions = new ArrayList<>();
    private ArrayList<CustomerAreaDetailBean> areaList;



    /**
     * A cityId of 0 makes the list queries fall back to the user's city; districtId holds the
     * plate id from the city pop and is sent whenever it is not -1.
     */
    private int cityId, districtId;
    private int houseType;
    /**
     * The starting value 4 is the same value the publish-sort button sets, so the first load uses
     * that order.
     */
    private int sortType = 4;
    /**
     * The value -1 means no filter. roomId and tagId hold option ids, while priceIndex is a
     * position in priceOptions that putPriceParams turns back into a label.
     */
    private int cityIndex, roomId = -1, tagId = -1, priceIndex = -1;

    /**
     * When set, it gets the helper's elevation back on reenter and is then cleared, so the
     * elevation is applied only once.
     */
    private View reenterView;
    private AbBuildingDetailAnimHelper animHelper;

    @Override
    protected void initContentView() {
        // houseType must be read here, before initWidget, because the strings, the adapter and the
        // choice of list API all depend on it; without the extra it defaults to 1.
        houseType = getIntent().getIntExtra("param_type", 1);
        setContentView(R.layout.activity_house_list);
    }

    @Override
    protected void initView() {
        animHelper = new AbBuildingDetailAnimHelper(this);
        pullLayout= findView(R.id.mKkPullLayout);
        recyclerView = findView(R.id.xRecyclerView);
        moreView = findView(R.id.include_more);
        priceView = findView(R.id.include_price);
        roomView = findView(R.id.include_room);
        cityView = findView(R.id.include_city);
        searchLayout = findView(R.id.rl_search);
        searchEdit = findView(R.id.edt_search);
        demandHintLayout = findView(R.id.rl_demand_hint);
        backLayout = findView(R.id.rl_back);
        networkLayout = findView(R.id.ll_network);
        sortAttentionText = findView(R.id.tv_sort_attention);
        sortPublishText = findView(R.id.tv_sort_publish);
        sortPriceText = findView(R.id.tv_sort_price);
        sortDefaultText = findView(R.id.tv_sort_default);
        sortIcon = findView(R.id.iv_sort);
        topTmpLayout = findView(R.id.ll_top_tmp);
        waveView = findView(R.id.wave_view);
        // The wave starts right away and runs until onDestroy stops it.
        waveView.setColor(getResources().getColor(R.color.cl_ff801a));
        waveView.setMaxRadius(ScreenUtil.dpToPx(40.0F));
        waveView.setMaxCount(2);
        waveView.setInterval(1000);
        waveView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        waveView.stop();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Marks the helper as transitioning as soon as this screen comes back into view.
        animHelper.setTransitioning(true);
        if (reenterView != null) {
            ViewCompat.setElevation(reenterView, AbBuildingDetailAnimHelper.elevation);
            reenterView = null;
        }
    }

    @Override
    protected void initWidget() {

        // Every filter view needs this tag, because showSelectPop casts it straight to int as the
        // selected position; -1 means no selection.
        cityView.setTag(R.id.id_sort_select_tag, -1);
        priceView.setTag(R.id.id_sort_select_tag, -1);
        roomView.setTag(R.id.id_sort_select_tag, -1);
        moreView.setTag(R.id.id_sort_select_tag, -1);

        // 设置标题、初始状态
        setFilterTitle(getResources().getString(R.string.sys_region), cityView);
        setFilterTitle(getResources().getString(CooperationUtils.isRent(houseType) ? R.string.assistant_rent_house_price : R.string.sys_price), priceView);
        sortPriceText.setText(getResources().getString(CooperationUtils.isRent(houseType) ? R.string.house_list_sort_rent : R.string.house_list_sort_sale));
        setFilterTitle(getResources().getString(R.string.sys_room), roomView);
        setFilterTitle(getResources().getString(R.string.feature), moreView);
        setSortSelected(false, cityView);
        setSortSelected(false, priceView);
        setSortSelected(false, roomView);
        setSortSelected(false, moreView);

        if (CooperationUtils.isRent(houseType)) {
            searchEdit.setHint(R.string.tb_building_list_search_city_rent_hint);
        } else {
            searchEdit.setHint(R.string.tb_building_list_search_city_second_hint);
        }

        // The adapter reports item clicks with the id of the clicked view and the holder, and the
        // house id of that row drives either branch below.
        adapter = new HouseListAdapter(this,houseType);
        new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter,true).setItemSpace(AbScreenUtil.dpToPx(15.0F),-1,-1);
        adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int id, ViewRecycleHolder holder) {
                int position = holder.getAdapterPosition();
                // A tap on the building-intent area opens the matching screen for this house; a
                // tap anywhere else in the row opens the house details.
                if(id!=R.id.rl_building_intent){
                    HouseDetailsActivity.start(mContext, adapter.getItem(position).getSecondHouseVO().getHouseId(),houseType);
                }else {
                    ActivityMatch.startWithHouseFrom(ActivityHouseList.this,CooperationUtils.getDemandType(houseType),adapter.getItem(position).getSecondHouseVO().getHouseId(),true,  1);
                }
            }
        });
        // The helper receives this activity as its listener, so pull gestures come back through
        // onRefresh and onLoadMore, and it supplies the start page and page size used by every
        // load.
        pullRefreshHelper=new PullRefreshHelper(14,1,this);
        pullRefreshHelper.setPullLayout(pullLayout);

        // Used in dismissLoading to show an empty or error state over the pull layout when the
        // adapter holds no rows; its retry uses refreshClickListener.
        emptyViewHelper=new AbEmptyViewHelper(pullLayout,this);
        emptyViewHelper.setEmptyView(getString(R.string.no_building_tips), R.drawable.common_empty_buildlist);

        // Only this first load passes true, so the full loading view is shown; later sort and pull
        // reloads pass false.
        loadHouseList(true,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());

        // The filter data loads at the same time as the list; until it arrives, the city pop does
        // not open and the option lists stay empty.
        loadHouseSelect();
        checkNetworkHouse();
    }

    @Override
    protected void initListener() {
        // Every control routes its click into widgetClick, which dispatches on the view id.
        bindClick(backLayout, this);
        bindClick(searchLayout, this);
        bindClick(demandHintLayout, this);
        bindClick(cityView, this);
        bindClick(priceView, this);
        bindClick(roomView, this);
        bindClick(moreView, this);
        bindClick(searchEdit, this);
        bindClick(networkLayout, this);
        bindClick(sortDefaultText, this);
        bindClick(sortPriceText, this);
        bindClick(sortPublishText, this);
        bindClick(sortAttentionText, this);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_search:
            case R.id.edt_search:
                ActivitySearchAllHouse.launch(this, houseType);
                break;
            case R.id.rl_demand_hint:
                Intent intent = new Intent(this, ActMyCustomerList.class);
                // The customer list opens through the page-right check instead of a plain
                // startActivity, so that check decides whether the intent is launched.
                SAXOperateXmlRight.checkPageRight((Activity) mContext, PageName.MY_CUSTOMER.getValue(), intent);
                break;
            case R.id.ll_network:
                ActivityNetworkHouseList.launch(this, houseType);
                break;
            case R.id.include_city:
                showCityPop();
                break;
            case R.id.include_price:
            case R.id.include_room:
            case R.id.include_more:
                // Price, room and feature share one pop; showSelectPop works out which options to
                // show from the view passed in.
                showSelectPop(v);
                break;
            case R.id.tv_sort_default:
                // Each sort button sets its own sortType, marks only its own text blue, and
                // reloads from the start page, so any pages already loaded are replaced.
                sortType = 5;
                sortIcon.setImageResource(R.drawable.ico_sort);
                sortDefaultText.setTextColor(getResources().getColor(R.color.sys_blue));
                sortPriceText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                sortPublishText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                sortAttentionText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                loadHouseList(false,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
                break;
            case R.id.tv_sort_price:
                // Price sorting toggles: the first tap gives 7 with the positive-sequence icon,
                // the next gives 8 with the reverse icon, then back to 7. Any other sort in
                // between resets it, so the next price tap starts at 7 again.
                if (sortType == 7) {
                    sortType = 8;
                    sortIcon.setImageResource(R.drawable.ico_sort_reverse);
                } else {
                    sortType = 7;
                    sortIcon.setImageResource(R.drawable.ico_sort_positivesequence);
                }
                sortDefaultText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                sortPriceText.setTextColor(getResources().getColor(R.color.sys_blue));
                sortPublishText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                sortAttentionText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                loadHouseList(false,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
                break;
            case R.id.tv_sort_publish:
                sortType = 4;
                sortIcon.setImageResource(R.drawable.ico_sort);
                sortDefaultText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                sortPriceText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                sortPublishText.setTextColor(getResources().getColor(R.color.sys_blue));
                sortAttentionText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                loadHouseList(false,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
                break;
            case R.id.tv_sort_attention:
                sortType = 6;
                sortIcon.setImageResource(R.drawable.ico_sort);
                sortDefaultText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                sortPriceText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                sortPublishText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                sortAttentionText.setTextColor(getResources().getColor(R.color.sys_blue));
                loadHouseList(false,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
                break;

        }
    }

    @Override
    public void onLoadMore() {
        // Asks the helper for the next page; onSuccess sees that this is not the start page and
        // appends instead of replacing.
        loadHouseList(false,pullRefreshHelper.getNextPage(),pullRefreshHelper.getPageSize());
    }

    @Override
    public void onRefresh() {
        loadHouseList(false,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
    }

    @Override
    public void onBaseResponse(BaseResponse rxBusResult) {
        super.onBaseResponse(rxBusResult);
        // A bus event with code 2 reloads the first page with the current filters.
        if(rxBusResult.getCode()==2){
            loadHouseList(false,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 404 reloads the first page, whatever the result code.
        if (requestCode == 404) {
            loadHouseList(false,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
        }
    }


    private void showSelectPop(View view) {
        // The tab is highlighted before the pop opens; the dismiss listener below puts it back.
        setSortSelected(true, view);
        if (selectPop == null) {
            selectPop = new SelectDataPop(this, new SelectListView.OnItemSelectClick() {
                @Override
                public void onItemSelect(int groupType, int positionId, int childId) {
                    // childId indexes the option list currently shown in the pop, which gives the
                    // label used as the new tab title.
                    String typeName = selectPop.getSelectedItems().get(childId).getPalteName();
                    selectPop.dismiss();
                    // The group types match the first argument given to SimpleSelectBean in the
                    // three option builders: 202 for price, 203 for room and 204 for feature.
                    if (groupType == 202) {
                        // Price keeps the position, because putPriceParams parses the label at
                        // that position; room and tag keep the option id, which loadHouseList
                        // sends as is.
                        priceIndex = childId;
                        setFilterTitle(typeName, priceView);
                    } else if (groupType == 203) {
                        roomId = positionId;
                        setFilterTitle(typeName, roomView);
                    } else if (groupType == 204) {
                        tagId = positionId;
                        setFilterTitle(typeName, moreView);
                    }
                    loadHouseList(true,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
                }
            }, getOptionsByView(view));
        }
        // The listener is set again on every opening, because the one pop is shared and has to
        // reset whichever tab opened it this time.
        final int viewId = view.getId();
        selectPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (viewId == R.id.include_price) {
                    setSortSelected(false, priceView);
                } else if (viewId == R.id.include_room) {
                    setSortSelected(false, roomView);
                } else if (viewId == R.id.include_more) {
                    setSortSelected(false, moreView);
                }
            }
        });

        selectPop.showDropDown(view, 1);
        // The data is set after showDropDown on every opening, so a pop built for one tab shows
        // the right options when opened from another.
        selectPop.setListData(getOptionsByView(view), (int) view.getTag(R.id.id_sort_select_tag));
    }

    private void setSortSelected(boolean selected, View current) {
        // Each filter view has to hold these three child ids; the title turns blue and the up
        // arrow shows when selected, grey with the down arrow when not.
        TextView titleText = findChildView(current, R.id.tv_select_title);
        ImageView upImage = findChildView(current, R.id.iv_select_up);
        ImageView downImage = findChildView(current, R.id.iv_select_down);

        if (selected) {
            titleText.setTextColor(getResources().getColor(R.color.sys_blue));
            upImage.setVisibility(View.VISIBLE);
            downImage.setVisibility(View.GONE);
        } else {
            titleText.setTextColor(getResources().getColor(R.color.sys_grey_1));
            upImage.setVisibility(View.GONE);
            downImage.setVisibility(View.VISIBLE);
        }
    }

    private void setFilterTitle(String text, View filterView) {
        TextView titleText = findChildView(filterView, R.id.tv_select_title);
        titleText.setText(text);
    }

    private ArrayList<SimpleSelectBean> getOptionsByView(View view) {
        // Views are compared by reference against the three filter views; any other view, the city
        // view included, gets null.
        if (view == priceView) {
            return getPriceOptions();
        } else if (view == roomView) {
            return getRoomOptions();
        } else if (view == moreView) {
            return getFeatureOptions();
        }
        return null;
    }

    private ArrayList<SimpleSelectBean> getPriceOptions() {

        // Until filter data exists, the empty cache is returned unchanged, so a later call can
        // still fill it.
        if (!AbPreconditions.isNotEmpty(houseSelectList) || !AbPreconditions.isNotNull(houseSelectList.get(cityIndex))) {
            return priceOptions;
        }
        // The cache is filled only while empty, so repeated openings reuse it. For example, a city
        // with three price entries gives three beans of type 202 on the first call and the same
        // three afterwards, until a city change clears the list.
        if (!AbPreconditions.isNotEmpty(priceOptions)) {
            List<HouseSelectBean.PriceVOSBean> optionList = houseSelectList.get(cityIndex).getPriceVOS();
            for (int i = 0; i < optionList.size(); i++) {
                SimpleSelectBean bean = new SimpleSelectBean(202, optionList.get(i).getPriceValue(), optionList.get(i).getPriceId());
                priceOptions.add(bean);
            }
        }
        return priceOptions;
    }

    private ArrayList<SimpleSelectBean> getRoomOptions() {

        // Same lazy rule as the price options, using the room entries of the selected city.
        if (!AbPreconditions.isNotEmpty(houseSelectList) || !AbPreconditions.isNotNull(houseSelectList.get(cityIndex))) {
            return roomOptions;
        }
        if (!AbPreconditions.isNotEmpty(roomOptions)) {
            List<HouseSelectBean.RoomVOSBean> optionList = houseSelectList.get(cityIndex).getRoomVOS();
            for (int i = 0; i < optionList.size(); i++) {
                SimpleSelectBean bean = new SimpleSelectBean(203, optionList.get(i).getRoomName(), optionList.get(i).getRoomId());
                roomOptions.add(bean);
            }
        }
        return roomOptions;
    }

    private ArrayList<SimpleSelectBean> getFeatureOptions() {

        if (!AbPreconditions.isNotEmpty(houseSelectList) || !AbPreconditions.isNotNull(houseSelectList.get(cityIndex))) {
            return featureOptions;
        }
        if (!AbPreconditions.isNotEmpty(featureOptions)) {
            List<HouseSelectBean.SellPointVOSBean> optionList = houseSelectList.get(cityIndex).getSellPointVOS();
            for (int i = 0; i < optionList.size(); i++) {
                // The sell-point id is turned into an int with AbStringUtils.toInt before it goes
                // into the bean.
                SimpleSelectBean bean = new SimpleSelectBean(204, optionList.get(i).getSellPointName(), AbStringUtils.toInt(optionList.get(i).getSellPointId()));
                featureOptions.add(bean);
            }
        }
        return featureOptions;
    }

    private void showCityPop() {
        // Returns without a pop until loadHouseSelect has succeeded and buildAreaList has found at
        // least one city.
        if (areaList == null || areaList.size() < 1) {
            return;
        }
        if (cityPop == null) {
            cityPop = new SelectCityPop(this, new AreaSelectListView.OnItemClick() {
                @Override
                public void onItemSelected(int cityid, int plateId, int cityIndex, int plateIndex) {
                    cityPop.dismiss();
                    setSortSelected(false, cityView);
                    updateAreaTitle(cityid, plateId, cityIndex, plateIndex);
                    // The outer field is named explicitly because the callback parameter cityIndex
                    // hides it.
                    ActivityHouseList.this.cityIndex = cityIndex;
                    cityId = cityid;
                    districtId = plateId;
                    // Room, feature and price choices all come from the old city's options, so
                    // they are reset to -1, and the caches are cleared so that the next opening
                    // rebuilds them from the new cityIndex.
                    roomId = -1;
                    tagId = -1;
                    priceIndex = -1;
                    priceOptions.clear();
                    roomOptions.clear();
                    featureOptions.clear();
                    setFilterTitle(getResources().getString(CooperationUtils.isRent(houseType) ? R.string.assistant_rent_house_price : R.string.sys_price), priceView);
                    setFilterTitle(getResources().getString(R.string.sys_room), roomView);
                    setFilterTitle(getResources().getString(R.string.feature), moreView);
                    setSortSelected(false, priceView);
                    setSortSelected(false, roomView);
                    setSortSelected(false, moreView);
                    // Reloads with the loading view, so the user sees the list refresh for the new
                    // area.
                    loadHouseList(true,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
                }
            }, areaList, true, AbStringUtils.toInt(AbUserCenter.getCityId()));
        }

        cityPop.show(topTmpLayout);
        // The listener is set after show and the tab is highlighted last, so the tab stays blue
        // while the pop is open.
        cityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setSortSelected(false, cityView);
            }
        });
        setSortSelected(true, cityView);
    }

    private void updateAreaTitle(int areaId, int plateId, int cityIndex, int plateIndex) {
        // Picks the title: a plate id above 0 shows that plate's name, a city id above 0 without a
        // plate shows the city name, and anything else shows the all-regions text. For example,
        // (5, 0, 2, x) shows the name of areaList entry 2.
        if (areaId > 0) {
            if (plateId > 0) {
                setFilterTitle(AbStringUtils.nullToEmpty(areaList.get(cityIndex).getPlateList().get(plateIndex).getPlateName()), cityView);
            } else {
                setFilterTitle(AbStringUtils.nullToEmpty(areaList.get(cityIndex).getAreaName()), cityView);
            }
        } else {
            setFilterTitle(getString(R.string.all_region), cityView);
        }
    }

    /**
     * 根据城市列表构建二级地区列表
     */
    private void buildAreaList() {
        // A new list replaces the old one on every call, and it is left empty when there is no
        // filter data.
        areaList = new ArrayList<>();
        if (!AbPreconditions.isNotEmpty(houseSelectList)) {
            return;
        }
        for (HouseSelectBean cityBean : houseSelectList) {
            CustomerAreaDetailBean areaBean = new CustomerAreaDetailBean();
            areaBean.setAreaId(cityBean.getCityId());
            areaBean.setAreaName(cityBean.getCityName());
            // Sets the city filter title to the name of the entry that matches the user's current
            // city id, while the list is being built.
            if (cityBean.getCityId() == AbStringUtils.toInt(AbUserCenter.getCityId())) {
                setFilterTitle(cityBean.getCityName(), cityView);
            }

            List<PlateListBean> plateList = new LinkedList<>();
            // A city without regions still gets an empty plate list.
            if (cityBean.getRegionVOS() == null) {
                areaBean.setPlateList(plateList);
            } else {
                for (HouseSelectBean.RegionVOSBean regionBean : cityBean.getRegionVOS()) {
                    // Regions whose name contains the unlimited text are left out, so the pop
                    // shows only real plates.
                    if (regionBean.getRegionName().contains(BaseLibConfig.getString(R.string.sys_unlimited))) {
                        continue;
                    }
                    PlateListBean plateBean = new PlateListBean();
                    plateBean.setPlateId(regionBean.getRegionId());
                    plateBean.setPlateName(regionBean.getRegionName());
                    plateList.add(plateBean);
                }
                areaBean.setPlateList(plateList);
            }
            areaList.add(areaBean);
        }
    }

    private void loadHouseSelect() {
        // The filter data is requested for the user's city and falls back to 112 when that id
        // cannot be parsed as an int.
        AbRxJavaUtils.subscribeWithTransformer(SecondApiManager.getInstance().getBuildingSelectList(AbStringUtils.toIntOrDefault(AbUserCenter.getCityId(), 112), houseType), bindLifecycle(),
                new NetSubscriber<List<HouseSelectBean>>() {
            @Override
            public void onSuccess(KKHttpResult<List<HouseSelectBean>> result) {
                houseSelectList = result.getData();
                buildAreaList();
            }
        });
    }

    /**
     * 加载房源列表
     */
    public void loadHouseList(boolean showLoadView,int startPage, int length) {

        // The map is rebuilt from the current fields on every call, so it always reflects the
        // latest sort and filter state.
        Map<String, Object> map = new HashMap<>();
        map.put("queryType", HouseUtils.QUERY_TYPE_LIST);
        map.put("sortType", sortType);
        // Sends the picked city id when it is positive, otherwise the user's city id as
        // AbUserCenter returns it.
        map.put("cityId", cityId > 0 ? cityId : AbUserCenter.getCityId());
        map.put("pageIndex", startPage);
        map.put("pageSize", length);

        if (districtId != -1) {
            map.put("districtId", districtId);
        }
        if (roomId != -1) {
            // Only one room id and one tag id can be chosen, and each is sent as a single value
            // under the list keys.
            map.put("roomIdList", roomId);
        }
        if (tagId != -1) {
            map.put("tagIdList", tagId);
        }
        if (priceIndex != -1) {
            // The price label is turned into minPrice and maxPrice only when a price option has
            // been chosen.
            putPriceParams(map);
        }


        // showLoadView only decides whether the loading view is passed to the subscriber.
        AbRxJavaUtils.subscribeWithTransformer(CooperationUtils.isSell(houseType)?SecondApiManager.getInstance().getSellHouseList(map):SecondApiManager.getInstance().getRentHouseList(map), bindLifecycle(),
                new NetSubscriber<BaseNetListBean<SecondHouseListVO>>(showLoadView?netWorkLoading:null) {
                @Override
                public void onSuccess(KKHttpResult<BaseNetListBean<SecondHouseListVO>> result) {
                    // A request for the start page replaces the adapter's data, and any other page
                    // appends to it. The helper is told which case it was so that it can finish
                    // the refresh or load-more state.
                    if (startPage==pullRefreshHelper.getStartPage()) {
                        adapter.replaceAll(result.getData().getItems());
                        pullRefreshHelper.handleListResult(true,result.getData().getItems(),pullLayout);
                    } else {
                        adapter.addAll(result.getData().getItems());
                        pullRefreshHelper.handleListResult(false,result.getData().getItems(),pullLayout);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On failure only the pull state is finished, and the rows already shown stay
                    // in place.
                    pullRefreshHelper.finishRefresh(e,pullLayout);
                }

                @Override
                public void dismissLoading(Throwable e) {
                    super.dismissLoading(e);
                    // Runs on success and on failure; the helper gets the adapter's current rows
                    // and the error to decide between the list, the empty view and the error view.
                    emptyViewHelper.handleResult(adapter.getDatas(), e,refreshClickListener);
                }
            });
    }

    /**
     * The retry for the empty or error view: it shows the loading state and reloads the first page
     * with the full loading view.
     */
    View.OnClickListener refreshClickListener=new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // VdsAgent.onClick is called first so the click is reported before the reload starts.
            emptyViewHelper.showLoading();
            loadHouseList(true,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
        }
    };

    SecondHouseFilterVO filterVO;

    /**
     * Stores the received filter data on the activity; the activity field has to be set before a
     * response arrives.
     */
    static class FilterDataSubscriber
            extends NetSubscriber<SecondHouseFilterVO>
    {
        ActivityHouseList activity;

        @Override
        public void onSuccess(KKHttpResult<SecondHouseFilterVO> result)
        {
            activity.filterVO = result.getData();
        }
    }

    /**
     * Fetches one item from the network-house list, using the publish sort and the current
     * houseType, only to find out whether any exist.
     */
    public void checkNetworkHouse(){

        Map<String, Object> map = new HashMap<>();
        map.put("sortType", 4);
        map.put("cityId", cityId > 0 ? cityId : AbUserCenter.getCityId());
        map.put("pageIndex", 1);
        map.put("pageSize", 1);
        map.put("houseType",houseType);
        AbRxJavaUtils.subscribeWithTransformer(SecondApiManager.getInstance().getNetworkHouseList(map), bindLifecycle(),
                new NetSubscriber<BaseNetListBean<NetworkHouseListBean>>() {
                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<NetworkHouseListBean>> result) {
                       // The entry is shown when at least one item came back and hidden when none
                       // did.
                       if(AbPreconditions.isNotEmpty(result.getData().getItems())){
                           networkLayout.setVisibility(View.VISIBLE);
                       } else {
                           networkLayout.setVisibility(View.GONE);
                       }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                    }
                });
    }

    /**
     * Builds a price range from the selected label's digit runs. A label with two numbers, such as
     * "100-200", yields [100, 200] and sets both bounds. A label with one number sets the lower
     * bound when it contains the sys_above text, otherwise the upper bound. Labels with no numbers
     * or three or more numbers add nothing. Each number goes through CooperationUtils.parsePriceToLong
     * with the current houseType.
     */
    public void putPriceParams(Map<String, Object> map) {
        // The value -1 marks a bound as not set; the parsed prices replace it.
        long lowerPrice = -1;
        long upperPrice = -1;

        // get price
        if (AbPreconditions.isIndexInRange(priceIndex, getPriceOptions().size())) {
            String priceString = getPriceOptions().get(priceIndex).getPalteName();

            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(priceString);
            List<Integer> priceList = new LinkedList<>();

            // Each run of digits becomes one number in the list, in the order the runs appear in
            // the label.
            while (matcher.find()) {
                priceList.add(Integer.parseInt(matcher.group()));
            }

            if (priceList.size() == 1) {
                if (priceString.contains(getString(R.string.sys_above))) {
                    lowerPrice = CooperationUtils.parsePriceToLong(houseType, String.valueOf(priceList.get(0)));
                } else {
                    upperPrice = CooperationUtils.parsePriceToLong(houseType, String.valueOf(priceList.get(0)));
                }
            } else if (priceList.size() == 2) {
                lowerPrice = CooperationUtils.parsePriceToLong(houseType, String.valueOf(priceList.get(0)));
                upperPrice = CooperationUtils.parsePriceToLong(houseType, String.valueOf(priceList.get(1)));
            }
        }

        // put price
                if (lowerPrice != -1 || upperPrice != -1) {
                    map.put("minPrice", lowerPrice);
                    map.put("maxPrice", upperPrice);
                }
    }




}
