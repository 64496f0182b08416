/*
 * Shows a paged, pull-to-refresh list of buildings matched for one customer's demand and purchase
 * ids, lets the user pick buildings, and posts the picks as a recommendation for that customer.
 * start packs the customer and demand data into the intent, initData reads it back and loads the
 * first page, and loadBuildings fills allBuildings and the adapter while re-marking rows already
 * held in selectedBuildings. Picks change through row taps and through a building returned by a
 * search screen in onActivityResult; both paths keep selectedBuildings, the row flags and the
 * count label in step. Confirm sends the picked ids and, on a non-empty reply, opens the success
 * screen and closes this one.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CrossCityBuildingMatchListVO;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.get.RecommendedBuildingInfo;
import com.kakao.topbroker.bean.post.RecommendBuildingsToCustomerBean;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.kakao.topbroker.control.recommend.adapter.SelectBuildingsCrossMatchAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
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
import java.util.List;

public class CrossCityMatchActivity extends CBaseActivity implements IPullRefreshLister {
    /**
     * Intent extra keys shared by start and initData; a value written under one key must be read
     * back under the same key.
     */
    private static String customerIdKey="customer_id";
    private static String customerNameKey="customer_name";
    private static String customerGenderKey="customer_gender";
    private static String customerPhoneKey="customer_phone";
    private static String demandIdKey="demandid";
    private static String purchaseIdKey="purchaseid";

    private TextView selectNumText;
    private Button confirmButton;

    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;
    private PullRefreshHelper pullRefreshHelper;

    private AbEmptyViewHelper emptyViewHelper;
    private int customerId;
    private int customerGender;
    private String customerName = "";
    private PhonesBean customerPhone;
    private int demandId;
    private int purchaseId;

    /**
     * Rows currently loaded, in list order; onActivityResult looks positions up here and applies
     * them to the adapter's rows, so both must keep the same order.
     */
    private ArrayList<CrossCityBuildingMatchListVO> allBuildings = new ArrayList<>();
    /**
     * Buildings the user has picked; survives refreshes and paging, because each newly loaded page
     * is re-marked against it by buildingId.
     */
    private ArrayList<CrossCityBuildingMatchListVO> selectedBuildings;

    public static void start(Activity act,int customerId,String customerName,
                             int customerGender,
                             int demandId,int purchaseId,PhonesBean customerPhone){
        Intent intent = new Intent(act, CrossCityMatchActivity.class);
        intent.putExtra(customerIdKey, customerId);
        intent.putExtra(customerNameKey, customerName);
        intent.putExtra(customerGenderKey, customerGender);
        intent.putExtra(customerPhoneKey, customerPhone);
        intent.putExtra(demandIdKey,demandId);
        intent.putExtra(purchaseIdKey,purchaseId);
        KJActivityManager.getInstance().startActivity(act, intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_cross_city_match);
    }

    @Override
    protected void initView() {
        selectNumText = (TextView) findView(R.id.tv_select_num);
        confirmButton = (Button) findView(R.id.btn_confirm);
        recyclerView = (RecyclerView) findView(R.id.xRecyclerView);
        pullLayout = (KkPullLayout) findView(R.id.mKkPullLayout);
        // The helper calls back onRefresh and onLoadMore on this activity and supplies the start
        // page, next page and page size used by loadBuildings.
        pullRefreshHelper = new PullRefreshHelper(14,1,this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout,this);
        buildingAdapter = new SelectBuildingsCrossMatchAdapter(mContext);
        new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(buildingAdapter,true)
                .setItemDecoration(AbScreenUtil.getScreenWidth(),AbScreenUtil.dip2px(10.0F),0xFFFFFFFF);
    }

    @Override
    protected void initData() {
        // Created before the first load so markSelectedBuildings and the click handlers never see
        // a null list.
        selectedBuildings = new ArrayList<>();
        // Each hasExtra guard keeps the field default (0, "" or null) when the caller left that
        // extra out.
        if (getIntent().hasExtra(customerIdKey)){
            customerId = getIntent().getIntExtra(customerIdKey, 0);
        }
        if (getIntent().hasExtra(customerNameKey)){
            customerName = getIntent().getStringExtra(customerNameKey);
        }
        if (getIntent().hasExtra(customerGenderKey)){
            customerGender = getIntent().getIntExtra(customerGenderKey, 0);
        }
        if (getIntent().hasExtra(customerPhoneKey)){
            customerPhone = (PhonesBean) getIntent().getSerializableExtra(customerPhoneKey);
        }
        // Read without a hasExtra check; a missing id falls back to 0 and is still sent to the
        // match query.
        demandId = getIntent().getIntExtra(demandIdKey,0);
        purchaseId = getIntent().getIntExtra(purchaseIdKey,0);
        // The first load shows the blocking loading indicator; pull refresh and load more do not.
        loadBuildings(pullRefreshHelper.getStartPage(),true);
    }

    @Override
    public void initHeadBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(BaseLibConfig.getString(R.string.custom_add_match_floor_cross));
    }

    @Override
    protected void initListener() {
        setClickListener(confirmButton, this);

        buildingAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder holder) {
                // Taps on right_view open the building detail; taps on left_view toggle the pick
                // for that row.
                int position = holder.getItemPosition();
                if(viewId == R.id.right_view) {
                    BuildingDetailActivity.startByIdNoRecommend(CrossCityMatchActivity.this,
                            buildingAdapter.getDatas().get(position).getBuildingId(),
                            true);
                }
                if(viewId == R.id.left_view) {
                    // Deselecting finds the entry in selectedBuildings by buildingId rather than
                    // by object identity, since a picked building may be a different instance from
                    // the current row.
                    if (buildingAdapter.getDatas().get(position).isSelected()){
                        buildingAdapter.getDatas().get(position).setSelected(false);
                        buildingAdapter.notifyItemChanged(position);
                        selectedBuildings.remove(indexOfBuilding(selectedBuildings,buildingAdapter.getDatas().get(position)));
                    }else{
                        // at most five buildings can be selected
                        if (selectedBuildings.size() < 5){
                            buildingAdapter.getDatas().get(position).setSelected(true);
                            buildingAdapter.notifyItemChanged(position);
                            selectedBuildings.add(buildingAdapter.getDatas().get(position));
                        }else{
                            AbToast.show(R.string.assistant_toast_most_house);
                        }
                    }
                    // The label is refreshed after every left_view tap, including the rejected
                    // sixth pick, so it always shows selectedBuildings.size().
                    selectNumText.setText(String.format(BaseLibConfig.getString(R.string.house_match_choose_num), selectedBuildings.size()));
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_confirm){
            // Submitting requires at least one pick; otherwise only a hint toast is shown.
            if (selectedBuildings.size() < 1){
                AbToast.show(R.string.tb_recommend_choose_hint);
                return;
            }
            submitRecommend(customerId);
        }
    }

    @Override
    public void onRefresh() {
        loadBuildings(pullRefreshHelper.getStartPage(), false);
    }

    @Override
    public void onLoadMore() {
        loadBuildings(pullRefreshHelper.getNextPage(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a building returned from the search screen. The building is added to the picks
        // only if its id is not already picked, so repeated searches do not create duplicates.
        if (requestCode == 234 && resultCode == RESULT_OK){
            CrossCityBuildingMatchListVO selected = (CrossCityBuildingMatchListVO) data.getSerializableExtra(SearchBuildingsActivity.EXTRA_SEARCHED_BUILDING);
            int index = indexOfBuilding(allBuildings,selected);
            int selectedIndex = indexOfBuilding(selectedBuildings,selected);
            // Inserted at position 0, so the newest search pick comes first in the submitted id
            // list.
            if (selectedIndex == -1){
                selectedBuildings.add(0,selected);
            }
            // A building not in the loaded rows is flagged and put at the top of the list; one
            // already loaded just has its row flagged and redrawn at the position found in
            // allBuildings.
            if (index == -1){
                selected.setSelected(true);
                allBuildings.add(0,selected);
                buildingAdapter.replaceAll(allBuildings);
            }else{
                buildingAdapter.getDatas().get(index).setSelected(true);
                buildingAdapter.notifyItemChanged(index);
            }
            selectNumText.setText(String.format(BaseLibConfig.getString(R.string.house_match_choose_num), selectedBuildings.size()));
        }
    }

    private SelectBuildingsCrossMatchAdapter buildingAdapter;
    /**
     * Fetches one page of matches for demandId and purchaseId; page decides whether the result
     * replaces the list (start page) or is appended (later pages).
     */
    private void loadBuildings(final int page, final boolean showLoading) {
        AbRxJavaUtils.toSubscribe(TestApi.getInstance().getCrossMatchBuildings(demandId,purchaseId,page,pullRefreshHelper.getPageSize()),
                bindLifecycle(),
                new NetSubscriber<List<CrossCityBuildingMatchListVO>>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<List<CrossCityBuildingMatchListVO>> result) {
                        ArrayList<CrossCityBuildingMatchListVO> datas = (ArrayList<CrossCityBuildingMatchListVO>) result.getData();
                        // Flags rows that are already picked before they reach the adapter; the
                        // result is null only when the server data is null, and an empty list
                        // still takes the non-null branch.
                        datas = markSelectedBuildings(datas);
                        if (AbPreconditions.isNotNull(datas)) {
                            if (page == pullRefreshHelper.getStartPage()) {
                                // The old list is emptied before the reference is swapped, so
                                // allBuildings then refers to the freshly loaded list.
                                allBuildings.clear();
                                allBuildings = datas;
                                buildingAdapter.replaceAll(datas);
                                pullRefreshHelper.handleListResult(true, datas, pullLayout);
                            }else{
                                allBuildings.addAll(datas);
                                buildingAdapter.addAll(datas);
                                pullRefreshHelper.handleListResult(false, datas, pullLayout);
                            }
                        }else{
                            // A null result on the start page wipes the rows; on a later page the
                            // existing rows stay and the pull layout is told an empty page
                            // arrived. The empty view then reflects whatever rows remain.
                            if (page == pullRefreshHelper.getStartPage()) {
                                allBuildings.clear();
                                buildingAdapter.clear();
                            }
                            pullRefreshHelper.handleListResult(page == pullRefreshHelper.getStartPage(), new ArrayList<CrossCityBuildingMatchListVO>(), pullLayout);
                            emptyViewHelper.showEmptyView(false, buildingAdapter.getDatas(), reloadClickListener);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the pull-to-refresh or load-more animation with the error so the
                        // layout is not left spinning.
                        super.onError(e);
                        pullRefreshHelper.finishRefresh(e, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // The error view receives the adapter's current rows together with the
                        // error, and its reload action starts again from the first page.
                        emptyViewHelper.showErrorView(buildingAdapter.getDatas(), e, reloadClickListener);
                    }
                });
    }

    View.OnClickListener reloadClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Reload repeats a first-page load with the loading indicator, as initData does.
            loadBuildings(pullRefreshHelper.getStartPage(),true);
        }
    };


    /**
     * Packs every picked id into one bean for this customer, wraps it in a one-element list and
     * sends it as JSON. Example: picks with ids 12 and 40 give a single bean whose buildingIds are
     * [12, 40].
     */
    private void submitRecommend(final int customerId){
        List<RecommendBuildingsToCustomerBean> datas = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (CrossCityBuildingMatchListVO item : selectedBuildings) {
            ids.add(item.getBuildingId());
        }
        RecommendBuildingsToCustomerBean bean = new RecommendBuildingsToCustomerBean();
        bean.setCustomerId(customerId);
        bean.setBuildingIds(ids);
        datas.add(bean);
        Gson gson = new Gson();
        AbRxJavaUtils.toSubscribe(TestApi.getInstance().postRecommendBuildings2Customer(gson.toJson(datas)), bindLifecycle(), new NetSubscriber<List<RecommendedBuildingInfo>>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<List<RecommendedBuildingInfo>> result) {
                // Only a non-empty reply leads on; an empty or null list leaves the user on this
                // screen with the picks intact.
                if (AbPreconditions.isNotEmpty(result.getData())){
                    for (RecommendedBuildingInfo data : result.getData()) {
                        // Entries whose lastProcessCode is 10 get the reply's serverTime copied in
                        // before being handed to the success screen.
                        if (data.getLastProcessCode() == 10){
                            data.setServerTime(result.getServerTime());
                        }
                    }
                    RecommendSuccessActivity.start(CrossCityMatchActivity.this,customerId,customerName,customerGender,customerPhone,result.getData(),2);
                    // Closing here keeps the user from resubmitting the same picks by going back.
                    finish();
                }
            }
        });
    }

    // marks loaded buildings that are already in the selection
    private ArrayList<CrossCityBuildingMatchListVO> markSelectedBuildings(ArrayList<CrossCityBuildingMatchListVO> allBuildings){
        // Updates the count label on every page load as a side effect, even when the loaded list
        // is null.
        selectNumText.setText(String.format(BaseLibConfig.getString(R.string.house_match_choose_num), selectedBuildings.size()));
        if (allBuildings == null) return null;
        // For each pick, only the first loaded row with the same buildingId is flagged. Example:
        // picks with ids [7, 3] and loaded ids [3, 5, 7] flag rows 0 and 2; rows that are not
        // picked keep whatever flag came with them.
        for (int k = selectedBuildings.size()-1;k>=0;k--){
            for (int i = 0; i < allBuildings.size(); i++) {
                if (allBuildings.get(i).getBuildingId() == selectedBuildings.get(k).getBuildingId()){
                    allBuildings.get(i).setSelected(true);
                    break;
                }
            }
        }
        return allBuildings;
    }

    /**
     * Linear search by buildingId that returns the first match's index, or -1 when no building in
     * the list has that id.
     */
    private int indexOfBuilding(List<CrossCityBuildingMatchListVO> buildings,CrossCityBuildingMatchListVO item) {
        for (int i = 0; i < buildings.size(); i++) {
            if (buildings.get(i).getBuildingId() == item.getBuildingId())
                return i;
        }
        return -1;
    }
}
