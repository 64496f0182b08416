/*
 * Shows a paged, pull-to-refresh list of houses from which one is picked and handed to
 * ShareHouseActivity. The postType intent extra (112 or 113) sets which pair of trade types the
 * two radio buttons switch between. tradeType then decides which list endpoint requestHouseList
 * posts to and which message id the reply carries. Replies arrive in handleMessage, which fills
 * the adapter and points houseList at the adapter's rows so that item taps resolve to the row on
 * screen. When the share screen for the chosen house returns OK, this screen finishes with result
 * code 10.
 */
package com.kakao.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.HouseSelectAdapter;
import com.kakao.club.config.AppConfig;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.second.vo.HouseItemOut;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.http.RequestExecutor;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择要共享的房源
 */
public class ActivityHouseSelectShare extends ActivityAbsIPullToReView<AddHouseInfo> {
    RadioButton btnFirst;
    RadioButton btnSecond;
    TextView tvTip;
    private ListView listView;
    /**
     * Selects the list endpoint in requestHouseList: 1 is the sale house list, 2 the rent house
     * list, 3 the buy list and 4 the rent list.
     */
    int tradeType = 1;
    int houseStatus = 1;
    /**
     * Nothing in this class assigns this field, so requests send its default value of 0.
     */
    int propertyType;
    int postType;
    /**
     * Replaced by the adapter's own list after each successful load, so tap positions and visible
     * rows share one list.
     */
    private List<AddHouseInfo> houseList = new ArrayList<>();

    @Override
    public void loadData() {
        // Same request as processLogic, but it runs without the loading indicator.
        requestHouseList(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_house_main);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // BOTH turns on pull-down and pull-up refreshing for the list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        btnFirst = (RadioButton) findViewById(R.id.btn_first);
        btnSecond = (RadioButton) findViewById(R.id.btn_second);
        tvTip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    public void initData() {
        // Falls back to 112 when the extra is absent. Any value other than 112 or 113 keeps
        // tradeType at 1 and leaves the button labels and tip as they are.
        postType = getIntent().getIntExtra("postType", 112);
        switch (postType) {
            case 112:
                tradeType = 1;
                btnFirst.setText("二手房");
                btnSecond.setText("出租房");
                tvTip.setText(context.getString(R.string.house_select_tip_1));
                break;
            case 113:
                tradeType = 3;
                btnFirst.setText(context.getString(R.string.club_home_helper_buy));
                btnSecond.setText(context.getString(R.string.club_home_helper_apply));
                tvTip.setText(context.getString(R.string.house_select_tip_2));
                break;
        }


        // The adapter receives the activity's handler and starts with the tradeType set just
        // above.
        adapter = new HouseSelectAdapter(context, handler);
        ((HouseSelectAdapter) adapter).setTradeType(tradeType);
        listView.setAdapter(adapter);
        listOffset = 40;


        adapter.setOnItemActionListener(new AdapterListeners.ItemActionListener() {
            @Override
            public void onItemAction(int position, int viewId) {
                switch (viewId) {
                    case R.id.lvMain://列表
                        Intent intent = new Intent(ActivityHouseSelectShare.this, ShareHouseActivity.class);
                        Bundle bundle = new Bundle();
                        // The tapped position indexes houseList, which handleMessage keeps equal
                        // to the adapter's data list.
                        bundle.putSerializable("need_houseInfo", (Serializable) houseList.get(position));
                        intent.putExtra("tradeType", tradeType);
                        intent.putExtras(bundle);
                        // Request code 210 is the one onActivityResult reacts to.
                        startActivityForResult(intent, 210);
                        break;
                }

            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // super.onActivityResult is reached only inside this branch, so results other than OK get
        // no handling at all.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 210:
                    // Passes a result of 10 to this screen's caller once a house has been shared.
                    setResult(10);
                    finish();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setListener() {
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        requestHouseList(true);
    }

    @Override
    public void onReceive(BaseResponse intent) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The back button id comes from a different R class than the other views.
        if (id == com.kakao.finance.R.id.rvBack) {
            finish();
        } else if (id == R.id.btn_first) {
            // Maps the first button to 1 (sale) under postType 112 and to 3 (buy) under 113. Any
            // other postType keeps the current tradeType, but the list still reloads.
            switch (postType) {
                case 112:
                    tradeType = 1;
                    break;
                case 113:
                    tradeType = 3;
                    break;
            }
            // The new trade type starts from the first page.
            pageIndex = 1;
            requestHouseList(true);
        } else if (id == R.id.btn_second) {
            // Second-button mapping: 112 gives 2 (rent house), 113 gives 4 (rent list).
            switch (postType) {
                case 112:
                    tradeType = 2;
                    break;
                case 113:
                    tradeType = 4;
                    break;
            }
            pageIndex = 1;
            requestHouseList(true);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // handleResult decides whether the reply is handled. Nothing below runs when it returns
        // false.
        KResponseResult result = (KResponseResult) msg.obj;
        if (handleResult(result)) {
            if (msg.what == R.id.get_salehouse_list
                    || msg.what == R.id.get_renthouse_list
                    || msg.what == R.id.get_buy_list
                    || msg.what == R.id.get_rent_list) {
                HouseItemOut data = (HouseItemOut) result.getData();
                if (data == null) {
                    ToastUtil.show(this, "无数据返回", Toast.LENGTH_LONG);
                } else {
                    List<AddHouseInfo> items = data.getItems();
                    ((HouseSelectAdapter) adapter).setTradeType(tradeType);
                    setListData(items);
                    // Re-points houseList after setListData, since the adapter's list may now hold
                    // appended pages as well.
                    houseList = adapter.getDataList();
                }
            } else if (msg.what == R.id.set_salehouse_sethousestatus
                    || msg.what == R.id.set_renthouse_sethousestatus
                    || msg.what == R.id.set_buy_sethousestatus
                    || msg.what == R.id.set_rent_sethousestatus) {
                // Any of the four status-change replies restarts from page 1 and reloads quietly,
                // without the loading indicator.
                pageIndex = 1;
                requestHouseList(false);
            }
        }
        // Returns false for every message, handled or not.
        return false;
    }

    public void requestHouseList(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        // pageIndex comes from the base class. Button clicks and status changes reset it to 1.
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", AppConfig.pageSize + "");
        params.put("houseStatus", houseStatus + "");
        params.put("propertyType", propertyType + "");
        ApiRequest request = null;
        // For example, postType 113 with the second button gives tradeType 4, which posts to
        // rentListUrl, and the reply comes back as R.id.get_rent_list. All four branches parse the
        // reply as KResponseResult of HouseItemOut.
        switch (tradeType) {
            case 1:
                request = new ApiRequest(context,
                        params,
                        HttpRequest.HttpMethod.POST,
                        ApiConfig.getInstance().saleHouseListUrl, R.id.get_salehouse_list, this.handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;
            case 2:
                request = new ApiRequest(context,
                        params,
                        HttpRequest.HttpMethod.POST,
                        ApiConfig.getInstance().rentHouseListUrl, R.id.get_renthouse_list, this.handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;
            case 3:
                request = new ApiRequest(context,
                        params,
                        HttpRequest.HttpMethod.POST,
                        ApiConfig.getInstance().buyListUrl, R.id.get_buy_list, this.handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;
            case 4:
                request = new ApiRequest(context,
                        params,
                        HttpRequest.HttpMethod.POST,
                        ApiConfig.getInstance().rentListUrl, R.id.get_rent_list, this.handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;
        }
        // A tradeType outside 1 to 4 leaves request null, so no call is made.
        if (request != null) {
            // true shows the loading overlay during the call. loadData and the status-change
            // reload pass false.
            request.setShowLoading(isLoading);
            RequestExecutor executor = new RequestExecutor(request, params, context);
            executor.execute();
        }
    }
}
