/*
 * Shows the cooperation record of one order and lets the user cancel that cooperation. initData
 * reads the order id, a status tag and the partner name from the launching Intent, dims the cancel
 * button for listed tags and requests the record list. Cancelling runs as a chain: the
 * cancel-reason screen returns a reason, the order detail is fetched to learn the current status,
 * and then a status update is posted from that status to "600" with the reason as remark. Each
 * request passes a view id that comes back as msg.what in handleMessage, which dispatches on it; a
 * successful update returns ifUpdate=true to the caller and closes the screen.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.HelperProcessListAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.HelperProcessRecord;
import com.kakao.broplatform.vo.OrderDetailInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找房助手-助手进度主页-进度记录
 */
public class ActivityHelperStateRecord extends BaseNewActivity {
    private ListView mListView;
    private List<HelperProcessRecord> lists = new ArrayList<>();
    private HelperProcessListAdapter helperProcessListAdapter;
    /**
     * Reason returned by CancelCooperationActivity; it is sent as processRemark, so it must be set
     * before updateOrderStatus runs.
     */
    private String reasonStr = ""; // from reason act
    HeadBar headBar;
    private OrderDetailInfo mOrderDetailInfo;
    /**
     * Current order status as text, filled only from the order detail response; it is sent as
     * preCode, so the status update has to wait for that response.
     */
    private String orderState = "";
    private String orderId = "";
    private String tag = "";
    private TextView tv_name;
    private Button tbRightBtnTwo;
    /**
     * Marks a result coming back from CancelCooperationActivity in onActivityResult.
     */
    public static final int REQUEST_CODE_CANCEL_COOPERATION = 9001;
    public static final String CancelReasonStr = "CancelReasonStr";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_helper_state_record);
        headBar = (HeadBar) findViewById(R.id.title_head);
        mListView = (ListView) findViewById(R.id.mListView);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tbRightBtnTwo = (Button) this.findViewById(R.id.tbRightBtnTwo);
    }

    @Override
    protected void initView() {
        headBar.setTitleTvString("合作记录");
        headBar.setRightBtnTwo(true);
        headBar.getBtnBack().setOnClickListener(this);
        headBar.setRightBtnTwoString("取消合作");
        tbRightBtnTwo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        tag = getIntent().getStringExtra("tag");
        // A missing tag disables the cancel button the same way as the listed tags, and any tag
        // not listed leaves it enabled. Example: tag "600", which is also the postCode sent on
        // cancel, sets alpha 0.5 and disables the button.
        if (tag == null) {
            headBar.setRightBtnTwoAlpha(0.5f);
            tbRightBtnTwo.setEnabled(false);
        } else {
            switch (tag) {
                case "":
                case "100":
                case "120":
                case "130":
                case "410":
                case "500":
                case "501":
                case "502":
                case "600":
                    headBar.setRightBtnTwoAlpha(0.5f);
                    tbRightBtnTwo.setEnabled(false);
                    break;
            }
        }


        // If the "name" extra is absent, string concatenation shows the label followed by "null".
        tv_name.setText("合作伙伴：" + getIntent().getStringExtra("name"));
        helperProcessListAdapter = new HelperProcessListAdapter(context, handler);
        mListView.setAdapter(helperProcessListAdapter);
        // The record list is fetched once on entry, with true passed to setLoading.
        getProcessList(true);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult responseResult = (KResponseResult) msg.obj;
        if (handleResult(responseResult)) {
            // Only a code of 0 with non-null data moves on to the status update; any other code
            // ends the cancel chain here.
            if (msg.what == R.id.get_order_detail_v2) {
                if (responseResult != null) {
                    if (responseResult.getCode() == 0) {//请求成功
                        mOrderDetailInfo = (OrderDetailInfo) responseResult.getData();
                        if (mOrderDetailInfo != null) {
                            // Appending "" turns the status into text, e.g. a status of 410
                            // becomes "410" and is later sent as preCode.
                            orderState = mOrderDetailInfo.getOrderStatus() + "";//当前合作状态
                            updateOrderStatus(true, "600");
                        }
                    }
                }
            } else if (msg.what == R.id.get_process_list_v2) {
                // Replaces the adapter's rows with the new list rather than appending to them.
                lists = (List<HelperProcessRecord>) responseResult.getData();
                helperProcessListAdapter.clearTo(lists);
            } else if (msg.what == R.id.set_update_order_status_v2) {//更新合作状态
                if (responseResult != null) {
                    if (responseResult.getCode() == 0) {//请求成功
                        Intent intent = new Intent();
                        // ifUpdate tells the calling screen that the order status changed so it
                        // can react to it.
                        intent.putExtra("ifUpdate", true);
                        this.setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rvBack) {
            finish();
        } else if (viewId == R.id.tbRightBtnTwo) {//取消合作
            Intent intent = new Intent();
            intent.setClass(context, CancelCooperationActivity.class);
            // The chosen reason comes back in onActivityResult under
            // REQUEST_CODE_CANCEL_COOPERATION.
            startActivityForResult(intent, REQUEST_CODE_CANCEL_COOPERATION);//取消
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as leaving the reason screen without confirming, leaves the
        // order unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CANCEL_COOPERATION://来自：Cancel Cooperation  Act
                    reasonStr = data.getStringExtra("reasonStr");//取消合作原因
                    // The detail fetch supplies orderState; its successful response in
                    // handleMessage then triggers the status update.
                    getOrderDetail(true);//请求订单详情
                    break;
            }
        }
    }



    private void getProcessList(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId + "");
        // R.id.get_process_list_v2 is the msg.what that handleMessage matches, and the TypeToken
        // makes the response data a List<HelperProcessRecord>, which the cast there relies on.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_PROCESS_LIST_V2, R.id.get_process_list_v2,
                handler, new TypeToken<KResponseResult<List<HelperProcessRecord>>>() {
        }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    //订单内容状态变更
    private void updateOrderStatus(boolean isLoading, String postCode) {
        // Posts a move from orderState (preCode) to postCode for this order; the only caller
        // passes "600".
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId + "");
        params.put("preCode", orderState + "");//myCurrentStauts
        params.put("postCode", postCode + "");
        // Carries the cancellation reason; an empty reason is sent as "".
        params.put("processRemark", reasonStr + "");//取消合作的原因
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TRADE_UPDATE_STATUS_V2, R.id.set_update_order_status_v2,
                handler, new TypeToken<KResponseResult<Integer>>() {
        }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    //获取订单详情
    private void getOrderDetail(boolean isLoading) {
        // Fetches the order detail parsed as OrderDetailInfo; its status becomes orderState before
        // the cancel update is sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TRADE_DETAIL_V2, R.id.get_order_detail_v2,
                handler, new TypeToken<KResponseResult<OrderDetailInfo>>() {
        }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }


}
