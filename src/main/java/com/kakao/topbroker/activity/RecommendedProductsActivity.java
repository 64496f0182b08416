/*
 * Lets a broker pick up to five buildings from a paged, area-filtered list and recommend to them
 * the customer passed in the intent. initData resolves the city id and fires two requests, one for
 * the area and plate tree and one for the building list; both replies return through
 * handleMessage, keyed by request id. Row taps and buildings returned from the search screen add
 * to or remove from selectedBuildings and selectedCount, and syncSelectedState re-marks rows after
 * each page load so the choice survives paging and filtering. Confirm joins the chosen ids,
 * uploads the customer form, and on success opens the result page and dispatches event 1001.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.RecommendedProductsAdapter;
import com.kakao.topbroker.utils.UrlConfig;
import com.kakao.topbroker.listener.area.OnAreaSelectedListener;
import com.kakao.topbroker.vo.BuildingBean;
import com.kakao.topbroker.vo.CustomerAreaDetailBean;
import com.kakao.topbroker.vo.CustomerDetailBean;
import com.kakao.topbroker.vo.RecommendResult;
import com.kakao.topbroker.widget.HeadTitle;
import com.kakao.topbroker.widget.SelectCityPop;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.event.core.EventDispatcher;
import com.telnono.main.baseplatform.session.AppSession;
import com.telnono.main.baseplatform.request.RequestExecutor;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.AppVersionUtil;
import com.telnono.main.baseplatform.util.DeviceUtil;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.kakao.topbroker.activity.ActivityWebView;

/**
 * 描述：推荐楼盘
 */
public class RecommendedProductsActivity extends ActivityAbsIPullToReView<BuildingBean> {
    @Bind(R.id.common_title_head)
    HeadTitle commonTitleHead;
    /**
     * Cap on manual selections, checked both on row taps and on search results; the warning toast
     * hardcodes the same count of 5.
     */
    private int maxSelectCount = 5;
    @Bind(R.id.tv_new_house)
    TextView tvNewHouse;
    @Bind(R.id.iv_new_house)
    ImageView ivNewHouse;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.iv_area)
    ImageView ivArea;
    @Bind(R.id.img_default)
    ImageView imgDefault;
    @Bind(R.id.tv_default2)
    TextView tvDefault2;
    @Bind(R.id.tv_default1)
    TextView tvDefault1;
    @Bind(R.id.layout_default)
    LinearLayout layoutDefault;
    @Bind(R.id.selectedNumTv)
    TextView selectedNumTv;
    @Bind(R.id.ll_share)
    LinearLayout llShare;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.ll_area)
    LinearLayout llArea;

    private String searchKey = "";//楼盘关键字
    /**
     * Holds one area or plate id as text, or "" for every area, and is sent with each building
     * request.
     */
    private String areaKids = "";//区域kid
    private String cityKid = "";//城市kid
    private double longitude;
    private double latitude;
    /**
     * Holds only the latest page from handleMessage; rows from earlier pages live in the adapter.
     */
    private List<BuildingBean> buildingList = new ArrayList<>();
    /**
     * Kept in step with selectedCount: each add increments the count and each removal decrements
     * it.
     */
    private List<BuildingBean> selectedBuildings = new ArrayList<>();//手动选中的全部楼盘最多5个
    private int selectedCount;//手动选中楼盘的个数最大5个
    private ArrayList<CustomerAreaDetailBean> areaDetails = new ArrayList<>();//区域和板块
    private SelectCityPop areaPop;
    private CustomerDetailBean customer;
    /**
     * Comma-joined ids built in onClick just before submitRecommendation reads them.
     */
    private String selectedBuildingKids;//选中楼盘的id

    @Override
    public void loadListData() {
        // Paging and refresh reach this path without a loading dialog; pageIndex, an inherited
        // field, picks the page.
        loadBuildings(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_recommended_products);
        // Binding must follow setContentView because the binder looks views up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        commonTitleHead.setTitleTvString(R.string.tb_select_products);
        commonTitleHead.setOtherBtnBg(R.drawable.btn_search_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets the current city, and the building it returns is handled
                // in onActivityResult.
                Intent intent = new Intent(RecommendedProductsActivity.this, SearchProductsActivity.class);
                intent.putExtra("cityKid", cityKid);
                ActivityNavigator.getInstance().startActivityForResult(RecommendedProductsActivity.this, intent, 100);
            }
        });
        adapter = new RecommendedProductsAdapter(context, handler);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_customer);
        // BOTH enables pull-down refresh and pull-up paging; pullMode records the same mode for
        // the inherited list logic.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullMode = PullToRefreshBase.Mode.BOTH;
        pullListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // City precedence: a city the user selected, else the broker's own city when logged in,
        // else the located city.
        if (StringUtil.isEmpty(AppSession.getInstance(context).getSelectedCityKid())) {
            if (AppSession.getDefault().isLoggedIn()) {
                cityKid = AccountManager.getInstance().getBroker().getF_CityKid();
            } else {
                cityKid = AppSession.getInstance(context).getLocatedCityKid();
            }
        } else {
            cityKid = AppSession.getInstance(context).getSelectedCityKid();
        }
        imgDefault.setImageResource(R.drawable.ico_building_default);
        tvDefault1.setText(getResources().getString(R.string.tb_building_default));
        // customer stays null without extras and is only read in submitRecommendation.
        if (getIntent().getExtras() != null) {
            customer = (CustomerDetailBean) getIntent().getSerializableExtra("customer");
        }
        // The two requests run independently; the area popup stays closed until the area list has
        // arrived.
        loadAreaDetails();//请求区域
        loadBuildings(true);//请求楼盘列表
    }

    @Override
    protected void setListener() {
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter the AdapterView holds, which is the one that
                // position indexes.
                BuildingBean bean = (BuildingBean) parent.getAdapter().getItem(position);
                // A tap toggles the row; with 5 already chosen a sixth tap only shows the toast
                // and the count stays at 5.
                if (bean.isListSelected()) {
                    bean.setListSelected(false);//如果已经被选择就移除
                    removeSelectedBuilding(bean);
                } else {
                    if (selectedCount < maxSelectCount) {
                        bean.setListSelected(true);
                        selectedBuildings.add(bean);
                        selectedCount++;
                    } else {
                        ToastUtil.show(context, "最多选择5个楼盘");
                    }
                }
                adapter.notifyDataSetChanged();
                selectedNumTv.setText(getString(R.string.tb_selected, selectedCount));
            }
        });

    }

    /**
     * 移除选中的楼盘
     *
     * @param buildingBean
     */
    private void removeSelectedBuilding(BuildingBean buildingBean) {
        // Matches by building id rather than by object, since the same building can arrive as a
        // new object after a reload or from the search screen.
        if (buildingBean != null) {
            for (int i = 0; i < selectedBuildings.size(); i++) {
                if (buildingBean.getBuildingId() == selectedBuildings.get(i).getBuildingId()) {
                    selectedBuildings.remove(i);
                    selectedCount--;
                }
            }
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse response) {
        // A dispatched response with what 204 closes this screen.
        switch (response.getWhat()) {
            case 204:
                finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each of the three request ids carries a KResponseResult in msg.obj; a null result is
        // ignored entirely.
        KResponseResult result = (KResponseResult) msg.obj;
        if (result != null) {
            switch (msg.what) {
                case R.id.tb_area_detailList:
                    if (result.getCode() == 0) {
                        // On a failed code areaDetails keeps its previous value, initially an
                        // empty list, so the area button does nothing.
                        areaDetails = (ArrayList<CustomerAreaDetailBean>) result.getData();
                    }
                    break;
                case R.id.tb_get_all_builds:
                    // Reset to null so that a failed reply is treated as an empty page below.
                    buildingList = null;
                    if (result.getCode() == 0) {
                        buildingList = (List<BuildingBean>) result.getData();
                    }
                    // The no-search text is used only for an empty first page while searchKey is
                    // non-empty; the adapter is cleared so rows from the previous query disappear.
                    if (!StringUtil.isEmpty(searchKey) && pageIndex == 1 && (buildingList == null || buildingList.size() < 1)) {//加载无数据时的页面
                        adapter.clearData();
                        adapter.notifyDataSetChanged();
                        defaultTextRes = R.string.no_search_default;
                    } else {
                        defaultTextRes = R.string.tb_building_default;
                    }
                    if (buildingList != null && buildingList.size() > 0) {
                        // A non-empty page sets lastPageCount to its size plus one, for example 41
                        // for a full page of 40.
                        lastPageCount = buildingList.size() + 1;
                    }
                    // The page, possibly null, goes to the inherited loader before the adapter's
                    // total decides between the list and the default layout.
                    onListDataLoaded(buildingList);
                    //判断是否显示默认页面
                    if (adapter.getDataList() == null || adapter.getDataList().size() < 1) {
                        layoutDefault.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.GONE);
                    } else {
                        // Rows from a fresh page carry no selection flag, so they are re-marked
                        // from selectedBuildings.
                        syncSelectedState();
                        layoutDefault.setVisibility(View.GONE);
                        pullListView.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.tb_recommend_customer:
                    if (result.getCode() == 0) {
                        // The result data is serialized back to JSON for the result page, then
                        // event 1001 is dispatched for other listeners.
                        showRecommendResult(new Gson().toJson(result.getData()));
                        BaseResponse response = new BaseResponse();
                        response.setType(1001);
                        response.setWhat(1001);
                        EventDispatcher.getInstance().dispatch(response);
                    }
                    break;
            }
        }
        // Returning false lets the Handler's own handleMessage see the message as well.
        return false;
    }

    /**
     * 请求区域和板块
     */
    private void loadAreaDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("cityId", cityKid);
        ApiRequest apiRequest = new ApiRequest(context, params, HttpRequest.HttpMethod.GET, UrlConfig.getInstance().areaDetailListUrl, R.id.tb_area_detailList, handler, new TypeToken<KResponseResult<List<CustomerAreaDetailBean>>>() {
        }.getType());
        apiRequest.setShowLoading(false);
        new RequestExecutor(apiRequest, params, context).execute();
    }

    /**
     * 请求楼盘
     */
    private void loadBuildings(boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        // Without a broker no request is sent; only the login toast appears and the list stays as
        // it was.
        if (AccountManager.getInstance().getBroker() == null) {
            ToastUtil.show(context, "请先登录");
        } else {
            params.put("cityKid", cityKid);
            params.put("pageIndex", pageIndex + "");
            // Requests 40 buildings per page.
            params.put("pageSize", "40");
            params.put("key", searchKey);
            params.put("longitude", longitude + "");
            params.put("latitude", latitude + "");
            params.put("areaKids", areaKids);
            ApiRequest apiRequest = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, UrlConfig.getInstance().buildingListUrl, R.id.tb_get_all_builds, handler, new TypeToken<KResponseResult<List<BuildingBean>>>() {
            }.getType());
            // Only the first load from initData asks for a loading dialog.
            apiRequest.setShowLoading(showLoading);
            new RequestExecutor(apiRequest, params, context).execute();
        }
    }


    /**
     * 提交推荐顾客信息
     */
    private void submitRecommendation() {
        // 输入参数
        HashMap<String, File> fileMap = new HashMap<>();
        // customer must be non-null here; it comes only from the "customer" intent extra.
        RequestParams param = new RequestParams();
        param.addBodyParameter("F_Sex", customer.getGenderText());
        param.addBodyParameter("F_Title", customer.getCustomerName());
        param.addBodyParameter("F_Phone", customer.getPhone());
        // An empty second or third phone is sent as "" rather than whatever value isEmpty matched.
        if (StringUtil.isEmpty(customer.getPhone2())) {
            param.addBodyParameter("F_Phone2", "");
        } else {
            param.addBodyParameter("F_Phone2", customer.getPhone2());
        }
        if (StringUtil.isEmpty(customer.getPhone3())) {
            param.addBodyParameter("F_Phone3", "");
        } else {
            param.addBodyParameter("F_Phone3", customer.getPhone3());
        }
        // Set by the confirm branch of onClick, which is the only caller of this method.
        param.addBodyParameter("pushBuildingKids", selectedBuildingKids);
        param.addBodyParameter("strIsTimer", "0");
        param.addBodyParameter("strIsCancel", "0");
        param.addBodyParameter("device_id", DeviceUtil.getDeviceId());
        param.addBodyParameter("BrokerKid", AccountManager.getInstance().getBrokerKid());
        param.addBodyParameter("appVersion", AppVersionUtil.getVersionName(this));
        param.addBodyParameter("F_Remark", "");
        param.addBodyParameter("pushType", "3");
        param.addBodyParameter("isRefactor", "1");
        // 输出参数
        ApiRequest apiRequest = new ApiRequest(context, null, UrlConfig.getInstance().recommendCustomerUrl, R.id.tb_recommend_customer, handler, new TypeToken<KResponseResult<RecommendResult>>() {
        }.getType());
        apiRequest.setLoadingMessage("提交中");
        // The body travels as form parameters in param with an empty file map, so ApiRequest is
        // built with null params.
        new RequestExecutor(apiRequest, param, context).upload(param, fileMap);
    }


    /**
     * 显示推荐结果
     *
     * @param result
     */
    private void showRecommendResult(String result) {
        // Nothing opens when there is no broker id or the result JSON is empty.
        if (StringUtil.isEmpty(AccountManager.getInstance().getBrokerKid()) || StringUtil.isEmpty(result)) {
            return;
        } else {
            // Records an analytics event before opening the result page.
            MobclickAgent.onEvent(context, "A_TJKH_TJJG");
            Intent intent = new Intent();
            intent.setClass(context, ActivityWebView.class);
            intent.putExtra("url", UrlConfig.getInstance().recommendResultUrl);
            LogUtil.debug("李明url", UrlConfig.getInstance().recommendResultUrl);
            intent.putExtra("title", getResources().getString(R.string.tb_recommend_result));
            // The result JSON goes to the web page as the value of a postData form field.
            intent.putExtra("postData", "postData=" + result);
            LogUtil.debug("李明url", "postData=" + result);
            startActivity(intent);
        }
    }

    /**
     * 同步选中的状态
     */
    private void syncSelectedState() {
        // For each row it scans the selections: a match sets the flag and breaks, otherwise the
        // flag is cleared. With rows 7 and 9 and selections [9], row 7 ends false and row 9 ends
        // true.
        if (adapter.getDataList() != null && adapter.getDataList().size() > 0) {
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                if (selectedBuildings != null && selectedBuildings.size() > 0) {
                    for (int j = 0; j < selectedBuildings.size(); j++) {
                        if (adapter.getDataList().get(i).getBuildingId() == selectedBuildings.get(j).getBuildingId()) {
                            adapter.getDataList().get(i).setListSelected(true);
                            break;//有则跳出
                        } else {
                            adapter.getDataList().get(i).setListSelected(false);
                        }
                    }
                } else {
                    adapter.getDataList().get(i).setListSelected(false);
                }
            }
        }
    }


    @Override
    protected void initDefaultRes() {
        // Image and text for the default layout shown when the list is empty.
        defaultImageRes = R.drawable.ico_building_default;
        defaultTextRes = R.string.tb_building_default;
    }


    @Override
    @OnClick({R.id.btn_confirm, R.id.tv_area, R.id.iv_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (selectedBuildings == null || selectedBuildings.size() < 1) {
                    ToastUtil.show(context, "请选择楼盘");
                    return;
                } else {
                    // Ids 12 and 34 give "12,34," and then "12,34" after the trim; the trim is
                    // reached only with at least one selection.
                    selectedBuildingKids = "";
                    for (int i = 0; i < selectedBuildings.size(); i++) {
                        selectedBuildingKids = selectedBuildingKids + selectedBuildings.get(i).getBuildingId() + ",";
                    }
                    selectedBuildingKids = selectedBuildingKids.substring(0, selectedBuildingKids.length() - 1);
                }
                submitRecommendation();
                break;
            case R.id.tv_area:
            case R.id.iv_area:
                // The popup is created once on the first open and reused, keeping the areaDetails
                // list it was built with.
                if (areaDetails != null && areaDetails.size() >= 1) {
                    if (areaPop == null) {
                        areaPop = new SelectCityPop(context, new OnAreaSelectedListener() {
                            @Override
                            public void onAreaSelected(int areaKid, int plateKid, int areaPosition, int platePosition) {
                                areaPop.dismiss();
                                // A negative id means none chosen, and a plate wins over its area:
                                // areaKid 3 with plateKid -1 sends "3", plateKid 8 sends "8", and
                                // both negative sends "" for every area.
                                if (plateKid < 0) {
                                    if (areaKid < 0) {
                                        areaKids = "";
                                    } else {
                                        areaKids = "" + areaKid;
                                    }
                                } else {
                                    areaKids = "" + plateKid;
                                }
                                updateAreaText(areaKid, plateKid, areaPosition, platePosition);
                                // A new filter restarts at page 1 so rows from the old filter are
                                // not paged onward.
                                pageIndex = 1;
                                loadBuildings(false);
                            }
                        }, areaDetails);
                    }
                    areaPop.show(llArea);
                    // Dismissing restores the grey text and down arrow; the highlight set after
                    // show marks the popup as open.
                    areaPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tvArea.setTextColor(getResources().getColor(R.color.color_666666));
                            ivArea.setImageResource(R.drawable.screen_down);
                        }
                    });
                    tvArea.setTextColor(getResources().getColor(R.color.color_0091e8));
                    ivArea.setImageResource(R.drawable.screen_up);
                }
                break;
        }
    }

    /**
     * 更新区域名称和板块名称
     */
    private void updateAreaText(int areaKid, int plateKid, int areaPosition, int platePosition) {
        // Uses the same negative-id rule as the popup callback to choose all areas, an area name
        // or a plate name.
        if (plateKid < 0) {
            if (areaKid < 0) {
                tvArea.setText("全部区域");
            } else {
                tvArea.setText(areaDetails.get(areaPosition).getAreaName());
            }
        } else {
            tvArea.setText(areaDetails.get(areaPosition).getPlateList().get(platePosition).getPalteName());
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK is handled, and the search screen must then supply a Parcelable
            // "buildingBean".
            BuildingBean bean = data.getParcelableExtra("buildingBean");
            // The limit is checked before the duplicate check, so at 5 selections even a building
            // already chosen shows the toast.
            if (selectedCount < maxSelectCount) {
                bean.setListSelected(true);
                // A building whose id is already selected is flagged but not added again, so the
                // count stays unchanged.
                if (selectedBuildings.size() > 0) {
                    //防止重复数据
                    int selectedPosition = -1;
                    for (int i = 0; i < selectedBuildings.size(); i++) {
                        if (selectedBuildings.get(i).getBuildingId() == bean.getBuildingId()) {
                            selectedPosition = i;
                        }
                    }
                    if (selectedPosition == -1) {
                        selectedBuildings.add(bean);
                        selectedCount++;
                    }
                } else {
                    selectedBuildings.add(bean);
                    selectedCount++;
                }
                // Marks the returned building in the current list if that building is already
                // shown there.
                syncSelectedState();
            } else {
                ToastUtil.show(context, "最多选择5个楼盘");
            }
            adapter.notifyDataSetChanged();
            selectedNumTv.setText(getString(R.string.tb_selected, selectedCount));
        }
    }
}
