/*
 * Shows an estate landing screen in one of two modes, picked by the int extra "type". In mode 1 it
 * builds a horizontal city strip and a collapsible route list, and shows the title bar. Any other
 * value builds a four-column city grid and hides the title bar. Both modes share a hot-building
 * list and four hint rows that open web pages. initHeader, initView and initData all branch on
 * type, so loadViewLayout, which reads it, must run first. initData then starts network loads
 * whose success callbacks fill the adapters through the show methods.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.bean.get.EstateCityBean;
import com.kakao.topbroker.bean.get.EstateHotBuildingBean;
import com.kakao.topbroker.bean.get.EstateRouteBean;
import com.kakao.topbroker.control.main.adapter.EstateCityAdapter;
import com.kakao.topbroker.control.main.adapter.EstateHotBuildingAdapter;
import com.kakao.topbroker.control.main.adapter.EstateOAAdapter;
import com.kakao.topbroker.control.main.adapter.EstateRouteAdapter;
import com.kakao.topbroker.control.main.adapter.EstateTravelCityAdapter;
import com.kakao.topbroker.control.microstore.MicroStoreHelper;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.support.utils.GridDividerItemDecoration;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbTypeChange;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Deprecated
public class EstateActivity extends CBaseActivity {
    private TextView showingText, recommendText, settlementText;
    private RecyclerView hotRecyclerView, cityRecyclerView, routeRecyclerView, oaRecyclerView;
    private EstateCityAdapter cityAdapter;
    private EstateTravelCityAdapter travelCityAdapter;
    private EstateHotBuildingAdapter hotBuildingAdapter;
    private EstateRouteAdapter routeAdapter;
    private EstateOAAdapter oaAdapter;
    /**
     * Read once in loadViewLayout, and 1 when the extra is missing. It is also sent to the server
     * by loadHotBuildings and loadCities, and it becomes HN or HW in the hint URLs.
     */
    private int type;//1 境内 2 境外
    private RelativeLayout titleLayout;

    private ImageView headerImageView;
    /**
     * Together with pageSize this stays at page 1 with 3 items, since nothing here changes either,
     * so the hot list only asks for the first page.
     */
    private int pageIndex = 1;
    private int pageSize = 3;
    /**
     * Full city list from the server. showCities appends to it, and the grid shows either all of
     * it or a seven-item slice plus an expander.
     */
    private List<EstateCityBean> cityList = new LinkedList<>();
    /**
     * Mirrors what the hot adapter shows, with the title row at index 0, so click positions index
     * into it directly.
     */
    private List<EstateHotBuildingBean> hotBuildingList = new LinkedList<>();
    /**
     * Holds the title row plus every route. The route adapter may show only the first four entries
     * plus an expander.
     */
    private List<EstateRouteBean> routeList = new LinkedList<>();

    /**
     * The mode is stored under the "type" extra that loadViewLayout reads back.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, EstateActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_estate);
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this)
                .setTitle(type == 1 ? R.string.estate_tourism_header_title : R.string.estate_overseas_header_title)
                .setStyle(0);
    }

    @Override
    protected void initView() {
        headerImageView = (ImageView) findView(R.id.iv_header_pic);
        recommendText = (TextView) findView(R.id.tv_flow_recommend);
        showingText = (TextView) findView(R.id.tv_flow_showing);
        settlementText = (TextView) findView(R.id.tv_flow_settlement);
        cityRecyclerView = (RecyclerView) findView(R.id.mCityRecyclerView);
        hotRecyclerView = (RecyclerView) findView(R.id.mHotRecyclerView);
        routeRecyclerView = (RecyclerView) findView(R.id.mRouteRecyclerView);
        oaRecyclerView = (RecyclerView) findView(R.id.mOARecyclerView);
        titleLayout = (RelativeLayout) findView(R.id.rl_title);

        // The hot list and the hint list are set up in both modes. Only the city view, the route
        // view and the header picture depend on type.
        setupHotBuildingView();
        if (type == 1) {
            setupTravelCityView();
            setupRouteView();
            AbImageDisplay.displayScaled(headerImageView, 750, 468, AbScreenUtil.getScreenWidth(), "http://img.estate-app.example/broker/201701-1c1886e0-95a0-494c-9ef8-2a4afb7f6540.jpg");
        } else {
            setupCityView();
            AbImageDisplay.displayScaled(headerImageView, 750, 468, AbScreenUtil.getScreenWidth(), "http://img.estate-app.example/broker/201701-2e8dbe09-b632-41d2-af58-044944acc70c.jpg");
        }
        setupOAView();

        // The recommend line formats the header title into its string in mode 1, and the address
        // string in other modes.
        recommendText.setText(String.format(getResources().getString(R.string.estate_tourism_flow_recommend), getResources().getString(type == 1 ? R.string.estate_tourism_header_title : R.string.estate_tourism_flow_address)));
        showingText.setText(getResources().getString(type == 1 ? R.string.estate_tourism_flow_showing : R.string.estate_tourism_flow_showing_oversea));
        settlementText.setText(getResources().getString(R.string.estate_tourism_flow_settlement));

    }

    /**
     * Used only outside mode 1. It fills cityRecyclerView with a four-column grid that has right
     * and bottom dividers.
     */
    protected void setupCityView() {
        cityAdapter = new EstateCityAdapter(mContext);
        titleLayout.setVisibility(View.GONE);
        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(mContext, 1);
        gridDividerItemDecoration.setRightDivider(mContext.getResources().getDrawable(R.drawable.line_split_h));
        gridDividerItemDecoration.setBottomDivider(mContext.getResources().getDrawable(R.drawable.line_split_h));
        new RecyclerBuild(cityRecyclerView).setGridLayout(4).bindAdapter(cityAdapter, true).addItemDecoration(gridDividerItemDecoration)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // An item of type 2 is the expander. Index 7 holds it only when the grid
                        // is collapsed, so a tap there expands and a tap on the trailing expander
                        // collapses. Example: 12 cities show 7 plus an expander at 7. Tapping it
                        // shows 12 plus an expander at 12, and tapping that shows 7 again.
                        if (cityAdapter.getDatas().get(position).getType() == 2) {
                            List<EstateCityBean> list = new LinkedList<>();
                            if (position == 7) {
                                list.addAll(cityList);
                            } else {
                                list.addAll(cityList.subList(0, 7));
                            }
                            list.add(new EstateCityBean(2));
                            cityAdapter.replaceAll(list);
                        } else if (cityAdapter.getDatas().get(position).isVisiable()) {
                            EstateAllBuildingActivity.start(EstateActivity.this, type, cityAdapter.getDatas().get(position).getCityId(), cityAdapter.getDatas().get(position).getCityName());
                        }
                    }
                });
    }

    protected void setupTravelCityView() {
        travelCityAdapter = new EstateTravelCityAdapter(mContext);
        titleLayout.setVisibility(View.VISIBLE);
        new RecyclerBuild(cityRecyclerView).setLinearLayout(false).bindAdapter(travelCityAdapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // Opens the building list for the tapped city bean, passing a fixed 2
                        // rather than type.
                        ActAllBuildList.launchWithCity(EstateActivity.this, 2, travelCityAdapter.getDatas().get(position));
                    }
                });
    }

    protected void setupHotBuildingView() {
        hotBuildingAdapter = new EstateHotBuildingAdapter(mContext);
        // Handles taps on the favorite icon inside a row. This is separate from the row click,
        // which opens the detail page.
        hotBuildingAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder holder) {
                switch (viewId) {
                    case R.id.all_building_favorite:
                        collectBuilding(holder);
                        break;
                }
            }
        });
        new RecyclerBuild(hotRecyclerView).setLinearLayout().bindAdapter(hotBuildingAdapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // Position 0 is the title row that showHotBuildings inserts, so it opens
                        // nothing.
                        if (position == 0) {
                            return;
                        }
                        // Copies the list fields into a new detail bean so the detail screen can
                        // open with them before it loads anything itself.
                        BuildingDetailBean bean = new BuildingDetailBean();
                        bean.setBuildingName(hotBuildingList.get(position).getBuildName());
                        bean.setCommission(hotBuildingList.get(position).getCommission());
                        bean.setBuildingId(hotBuildingList.get(position).getBuildId());
                        bean.setDisplayScore(hotBuildingList.get(position).getScore());
                        bean.setPropertyName(hotBuildingList.get(position).getPropertyName());
                        bean.setLogoPicUrl(hotBuildingList.get(position).getPicUrl());

                        BuildingDetailActivity.startWithBean(EstateActivity.this, bean);
                    }
                });
    }

    protected void setupRouteView() {
        // Only mode 1 calls this, so in other modes the route list keeps whatever visibility the
        // layout gives it.
        routeRecyclerView.setVisibility(View.VISIBLE);
        routeAdapter = new EstateRouteAdapter(mContext);
        // 4 matches the split used by showRoutes and by the click handler below: the title row and
        // three routes, then the expander.
        routeAdapter.setCollapseIndex(4);
        new RecyclerBuild(routeRecyclerView).setLinearLayout().bindAdapter(routeAdapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // Item type 0 is a route and opens in the web view with its detailId as a
                        // query parameter. Item type 2 is the expander. Other types ignore taps.
                        if (routeAdapter.getDatas().get(position).getItemType() == 0) {
                            Intent intent = new Intent();
                            intent.setClass(EstateActivity.this, ActivityWebView.class);
                            intent.putExtra("title", BaseLibConfig.getString(R.string.estate_tourism_header_title));
                            intent.putExtra("url", AppProfile.getHostAddress().getTravelDetailUrl() + "?detailId=" + routeAdapter.getDatas().get(position).getDetailId());
                            startActivity(intent);
                        } else if (routeAdapter.getDatas().get(position).getItemType() == 2) {
                            List<EstateRouteBean> list = new LinkedList<>();
                            // Position 4 holds the expander only when the list is collapsed.
                            // Example: a title plus 6 routes makes 7 entries. Collapsed, this
                            // shows indexes 0 to 3 and the expander at 4. Expanded, it shows 0 to
                            // 6 and the expander at 7, and tapping that collapses the list again.
                            list.addAll(position == 4 ? routeList : routeList.subList(0, 4));
                            list.add(new EstateRouteBean(2));
                            routeAdapter.replaceAll(list);
                        }
                    }
                });
    }

    protected void setupOAView() {
        oaAdapter = new EstateOAAdapter(mContext);
        new RecyclerBuild(oaRecyclerView).setLinearLayout().bindAdapter(oaAdapter, true)
                .setDivider(AbScreenUtil.dip2px(15.0F), 0, -1, -1, false)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        Intent intent = new Intent();
                        intent.setClass(EstateActivity.this, ActivityWebView.class);
                        intent.putExtra("title", BaseLibConfig.getString(R.string.estate_tourism_header_title));
                        // The tapped row's position becomes the index parameter, and the mode
                        // becomes HN for type 1 or HW otherwise.
                        intent.putExtra("url", AppProfile.getHostAddress().getTravel() + "?index=" + position + "&type=" + (type == 1 ? "HN" : "HW"));
                        startActivity(intent);
                    }
                });
        // The four hint strings depend on the mode, and the adapter is filled here without any
        // network call.
        List<String> oaList = new LinkedList<>();
        if (type == 1) {
            oaList.add(BaseLibConfig.getString(R.string.estate_index_hint_1));
            oaList.add(BaseLibConfig.getString(R.string.estate_index_hint_2));
            oaList.add(BaseLibConfig.getString(R.string.estate_index_hint_3));
            oaList.add(BaseLibConfig.getString(R.string.estate_index_hint_4));
        } else {
            oaList.add(BaseLibConfig.getString(R.string.estate_index_hint_5));
            oaList.add(BaseLibConfig.getString(R.string.estate_index_hint_6));
            oaList.add(BaseLibConfig.getString(R.string.estate_index_hint_7));
            oaList.add(BaseLibConfig.getString(R.string.estate_index_hint_8));

        }
        oaAdapter.replaceAll(oaList);
    }

    @Override
    protected void initData() {
        // First loads pass true, so each one shows the loading dialog. Type 1 loads routes and
        // travel cities, while other types load the city grid.
        loadHotBuildings(true);
        if (type == 1) {
            loadRoutes(true);
            loadTravelCities(true);
        } else {
            loadCities(true);
        }
    }

    @Override
    public void onEventResponse(BaseResponse response) {
        super.onEventResponse(response);
        // Command 2 reloads without a dialog. The current rows stay until new data replaces them.
        if (response.getCmd() == 2) {
            loadHotBuildings(false);
            if (1 == type) {//仅境内刷新推荐路线
                loadRoutes(false);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result code triggers the reload.
        if (requestCode == 404) {//返回后刷新热门楼盘
            loadHotBuildings(false);
            if (1 == type) {//仅境内刷新推荐路线
                loadRoutes(false);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    public void showHotBuildings(List<EstateHotBuildingBean> list) {
        // A null or empty list leaves the previous rows on screen. Otherwise the title row goes
        // first, so adapter positions line up with hotBuildingList.
        if (AbPreconditions.isNotEmpty(list)) {
            hotBuildingList.clear();
            hotBuildingList.add(new EstateHotBuildingBean(getString(R.string.estate_tourism_hot_building_title)));
            hotBuildingList.addAll(list);
            hotBuildingAdapter.replaceAll(hotBuildingList);
        }
    }

    public void showRoutes(List<EstateRouteBean> list) {
        if (AbPreconditions.isNotEmpty(list)) {
            EstateRouteBean titleBean;
            routeList.clear();
            List<EstateRouteBean> adapterList = new LinkedList<>();
            // The title bean is built here and heads routeList, which is why the collapse split
            // counts it as one of the first four entries.
            titleBean = new EstateRouteBean(1);
            titleBean.setTitle(getString(R.string.estate_tourism_route_title));
            titleBean.setPicUrl("http://imgsrc.baidu.com/baike/pic/item/9f1011b3ce6d53fad9335a83.jpg");
            routeList.add(titleBean);
            routeList.addAll(list);
            // More than four entries are cut to the first four plus an expander, and four or fewer
            // show in full. Example: a title plus 2 routes shows 3 rows with no expander.
            if (routeList.size() > 4) {
                adapterList.addAll(routeList.subList(0, 4));
                adapterList.add(new EstateRouteBean(2));
            } else {
                adapterList.addAll(routeList);
            }
            routeAdapter.replaceAll(adapterList);
        }
    }

    public void showCities(List<EstateCityBean> list) {
        if (AbPreconditions.isNotEmpty(list)) {
            // Appends to cityList rather than replacing it. More than 8 entries collapse to 7 plus
            // an expander, which fills exactly two rows of four. Exactly 8 show in full.
            cityList.addAll(list);
            if (cityList.size() > 8) {
                List<EstateCityBean> _list = new LinkedList<>();
                _list.addAll(cityList.subList(0, 7));
                _list.add(new EstateCityBean(2));
                cityAdapter.replaceAll(_list);
            } else {
                cityAdapter.replaceAll(cityList);
            }
        }
    }

    public void showTravelCities(List<EstateCityBean> list) {
        // Unlike the other show methods, this one passes the list on without an emptiness check.
        travelCityAdapter.replaceAll(list);
    }

    /**
     * 获取境内推荐路线
     */
    public void loadRoutes(boolean showDialog) {
        // netWorkLoading is the progress view only when showDialog is true; with null no dialog is
        // passed. The call is composed with the activity's lifecycle transformer.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getEstateRoute(), getLifecycleTransformer(), new NetSubscriber<List<EstateRouteBean>>(showDialog ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<List<EstateRouteBean>> result) {
                if (result.getData() != null)
                    showRoutes(result.getData());
            }
        });
    }

    public void loadHotBuildings(boolean showDialog) {
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getEstateProject(type, pageIndex, pageSize), getLifecycleTransformer(), new NetSubscriber<BaseNetListBean<EstateHotBuildingBean>>(showDialog ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<BaseNetListBean<EstateHotBuildingBean>> result) {
                // Null data hides the hot section. Non-null data shows it even when items is
                // empty, and in that case showHotBuildings keeps the old rows.
                if (result.getData() != null) {
                    hotRecyclerView.setVisibility(View.VISIBLE);
                    showHotBuildings(result.getData().getItems());
                } else {
                    hotRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取目的地城市
     */
    public void loadCities(boolean showDialog) {
        // A logged-in broker uses the city from the broker profile. Otherwise the stored city id
        // is converted to an int.
        int cityId = 0;
        if (AbUserCenter.isLoggedIn()) {
            cityId = AbUserCenter.getBrokerDetail().getCityId();
        } else {
            cityId = AbTypeChange.toInt(AbUserCenter.getCityId());
        }
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getEstateDestination(type, cityId), getLifecycleTransformer(), new NetSubscriber<List<EstateCityBean>>(showDialog ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<List<EstateCityBean>> result) {
                if (result.getData() != null) {
                    showCities(result.getData());
                }
            }
        });
    }

    /**
     * 境内 旅游 推荐城市
     */
    public void loadTravelCities(boolean showDialog) {
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getEstateDestination2(), getLifecycleTransformer(), new NetSubscriber<List<EstateCityBean>>(showDialog ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<List<EstateCityBean>> result) {
                if (result.getData() != null) {
                    showTravelCities(result.getData());
                }
            }
        });
    }

    public void collectBuilding(final ViewRecycleHolder holder) {
        // Resolves the tapped row's bean through the adapter and returns quietly when there is
        // none.
        final int position = holder.getItemPosition();
        final EstateHotBuildingBean item = hotBuildingAdapter.getItem(position);
        if (item == null) {
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("buildingId", item.getBuildId());
        // Sends the opposite of the current flag, so each tap toggles the favorite.
        params.put("isFavor", !item.isCollection());
        params.put("buildingCategory", 1);
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).collectionBuilding(params).compose(Transform.applyCommonTransform())
                .compose(getLifecycleTransformer()).subscribe(new NetSubscriber<Boolean>() {
            @Override
            public void onSuccess(KKHttpResult<Boolean> result) {
                // Only the success callback changes anything. It posts the refresh event, flips
                // the local flag, then picks the active or normal star icon from the new value.
                MicroStoreHelper.postRefreshEvent();
                item.setCollection(!item.isCollection());
                if (item.isCollection()) {
                    holder.setImageResource(R.id.all_building_favorite, R.drawable.staractive);
                } else {
                    holder.setImageResource(R.id.all_building_favorite, R.drawable.starnormal);
                }
            }
        });
    }
}
