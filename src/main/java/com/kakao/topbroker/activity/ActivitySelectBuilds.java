/*
 * Lets the user pick buildings from a server list and hands the picks back to the screen that
 * opened it. initData works out the city id, restores earlier picks and coordinates from the
 * intent extras, then calls getBuildings, whose reply reaches handleMessage under
 * R.id.tb_get_all_builds. handleMessage ticks items already in buildingSelected, passes the list
 * to the base class and switches between the empty view and the list. Item clicks toggle a pick
 * while keeping buildNum in step with buildingSelected, capped at MaxLength. The confirm button
 * puts buildingSelected on the launching intent as the result.
 */
package com.kakao.topbroker.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.SelectBuildingsAdapter;
import com.kakao.topbroker.location.LocationHelper;
import com.kakao.topbroker.location.TopLocation;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.BulidingItem;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySelectBuilds extends ActivityAbsIPullToReView {

    private HeadTitle headTitle;
    /**
     * Items from the latest reply; reset to null on every reply, so a failed reply leaves it null.
     */
    private List<BulidingItem> bulidingItems;
    /**
     * Picks kept across refreshes and returned on confirm; replaced by the caller's list when the
     * intent carries one.
     */
    private List<BulidingItem> buildingSelected = new ArrayList<>();
    /**
     * Checked on each click; the toast text repeats the number 5, so both must change together.
     */
    private int MaxLength = 5;
    /**
     * Not recomputed from buildingSelected after start; the click handler changes it by one
     * alongside each add or remove.
     */
    private int buildNum;
    /**
     * Sent as the "key" parameter; when it is non-empty, an empty first page shows the no-search
     * message instead of the default one.
     */
    private String key = "";
    private String cityId = "";
    private LinearLayout defaultView;
    private ImageView imagedefault;
    private TextView textdefault1, buildingNumTv, selectedNumTv;

    /**
     * Both stay 0 when the intent gives no value; a value at or below 0 triggers the
     * stored-location fallback in initData.
     */
    private double longitude;//经度
    private double latitude;//纬度


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_builds);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        headTitle.setTitleTvString(getResources().getString(R.string.tb_select_building));
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_customer);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        defaultView = (LinearLayout) findViewById(R.id.layout_default);
        imagedefault = (ImageView) defaultView.findViewById(R.id.img_default);
        textdefault1 = (TextView) defaultView.findViewById(R.id.tv_default1);
        buildingNumTv = (TextView) findViewById(R.id.buildingNumTv);
        selectedNumTv = (TextView) findViewById(R.id.selectedNumTv);
        adapter = new SelectBuildingsAdapter(context, handler);
        // Only pulling down from the top is enabled, which ends in requestData.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Priority: a city picked in preferences, then the logged-in user's city, then the
        // configured city id.
        if (StringUtil.isNull(PreferencesUtil.getInstance(context).getSelectCityIdConf())) {
            if (PreferencesUtil.getInstance().getLoginTag())
                cityId = UserCache.getInstance().getUser().getF_CityKid();
            else
                cityId = PreferencesUtil.getInstance(context).getCityIdConf();
        } else
            cityId = PreferencesUtil.getInstance(context).getSelectCityIdConf();

        imagedefault.setImageResource(R.drawable.ico_building_default);
        textdefault1.setText(getResources().getString(R.string.tb_building_default));

        // Without extras this block is skipped, so buildingSelected stays the empty list from its
        // initializer and both coordinates stay 0.
        if (getIntent().getExtras() != null) {
            buildingSelected = (List<BulidingItem>) getIntent().getExtras().getSerializable("buildingSelected");
            longitude = getIntent().getDoubleExtra("longitude", 0);
            latitude = getIntent().getDoubleExtra("latitude", 0);
            // A missing list is replaced by an empty one so the click handler can add and remove
            // without a null check.
            if (buildingSelected != null) {
                buildNum = buildingSelected.size();
                selectedNumTv.setText("已选" + buildNum);
            } else {
                buildingSelected = new ArrayList<>();
                buildNum = 0;
                selectedNumTv.setText("已选0");
            }

            // getDoubleExtra returns 0 when absent, which counts as missing; the last stored
            // location is used if there is one, otherwise zeros are sent.
            if (longitude <= 0 || latitude <= 0) {
                TopLocation location = LocationHelper.restoreLocationAddress();
                if (location != null) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                }
            }
        }
        // The first load shows the loading indicator; later pulls go through requestData with
        // false.
        getBuildings(true);
    }

    @Override
    protected void setListener() {
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BulidingItem bulidingItem = (BulidingItem) adapterView.getAdapter().getItem(position);
                // A ticked item is unticked and removed; an unticked one is added only while
                // buildNum < MaxLength, so with 5 picks a sixth click just shows the toast.
                if (bulidingItem.isListSelected()) {
                    //如果楼盘状态是选中的，就不选中，同时清除已选队列中的楼盘
                    bulidingItem.setListSelected(false);
                    buildingSelected.remove(bulidingItem);
                    buildNum--;
                } else if (buildNum < MaxLength) {
                    //反之，如果数目小于最大数量，就选中，同时在已选队列添加该楼盘
                    bulidingItem.setListSelected(true);
                    buildingSelected.add(bulidingItem);
                    buildNum++;
                } else {
                    ToastUtil.showMessage(context, "最多选择5个楼盘");
                }
                // Runs in all three branches, so row ticks and the counter refresh even when the
                // cap blocks a pick.
                adapter.notifyDataSetChanged();
                selectedNumTv.setText("已选" + buildNum);
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(final BaseResponse message) {
        switch (message.getCmd()) {
            // A broadcast with command 204 closes this screen; other commands are ignored.
            case 204:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.tb_get_all_builds) {
            KResponseResult<List<BulidingItem>> result = (KResponseResult<List<BulidingItem>>) msg.obj;
            // Cleared first so a failed or null result is treated below as an empty list.
            bulidingItems = null;
            if (result != null && result.getCode() == 0) {
                bulidingItems = result.getData();
                // Must run before listViewNotifyDataSetChanged so rows already picked appear
                // ticked.
                markSelectedBuildings();
            }

            // Only a keyword search with an empty first page clears the old rows and switches to
            // the no-search message.
            if (!StringUtil.isNull(key) && page == 1 && (bulidingItems == null || bulidingItems.size() < 1)) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                defaultMsg = R.string.no_search_default;
            } else {
                defaultMsg = R.string.tb_building_default;
            }
            // Set to one more than the item count, e.g. 12 items give 13; an empty or failed reply
            // leaves it unchanged.
            if (bulidingItems != null && bulidingItems.size() > 0)
                pageNum = bulidingItems.size() + 1;
            listViewNotifyDataSetChanged(bulidingItems);
            // Reads adapter.getList() after the base class has been given the new list, and
            // toggles the empty view and count text from it.
            if (adapter.getList() == null || adapter.getList().size() < 1) {
                defaultView.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.GONE);
                buildingNumTv.setText("共0个楼盘");
            } else {
                defaultView.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                buildingNumTv.setText("共" + adapter.getList().size() + "个楼盘");
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: {    //返回上一个界面
                // Reuses the launching intent, so its other extras such as longitude and latitude
                // go back together with the picks.
                Intent intent = getIntent();
                intent.putExtra("buildingSelected", (Serializable) buildingSelected);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            break;
        }
    }

    @Override
    public void requestData() {
        // A pull reloads without the loading indicator, using the current page value.
        getBuildings(false);
    }

    private void getBuildings(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        // With no logged-in user only a toast is shown and no request is sent, so the list stays
        // empty.
        if (UserCache.getInstance().getUser() == null) {
            ToastUtil.showMessage(context, "请先登录");
        } else {
            params.put("CityKid", cityId);
            params.put("type", "my");
            params.put("key", key);
            // String concatenation gives the decimal form, e.g. "0.0" when no location was found.
            params.put("longitude", "" + longitude);
            params.put("latitude", "" + latitude);
            params.put("unPage", "1");
            params.put("PageIndex", "" + page);
            // The reply is parsed through the TypeToken into KResponseResult<List<BulidingItem>>
            // and posted to handler with what R.id.tb_get_all_builds.
            HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe
                    .getInstance().getWellSelect, R.id.tb_get_all_builds, handler, new TypeToken<KResponseResult<List<BulidingItem>>>() {
            }.getType());
            httpUtils.setLoading(isLoading);
            HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
            httpProxy.httpRequest();
        }
    }

    /**
     * 判断返回的楼盘列表中的楼盘是否已被选
     */
    private void markSelectedBuildings() {
        // For each item the inner loop sets false on every non-matching pick and true then stops
        // on a match by getKid(), so an item ends ticked only if some pick matches; with no picks
        // the inner loop never runs and items keep the flag they arrived with.
        if (bulidingItems != null)
            for (int i = 0; i < bulidingItems.size(); i++) {
                for (int j = 0; j < buildingSelected.size(); j++) {
                    if (bulidingItems.get(i).getKid() == buildingSelected.get(j).getKid()) {
                        bulidingItems.get(i).setListSelected(true);
                        break;
                    }
                    bulidingItems.get(i).setListSelected(false);
                }
            }
    }

    // 空白页显示
    @Override
    protected void getDefaultConfig() {
        // Starting empty-page image and text; handleMessage overwrites defaultMsg on every reply.
        defaultImg = R.drawable.ico_building_default;
        defaultMsg = R.string.tb_building_default;
    }

}
