/*
 * Lets the user pick one of their listings to share from a paged pull-to-refresh list. topicType
 * from the Intent picks a pair of trade types (30: 1 and 2, 40: 3 and 4) and the labels of the two
 * radio buttons, which switch between the pair and reload from page 1. getList chooses the list
 * URL and response id by tradeType, and handleMessage feeds list responses to the adapter and
 * keeps mDatas equal to its rows. Tapping a row opens ShareHouseActivity for result; when it
 * returns OK this screen sets result 10 and closes.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.HouseSelectAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.broplatform.vo.HouseItemOut;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择要分享的房源
 */
public class ActivityHouseSelectShare extends
        ActivityAbsIPullToReView<AddHouseInfo> {
    private ListView mListView;

    /**
     * Rows the adapter holds, refreshed after each list response; row click positions index into
     * it.
     */
    private List<AddHouseInfo> mDatas = new ArrayList<AddHouseInfo>();
    /**
     * Values 1 to 4 pick the second-hand sale, rental, buy and rent lists in getList; the start
     * value 1 is replaced in initData when topicType is 40.
     */
    int tradeType = 1;
    /**
     * Sent as houseStatus in every list request; nothing in this class changes it.
     */
    int houseStatus = 1;
    /**
     * Never assigned here, so the int default 0 is sent as propertyType "0".
     */
    int propertyType;
    RadioButton btn_first, btn_second;
    TextView tv_tip;
    /**
     * Chooses which pair of trade types the two buttons switch between.
     */
    int topicType;

    @Override
    public void requestData() {
        getList(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_house_main);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList); // 与listview绑定
        // Mode.BOTH enables both the pull-down and the pull-up gesture on the list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = pullToRefreshListView.getRefreshableView();
        btn_first = (RadioButton) findViewById(R.id.btn_first);
        btn_second = (RadioButton) findViewById(R.id.btn_second);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    public void initData() {
        // The default 30 applies when the extra is missing; values other than 30 or 40 keep
        // tradeType 1 and the button labels from the layout.
        topicType = getIntent().getIntExtra("topicType", 30);
        switch (topicType) {
            case 30:
                tradeType = 1;
                btn_first.setText("二手房");
                btn_second.setText("出租房");
                tv_tip.setText(context.getString(R.string.house_select_tip_1));
                break;
            case 40:
                tradeType = 3;
                btn_first.setText(context.getString(R.string.club_home_helper_buy));
                btn_second.setText(context.getString(R.string.club_home_helper_apply));
                tv_tip.setText(context.getString(R.string.house_select_tip_2));
                break;
            default:
                break;
        }
        adapter = new HouseSelectAdapter(context, handler);
        ((HouseSelectAdapter) adapter).setTradeType(tradeType);
        mListView.setAdapter(adapter);
        pageNum = 40;
        adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {

            @Override
            public void onClickCallBack(int positionNew, int viewId) {
                // Only clicks on the row's lvMain view open the share screen; other views in the
                // row are ignored here.
                if (viewId == R.id.lvMain) {
                    Intent intent = new Intent(ActivityHouseSelectShare.this, ShareHouseActivity.class);
                    Bundle bundle = new Bundle();
                    // The chosen AddHouseInfo goes out as a Serializable under need_houseInfo,
                    // along with the current tradeType.
                    bundle.putSerializable("need_houseInfo", (Serializable) mDatas.get(positionNew));
                    intent.putExtra("tradeType", tradeType);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 210);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are dropped entirely, including the call to super.onActivityResult.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 210:
                    // Result code 10 passes the completed share back to the caller as this screen
                    // closes.
                    setResult(10);
                    finish();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        btn_first.setOnClickListener(this);
        btn_second.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        getList(true);
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rvBack) {// 返回
            finish();
        } else if (viewId == R.id.btn_first) {
            // The first button maps topic 30 to tradeType 1 and topic 40 to 3; page resets to 1 so
            // the new list starts from its first page.
            switch (topicType) {
                case 30:
                    tradeType = 1;
                    break;
                case 40:
                    tradeType = 3;
                    break;
                default:
                    break;
            }
            page = 1;
            getList(true);
        } else if (viewId == R.id.btn_second) {
            // The second button maps topic 30 to tradeType 2 and topic 40 to 4, again restarting
            // at page 1.
            switch (topicType) {
                case 30:
                    tradeType = 2;
                    break;
                case 40:
                    tradeType = 4;
                    break;
                default:
                    break;
            }
            page = 1;
            getList(true);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult responseResult = (KResponseResult) msg.obj;
        if (handleResult(responseResult)) {
            // One response id per tradeType, as chosen in getList.
            if (msg.what == R.id.get_salehouse_list
                    || msg.what == R.id.get_renthouse_list
                    || msg.what == R.id.get_buy_list
                    || msg.what == R.id.get_rent_list) {
                HouseItemOut houseItemOut = (HouseItemOut) responseResult
                        .getData();
                // Null data shows a "no data" toast and leaves the adapter unchanged.
                if (houseItemOut == null) {
                    ToastUtils.showMessage(this, "无数据返回", Toast.LENGTH_LONG);
                } else {

                    List<AddHouseInfo> houseItemlist = houseItemOut.getItems();
                    ((HouseSelectAdapter) adapter).setTradeType(tradeType);
                    listViewNotifyDataSetChanged(houseItemlist);
                    // Keeps mDatas equal to the adapter's rows so click positions find the right
                    // house.
                    mDatas = adapter.getList();
                }
            } else if (msg.what == R.id.set_salehouse_sethousestatus
                    || msg.what == R.id.set_renthouse_sethousestatus
                    || msg.what == R.id.set_buy_sethousestatus
                    || msg.what == R.id.set_rent_sethousestatus) {
                // After any status-change response the list reloads from page 1 with false passed
                // to setLoading.
                page = 1;
                getList(false);
            }
        }
        return false;
    }

    public void getList(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        // page comes from the base class and pageSize from ConfigMe.
        params.put("pageIndex", page + "");
        params.put("pageSize", ConfigMe.pageSize + "");
        params.put("houseStatus", houseStatus + "");
        params.put("propertyType", propertyType + "");
        HttpNewUtils httpPostUtils = null;
        // Example: topicType 40 with the second button gives tradeType 4, so HTTP_RENT_LIST is
        // called and the reply arrives as R.id.get_rent_list. The code shown only assigns 1 to 4
        // to tradeType.
        switch (tradeType) {
            case 1:// 二手房
                httpPostUtils = new HttpNewUtils(
                        context,
                        params,
                        HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_SALEHOUSE_LIST,
                        R.id.get_salehouse_list,
                        handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;
            case 2:// 出租房
                httpPostUtils = new HttpNewUtils(
                        context,
                        params,
                        HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_RENTHOUSE_LIST,
                        R.id.get_renthouse_list,
                        handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;
            case 3:// 购房
                httpPostUtils = new HttpNewUtils(
                        context,
                        params,
                        HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_BUY_LIST,
                        R.id.get_buy_list,
                        handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;
            case 4:// 租房
                httpPostUtils = new HttpNewUtils(
                        context,
                        params,
                        HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_RENT_LIST,
                        R.id.get_rent_list,
                        handler,
                        new TypeToken<KResponseResult<HouseItemOut>>() {
                        }.getType());
                break;

            default:
                break;
        }

        // isLoading is passed through to setLoading before the request is sent through HttpProxy.
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
}
