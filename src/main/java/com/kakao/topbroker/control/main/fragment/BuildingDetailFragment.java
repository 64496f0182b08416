/*
 * Shows one building's detail page from a BuildingDetailBean that newInstance stores in the
 * fragment arguments and onCreate reads back into buildingDetail, which nearly every other method
 * then uses. bindViews looks up the views, builds one RecyclerView adapter per section and places
 * a map child fragment. initData then fills the process, sell-content and house-type sections from
 * that bean and starts two network loads, for matched customers and nearby buildings. Each of
 * these sections hides itself when its data is empty. Clicks lead on to recommending this building
 * to a matched customer, opening a nearby building's own detail screen, or toggling a nearby
 * building's favorite state.
 */
package com.kakao.topbroker.control.main.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.google.gson.Gson;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BuildingDetailGetData;
import com.kakao.topbroker.bean.app.BuildingDetailInfoBean;
import com.kakao.topbroker.bean.building.NewBuildingBean;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.bean.get.BuildingDetailPatternCustomerBean;
import com.kakao.topbroker.bean.get.RecommendedBuildingInfo;
import com.kakao.topbroker.bean.get.RoomTypesBean;
import com.kakao.topbroker.bean.post.RecommendBuildingsToCustomerBean;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.kakao.topbroker.control.main.activity.NetworkBuildingDetailActivity;
import com.kakao.topbroker.control.main.adapter.AllBuildItemAdapter_2;
import com.kakao.topbroker.control.main.adapter.BuildingDetailHouseTypeAdapter;
import com.kakao.topbroker.control.main.adapter.BuildingDetailPatternCustomerAdapter;
import com.kakao.topbroker.control.main.adapter.BuildingDetailProcessAdapter;
import com.kakao.topbroker.control.main.utils.BuildingType;
import com.kakao.topbroker.control.map.fragment.BuildingMapFragment;
import com.kakao.topbroker.control.microstore.MicroStoreHelper;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.control.recommend.activity.RecommendBuildings2CustomerActivity;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 楼盘详情
 */
@Deprecated
public class BuildingDetailFragment extends CBaseFragment {
    /**
     * View references are assigned in bindViews; initData and the network callbacks assume they
     * are already set.
     */
    private TextView processRightView, processLineView, endTimeView, houseTypeRemarkView;
    private RecyclerView processRecyclerView, sellContentRecyclerView, houseTypeRecyclerView, patternCustomerRecyclerView, nearbyRecyclerView;
    private View sellContentLayout, houseTypeLayout, patternCustomerLayout, nearbyBuildingLayout;

    /**
     * Process and sell content use the same adapter type. Each starts collapsed to its first entry
     * plus, when there is more to expand, a type-1 toggle row.
     */
    private BuildingDetailProcessAdapter processAdapter, sellContentAdapter;// 报备流程，销售内容（收起样式）
    private BuildingDetailHouseTypeAdapter houseTypeAdapter;// 户型
    private BuildingDetailPatternCustomerAdapter patternCustomerAdapter;// 匹配客户
    private AllBuildItemAdapter_2 allBuildItemAdapter;// 附近楼盘

    /**
     * Full lists kept apart from the adapters' data, so the expand/collapse toggle can rebuild the
     * adapter contents from them at any time.
     */
    private List<BuildingDetailInfoBean> processList = new LinkedList<BuildingDetailInfoBean>();
    private List<BuildingDetailInfoBean> sellContentList = new LinkedList<BuildingDetailInfoBean>();

    private List<RoomTypesBean> roomTypeList = new LinkedList<RoomTypesBean>();

    /**
     * Read from the arguments in onCreate; it has no null check, so initData and the loaders need
     * the fragment to be created through newInstance.
     */
    private BuildingDetailBean buildingDetail;


    /**
     * The bean is stored under the class's simple name, which is the same key onCreate reads; it
     * goes in through putSerializable, so the bean travels as a Serializable.
     */
    public static BuildingDetailFragment newInstance(BuildingDetailBean mBuildingDetail){
        Bundle mBundle = new Bundle();
        BuildingDetailFragment mFragment = new BuildingDetailFragment();
        mBundle.putSerializable(BuildingDetailFragment.class.getSimpleName(), mBuildingDetail);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The field is set before super.onCreate runs, so it is already in place during the base
        // class's creation work.
        Bundle mBundle = getArguments();
        if(mBundle != null){
            buildingDetail = (BuildingDetailBean) mBundle.getSerializable(BuildingDetailFragment.class.getSimpleName());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_building_detail;
    }

    @Override
    protected void bindViews(View view) {
        processRightView = (TextView) findView(view, R.id.tv_process_right);
        processLineView = (TextView) findView(view, R.id.tv_process_line);
        endTimeView = (TextView) findView(view, R.id.tv_endTime);
        houseTypeRemarkView = (TextView) findView(view, R.id.tv_house_type_remark);
        processRecyclerView = (RecyclerView) findView(view, R.id.mProcessRecyclerView);
        sellContentRecyclerView = (RecyclerView) findView(view, R.id.mSellContentRecyclerView);
        houseTypeRecyclerView = (RecyclerView) findView(view, R.id.mHouseTypeRecyclerView);
        patternCustomerRecyclerView = (RecyclerView) findView(view, R.id.mPatternCustomerRecyclerView);
        nearbyRecyclerView = (RecyclerView) findView(view, R.id.mNearbyRecyclerView);
        sellContentLayout = findView(view, R.id.layout_sell_content);
        houseTypeLayout = findView(view, R.id.layout_house_type);
        patternCustomerLayout = findView(view, R.id.layout_pattern_customer);
        nearbyBuildingLayout = findView(view, R.id.layout_nearby_building);

        // Adapters are created here, before initData calls replaceAll on them or sets listeners on
        // them.
        initProcessRecycler();
        initSellContentRecycler();
        initHouseTypeRecycler();
        initPatternCustomerRecycler();
        initNearbyRecycler();

        initMapFragment();
    }

    @Override
    protected void initData() {
        // The protect day count from the bean fills the format placeholder in the rule string; the
        // end time is shown as year-month-day.
        processRightView.setText(String.format(BaseLibConfig.getString(R.string.tb_look_rule_need), buildingDetail.getProtectPushComeDay()));
        endTimeView.setText(LocaleUtils.formatDate(buildingDetail.getEndTime(), "yyyy-MM-dd"));

        processList.addAll(BuildingDetailGetData.getProcessList(buildingDetail));
        // Collapsed form: only the first step, followed by a type-1 toggle row when more steps
        // exist. For 3 steps the adapter gets [step0, toggle]; for 1 step it gets just [step0],
        // and no toggle can be clicked. When the list is empty, the divider and the list are
        // hidden, but the texts above stay visible.
        if(AbPreconditions.isNotEmpty(processList)){
            List<BuildingDetailInfoBean> mList = new LinkedList<>();
            mList.add(processList.get(0));
            if(processList.size() > 1){
                mList.add(new BuildingDetailInfoBean(1));
            }
            processAdapter.replaceAll(mList);
            processLineView.setVisibility(View.VISIBLE);
            processRecyclerView.setVisibility(View.VISIBLE);
        } else {
            processLineView.setVisibility(View.GONE);
            processRecyclerView.setVisibility(View.GONE);
        }

        sellContentList.addAll(BuildingDetailGetData.getSellContentList(buildingDetail));
        if(AbPreconditions.isNotEmpty(sellContentList)){
            List<BuildingDetailInfoBean> mList = new LinkedList<>();
            // The toggle row follows the first entry only when there is more to expand, so a
            // single entry shows with no toggle.
            mList.add(sellContentList.get(0));
            if(sellContentList.size() > 1){
                mList.add(new BuildingDetailInfoBean(1));
            }
            sellContentAdapter.replaceAll(mList);
        } else {
            // Unlike the process section, the whole sell-content block is hidden when there is
            // nothing to show.
            sellContentLayout.setVisibility(View.GONE);
        }

        roomTypeList.addAll(buildingDetail.getRoomTypes());
        if(AbPreconditions.isNotEmpty(roomTypeList)){
            // The remark is shown only when there is at least one room type and the remark text is
            // not empty; otherwise its visibility is left unchanged.
            if(!TextUtils.isEmpty(buildingDetail.getRoomRemark())){
                houseTypeRemarkView.setText(buildingDetail.getRoomRemark());
                houseTypeRemarkView.setVisibility(View.VISIBLE);
            }

            houseTypeAdapter.replaceAll(roomTypeList);
        } else {
            houseTypeLayout.setVisibility(View.GONE);
        }

        // 收藏楼盘
        allBuildItemAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder holder) {
                // Only taps on the favorite star are handled; any other child view id that reaches
                // this listener is ignored.
                if(viewId == R.id.all_building_favorite){// 星
                    toggleFavorite(holder);
                }
            }
        });

        // Both sections load here without the blocking loading indicator; each callback shows or
        // hides its own layout once the data arrives.
        loadMatchedCustomers(false);
        loadNearbyBuildings(false);
    }

    @Override
    protected void onViewClicked(View view) {
        super.onViewClicked(view);

    }

    /**
     * Process steps appear in a vertical list whose toggle row switches between collapsed and
     * expanded forms.
     */
    protected void initProcessRecycler() {
        processAdapter = new BuildingDetailProcessAdapter(context);
        new RecyclerBuild(processRecyclerView)
                .setVerticalLayout()
                .bindAdapter(processAdapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // 展开/收起条目
                        if(holder.getItemViewType() == 1){
                            List<BuildingDetailInfoBean> mList = new LinkedList<>();
                            // The toggle sits at position 1 only in the collapsed form, so a tap
                            // there expands the list; in the expanded form the toggle is last, so
                            // a tap collapses it. With 3 steps: [s0, T] with T at 1 becomes [s0,
                            // s1, s2, T]; then T at 3 becomes [s0, T] again.
                            if(position == 1){
                                mList.addAll(processList);
                            } else {
                                mList.add(processList.get(0));
                            }
                            // The toggle row is added back in both directions, so the user can
                            // switch between the two forms again.
                            mList.add(new BuildingDetailInfoBean(1));
                            processAdapter.replaceAll(mList);
                        }
                    }
                });
    }

    protected void initSellContentRecycler() {
        sellContentAdapter = new BuildingDetailProcessAdapter(context);
        new RecyclerBuild(sellContentRecyclerView)
                .setVerticalLayout()
                .bindAdapter(sellContentAdapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        if(holder.getItemViewType() == 1){
                            List<BuildingDetailInfoBean> mList = new LinkedList<>();
                            // Same rule as the process list: the toggle at position 1 expands to
                            // all entries, and the toggle anywhere else collapses back to the
                            // first entry.
                            if(position == 1){
                                mList.addAll(sellContentList);
                            } else {
                                mList.add(sellContentList.get(0));
                            }
                            mList.add(new BuildingDetailInfoBean(1));
                            sellContentAdapter.replaceAll(mList);
                        }
                    }
                });
    }

    /**
     * House types scroll horizontally and have no click handling.
     */
    protected void initHouseTypeRecycler() {
        houseTypeAdapter = new BuildingDetailHouseTypeAdapter(context);
        new RecyclerBuild(houseTypeRecyclerView)
                .setHorizontalLayout()
                .bindAdapter(houseTypeAdapter, true);
    }

    protected void initPatternCustomerRecycler() {
        patternCustomerAdapter = new BuildingDetailPatternCustomerAdapter(context);
        new RecyclerBuild(patternCustomerRecyclerView)
                .setHorizontalLayout()
                .bindAdapter(patternCustomerAdapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF mRecyclerAdapter, RecyclerView.ViewHolder vh, int position) {
                        // Customers already marked as recommended do nothing on tap. Once
                        // recommendBuildingToCustomer succeeds, it sets this flag, so the same
                        // customer can't be sent the building twice from here.
                        if(!patternCustomerAdapter.getDatas().get(position).isRecommend()){
                            // With an acCount below 1, the building is recommended directly after
                            // a confirmation dialog. Otherwise the recommend screen opens,
                            // carrying a basic DTO built from this building, the acCount and the
                            // tapped customer bean.
                            if(buildingDetail.getAcCount() < 1) {
                                showRecommendDialog(position, patternCustomerAdapter.getDatas().get(position).getCustomerId());
                            } else {
                                BuildingBasicDTO mBuildingBasicDTO = new BuildingBasicDTO();
                                mBuildingBasicDTO.setBuildingId(buildingDetail.getBuildingId());
                                mBuildingBasicDTO.setBuildingName(buildingDetail.getBuildingName());
                                mBuildingBasicDTO.setCommission(buildingDetail.getCommission());
                                mBuildingBasicDTO.setPropertyName(buildingDetail.getPropertyName());
                                RecommendBuildings2CustomerActivity.startWithBuildingAndCustomer(getActivity(), 3, mBuildingBasicDTO, buildingDetail.getAcCount(), patternCustomerAdapter.getDatas().get(position));
                            }
                        }
                    }
                });
    }

    /**
     * Nearby buildings appear in a vertical list, 15dp of item spacing converted to pixels.
     */
    protected void initNearbyRecycler() {
        allBuildItemAdapter = new AllBuildItemAdapter_2(context);
        new RecyclerBuild(nearbyRecyclerView)
                .setVerticalLayout()
                .bindAdapter(allBuildItemAdapter, true)
                .setItemSpace(AbScreenUtil.dip2px(15.0f), 0, -1, -1, false)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF mRecyclerAdapter, RecyclerView.ViewHolder vh, int position) {
                        NewBuildingBean mBuilding = allBuildItemAdapter.getDatas().get(position);
                        // The building type chooses the detail screen. For the XIAO_GUAN type, a
                        // partial BuildingDetailBean is built from the list item's fields. The
                        // ALL_NET type opens the network detail screen by building id alone. Any
                        // other type does nothing.
                        if(mBuilding.getBuildingType() ==  BuildingType.XIAO_GUAN_BUILDING_TYPE.getTypeValue()){
                            BuildingDetailBean item = new BuildingDetailBean();
                            item.setBuildingName(mBuilding.getBuildingName());
                            item.setCommission(mBuilding.getCommission());
                            item.setBuildingId(mBuilding.getBuildingId());
                            item.setAvgPrice(mBuilding.getAvgPrice());
                            item.setDisplayScore((float) mBuilding.getDisplayScore());
                            // The list item holds a list of property names, and only its first
                            // entry is carried over; a null or empty list leaves the property name
                            // unset.
                            if(mBuilding.getPropertyName() != null && mBuilding.getPropertyName().size() != 0){
                                item.setPropertyName(mBuilding.getPropertyName().get(0));
                            }
                            item.setLogoPicUrl(mBuilding.getLogoPicUrl());
                            BuildingDetailActivity.startWithBean(getActivity(), item);
                        } else if(mBuilding.getBuildingType() ==  BuildingType.ALL_NET_BUILDING_TYPE.getTypeValue()){
                            NetworkBuildingDetailActivity.start(context, allBuildItemAdapter.getDatas().get(position).getBuildingId());
                        }
                    }
                });
    }

    /**
     * replace, not add, so the container at R.id.fragment_map holds only the newest map fragment,
     * placed at the building's coordinates and address.
     */
    private void initMapFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        BuildingMapFragment mBuildingMapFragment = BuildingMapFragment.newInstance(buildingDetail.getLatitude(), buildingDetail.getLongitude(), buildingDetail.getBuildingAddress());
        mTransaction.replace(R.id.fragment_map, mBuildingMapFragment);
        mTransaction.commit();
    }

    /**
     * isLoading decides whether the subscriber gets netWorkLoading or null as its loading
     * indicator.
     */
    public void loadMatchedCustomers(boolean isLoading){
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getMatchedCustomerList(buildingDetail.getBuildingId(), 1), bindUntilDestroy(), new NetSubscriber<List<BuildingDetailPatternCustomerBean>>(isLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<List<BuildingDetailPatternCustomerBean>> mKKHttpResult) {
                // A null or empty result hides the matched-customer block; a non-empty result
                // shows it and replaces the adapter's data wholesale.
                if(AbPreconditions.isNotEmpty(mKKHttpResult.getData())){
                    patternCustomerLayout.setVisibility(View.VISIBLE);
                    patternCustomerAdapter.replaceAll(mKKHttpResult.getData());
                } else {
                    patternCustomerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void loadNearbyBuildings(boolean isLoading){
        // Queried by the building's project id, not its building id; the result replaces the
        // nearby list.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getNearbyBuildingList(buildingDetail.getProjectId(), 3, 3)
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<List<NewBuildingBean>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<NewBuildingBean>> mKKHttpResult) {
                        // As with matched customers, the block is shown only when at least one
                        // nearby building comes back.
                        if(AbPreconditions.isNotEmpty(mKKHttpResult.getData())){
                            nearbyBuildingLayout.setVisibility(View.VISIBLE);
                            allBuildItemAdapter.replaceAll(mKKHttpResult.getData());
                        } else {
                            nearbyBuildingLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 给客户推荐楼盘
     */
    private void recommendBuildingToCustomer(final int position, int customerId) {
        // The request body is a JSON array with one entry, pairing this customer with a
        // one-element list holding the current building's id.
        List<RecommendBuildingsToCustomerBean> mRecommendBuildingsToCustomerBeanList = new ArrayList<>();
        List<Integer> mBuildingIds = new ArrayList<>();
        mBuildingIds.add(buildingDetail.getBuildingId());
        RecommendBuildingsToCustomerBean mRecommendBuildingsToCustomerBean = new RecommendBuildingsToCustomerBean();
        mRecommendBuildingsToCustomerBean.setCustomerId(customerId);
        mRecommendBuildingsToCustomerBean.setBuildingIds(mBuildingIds);
        mRecommendBuildingsToCustomerBeanList.add(mRecommendBuildingsToCustomerBean);

        Gson mGson = new Gson();
        // The request uses netWorkLoading as its loading indicator, and the list is updated only
        // in onSuccess.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().postRecommendBuildings2Customer(mGson.toJson(mRecommendBuildingsToCustomerBeanList)), bindUntilDestroy(), new NetSubscriber<List<RecommendedBuildingInfo>>(netWorkLoading){

            @Override
            public void onSuccess(KKHttpResult<List<RecommendedBuildingInfo>> mKKHttpResult) {

                // position was captured when the customer was tapped; marking that item
                // recommended and redrawing only that row makes later taps on it ignored by the
                // isRecommend check.
                patternCustomerAdapter.getDatas().get(position).setRecommend(true);
                patternCustomerAdapter.notifyItemChanged(position);
            }

            @Override
            public void dismissLoading(Throwable mThrowable) {
                super.dismissLoading(mThrowable);
            }
        });
    }

    /**
     * 推荐匹配客户弹出提示框
     */
    public void showRecommendDialog(final int position, final int customerId) {
        // Confirm dismisses the dialog and then sends the recommendation; cancel, or dismissing
        // the cancelable dialog, sends nothing.
        final MaterialDialog dialog = new MaterialDialog(getActivity());
        dialog.setTitleResId(R.string.sys_tips)
                .setMessage(BaseLibConfig.getString(R.string.tb_building_recommend_sure))
                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        recommendBuildingToCustomer(position, customerId);
                    }
                }).setNegativeButton(R.string.sys_cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setCancelable(true).show();
    }

    /**
     * 楼盘收藏切换
     */
    public void toggleFavorite(final ViewRecycleHolder holder) {
        // The adapter position comes from the holder; if no item exists there, nothing happens.
        int position = holder.getItemPosition();

        final NewBuildingBean item = allBuildItemAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // The request asks for the opposite of the current collection state: isFavor is true when
        // the item is not yet collected. The project id is sent as buildingId, along with the
        // house type as the category.
        Map mParameter = new HashMap();
        mParameter.put("buildingId", item.getProjectId());
        mParameter.put("isFavor", !item.isIsCollection());
        mParameter.put("buildingCategory", item.getHouseType());
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().collectionBuildingV2(mParameter), bindUntilDestroy(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(final KKHttpResult<Boolean> mKKHttpResult) {
                // The local flag flips only after the server confirms, so a failed request leaves
                // the star and label as they were. The row's views are updated directly through
                // the holder instead of rebinding the adapter.
                MicroStoreHelper.postRefreshEvent();
                item.setIsCollection(!item.isIsCollection());
                // Newly collected: orange star, "added" label and the add-success dialog. Removed:
                // gray star, "add" label and a short toast.
                if (item.isIsCollection()) {
                    holder.setImageResource(R.id.all_building_favorite, R.drawable.ic_collection_orange_star);
                    ((TextView) holder.getView(R.id.tv_add_micro_store)).setText(context.getString(R.string.micro_store_added));
                    ShareHouseUtils.showAddSuccessDialog(getActivity(), netWorkLoading, item.getBuildingId(), item.getHouseType());
                } else {
                    holder.setImageResource(R.id.all_building_favorite, R.drawable.ic_collection_gray_star);
                    ((TextView) holder.getView(R.id.tv_add_micro_store)).setText(context.getString(R.string.txt_add_micro_store));
                    AbToast.show(R.string.micro_store_added_hint);
                }

            }


        });
    }
}
