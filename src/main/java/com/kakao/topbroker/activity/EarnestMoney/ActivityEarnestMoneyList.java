/*
 * Shows the earnest-money orders as a pull-to-refresh list, with the current customer's orders
 * first, and links to the add-application form. launch and initData pass the customer id, name,
 * chat id and phone number through intent extras under matching keys. The name, chat id and phone
 * number are only forwarded to ActivityAddApply4EarnestMoney. loadOrders runs a GET request whose
 * reply comes back through handleMessage, which stores the list, reorders it in sortOrders and
 * hands it to the list view. Tapping a row opens that order's details from sortedOrders.
 */
package com.kakao.topbroker.Activity.EarnestMoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.OrderListAdapter;
import com.kakao.topbroker.utils.AppConfig;
import com.kakao.topbroker.utils.earnestmoney.EarnestMoneyOrderList;
import com.kakao.topbroker.utils.earnestmoney.EarnestMoneyOrderList.EarnestMoneyInfo;
import com.kakao.topbroker.utils.earnestmoney.EarnestMoneyParams;
import com.kakao.topbroker.request.EarnestMoneyRequest;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.HttpRequestTask;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 诚意金订单列表
 */
public class ActivityEarnestMoneyList extends ActivityAbsIPullToReView implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Holds the latest successful response; handleMessage replaces it on each load.
     */
    private EarnestMoneyOrderList orderList;
    // 列表中显示的顺序，当前客户的订单在前
    private List<EarnestMoneyInfo> sortedOrders;
    private long customerId;
    private String customerName;
    private String hxId;
    private String phoneNum;


    private static String customerIdExtra = "customer_id";
    private static String customerNameExtra = "customer_name";
    private static String hxIdExtra = "hx_id";
    private static String phoneNumExtra = "phone_num";

    public static void launch(Context context, long customerId, String customerName, String hxId, String phoneNum) {
        Intent intent = new Intent(context, ActivityEarnestMoneyList.class);
        intent.putExtra(customerIdExtra, customerId);
        intent.putExtra(customerNameExtra, customerName);
        intent.putExtra(hxIdExtra, hxId);
        intent.putExtra(phoneNumExtra, phoneNum);
        ActivityNavigator.getInstance().startActivity((Activity) context, intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_earnest_money_list);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.headBar);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.earnest_money_list);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        listView = pullToRefreshListView.getRefreshableView();
        // The adapter gets the activity's handler as well as the context.
        adapter = new OrderListAdapter(context, handler);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString("诚意金");
        // A missing id reads as 0, and sortOrders then moves to the front only the orders whose
        // user id is 0.
        customerId = getIntent().getLongExtra(customerIdExtra, 0);
        customerName = getIntent().getStringExtra(customerNameExtra);
        hxId = getIntent().getStringExtra(hxIdExtra);
        phoneNum = getIntent().getStringExtra(phoneNumExtra);
        loadOrders(true);
    }

    @Override
    protected void setListener() {
        headBar.setBackBtnBg(R.drawable.ico_back, "", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        headBar.setTvRight("添加申请", getResources().getColor(R.color.btn_blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is launched with the same four values, so a successful submit there
                // messages this customer's hxId and opens that chat.
                ActivityAddApply4EarnestMoney.launch(context, customerId, customerName, hxId, phoneNum);
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse request_data) {

    }

    /**
     * showLoading controls the loading overlay: it shows for the first load from initData but not for a
     * pull-to-refresh reload.
     */
    private void loadOrders(boolean showLoading) {
        HashMap<String, String> params = EarnestMoneyParams.createGetParams(context);
        // R.id.earnest_money_list serves both as the list view's id and as the message code that
        // handleMessage switches on for this reply. The reply is decoded as
        // KResponseResult<EarnestMoneyOrderList>.
        HttpRequestTask request = new HttpRequestTask(context, params,
                HttpRequest.HttpMethod.GET, AppConfig.getInstance().earnestMoneyListUrl, R.id.earnest_money_list,
                handler, new TypeToken<KResponseResult<EarnestMoneyOrderList>>() {
        }.getType());
        request.setShowLoading(showLoading);
        // The prepared request and the same params go to EarnestMoneyRequest, which runs it.
        EarnestMoneyRequest orderListRequest = new EarnestMoneyRequest(request,
                params, context);
        orderListRequest.execute();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.earnest_money_list:
                KResponseResult result = (KResponseResult) msg.obj;
                // A failed reply or a nonzero code leaves orderList and sortedOrders as they were.
                if (handleResult(result) && result.getCode() == 0) {
                    orderList = (EarnestMoneyOrderList) result.getData();
                    sortedOrders = sortOrders(orderList);
                    listViewNotifyDataSetChanged(sortedOrders);
                }
                break;
        }
        return false;
    }

    /**
     * Splits the orders in one pass and keeps the server order within each group. Example: for
     * orders A (user 5), B (user 7) and C (user 5) with customerId 5, the result is A, C, B.
     */
    private List<EarnestMoneyInfo> sortOrders(EarnestMoneyOrderList orderList) {
        List<EarnestMoneyInfo> list = new ArrayList<EarnestMoneyInfo>();
        List<EarnestMoneyInfo> currCustomerList = new ArrayList<EarnestMoneyInfo>();
        for (EarnestMoneyInfo info : orderList.getList()) {
            if (info.getSincerityGoldOrderDetail().getUserId() == customerId) {
                currCustomerList.add(info);
            } else {
                list.add(info);
            }
        }
        // The current customer's list doubles as the result, with the other orders appended after
        // it.
        currCustomerList.addAll(list);
        return currCustomerList;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadData() {
        loadOrders(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position - 1 skips the header row that the pull-to-refresh list places at position 0, so
        // it indexes sortedOrders. The details screen gets order id 0 with the order object and
        // true; the chat card instead passes an id, null and false.
        ActivityEarnestMoneyOrderDetails.start(context, 0, sortedOrders.get(position - 1), true);
    }
}
