/*
 * Shows the detail page of one building from a NetworkBuildingDetailDTO passed in through the
 * fragment arguments. newInstance stores the DTO, and onCreate reads it back into dto. bindViews
 * looks up the views, creates each adapter and adds a map child fragment. initData then fills the
 * sell-content, room-type, source and process sections from dto, hides empty sections and starts
 * two requests: one for matched customers and one for nearby buildings. Tapping a nearby building
 * opens a detail activity chosen by building type. Tapping its star sends the opposite favorite
 * state and, on success, flips the local flag and redraws that row.
 */
package com.kakao.topbroker.control.main.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BuildingDetailGetData;
import com.kakao.topbroker.bean.app.BuildingDetailInfoBean;
import com.kakao.topbroker.bean.building.NewBuildingBean;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.bean.get.BuildingDetailPatternCustomerBean;
import com.kakao.topbroker.bean.get.NetworkBuildingDetailDTO;
import com.kakao.topbroker.bean.get.RoomTypesBean;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.kakao.topbroker.control.main.activity.NetworkBuildingDetailActivity;
import com.kakao.topbroker.control.main.adapter.AllBuildItemAdapter_2;
import com.kakao.topbroker.control.main.adapter.BuildingDetailHouseTypeAdapter;
import com.kakao.topbroker.control.main.adapter.BuildingDetailPatternCustomerAdapter;
import com.kakao.topbroker.control.main.adapter.BuildingDetailProcessAdapter;
import com.kakao.topbroker.control.main.utils.BuildingType;
import com.kakao.topbroker.control.map.fragment.BuildingMapFragment;
import com.kakao.topbroker.control.microstore.MicroStoreHelper;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 描述: 新房明细
 */
@Deprecated
public class NetworkBuildingDetailFragment extends CBaseFragment {
    private OptionsView sourceOptions;
    private RecyclerView sellContentRecycler;
    private RecyclerView houseTypeRecycler;
    private View sellContentLayout;
    private View houseTypeLayout;
    private TextView houseTypeRemarkView;

    private View patternCustomerLayout;
    private RecyclerView patternCustomerRecycler;

    private RecyclerView processRecycler;
    private LinearLayout processLayout;

    private View nearbyLayout;
    private RecyclerView nearbyRecycler;

    /**
     * sellContentAdapter and processAdapter are two instances of the same adapter class and follow
     * the same collapse/expand scheme.
     */
    private AllBuildItemAdapter_2 allBuildAdapter;
    private BuildingDetailProcessAdapter processAdapter;
    private BuildingDetailProcessAdapter sellContentAdapter;
    private BuildingDetailHouseTypeAdapter houseTypeAdapter;
    private BuildingDetailPatternCustomerAdapter patternCustomerAdapter;

    /**
     * Set only in onCreate from the arguments bundle; every section, the map and both requests
     * read from it.
     */
    private NetworkBuildingDetailDTO dto;
    /**
     * Holds the full sell-content list, while the adapter shows only a slice of it; the
     * expand/collapse handler rebuilds that slice from this list.
     */
    private List<BuildingDetailInfoBean> sellContentList = new LinkedList<>();
    private List<RoomTypesBean> roomTypeList = new LinkedList<>();
    /**
     * Full process list, used in the same way as sellContentList by the process recycler.
     */
    private List<BuildingDetailInfoBean> processList = new LinkedList<>();

    public static NetworkBuildingDetailFragment newInstance(NetworkBuildingDetailDTO dto) {
        Bundle bundle = new Bundle();
        NetworkBuildingDetailFragment fragment = new NetworkBuildingDetailFragment();
        // The key "BuildingDetailFragment" must match the key read in onCreate, or dto comes back
        // null.
        bundle.putSerializable("BuildingDetailFragment", dto);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no arguments bundle, dto stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // dto is assigned before super.onCreate runs.
            dto = (NetworkBuildingDetailDTO) bundle.getSerializable("BuildingDetailFragment");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_network_building_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void bindViews(View view) {
        // Each findView result is cast to its widget type, so the layout ids must refer to views
        // of those types.
        sourceOptions = (OptionsView) findView(view, R.id.ov_source);
        sellContentRecycler = (RecyclerView) findView(view, R.id.mSellContentRecyclerView);
        houseTypeRecycler = (RecyclerView) findView(view, R.id.mHouseTypeRecyclerView);
        sellContentLayout = findView(view, R.id.layout_sell_content);
        houseTypeLayout = findView(view, R.id.layout_house_type);
        houseTypeRemarkView = (TextView) findView(view ,R.id.tv_house_type_remark);

        patternCustomerLayout = findView(view, R.id.layout_pattern_customer);
        patternCustomerRecycler = (RecyclerView) findView(view, R.id.mPatternCustomerRecyclerView);

        processRecycler = (RecyclerView) findView(view, R.id.mProcessRecyclerView);
        processLayout = (LinearLayout) findView(view, R.id.layout_process);

        nearbyLayout = findView(view, R.id.layout_nearby_building);
        nearbyRecycler = (RecyclerView) findView(view, R.id.mNearbyRecyclerView);

        // The adapters are created here, and initData later calls replaceAll on them.
        // initMapFragment also reads dto, so dto must already be set when bindViews runs.
        initSellContentRecycler();
        initHouseTypeRecycler();
        initMapFragment();
        initProcessRecycler();
        initPatternCustomerRecycler();
        initNearbyRecycler();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // A list is collapsed by showing only its first entry, plus a BuildingDetailInfoBean(1)
        // toggle item when more entries exist. For example, 4 entries give the adapter [e0,
        // toggle], while 1 entry gives [e0] with no toggle.
        sellContentList.addAll(BuildingDetailGetData.getSellContentListV2(dto));
        if (AbPreconditions.isNotEmpty(sellContentList)) {
            List<BuildingDetailInfoBean> bList = new LinkedList<>();
            bList.add(sellContentList.get(0));
            if (sellContentList.size() > 1) {
                bList.add(new BuildingDetailInfoBean(1));
            }
            sellContentAdapter.replaceAll(bList);
        } else {
            // An empty list hides the whole sell-content section.
            sellContentLayout.setVisibility(View.GONE);
        }

        // The remark is shown only when there are room types and the remark text is non-empty.
        // Otherwise the remark view keeps the visibility set in the layout.
        if (AbPreconditions.isNotEmpty(dto.getRoomTypes())) {
            roomTypeList.addAll(dto.getRoomTypes());
            if (!TextUtils.isEmpty(dto.getRoomRemark())) {
                houseTypeRemarkView.setText(dto.getRoomRemark());
                houseTypeRemarkView.setVisibility(View.VISIBLE);
            }
            houseTypeAdapter.replaceAll(roomTypeList);
        } else {
            // With no room types, the whole room-type section is hidden, including the remark.
            houseTypeLayout.setVisibility(View.GONE);
        }

        // The source text is set without any null or empty check.
        sourceOptions.setRightText(dto.getSource());

        // The process list uses the same collapse scheme as sell content. Unlike that section,
        // this one is also set visible explicitly when it has data.
        processList.addAll(BuildingDetailGetData.getProcessList(dto));
        if (AbPreconditions.isNotEmpty(processList)) {
            List<BuildingDetailInfoBean> bList = new LinkedList<>();
            bList.add(processList.get(0));
            if (processList.size() > 1) {
                bList.add(new BuildingDetailInfoBean(1));
            }
            processAdapter.replaceAll(bList);
            processLayout.setVisibility(View.VISIBLE);
        } else {
            processLayout.setVisibility(View.GONE);
        }

        allBuildAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder holder) {
                // Only the favorite star is handled; taps on other views are ignored.
                if (viewId == R.id.all_building_favorite) {
                    toggleFavorite(holder);
                }
            }
        });

        // false passes no loading indicator, so this first load runs without one.
        loadMatchedCustomers(false);
        loadNearbyBuildings();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Puts a map fragment, built from the dto coordinates and address, into the fragment_map
     * container as a child fragment.
     */
    private void initMapFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        BuildingMapFragment fragment = BuildingMapFragment.newInstance(dto.getLatitude(), dto.getLongitude(), dto.getBuildingAddress());
        FragmentTransaction replacedFt = ft.replace(R.id.fragment_map, fragment);
        // Passes the transaction, container id, fragment and returned transaction to the GrowingIO
        // SDK before the commit.
        VdsAgent.onFragmentTransactionReplace(ft, R.id.fragment_map, fragment, replacedFt);
        replacedFt.commit();
    }

    /**
     * The toggle's position shows the current state. It sits at position 1 only while collapsed
     * ([e0, toggle]), so a click there expands to all entries plus the toggle. A click at any
     * other position collapses back to [e0, toggle]. With 4 entries, the expanded list is [e0..e3,
     * toggle] with the toggle at position 4.
     */
    protected void initSellContentRecycler() {
        sellContentAdapter = new BuildingDetailProcessAdapter(context);
        new RecyclerBuild(sellContentRecycler).verticalLayout().bindAdapter(sellContentAdapter, true).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // view type 1 is the expand/collapse footer item
                if (holder.getItemViewType() == 1) {
                    List<BuildingDetailInfoBean> bList = new LinkedList<>();
                    if (position == 1) {
                        bList.addAll(sellContentList);
                    } else {
                        bList.add(sellContentList.get(0));
                    }
                    // The toggle is always appended after the entries, so the user can switch the
                    // state back.
                    bList.add(new BuildingDetailInfoBean(1));
                    sellContentAdapter.replaceAll(bList);
                }
            }
        });
    }

    /**
     * Room types scroll horizontally and have no click handling.
     */
    protected void initHouseTypeRecycler() {
        houseTypeAdapter = new BuildingDetailHouseTypeAdapter(context);
        new RecyclerBuild(houseTypeRecycler).horizontalLayout().bindAdapter(houseTypeAdapter, true);
    }

    /**
     * Requests matched customers for dto's building id with an extra argument of 2. The request is
     * bound until destroy, and netWorkLoading is passed only when isShowNetWorkLoading is true.
     */
    public void loadMatchedCustomers(boolean isShowNetWorkLoading) {
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getMatchedCustomerList(dto.getBuildingId(), 2), bindUntilDestroy(), new NetSubscriber<List<BuildingDetailPatternCustomerBean>>(isShowNetWorkLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<List<BuildingDetailPatternCustomerBean>> result) {
                // Only onSuccess is overridden here, so the section changes only when a result
                // arrives. Non-empty data shows the section in display mode 2, and empty data
                // hides it.
                if (AbPreconditions.isNotEmpty(result.getData())) {
                    patternCustomerLayout.setVisibility(View.VISIBLE);
                    patternCustomerAdapter.setDisplayMode(2);
                    patternCustomerAdapter.replaceAll(result.getData());
                } else {
                    patternCustomerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    protected void initPatternCustomerRecycler() {
        patternCustomerAdapter = new BuildingDetailPatternCustomerAdapter(context);
        // The click listener is attached but does nothing.
        new RecyclerBuild(patternCustomerRecycler).horizontalLayout().bindAdapter(patternCustomerAdapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                    }
                });
    }

    /**
     * Same scheme as initSellContentRecycler, but it reads processList and updates processAdapter.
     */
    protected void initProcessRecycler() {
        processAdapter = new BuildingDetailProcessAdapter(context);
        new RecyclerBuild(processRecycler).verticalLayout().bindAdapter(processAdapter, true).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // view type 1 is the expand/collapse footer item
                if (holder.getItemViewType() == 1) {
                    List<BuildingDetailInfoBean> bList = new LinkedList<>();
                    if (position == 1) {
                        bList.addAll(processList);
                    } else {
                        bList.add(processList.get(0));
                    }
                    bList.add(new BuildingDetailInfoBean(1));
                    processAdapter.replaceAll(bList);
                }
            }
        });
    }

    protected void initNearbyRecycler() {
        allBuildAdapter = new AllBuildItemAdapter_2(context);
        // Items are spaced 15dp apart, with dip2px turning that into pixels.
        new RecyclerBuild(nearbyRecycler).verticalLayout().bindAdapter(allBuildAdapter, true).setItemSpace(AbScreenUtil.dip2px(15.0F),0,-1,-1,false).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // position is used directly as an index into the adapter data.
                NewBuildingBean newBuildingBean = allBuildAdapter.getDatas().get(position);
                // Dispatches on building type. The XIAO_GUAN type opens BuildingDetailActivity
                // with a bean copied field by field, ALL_NET opens NetworkBuildingDetailActivity
                // by building id, and any other type does nothing.
                if (newBuildingBean.getBuildingType() == BuildingType.XIAO_GUAN_BUILDING_TYPE.getTypeValue()) {
                    BuildingDetailBean mBuilding = new BuildingDetailBean();
                    mBuilding.setBuildingName(newBuildingBean.getBuildingName());
                    //设置返佣
                    mBuilding.setCommission(newBuildingBean.getCommission());
                    //设置楼盘id
                    mBuilding.setBuildingId(newBuildingBean.getBuildingId());
                    //设置楼盘均价
                    mBuilding.setAvgPrice(newBuildingBean.getAvgPrice());
                    //设置楼盘评分
                    mBuilding.setDisplayScore((float) newBuildingBean.getDisplayScore());
                    //设置楼盘开发商名称,主要是判空
                    if (newBuildingBean.getPropertyName() != null && newBuildingBean.getPropertyName().size() != 0) {
                        // Only the first entry of a non-null, non-empty property name list is
                        // copied.
                        mBuilding.setPropertyName(newBuildingBean.getPropertyName().get(0));
                    }
                    //设置楼盘图片
                    mBuilding.setLogoPicUrl(newBuildingBean.getLogoPicUrl());
                    BuildingDetailActivity.startWithBean(getActivity(), mBuilding);
                } else if (newBuildingBean.getBuildingType() == BuildingType.ALL_NET_BUILDING_TYPE.getTypeValue()) {
                    NetworkBuildingDetailActivity.start(context, allBuildAdapter.getDatas().get(position).getBuildingId());
                }
            }
        });
    }

    /**
     * Requests nearby buildings keyed by dto's project id, not its building id, with arguments 3
     * and 3. This request is bound with bindToLifecycle, while the other requests use
     * bindUntilDestroy.
     */
    public void loadNearbyBuildings() {
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getNearbyBuildingList(dto.getProjectId(), 3,3)
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle()).subscribe(new NetSubscriber<List<NewBuildingBean>>() {
            @Override
            public void onSuccess(KKHttpResult<List<NewBuildingBean>> result) {
                // Non-empty data shows the nearby section and replaces the adapter contents; an
                // empty result hides it.
                if (AbPreconditions.isNotEmpty(result.getData())) {
                    nearbyLayout.setVisibility(View.VISIBLE);
                    allBuildAdapter.replaceAll(result.getData());
                } else {
                    nearbyLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Looks up the row's bean by the holder's position and returns early if there is none. It
     * sends the opposite of the bean's current favorite flag, and the bean changes only after the
     * request succeeds.
     */
    public void toggleFavorite(final ViewRecycleHolder holder) {
        int postion = holder.getItemPosition();
        final NewBuildingBean item = allBuildAdapter.getItem(postion);
        if (item == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        // The "buildingId" key carries the item's project id.
        maps.put("buildingId", item.getProjectId());
        // With isIsCollection true, isFavor is sent as false (remove), and with it false, isFavor
        // is sent as true (add).
        maps.put("isFavor", !item.isIsCollection()); // 传相反的状态
        maps.put("buildingCategory", item.getHouseType());

        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().collectionBuildingV2(maps), bindUntilDestroy(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> result) {
                // A refresh event is posted before the local flag is flipped.
                MicroStoreHelper.postRefreshEvent();
                // Flips the flag to match what was just sent, then redraws the star and the store
                // label in the same holder from the new value.
                item.setIsCollection(!item.isIsCollection());
                if (item.isIsCollection()) {
                    holder.setImageResource(R.id.all_building_favorite,R.drawable.ic_collection_orange_star);
                    ((TextView) holder.getView(R.id.tv_add_micro_store)).setText(context.getString(R.string.micro_store_added));
                } else {
                    holder.setImageResource(R.id.all_building_favorite,R.drawable.ic_collection_gray_star);
                    ((TextView) holder.getView(R.id.tv_add_micro_store)).setText(context.getString(R.string.txt_add_micro_store));
                }
            }
        });
    }
}
