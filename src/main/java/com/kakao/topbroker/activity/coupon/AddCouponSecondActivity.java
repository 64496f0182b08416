/*
 * Runs the second step of creating a coupon. It receives the building id, the scaled house price
 * and the AddCouponParam built in the first step. As soon as its data loads it asks the server for
 * the coupon amounts for that building and price, and shows the customer and agent figures. Submit
 * posts the AddCouponParam. A positive order id back from the server leads to three things in
 * order: an app-wide event, an order message sent into the customer's chat, and the chat screen
 * opening.
 */
package com.kakao.topbroker.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.http.apiInterface.KberApiManager;
import com.kakao.topbroker.vo.AddCouponParam;
import com.kakao.topbroker.vo.CountCouponParam;
import com.kakao.topbroker.vo.CouponAmountBean;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.view.XiaoGuanButton;
import com.obratro.im.MessageSendHelper;
import com.obratro.im.activity.IMActivity;
import com.obratro.im.bean.OrderInfo;

/**
 * 诚意券第二步
 */
public class AddCouponSecondActivity extends CBaseActivity {
    private static String EXTRA_BUILDING_ID = "building_id";
    private static String EXTRA_HOUSE_PRICE = "house_price";
    private static String EXTRA_ADD_COUPON_PARAM = "add_coupon_param";
    private static String EXTRA_HX_ID = "hx_id";
    private static String EXTRA_PHONE_NUM = "phone_num";

    private TextView tvCustomerAmount;
    private TextView tvAgentAmount;
    private XiaoGuanButton btnSubmit;

    /**
     * Building id and price arrive as extras and default to 0 when absent; the price is already
     * scaled by 10000 in the first step.
     */
    private int buildingId;
    private int housePrice;
    private AddCouponParam addCouponParam;
    private String nimId;
    private String phoneNum;

    public static void start(Activity activity, int buildingId, int housePrice, AddCouponParam addCouponParam, String nimId, String phoneNum) {
        Intent intent = new Intent(activity, AddCouponSecondActivity.class);
        intent.putExtra(EXTRA_BUILDING_ID, buildingId);
        intent.putExtra(EXTRA_HOUSE_PRICE, housePrice);
        intent.putExtra(EXTRA_ADD_COUPON_PARAM, addCouponParam);
        intent.putExtra("nimId", nimId);
        intent.putExtra(EXTRA_PHONE_NUM, phoneNum);
        ActivityManagerUtils.getInstance().startActivity(activity, intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_coupon_second);
    }

    @Override
    protected void initView() {
        tvCustomerAmount = (TextView) findViewById(R.id.tv_customer_amount);
        tvAgentAmount = (TextView) findViewById(R.id.tv_agent_amount);
        btnSubmit = (XiaoGuanButton) findViewById(R.id.btn_submit);
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getResources().getString(R.string.coupon_add));
    }

    @Override
    protected void initData() {
        buildingId = getIntent().getIntExtra(EXTRA_BUILDING_ID, 0);
        housePrice = getIntent().getIntExtra(EXTRA_HOUSE_PRICE, 0);
        // Holds every field for the add request; submitCoupon does nothing while it is null.
        addCouponParam = (AddCouponParam) getIntent().getSerializableExtra(EXTRA_ADD_COUPON_PARAM);
        nimId = getIntent().getStringExtra("nimId");
        phoneNum = getIntent().getStringExtra(EXTRA_PHONE_NUM);
        // The amount request is sent from initData, so it goes out once each time the screen's
        // data loads.
        loadCouponAmount();
    }

    @Override
    protected void initListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitCoupon();
            }
        });
    }

    /**
     * 请求诚意券金额
     */
    private void loadCouponAmount() {
        CountCouponParam countCouponParam = new CountCouponParam();
        countCouponParam.setBuildingId(buildingId);
        countCouponParam.setHousePrice(housePrice);
        // The request is tied to the screen's lifecycle, and its callbacks run on the main thread,
        // where they update the text views.
        AbRxJavaUtils.subscribeOnMain(KberApiManager.getInstance().countCoupon(countCouponParam), bindToLifecycle(), new NetSubscriber<CouponAmountBean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<CouponAmountBean> response) {
                if (response.getData() != null) {
                    // Each amount is turned into a double before it is put into the
                    // coupon_amount_icon format string. A response with no data shows the same
                    // toast as a network error.
                    tvCustomerAmount.setText(String.format(getString(R.string.coupon_amount_icon), (((double) response.getData().getCustomerAmount() / 1.0))));
                    tvAgentAmount.setText(String.format(getString(R.string.coupon_amount_icon), (((double) response.getData().getVoucherAmount() / 1.0))));
                } else
                    AbToast.show(getString(R.string.coupon_toast_count));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AbToast.show(getString(R.string.coupon_toast_count));
            }
        });
    }

    /**
     * 提交诚意券
     */
    private void submitCoupon() {
        if (addCouponParam == null)
            return;
        AbRxJavaUtils.subscribeOnMain(KberApiManager.getInstance().addCoupon(addCouponParam), bindToLifecycle(), new NetSubscriber<Integer>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Integer> response) {
                // Only a non-null, positive order id counts as created; null or zero leaves the
                // screen as it is with no message.
                if (response.getData() != null && response.getData() > 0) {
                    BaseResponse<Object> baseResponse = new BaseResponse<>();
                    // Sends an event with command 10094 to TViewWatcher listeners elsewhere in the
                    // app.
                    baseResponse.setCmd(10094);
                    TViewWatcher.getInstance().sendEvent(baseResponse);
                    int orderId = response.getData();
                    // The order message tells the chat peer nimId about the new order id, with
                    // order type 2 and status 1.
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setOrderId(orderId);
                    orderInfo.setOrderType(2);
                    orderInfo.setOrderStatus(1);
                    MessageSendHelper.sendOrderMessage(nimId, orderInfo);
                    // The chat opens with the same nimId, the customer's user id from the
                    // parameter and the phone number passed along from the first step.
                    IMActivity.startChatWithKber(mContext, nimId, addCouponParam.getCustomerUserId(), phoneNum, "", 0);
                }
            }
        });
    }
}
