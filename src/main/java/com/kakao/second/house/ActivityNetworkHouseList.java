/*
 * Shows a paged, pull-to-refresh list of network houses of one type and lets the user narrow it
 * with four drop-down filters: region, price, room and feature tag. The type comes in as an intent
 * extra; initData wires the list, then starts the first page load and the filter-option request
 * side by side. The option response fills houseSelectList, from which the region tree is built at
 * once and the price, room and tag option lists are built lazily for the selected city. Each
 * filter choice stores its value in a field and reloads page one through loadHouses, which builds
 * the request body from those shared fields.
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
import com.kakao.second.bean.NetworkHouseListBean;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.adapter.NetworkHouseListAdapter;
import com.kakao.second.http.SecondApiManager;
import com.kakao.second.match.ActivityMatch;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.control.customer.activity.ActMyCustomerList;
import com.kakao.topbroker.support.pop.SelectDataPop;
import com.kakao.topbroker.support.utils.AbBuildingDetailAnimHelper;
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
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络楼盘房源
 */
public class ActivityNetworkHouseList extends CBaseActivity implements IPullRefreshLister {

    //传值
    public static void launch(Activity activity, int houseType) {
        // The type travels under the key param_type, which initContentView reads back with 1 as
        // the default when the extra is absent.
        Intent intent = new Intent();
        intent.setClass(activity, ActivityNetworkHouseList.class);
        intent.putExtra("param_type", houseType);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }

    //动画
    private AbBuildingDetailAnimHelper animHelper;
    /**
     * The view whose elevation onActivityReenter restores; it is set back to null there, so the
     * restore runs once for each assignment.
     */
    private View transitionView;


    /**
     *  begin 界面控件
     */
    private RelativeLayout searchLayout, backLayout;
    private LinearLayout topLayout;
    private EditText searchEdit;
    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;

    private View cityView, priceView, roomView, moreView;
    private SelectDataPop selectPop;
    private SelectCityPop cityPop;

    private AbEmptyViewHelper emptyViewHelper;
    /**
     *  end 界面控件
     */


    /**
     * begin 列表
     */     
    private PullRefreshHelper refreshHelper;

    private NetworkHouseListAdapter adapter;
    /**
     * end 列表
     */

    /**
     * begin 参数
     */
    private int houseType;  //房源类型
    /**
     * Raw per-city filter options from the server; null until loadSelectData succeeds, so each
     * option loader checks it before use.
     */
    private List<HouseSelectBean> houseSelectList;
    /**
     * Region tree for the city pop, built from houseSelectList; the pop opens only once this holds
     * at least one area.
     */
    private ArrayList<CustomerAreaDetailBean> areaList;

    /**
     * Current region filter: a cityId of 0 or below sends the user's own city instead, districtId
     * is sent only when positive, and cityIndex picks the houseSelectList entry that the option
     * lists are built from.
     */
    private int cityId, districtId, cityIndex;

    /**
     * -1 means no room or tag filter; any other value is sent in the request body.
     */
    private int roomId=-1;
    private int tagId=-1;

    /**
     * Option lists are cached for the current city: the loaders fill them only while they are
     * empty, and choosing a new region clears them so they rebuild from the new city's entry.
     */
    private ArrayList<SimpleSelectBean> priceOptions = new ArrayList<>();



    /**
     * end 参数
     */


    @Override
    protected void initContentView() {
        houseType = getIntent().getIntExtra("param_type", 1);
        setContentView(R.layout.activity_network_house_list);
    }

    @Override
    protected void initView() {
        animHelper = new AbBuildingDetailAnimHelper(this);
        pullLayout = (KkPullLayout) findView(R.id.mKkPullLayout);
        recyclerView = (RecyclerView) findView(R.id.xRecyclerView);
        moreView = findView(R.id.include_more);
        priceView = findView(R.id.include_price);
        roomView = findView(R.id.include_room);
        cityView = findView(R.id.include_city);
        searchLayout = (RelativeLayout) findView(R.id.rl_search);
        searchEdit = (EditText) findView(R.id.edt_search);
        backLayout = (RelativeLayout) findView(R.id.rl_back);
        topLayout = (LinearLayout) findView(R.id.ll_top_tmp);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        animHelper.setTransitioning(true);
        if (transitionView != null){
            ViewCompat.setElevation(transitionView, AbBuildingDetailAnimHelper.elevation);
            transitionView = null;
        }
    }
    @Override
    protected void initData() {
        // The tag holds the selected position that showSelectPop passes to setListData; every
        // filter button starts at -1.
        cityView.setTag(R.id.id_sort_select_tag,-1);
        priceView.setTag(R.id.id_sort_select_tag,-1);
        roomView.setTag(R.id.id_sort_select_tag,-1);
        moreView.setTag(R.id.id_sort_select_tag,-1);
        setFilterTitle(getResources().getString(R.string.sys_region),cityView);
        // Rent types use the rent price caption and the others the plain price caption; the region
        // reset repeats this same check.
        setFilterTitle(getResources().getString(CooperationUtils.isRent(houseType) ? R.string.assistant_rent_house_price :R.string.sys_price), priceView);
        setFilterTitle(getResources().getString(R.string.sys_room), roomView);
        setFilterTitle(getResources().getString(R.string.feature), moreView);
        setFilterHighlight(false,cityView);
        setFilterHighlight(false,priceView);
        setFilterHighlight(false,roomView);
        setFilterHighlight(false,moreView);


        if (CooperationUtils.isRent(houseType)) {
            searchEdit.setHint(R.string.tb_building_list_search_city_rent_network_hint);
        }else {
            searchEdit.setHint(R.string.tb_building_list_search_city_second_network_hint);
        }

        adapter = new NetworkHouseListAdapter(this,houseType);
        new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(adapter,true)
                .setItemSpace(AbScreenUtil.dip2px(15.0F),-1,-1);

        // A tap on the intent area opens matching for that house; any other tap on a row opens its
        // detail page.
        adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder holder) {
                int position = holder.getItemPosition();
                switch (viewId) {
                    case R.id.rl_building_intent:
                        ActivityMatch.startWithHouseFrom(ActivityNetworkHouseList.this,CooperationUtils.getDemandType(houseType),adapter.getItem(position).getHouseId(),
                                true,1);
                        break;
                    default:
                        NetworkHouseDetailsActivity.start(mContext,adapter.getItem(position).getHouseId(), adapter.getItem(position).getSourceId(), houseType);
                        break;
                }
            }
        });

        // Supplies the start page, next page and page size for every loadHouses call, and turns
        // each result into refresh or load-more state on the pull layout.
        refreshHelper=new PullRefreshHelper(14,1,this);
        refreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper=new AbEmptyViewHelper(pullLayout,this);
        emptyViewHelper.setEmptyView(getString(R.string.no_building_tips),R.drawable.common_empty_buildlist);


        // Only this first load shows the loading indicator; filter options arrive separately, so
        // until they do the city pop will not open and the other pops get empty lists.
        loadHouses(true,refreshHelper.getStartPage(), refreshHelper.getPageSize());
        loadSelectData();
    }

    @Override
    protected void addListener() {
        setOnClick(backLayout, this);
        setOnClick(searchLayout, this);

        setOnClick(cityView, this);
        setOnClick(priceView, this);
        setOnClick(roomView, this);
        setOnClick(moreView, this);
        setOnClick(searchEdit, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int i = v.getId();
         if (i == R.id.rl_back) {
            onBackPressed();

        } else if (i == R.id.edt_search ||
                i == R.id.rl_search) {
            ActivitySearchNetworkHouse.start(this,houseType);

        } else if (i == R.id.rl_demand_hint) {
            Intent intent = new Intent(this, ActMyCustomerList.class);
            SAXOperateXmlRight.checkPageRight((Activity) mContext, PageName.MY_CUSTOMER.getValue(), intent);

        } else if (i == R.id.include_city) {
            showCityPop();

        } else if (i == R.id.include_price
                || i == R.id.include_room
                || i == R.id.include_more
               ) {
            showSelectPop(v);

        }
    }

    @Override
    public void onLoadMore() {
        // Loads the next page quietly; onSuccess sees that pageNo differs from the start page and
        // appends instead of replacing.
        loadHouses(false,refreshHelper.getNextPage(), refreshHelper.getPageSize());
    }

    @Override
    public void onRefresh() {
        loadHouses(false,refreshHelper.getStartPage(), refreshHelper.getPageSize());
    }
    @Override
    public void handleEvent(BaseResponse response) {
        super.handleEvent(response);
        // An event whose command is 2 quietly reloads the first page.
        if (response.getCmd() == 2){
            loadHouses(false,refreshHelper.getStartPage(), refreshHelper.getPageSize());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 404 quietly reloads the first page, whatever the result code.
        if (requestCode == 404) {
            loadHouses(false, refreshHelper.getStartPage(), refreshHelper.getPageSize());
        }
    }

    /*******************SelectListView的弹窗的相关函数**************************/
    private void showSelectPop(View view) {
        //显示之前先设置需要显示的样式
        setFilterHighlight(true,view);

        // The pop and its item callback are created once and reused, so the options for the tapped
        // button are pushed again through setListData on every show.
        if (selectPop == null) {
            selectPop = new SelectDataPop(this, new SelectListView.OnItemSelectClick() {
                @Override
                public void onItemSelect(int type, int id, int position) {
                    // type is the category the loaders gave each SimpleSelectBean: 202 for price,
                    // 203 for room, 204 for feature tag.
                    String name=selectPop.getSelectedItems().get(position).getPalteName();
                    selectPop.dismiss();
                    if (type == 202) {
                        // The selected position is stored as priceIndex; putPriceRange reads it as a
                        // position in priceOptions and sends no price range when it is out of
                        // bounds.
                        priceIndex = position;
                        setFilterTitle(name,priceView);
                    } else if (type == 203) {
                        // id is the room option's own id from the server, not its position.
                        roomId=id;
                        setFilterTitle(name,roomView);
                    } else if (type == 204) {
                        tagId = id;
                        setFilterTitle(name,moreView);
                    }
                    // Any filter change reloads from the start page with the loading indicator.
                    loadHouses(true,refreshHelper.getStartPage(), refreshHelper.getPageSize());


                }
            }, optionsFor(view));
        }

        // The dismiss listener is replaced on every show, so that it un-highlights only the button
        // that opened this showing.
        final int viewId=view.getId();
        selectPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (viewId == R.id.include_price) {
                    setFilterHighlight(false,priceView);
                } else if (viewId == R.id.include_room) {
                    setFilterHighlight(false,roomView);
                } else if (viewId == R.id.include_more) {
                    setFilterHighlight(false,moreView);
                }
            }
        });

        selectPop.showDropDown(view,1);
        selectPop.setListData(optionsFor(view), (Integer) view.getTag(R.id.id_sort_select_tag));
    }

    /**
     * 设置筛选按钮的选中样式
     * @param selected 是否为选中状态
     * @param view 要展示的布局view
     */
    private void setFilterHighlight(boolean selected,View view) {
        // Selected gives a blue title with the up arrow; unselected gives a grey title with the
        // down arrow.
        TextView titleTv = (TextView) findChildView(view, R.id.tv_select_title);
        ImageView upIv = (ImageView) findChildView(view, R.id.iv_select_up);
        ImageView downIv = (ImageView) findChildView(view, R.id.iv_select_down);
        if (selected) {
            titleTv.setTextColor(getResources().getColor(R.color.sys_blue));
            upIv.setVisibility(View.VISIBLE);
            downIv.setVisibility(View.GONE);
        } else {
            titleTv.setTextColor(getResources().getColor(R.color.sys_grey_1));
            upIv.setVisibility(View.GONE);
            downIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置筛选菜单标题
     * @param title 标题
     * @param view 菜单view
     */
    private void setFilterTitle(String title,View view){
        ((TextView)findChildView(view,R.id.tv_select_title)).setText(title);
    }

    /**
     * Returns null for any view other than the three option buttons, cityView included.
     */
    private ArrayList<SimpleSelectBean> optionsFor(View view) {
        if (view == priceView) {
            return loadPriceOptions();
        } else if (view == roomView) {
            return loadRoomOptions();
        } else if (view == moreView) {
            return loadSellPointOptions();
        }
        return null;
    }

    private void showCityPop() {
        // With no region tree loaded, the tap does nothing, and the city button is not
        // highlighted.
        if (null != areaList && areaList.size() >= 1){
            if (cityPop == null) {
                // The pop is built once, from the areaList present on first open and the user's
                // city id.
                cityPop = new SelectCityPop(this, new AreaSelectListView.OnItemClick() {
                    @Override
                    public void onItemSelected(int areaId, int plateId, int areaIndex, int plateIndex) {
                        cityPop.dismiss();
                        setFilterHighlight(false, cityView);
                        // A region change resets the room, tag and price choices and clears the
                        // cached option lists, since those lists came from the previous city's
                        // entry.
                        updateAreaTitle(areaId, plateId, areaIndex, plateIndex);
                        // areaIndex can index houseSelectList because buildAreaList adds one area
                        // per city, in response order.
                        cityIndex = areaIndex;
                        cityId = areaId;
                        districtId = plateId;
                        roomId = -1;
                        tagId = -1;
                        priceIndex = -1;

                        priceOptions.clear();
                        roomOptions.clear();
                        sellPointOptions.clear();

                        setFilterTitle(getResources().getString(CooperationUtils.isRent(houseType) ? R.string.assistant_rent_house_price :R.string.sys_price), priceView);
                        setFilterTitle(getResources().getString(R.string.sys_room), roomView);
                        setFilterTitle(getResources().getString(R.string.feature), moreView);

                        setFilterHighlight(false, priceView);
                        setFilterHighlight(false, roomView);
                        setFilterHighlight(false, moreView);

                        loadHouses(true, refreshHelper.getStartPage(), refreshHelper.getPageSize());
                    }
                }, areaList, true,AbStringUtils.toInt(AbUserCenter.getCityId()));
            }

            cityPop.show(topLayout);
            cityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setFilterHighlight(false, cityView);
                }
            });

            setFilterHighlight(true, cityView);
        }
    }

    /**
     * An areaId of 0 or below shows the all-region caption. Otherwise a positive plateId shows
     * that plate's name, and any other plateId shows the area name; for example, areaId 5 with
     * plateId 0 shows areaList[areaIndex]'s name.
     */
    private void updateAreaTitle(int areaId,int plateId,int areaIndex,int plateIndex){
        if (areaId>0){
            if (plateId > 0) {
                setFilterTitle(AbStringUtils.nullToEmpty(areaList.get(areaIndex).getPlateList().get(plateIndex).getPlateName()),cityView);
            } else {
                setFilterTitle(AbStringUtils.nullToEmpty(areaList.get(areaIndex).getAreaName()),cityView);
            }
        }else{
            setFilterTitle(getString(R.string.all_region),cityView);
        }
    }

    /**
     * Rebuilds areaList from scratch, one area per city, with that city's regions as plates; an
     * empty or null response leaves the list empty, so the city pop stays closed.
     */
    private void buildAreaList(){
        areaList=new ArrayList<>();
        if (!AbPreconditions.isNotEmpty(houseSelectList)){
            return;
        }
        for (HouseSelectBean cityBean:houseSelectList){
            CustomerAreaDetailBean parentArea = new CustomerAreaDetailBean();
            parentArea.setAreaId(cityBean.getCityId());
            parentArea.setAreaName(cityBean.getCityName());
            // The entry for the user's own city supplies the initial region title.
            if (cityBean.getCityId()==AbStringUtils.toInt(AbUserCenter.getCityId())){
                setFilterTitle(cityBean.getCityName(),cityView);
            }
            List<PlateListBean> plateList=new LinkedList<>();
            if (cityBean.getRegionVOS() == null) {
                parentArea.setPlateList(plateList);
            }else {
                for (HouseSelectBean.RegionVOSBean regionVOSBean : cityBean.getRegionVOS()) {
                    // Regions whose name contains the unlimited caption are skipped.
                    if (regionVOSBean.getRegionName().contains(BaseLibConfig.getString(R.string.sys_unlimited))) {
                        continue;
                    }
                    PlateListBean subPlate = new PlateListBean();
                    subPlate.setPlateId(regionVOSBean.getRegionId());
                    subPlate.setPlateName(regionVOSBean.getRegionName());
                    plateList.add(subPlate);
                }
                parentArea.setPlateList(plateList);
            }
            areaList.add(parentArea);
        }
    }

    /**
     * Retry clears the empty view and reloads the first page with the loading indicator.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyViewHelper.reset();
            loadHouses(true,refreshHelper.getStartPage(), refreshHelper.getPageSize());
        }
    };

    /**
     * 加载筛选条件（区域、特色标签、户型、价格等）
     */
    private void loadSelectData() {
        // Requests options for the user's city, using 112 as the fallback id when the stored id
        // does not convert to a number.
        AbRxJavaUtils.toSubscribe(SecondApiManager.getInstance().getNetworkBuildingSelectList(AbStringUtils.toInt(AbUserCenter.getCityId(), 112),houseType),bindLifecycle(), new NetSubscriber<List<HouseSelectBean>>() {
            @Override
            public void onSuccess(KKHttpResult<List<HouseSelectBean>> data) {
                houseSelectList = data.getData();
                buildAreaList();

            }
        });
    }

    // 下面是筛选相关的属性和方法

    private int priceIndex = -1;
    private ArrayList<SimpleSelectBean> roomOptions = new ArrayList<>();
    private ArrayList<SimpleSelectBean> sellPointOptions = new ArrayList<>();

    /**
     * Builds only while the cache is empty, from the cityIndex entry, which must be in range;
     * before options load, it returns the empty cache.
     */
    private ArrayList<SimpleSelectBean> loadPriceOptions() {
        if (AbPreconditions.isNotEmpty(houseSelectList) && AbPreconditions.isNotNull(houseSelectList.get(cityIndex))
                && !AbPreconditions.isNotEmpty(priceOptions)) {
            List<HouseSelectBean.PriceVOSBean> priceVOSes=houseSelectList.get(cityIndex).getPriceVOS();
            for (int i=0;i<priceVOSes.size();i++){
                SimpleSelectBean simpleSelectBean=new SimpleSelectBean(202, priceVOSes.get(i).getPriceValue(), priceVOSes.get(i).getPriceId());
                priceOptions.add(simpleSelectBean);
            }
        }
        return priceOptions;
    }
    private ArrayList<SimpleSelectBean> loadRoomOptions() {
        if (AbPreconditions.isNotEmpty(houseSelectList) && AbPreconditions.isNotNull(houseSelectList.get(cityIndex))
                && !AbPreconditions.isNotEmpty(roomOptions)) {
            List<HouseSelectBean.RoomVOSBean> roomVOSes=houseSelectList.get(cityIndex).getRoomVOS();
            for (int i=0;i<roomVOSes.size();i++){
                SimpleSelectBean simpleSelectBean=new SimpleSelectBean(203, roomVOSes.get(i).getRoomName(), roomVOSes.get(i).getRoomId());
                roomOptions.add(simpleSelectBean);
            }
        }
        return roomOptions;
    }
    private ArrayList<SimpleSelectBean> loadSellPointOptions() {
        if (AbPreconditions.isNotEmpty(houseSelectList) && AbPreconditions.isNotNull(houseSelectList.get(cityIndex))
                && !AbPreconditions.isNotEmpty(sellPointOptions)) {
            List<HouseSelectBean.SellPointVOSBean> sellPointVOSes=houseSelectList.get(cityIndex).getSellPointVOS();
            for (int i=0;i<sellPointVOSes.size();i++){
                SimpleSelectBean simpleSelectBean=new SimpleSelectBean(204, sellPointVOSes.get(i).getSellPointName(), sellPointVOSes.get(i).getSellPointId());
                sellPointOptions.add(simpleSelectBean);
            }
        }
        return sellPointOptions;
    }

    //下面是 筛选后重新加载数据

    public void loadHouses(boolean showLoading,final int pageNo,final int pageSize) {
        Map<String,Object> bodyParams = new HashMap<>();
        bodyParams.put("sortType", 4);
        // A region chosen in the pop overrides the user's city; 0 or below means no region has
        // been chosen yet.
        bodyParams.put("cityId", cityId <= 0 ? AbUserCenter.getCityId() : cityId);
        bodyParams.put("pageIndex", pageNo);
        bodyParams.put("pageSize", pageSize);
        bodyParams.put("houseType", houseType);
        if (districtId > 0) {
            bodyParams.put("districtId", districtId);
        }
        if(roomId!=-1){
            bodyParams.put("roomIdList", roomId);
        }
        if(tagId!=-1){
            bodyParams.put("tagId", tagId);
        }
        // -1 means no price chosen; putPriceRange turns the chosen label into numeric bounds.
        if (priceIndex != -1) {
            putPriceRange(bodyParams);
        }
        // The shared loading view is passed in only when showLoading is true.
        AbRxJavaUtils.toSubscribe(SecondApiManager.getInstance().getNetworkHouseList(bodyParams),bindLifecycle(), new NetSubscriber<BaseNetListBean<NetworkHouseListBean>>(showLoading ? netWorkLoading : null){
            @Override
            public void onSuccess(KKHttpResult<BaseNetListBean<NetworkHouseListBean>> data) {
                // A start-page response replaces the adapter data, and later pages append;
                // handleListResult is told which case applies so it can set the refresh or
                // load-more state.
                if (pageNo==refreshHelper.getStartPage()){
                    adapter.replaceAll(data.getData().getItems());
                    refreshHelper.handleListResult(true,data.getData().getItems(), pullLayout);
                }else{
                    adapter.addAll(data.getData().getItems());
                    refreshHelper.handleListResult(false,data.getData().getItems(), pullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Ends the refresh or load-more spinner with the error.
                refreshHelper.finishRefresh(e, pullLayout);
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
                // After each request, the empty view is updated from all the adapter's data and
                // the error, if any, with retry wired to retryClickListener.
                emptyViewHelper.onLoadEnd(adapter.getDatas(),e,retryClickListener);
            }
        });
    }



    /**
     * 根据选中的价格区间文字解析出最低价和最高价，放入请求参数
     * @param bodyParams
     */
    public void putPriceRange(Map<String, Object> bodyParams){

            // Runs only when priceIndex is a valid index into the current price options; otherwise
            // no price keys are sent.
            if (AbPreconditions.isElementIndex(priceIndex, loadPriceOptions().size())) {
                String priceRangeString=loadPriceOptions().get(priceIndex).getPalteName();
                long minPrice=-1,maxPrice=-1;
                // Each run of digits becomes a number: a label containing 100 and 200 gives [100,
                // 200], so the minimum comes from 100 and the maximum from 200.
                Pattern p = Pattern.compile("\\d+");//匹配的模式
                Matcher m = p.matcher(priceRangeString);
                List<Integer> numberList=new LinkedList<>();
                while (m.find()) {
                    numberList.add(Integer.parseInt(m.group()));
                }

                // A lone number is the minimum when the label contains the above caption and the
                // maximum otherwise; three or more numbers set neither bound.
                if (numberList.size()==1) {
                    if(priceRangeString.contains(getString(R.string.sys_above))){
                        minPrice=CooperationUtils.parsePriceToLong(houseType,String.valueOf(numberList.get(0)));
                    }else{
                        maxPrice=CooperationUtils.parsePriceToLong(houseType,String.valueOf(numberList.get(0)));
                    }

                } else if (numberList.size()==2) {
                    minPrice=CooperationUtils.parsePriceToLong(houseType,String.valueOf(numberList.get(0)));
                    maxPrice=CooperationUtils.parsePriceToLong(houseType,String.valueOf(numberList.get(1)));
                }
                // With only one bound found, the other is still sent as -1; with no numbers,
                // neither key is added.
                if (minPrice!=-1 || maxPrice!=-1) {
                    bodyParams.put("minPrice", minPrice);
                    bodyParams.put("maxPrice", maxPrice);
                }
            }


    }
}
