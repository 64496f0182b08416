/*
 * Shows one earnest money order: the customer, the state, the relevant times, the house and the
 * amounts. start puts either a whole EarnestMoneyInfo or only an order id into the intent.
 * initData then either draws that info at once or sends a GET request whose reply comes back
 * through handleMessage into the same showOrderInfo. showOrderInfo uses the state id to choose
 * which time rows are visible and what color the state text takes, and getStateText supplies the
 * label. Tapping the earnest money label or its info icon opens a description web page.
 */
package com.kakao.topbroker.Activity.EarnestMoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.network.EarnestMoneyRequest;
import com.kakao.topbroker.enumtype.EarnestMoneyOrderState;
import com.kakao.topbroker.utils.AppConfig;
import com.kakao.topbroker.utils.MoneyFormatter;
import com.kakao.topbroker.utils.earnestmoney.EarnestMoneyOrderList.EarnestMoneyInfo;
import com.kakao.topbroker.utils.earnestmoney.EarnestMoneyParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.HttpRequestTask;
import com.telnono.main.baseplatform.util.StringFormatter;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;

public class ActivityEarnestMoneyOrderDetails extends BaseNewActivity {

    private TextView customerName;
    private TextView orderStateText;
    private TextView earnestMoneyLabel;
    private ImageView infoIcon;
    private RelativeLayout applyTimeLayout;
    private TextView applyTimeText;
    private LinearLayout orderRelativeLayout;
    private TextView createTimeText;
    private View dividerLine;
    private RelativeLayout payTimeLayout;
    private TextView payTimeText;
    private TextView houseText;
    private TextView areaText;
    private TextView totalPriceText;
    private TextView earnestMoneyText;

    /**
     * Intent extra keys that start writes and initData reads back, so both sides must use the same
     * names.
     */
    private static String orderIdExtra = "orderId";
    private static String orderInfoExtra = "earnest_money_order_info";

    // Passes either the full order info or only the order id, which is then loaded from the server
    public static void start(Context context, long orderId, EarnestMoneyInfo info, boolean useInfo) {
        Intent intent = new Intent(context, ActivityEarnestMoneyOrderDetails.class);
        // With useInfo true the orderId argument is ignored and no request is made; with it false
        // the info argument is ignored. The context is cast to Activity below, so a non-Activity
        // context throws ClassCastException.
        if (useInfo)
            intent.putExtra(orderInfoExtra, info);
        else
            intent.putExtra(orderIdExtra, orderId);
        ActivityNavigator.getInstance().startActivity((Activity) context, intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_earnest_money_order_details);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.headBar);
        customerName = (TextView) findViewById(R.id.tv_customer_name);
        orderStateText = (TextView) findViewById(R.id.tv_order_state);
        earnestMoneyLabel = (TextView) findViewById(R.id.tv_earnest_money_label);
        infoIcon = (ImageView) findViewById(R.id.iv_info);
        applyTimeLayout = (RelativeLayout) findViewById(R.id.rl_apply_time);
        applyTimeText = (TextView) findViewById(R.id.tv_apply_time);
        orderRelativeLayout = (LinearLayout) findViewById(R.id.ll_order_relative);
        createTimeText = (TextView) findViewById(R.id.tv_order_create_time);
        dividerLine = findViewById(R.id.line);
        payTimeLayout = (RelativeLayout) findViewById(R.id.rl_order_pay_time);
        payTimeText = (TextView) findViewById(R.id.tv_order_pay_time);
        houseText = (TextView) findViewById(R.id.tv_order_house);
        areaText = (TextView) findViewById(R.id.tv_order_area);
        totalPriceText = (TextView) findViewById(R.id.tv_order_total_price);
        earnestMoneyText = (TextView) findViewById(R.id.tv_earnest_money);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString("诚意金订单详情");
        // The two keys are checked independently, but an intent from start carries only one of
        // them, so that path either draws the passed info or fetches it.
        if (getIntent().hasExtra(orderInfoExtra)) {
            EarnestMoneyInfo info = (EarnestMoneyInfo) getIntent().getSerializableExtra(orderInfoExtra);
            showOrderInfo(info);
        }
        if (getIntent().hasExtra(orderIdExtra)) {
            long orderId = getIntent().getLongExtra(orderIdExtra, 0);
            loadOrderDetail(orderId, true);
        }
    }

    private void showOrderInfo(EarnestMoneyInfo info) {
        customerName.setText(StringFormatter.format(info.getSincerityGoldOrder().getCreatorName()));
        orderStateText.setText(getStateText(info.getSincerityGoldOrder().getState()));
        // Only CLOSED (id 8) gets cl_999999; every other id, including unknown ones, gets
        // cl_ff801a.
        if (info.getSincerityGoldOrder().getState() == EarnestMoneyOrderState.CLOSED.getId()) {
            orderStateText.setTextColor(getResources().getColor(R.color.cl_999999));
        } else {
            orderStateText.setTextColor(getResources().getColor(R.color.cl_ff801a));
        }
        // A NOT_CONFIRM order (id 0) shows only its apply time and hides the whole order block;
        // every other state shows the creation time instead.
        if (info.getSincerityGoldOrder().getState() == EarnestMoneyOrderState.NOT_CONFIRM.getId()) {
            applyTimeLayout.setVisibility(View.VISIBLE);
            applyTimeText.setText(StringFormatter.format(info.getSincerityGoldOrder().getApplyTime()));
            orderRelativeLayout.setVisibility(View.GONE);
        } else {
            applyTimeLayout.setVisibility(View.GONE);
            orderRelativeLayout.setVisibility(View.VISIBLE);
            createTimeText.setText(StringFormatter.format(info.getSincerityGoldOrder().getCreateTime()));
            // Pay time and its divider show for ids 3, 5, 6 and 7 and are hidden for 1, 2, 4 and
            // 8; e.g. a closed order shows its create time but no pay time.
            if (info.getSincerityGoldOrder().getState() == EarnestMoneyOrderState.PAYED.getId() || info.getSincerityGoldOrder().getState() == EarnestMoneyOrderState.REFUND.getId() || info.getSincerityGoldOrder().getState() == EarnestMoneyOrderState.REFUNDING.getId() || info.getSincerityGoldOrder().getState() == EarnestMoneyOrderState.REFUND_SUCCEED.getId()) {
                dividerLine.setVisibility(View.VISIBLE);
                payTimeLayout.setVisibility(View.VISIBLE);
                payTimeText.setText(StringFormatter.format(info.getSincerityGoldOrder().getPayTime()));
            } else {
                dividerLine.setVisibility(View.GONE);
                payTimeLayout.setVisibility(View.GONE);
            }


        }
        // Each part goes through StringFormatter, and fixed unit characters follow building, unit
        // and room; e.g. community "A", building "3", unit "2", room "501" gives "A3幢2单元501室".
        houseText.setText(StringFormatter.format(info.getSincerityGoldOrderDetail().getCommunityName()) + StringFormatter.format(info.getSincerityGoldOrderDetail().getBuilding()) + "幢" + StringFormatter.format(info.getSincerityGoldOrderDetail().getUnit()) + "单元" + StringFormatter.format(info.getSincerityGoldOrderDetail().getRoom()) + "室");
        // Area, total price and earnest money all pass through MoneyFormatter; area gets a
        // square-metre suffix, the total price a ten-thousand-yuan suffix, and the earnest money a
        // yuan-sign prefix.
        areaText.setText(MoneyFormatter.format(info.getSincerityGoldOrderDetail().getArea()) + "㎡");
        totalPriceText.setText(MoneyFormatter.format(info.getSincerityGoldOrderDetail().getTotalPrice()) + "万元");
        earnestMoneyText.setText("¥ " + MoneyFormatter.format(info.getSincerityGoldOrderDetail().getSincerityGoldPrice()));
    }


    /**
     * Ids 1, 2 and 4 share one label. REFUND, REFUNDING, REFUND_SUCCEED and any id outside the
     * enum fall through to the last label, so 6 returns it.
     */
    private String getStateText(int stateId) {
        if (stateId == EarnestMoneyOrderState.NOT_CONFIRM.getId()) {
            return "待客户确认";
        } else if (stateId == EarnestMoneyOrderState.NOT_PAY.getId() || stateId == EarnestMoneyOrderState.PAYING.getId() || EarnestMoneyOrderState.PAY_FAILED.getId() == stateId) {
            return "待客户支付";
        } else if (stateId == EarnestMoneyOrderState.PAYED.getId()) {
            return "已完成";
        } else if (stateId == EarnestMoneyOrderState.CLOSED.getId()) {
            return "已关闭";
        }
        return "暂无流转状态";
    }

    /**
     * The order id is appended straight onto earnestMoneyDetailUrl, so id 42 requests that URL
     * followed by "42". The reply is typed as KResponseResult<EarnestMoneyInfo> and posted to
     * handler with what set to get_earnest_money_detail, which handleMessage matches.
     */
    private void loadOrderDetail(long orderId, boolean showLoading) {
        HashMap params = EarnestMoneyParams.getParams(context);
        HttpRequestTask httpRequestTask = new HttpRequestTask(context, params, HttpRequest.HttpMethod.GET,
                AppConfig.getInstance().earnestMoneyDetailUrl + orderId,
                R.id.get_earnest_money_detail, handler, new TypeToken<KResponseResult<EarnestMoneyInfo>>() {
        }.getType());
        httpRequestTask.setShowLoading(showLoading);

        // EarnestMoneyRequest receives the task together with the same params map and runs it.
        new EarnestMoneyRequest(httpRequestTask, params, context).execute();
    }

    @Override
    protected void setListener() {
        headBar.setBackBtnBg(R.drawable.ico_back, "", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // Both views go to this activity's onClick, which handles them the same way.
        earnestMoneyLabel.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only replies tagged by loadOrderDetail are handled. The order is drawn only when
        // handleResult accepts the result and its code is 0; otherwise the screen keeps what it
        // already shows.
        if (msg.what == R.id.get_earnest_money_detail) {
            KResponseResult responseResult = (KResponseResult) msg.obj;
            if (handleResult(responseResult) && responseResult.getCode() == 0) {
                EarnestMoneyInfo info = (EarnestMoneyInfo) responseResult.getData();
                showOrderInfo(info);
            }
        }
        // false is returned for every message, handled or not.
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_earnest_money_label:
            case R.id.iv_info:
                // The description URL and title go to ActivityWebView as the url and title extras.
                Intent intent = new Intent(context, ActivityWebView.class);
                intent.putExtra("url", AppConfig.getInstance().earnestMoneyDescriptionUrl);
                intent.putExtra("title", context.getString(R.string.earnest_money_description));
                ActivityNavigator.getInstance().startActivity(this, intent);
                break;
        }
    }


}
