/*
 * Shows buildings matched to a customer's demand in one of two modes, chosen by an argument read
 * in bindViews: ordinary matched buildings, which can be selected, recommended, searched or sent
 * to a demand, and network projects, which can only be browsed. The static factories pack every
 * argument into a Bundle, bindViews creates the matching adapter, and initData reads the
 * arguments, wires the item clicks and loads the first page. Pull-to-refresh calls onRefresh and
 * onLoadMore, which route to one of the two loaders. The chosen buildings live in
 * selectedBuildings and are mirrored in each item's selected flag and in the count text of the
 * host activity.
 */
package com.kakao.second.match.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbUserCenter;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.NetworkBuildingMatchVO;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.get.RecommendedBuildingInfo;
import com.kakao.topbroker.bean.post.RecommendBuildingsToCustomerBean;
import com.kakao.topbroker.control.main.activity.ActSearchNetworkBuilding;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.kakao.topbroker.control.main.activity.NetworkBuildingDetailActivity;
import com.kakao.topbroker.control.recommend.activity.CrossCityMatchActivity;
import com.kakao.topbroker.control.recommend.activity.RecommendSuccessActivity;
import com.kakao.topbroker.control.recommend.activity.SearchBuildingsActivity;
import com.kakao.topbroker.control.recommend.activity.SelectBuildingsWithMatchDegreeActivity;
import com.kakao.topbroker.control.recommend.activity.SelectNetworkBuildingsWithMatchDegreeActivity;
import com.kakao.topbroker.control.recommend.adapter.NetworkBuildingWithMatchAdapter;
import com.kakao.topbroker.control.recommend.adapter.SelectBuildingsWithMatchDegreeAdapter;
import com.kakao.topbroker.http.apiInterface.KberApiManager;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.obratro.im.activity.IMActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：带匹配度的系统推荐新房
 */
public class FragmentMatchNewHouse extends CBaseFragment implements IPullRefreshLister {
    private int customerId;
    private int cityId;
    private String customerName = "";
    /**
     * Stored under customerGenderKey in the arguments, and passed on unchanged to the success and
     * cross-city screens.
     */
    private int demandType;
    private long demandId;
    /**
     * Stored under purchaseIdKey, and used as the first query parameter of the network-project
     * request.
     */
    private int matchMode;
    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private SelectBuildingsWithMatchDegreeAdapter matchAdapter;
    private NetworkBuildingWithMatchAdapter networkMatchAdapter;
    private RecyclerBuild recyclerBuild;

    /**
     * Buildings shown in ordinary mode, kept in adapter order so that onActivityResult can look a
     * searched building up by index.
     */
    private ArrayList<BuildingBasicDTO> allBuildings = new ArrayList<>();
    /**
     * Chosen buildings, created fresh in initData; the item-click path lets it hold at most five
     * entries.
     */
    private ArrayList<BuildingBasicDTO> selectedBuildings;
    private TextView selectNumView;
    private LinearLayout headerView;
    private PhonesBean phonesBean;
    // 是否显示列表头部
    private boolean showHeader = false;

    /**
     * When true, initData puts matchAdapter into send mode instead of the selection listener, so a
     * sent house is posted through sendHouseToDemand.
     */
    private boolean isSend;
    private String nimId;

    //传入是否是新项目只看新房
    private boolean isNetworkBuilding;

    // 重新加载
    View.OnClickListener retryListener = new View.OnClickListener() {
        // Used by the empty and error views: reloads the first page of whichever mode is active,
        // with the loading overlay.
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (isNetworkBuilding) {
                loadNetworkMatchBuildings(pullRefreshHelper.getStartPage(), true);
            } else {
                loadMatchBuildings(customerId, cityId, pullRefreshHelper.getStartPage(), true);
            }
        }
    };

    /**
     * 创建带匹配度的楼盘推荐
     */
    public static FragmentMatchNewHouse newInstance(int customerId, String customerName,
                                                    int demandType, PhonesBean phonesBean,
                                                    boolean isPfTouzi, long demandId, int matchMode) {
        // Ordinary mode, because the network flag is never set here; isPfTouzi is stored under
        // pfTouziKey, which initData reads as showHeader.
        Bundle bundle = new Bundle();
        FragmentMatchNewHouse fragment = new FragmentMatchNewHouse();
        bundle.putInt(SelectBuildingsWithMatchDegreeActivity.customerIdKey, customerId);
        bundle.putString(SelectBuildingsWithMatchDegreeActivity.customerNameKey, customerName);
        bundle.putInt(SelectBuildingsWithMatchDegreeActivity.customerGenderKey, demandType);
        bundle.putSerializable(SelectBuildingsWithMatchDegreeActivity.customerPhoneKey, phonesBean);
        bundle.putInt(SelectBuildingsWithMatchDegreeActivity.purchaseIdKey, matchMode);
        bundle.putBoolean(SelectBuildingsWithMatchDegreeActivity.pfTouziKey, isPfTouzi);
        bundle.putLong("demandId", demandId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建新项目系统推荐，判断是否是新项目只看新房
     */
    public static FragmentMatchNewHouse newInstanceForNetwork(int customerId, String customerName,
                                                              int demandType, PhonesBean phonesBean,
                                                              long demandId, int matchMode, boolean isNewHouse) {
        // Network mode when isNewHouse is true; no pfTouzi flag is stored, so the list gets no
        // header.
        Bundle bundle = new Bundle();
        FragmentMatchNewHouse fragment = new FragmentMatchNewHouse();
        bundle.putInt(SelectBuildingsWithMatchDegreeActivity.customerIdKey, customerId);
        bundle.putString(SelectBuildingsWithMatchDegreeActivity.customerNameKey, customerName);
        bundle.putInt(SelectBuildingsWithMatchDegreeActivity.customerGenderKey, demandType);
        bundle.putSerializable(SelectBuildingsWithMatchDegreeActivity.customerPhoneKey, phonesBean);
        bundle.putInt(SelectBuildingsWithMatchDegreeActivity.purchaseIdKey, matchMode);
        bundle.putBoolean(SelectNetworkBuildingsWithMatchDegreeActivity.isNetworkKey, isNewHouse);
        bundle.putLong("demandId", demandId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建发送楼盘给需求的版本
     */
    public static FragmentMatchNewHouse newInstanceForSend(int customerId, long demandId,
                                                           String nimId, boolean isSend) {
        // Only the customer, demand, IM id and send flag are stored; with no network flag,
        // bindViews builds the ordinary adapter that initData configures for sending.
        Bundle bundle = new Bundle();
        FragmentMatchNewHouse fragment = new FragmentMatchNewHouse();
        bundle.putInt(SelectBuildingsWithMatchDegreeActivity.customerIdKey, customerId);
        bundle.putString("nimId", nimId);
        bundle.putLong("demandId", demandId);
        bundle.putBoolean("isSend", isSend);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_house;
    }

    @Override
    protected void bindViews(View view) {
        // initData relies on the adapters, recyclerBuild and pullRefreshHelper created here, so it
        // needs this method to have run first.
        pullLayout = findView(view, R.id.mKkPullLayout);
        recyclerView = findView(view, R.id.xRecyclerView);
        // The count view belongs to the host activity's layout, not this fragment's, and
        // findViewById returns null when the host has none, which is why every update checks it
        // for null.
        selectNumView = (TextView) getActivity().findViewById(R.id.tv_select_num);
        headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.cross_match_header, null);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // The network flag is read here rather than in initData because the adapter type
            // depends on it.
            isNetworkBuilding = mBundle.getBoolean(SelectNetworkBuildingsWithMatchDegreeActivity.isNetworkKey, false);
        }
        if (isNetworkBuilding) {
            // 仅新项目的适配器
            networkMatchAdapter = new NetworkBuildingWithMatchAdapter(context);
            recyclerBuild = new RecyclerBuild(recyclerView)
                    .setLinearLayout(true)
                    .bindAdapter(networkMatchAdapter, true)
                    .setItemDecoration(AbScreenUtil.getScreenWidth(), AbScreenUtil.dip2px(10), Color.WHITE);
        } else {
            // 正常带匹配度的适配器
            matchAdapter = new SelectBuildingsWithMatchDegreeAdapter(context);
            recyclerBuild = new RecyclerBuild(recyclerView)
                    .setLinearLayout(true)
                    .bindAdapter(matchAdapter, true)
                    .setItemDecoration(AbScreenUtil.getScreenWidth(), AbScreenUtil.dip2px(10), Color.WHITE);
        }
        // Both loaders take their start page, next page and page size from this helper, and it
        // calls onRefresh and onLoadMore back on this fragment.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, getActivity());
    }

    @Override
    protected void initData() {
        // Starts the session with no chosen buildings, so the count text shows zero.
        selectedBuildings = new ArrayList<>();
        if (null != selectNumView) {
            selectNumView.setText(String.format(getString(R.string.house_match_choose_num), selectedBuildings.size()));
        }
        Bundle mBundle = getArguments();
        // A city id that parses to 0 is replaced by 112 for the request.
        cityId = AbStringUtils.toInt(AbUserCenter.getCityId()) == 0 ? 112 : AbStringUtils.toInt(AbUserCenter.getCityId());
        if (mBundle != null) {
            showHeader = mBundle.getBoolean(SelectBuildingsWithMatchDegreeActivity.pfTouziKey, false);
            // The header becomes the first adapter row, so the ordinary click handler subtracts
            // one from every row position.
            if (showHeader) {
                recyclerBuild.addHeadView(headerView);
            }
            customerId = mBundle.getInt(SelectBuildingsWithMatchDegreeActivity.customerIdKey);
            customerName = mBundle.getString(SelectBuildingsWithMatchDegreeActivity.customerNameKey);
            demandType = mBundle.getInt(SelectBuildingsWithMatchDegreeActivity.customerGenderKey);
            phonesBean = (PhonesBean) mBundle.getSerializable(SelectBuildingsWithMatchDegreeActivity.customerPhoneKey);
            demandId = mBundle.getLong("demandId", 0);
            matchMode = mBundle.getInt(SelectBuildingsWithMatchDegreeActivity.purchaseIdKey, 0);
            isSend = mBundle.getBoolean("isSend", false);
            nimId = mBundle.getString("nimId", "");
        }
        // Exactly one click set-up is applied: send mode wins over both others, so in send mode
        // rows cannot be selected for recommendation.
        if (isSend) {
            matchAdapter.configure(true, nimId, new SelectBuildingsWithMatchDegreeAdapter.MyClick() {
                @Override
                public void onBuildingSent(long houseId) {
                    sendHouseToDemand(houseId);
                }
            });
        } else if(isNetworkBuilding) {
            networkMatchAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
                @Override
                public void onItemClick(int viewId, ViewRecycleHolder holder) {
                    // No header offset is applied, because the network factory never stores the
                    // flag that adds the header.
                    NetworkBuildingDetailActivity.start(getActivity(), networkMatchAdapter.getDatas().get(holder.getItemPosition()).getProjectId());
                }
            });
        } else {
            matchAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
                @Override
                public void onItemClick(int viewId, ViewRecycleHolder holder) {
                    // Maps the row position to a data index; with the header shown, row 3 is data
                    // item 2.
                    int pos = holder.getItemPosition();
                    if (showHeader) {
                        pos--;
                    }
                    // The right part of a row opens the building's details; the left part toggles
                    // its selection.
                    if (viewId == R.id.right_view) {
                        BuildingDetailActivity.startByIdNoRecommend(getActivity(), ((BuildingBasicDTO) matchAdapter.getDatas().get(pos)).getBuildingId(), true);
                    }
                    if (viewId == R.id.left_view) {
                        // Deselecting clears the flag and removes the chosen entry matched by
                        // building id, not by object, since an entry added from search is a
                        // different object from the row item.
                        if (((BuildingBasicDTO) matchAdapter.getDatas().get(pos)).isSelected()) {
                            ((BuildingBasicDTO) matchAdapter.getDatas().get(pos)).setSelected(false);
                            matchAdapter.notifyItemChanged(pos);
                            selectedBuildings.remove(indexOfBuilding(selectedBuildings, ((BuildingBasicDTO) matchAdapter.getDatas().get(pos))));
                        } else {
                            // Selection is capped at five: with five already chosen, a sixth tap
                            // only shows a toast.
                            if (selectedBuildings.size() < 5) {
                                ((BuildingBasicDTO) matchAdapter.getDatas().get(pos)).setSelected(true);
                                matchAdapter.notifyItemChanged(pos);
                                selectedBuildings.add(((BuildingBasicDTO) matchAdapter.getDatas().get(pos)));
                            } else {
                                AbToast.show(R.string.assistant_toast_most_building);
                            }
                        }
                        if (null != selectNumView) {
                            selectNumView.setText(String.format(getString(R.string.house_match_choose_num), selectedBuildings.size()));
                        }
                    }
                }
            });
        }
        // The first load shows the loading overlay; refresh and load-more pass false.
        if (isNetworkBuilding) {
            loadNetworkMatchBuildings(pullRefreshHelper.getStartPage(), true);
        } else {
            loadMatchBuildings(customerId, cityId, pullRefreshHelper.getStartPage(), true);
        }
    }

    @Override
    protected void setListener() {
        // Header clicks are debounced and arrive in onViewClicked.
        setDebounceClickListener(headerView, this);
    }

    @Override
    protected void onViewClicked(View v) {
        if (v == headerView) {
            // Opens cross-city matching for the same customer; demandId is narrowed to int for
            // this call.
            CrossCityMatchActivity.start(getActivity(), customerId, customerName, demandType, (int) demandId, matchMode, phonesBean);
        }
    }

    @Override
    public void onLoadMore() {
        if (isNetworkBuilding) {
            loadNetworkMatchBuildings(pullRefreshHelper.getNextPage(), false);
        } else {
            loadMatchBuildings(customerId, cityId, pullRefreshHelper.getNextPage(), false);
        }
    }

    @Override
    public void onRefresh() {
        if (isNetworkBuilding) {
            loadNetworkMatchBuildings(pullRefreshHelper.getStartPage(), false);
        } else {
            loadMatchBuildings(customerId, cityId, pullRefreshHelper.getStartPage(), false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 234 is the request code used by openSearch. The result may carry a building to select, a
        // house id to send (defaulting to -1), or both.
        if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            BuildingBasicDTO selectedBuilding = (BuildingBasicDTO) data.getSerializableExtra(SearchBuildingsActivity.EXTRA_SEARCHED_BUILDING);
            long houseId = data.getLongExtra(SearchBuildingsActivity.EXTRA_SEND_SEARCHED_BUILDING, -1);
            if (null != selectedBuilding) {
                // Both lookups compare building ids; -1 means not present.
                int index = indexOfBuilding(allBuildings, selectedBuilding);
                int selectedIndex = indexOfBuilding(selectedBuildings, selectedBuilding);
                if (selectedIndex == -1) {
                    // A searched building that was not yet chosen goes to the front of the chosen
                    // list.
                    selectedBuildings.add(0, selectedBuilding);
                }
                // If the building is not in the list, it is marked, inserted at the front and the
                // adapter is refilled; otherwise the existing row at the same index is marked and
                // redrawn.
                if (index == -1) {
                    selectedBuilding.setSelected(true);
                    allBuildings.add(0, selectedBuilding);
                    matchAdapter.replaceAll(allBuildings);
                } else {
                    ((BuildingBasicDTO) matchAdapter.getDatas().get(index)).setSelected(true);
                    matchAdapter.notifyItemChanged(index);
                }
                if (null != selectNumView) {
                    selectNumView.setText(String.format(getString(R.string.house_match_choose_num), selectedBuildings.size()));
                }
            }
            // Only a positive house id triggers a send, so the -1 default is ignored.
            if (houseId > 0) {
                sendHouseToDemand(houseId);
            }
        }
    }

    /**
     * 推荐所选择的楼盘
     */
    public void recommendSelected() {
        // Called by the host; with nothing chosen it only shows a toast and sends no request.
        if (selectedBuildings.size() < 1) {
            AbToast.show(R.string.assistant_toast_no_building);
            return;
        }
        recommendBuildings(customerId);
    }

    /**
     * 打开搜索
     */
    public void openSearch() {
        // Search is offered only while fewer than five buildings are chosen, matching the click
        // cap. Network mode opens its own search with no result; ordinary mode waits for request
        // 234 and passes the send flag and IM id through.
        if (selectedBuildings.size() < 5) {
            if (isNetworkBuilding) {
                ActSearchNetworkBuilding.start(getActivity(), false);
            } else {
                Intent intent = new Intent(getActivity(), SearchBuildingsActivity.class);
                intent.putExtra("is_send", isSend);
                intent.putExtra("nimId", nimId);
                startActivityForResult(intent, 234);
            }
        } else {
            AbToast.show(R.string.assistant_toast_most_building);
        }
    }

    /**
     * 被选择的楼盘数量
     */
    public int getSelectedCount() {
        return selectedBuildings.size();
    }

    //region 内部网络请求和数据处理方法

    /**
     * 推荐楼盘给客户
     */
    private void recommendBuildings(final int customerId) {
        // 构成请求对象
        List<RecommendBuildingsToCustomerBean> data = new ArrayList<>();
        // Builds one request item holding every chosen building id; chosen ids 7 and 9 give a
        // single item with this customer and [7, 9], wrapped in a list and sent as a JSON string.
        List<Integer> buildings = new ArrayList<>();
        for (BuildingBasicDTO building : selectedBuildings) {
            buildings.add(building.getBuildingId());
        }
        RecommendBuildingsToCustomerBean requestItem = new RecommendBuildingsToCustomerBean();
        requestItem.setCustomerId(customerId);
        requestItem.setBuildingIds(buildings);
        data.add(requestItem);

        Gson gson = new Gson();
        String json = gson.toJson(data);
        TestApi testApi = TestApi.getInstance();
        // 提交请求
        AbRxJavaUtils.subscribeWithTransformer(testApi.postRecommendBuildings2Customer(json), bindUntilDestroy(),
                new NetSubscriber<List<RecommendedBuildingInfo>>(netWorkLoading) {
                    @Override
                    public void handleResult(KKHttpResult<List<RecommendedBuildingInfo>> result) {
                        // An empty result leaves the screen open. Otherwise, items whose last
                        // process code is 10 get the response's server time, the success screen
                        // opens in mode 2 and the host activity finishes.
                        if (AbPreconditions.isNotEmpty(result.getData())) {
                            // 处理码为10的结果赋值上服务器时间
                            List<RecommendedBuildingInfo> kberFeedbackInfo = result.getData();
                            for (RecommendedBuildingInfo info : kberFeedbackInfo) {
                                if (info.getLastProcessCode() == 10) {
                                    info.setServerTime(result.getServerTime());
                                }
                            }
                            RecommendSuccessActivity.start(getActivity(), customerId, customerName, demandType, phonesBean, result.getData(), 2);
                            getActivity().finish();
                        }
                    }
                });
    }

    /*加载系统匹配的楼盘*/
    private void loadMatchBuildings(int customerId, int cityId, final int page, boolean showLoading) {
        // Requests one page for the customer and city, using the helper's page size; the overlay
        // is shown only when showLoading is true.
        TestApi testApi = TestApi.getInstance();
        AbRxJavaUtils.subscribeWithTransformer(testApi.getMatchBuildings(customerId, cityId,
                page, pullRefreshHelper.getPageSize()), bindUntilDestroy(),
                new NetSubscriber<List<BuildingBasicDTO>>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void handleResult(KKHttpResult<List<BuildingBasicDTO>> result) {
                        ArrayList<BuildingBasicDTO> res = (ArrayList<BuildingBasicDTO>) result.getData();
                        // Marks rows already chosen so that selections survive refresh and paging.
                        res = markSelectedBuildings(res);
                        // A null page clears the list and shows the empty view, while an empty
                        // list still goes through handleListResult.
                        if (AbPreconditions.isNotNull(res)) {
                            // The first page replaces both allBuildings and the adapter data;
                            // later pages are appended to both, keeping them in the same order.
                            if (page == pullRefreshHelper.getStartPage()) {
                                allBuildings.clear();
                                allBuildings = res;
                                matchAdapter.replaceAll(res);
                                pullRefreshHelper.handleListResult(true, res, pullLayout);
                            } else {
                                allBuildings.addAll(res);
                                matchAdapter.addAll(res);
                                pullRefreshHelper.handleListResult(false, res, pullLayout);
                            }
                        } else {
                            matchAdapter.clear();
                            emptyViewHelper.showEmptyView(false, matchAdapter.getDatas(), retryListener);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Stops the refresh or load-more indicator on failure.
                        pullRefreshHelper.finishRefresh(throwable, pullLayout);
                    }


                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Shows the error view over the current data, with a retry that reloads
                        // the first page.
                        emptyViewHelper.showErrorView(matchAdapter.getDatas(), e, retryListener);
                    }
                });
    }

    /*新项目加载*/
    private void loadNetworkMatchBuildings(final int page, boolean showLaoding) {
        // Same paging as loadMatchBuildings, but with no selection marking and no separate null
        // branch.
        TestApi testApi = TestApi.getInstance();
        AbRxJavaUtils.subscribeWithTransformer(testApi.getNetworkMatchBuildings(matchMode,
                page, pullRefreshHelper.getPageSize()), bindUntilDestroy(),
                new NetSubscriber<List<NetworkBuildingMatchVO>>(showLaoding ? netWorkLoading : null) {
                    @Override
                    public void handleResult(KKHttpResult<List<NetworkBuildingMatchVO>> result) {
                        ArrayList<NetworkBuildingMatchVO> res = (ArrayList<NetworkBuildingMatchVO>) result.getData();
                        if (page == pullRefreshHelper.getStartPage()) {
                            networkMatchAdapter.replaceAll(res);
                            pullRefreshHelper.handleListResult(true, res, pullLayout);
                        } else {
                            networkMatchAdapter.addAll(res);
                            pullRefreshHelper.handleListResult(false, res, pullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        pullRefreshHelper.finishRefresh(throwable, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        emptyViewHelper.showErrorView(networkMatchAdapter.getDatas(), e, retryListener);
                    }
                });
    }
    //endregion

    private ArrayList<BuildingBasicDTO> markSelectedBuildings(ArrayList<BuildingBasicDTO> buildings) {
        // Also refreshes the count text, since every ordinary page load passes through here.
        if (null != selectNumView) {
            selectNumView.setText(String.format(getString(R.string.house_match_choose_num), selectedBuildings.size()));
        }
        if (AbPreconditions.isNotEmpty(buildings)) {
            // 将之前选择中的items传递给新的items
            for (int i = selectedBuildings.size() - 1; i >= 0; i--) {
                for (int k = 0; k < buildings.size(); k++) {
                    if (buildings.get(k).getBuildingId() == selectedBuildings.get(i).getBuildingId()) {
                        buildings.get(k).setSelected(true);
                        break;
                    }
                }
            }
        }
        return buildings;
    }

    /**
     * Linear search by building id; returns the first matching index, or -1 when there is none or
     * the list is empty.
     */
    private int indexOfBuilding(List<BuildingBasicDTO> buildings, BuildingBasicDTO building) {
        int index = -1;
        for (int i = 0; i < buildings.size(); i++) {
            if (buildings.get(i).getBuildingId() == building.getBuildingId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Posts the demand id and house id together with fixed houseType and isMyHouse values.
     */
    private void sendHouseToDemand(long houseId) {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("buyDemandId", demandId);
        postMap.put("houseId", houseId);
        postMap.put("houseType", 1);
        postMap.put("isMyHouse", 2);
        AbRxJavaUtils.subscribeWithTransformer(KberApiManager.getInstance().sentHouse(postMap), bindUntilDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void handleResult(KKHttpResult<Object> result) {
                // Codes 0 and 2005 are both treated as success; any other code, or an empty IM id,
                // leaves the screen as it is.
                if (result != null && (result.getCode() == 0 || result.getCode() == 2005)) {
                    if (!TextUtils.isEmpty(nimId)) {
                        // 从IM进入的发送完成后直接关闭，否则进入聊天
                        if (getActivity() instanceof SelectBuildingsWithMatchDegreeActivity && ((SelectBuildingsWithMatchDegreeActivity) getActivity()).isFromIM()) {
                            getActivity().finish();
                        } else {
                            IMActivity.startChat(getActivity(), nimId);
                        }
                    }
                }
            }
        });
    }
}
