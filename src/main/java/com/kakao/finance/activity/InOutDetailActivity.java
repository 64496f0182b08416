/*
 * Shows one wallet income or expense record. start puts the record id and type into the Intent,
 * initData reads them back, and requestDetail fetches the record. The success callback then fills
 * the views that initViews looked up, so initViews must run before any response arrives.
 * bindToLifecycle ties the request to the activity's lifecycle. The layout choice comes from the
 * type field of the returned record, not from the Intent's type.
 */
package com.kakao.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.finance.http.FinanceApiImpl;
import com.kakao.finance.vo.WalletInOutInfo;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.view.DINMediumTextView;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

public class InOutDetailActivity extends CBaseActivity {

    private DINMediumTextView moneyText;
    private TextView titleText;
    private TextView typeText;
    private TextView createTimeText;
    private TextView orderNumText;
    private LinearLayout otherTimeLayout;
    private TextView otherTimeText;
    private TextView createTimeTitleText;

    private long orderId;
    private String type;
    private LinearLayout contentLayout;

    /**
     * orderId is stored under the "id" extra. type is stored under "type" and later sent as the
     * second argument of getWalletItemDetail.
     */
    public static void start(Activity activity, long orderId, @NonNull String type) {
        Intent intent = new Intent(activity, InOutDetailActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        // The header title stays blank; the record's own title goes into titleText inside the
        // content.
        headerBar=new HeaderBar(this)
                .setTitle("")
                .setBackgroundColor(getResources().getColor(R.color.main_background_color))
                .setLineVisibility(View.GONE)
                .setBackVisible(true);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_wallet_details);
    }

    @Override
    protected void initViews() {
        moneyText = (DINMediumTextView) findViewById(R.id.tv_money);
        titleText = (TextView) findViewById(R.id.tv_title);
        typeText = (TextView) findViewById(R.id.tv_type_content);
        createTimeText = (TextView) findViewById(R.id.tv_create_time_content);
        orderNumText = (TextView) findViewById(R.id.tv_no_content);
        otherTimeLayout = (LinearLayout) findViewById(R.id.ll_other_time);
        otherTimeText = (TextView) findViewById(R.id.tv_other_time_content);
        createTimeTitleText = (TextView) findViewById(R.id.tv_create_time_title);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // A missing "id" extra falls back to 0 and a missing "type" to null, and both are
            // still sent with the request.
            orderId = getIntent().getLongExtra("id", 0);
            type = getIntent().getStringExtra("type");
        }
        requestDetail();
    }

    //请求数据
    private void requestDetail() {
        BaseBrokerApiManager.getInstance().create(FinanceApiImpl.class)
                .getWalletItemDetail(orderId, type)
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<WalletInOutInfo>() {
                    @Override
                    public void onSuccess(KKHttpResult<WalletInOutInfo> httpResult) {
                        WalletInOutInfo info = httpResult.getData();
                        // contentLayout is made visible only here, when data is present. With null
                        // data the screen keeps the state the layout gives it.
                        if (info != null) {
                            contentLayout.setVisibility(View.VISIBLE);
                            moneyText.setText(formatAmount(info));
                            titleText.setText(info.getTitle());
                            createTimeText.setText(info.getCreateTime());
                            orderNumText.setText(info.getOrderNum());
                            // Type "2" (支出, expense) shows the extra update-time row, a grey
                            // amount and 操作时间 as the create-time label. Type "1" (收入, income)
                            // hides that row and uses a yellow amount and 交易时间.
                            if ("2".equals(info.getType())) {
                                otherTimeText.setText(info.getUpdateTime());
                                otherTimeLayout.setVisibility(View.VISIBLE);
                                typeText.setText("支出");
                                moneyText.setTextColor(getResources().getColor(R.color.sys_grey));
                                createTimeTitleText.setText("操作时间");
                            } else if ("1".equals(info.getType())) {
                                otherTimeText.setText("");
                                otherTimeLayout.setVisibility(View.GONE);
                                typeText.setText("收入");
                                createTimeTitleText.setText("交易时间");
                                moneyText.setTextColor(getResources().getColor(R.color.sys_yellow));
                            } else {
                                otherTimeText.setText("");
                                otherTimeLayout.setVisibility(View.GONE);
                                typeText.setText("");
                            }
                        }
                    }
                });
    }

    /**
     * Formats the amount with a "+ " prefix for income and "- " otherwise.
     */
    private String formatAmount(WalletInOutInfo info) {
        String prefix = "";
        // Only "1" gets "+ ". Type "2", any other value and null all get "- ", because
        // "1".equals(null) returns false.
        if ("1".equals(info.getType())) {
            prefix = "+ ";
        } else {
            prefix = "- ";
        }
        // The raw amount goes through divideByThousandScaled with a scale of 3, then prints with
        // two decimals; a result of 1.5 prints as "1.50". String.format uses the default locale
        // here.
        String amount = String.format("%.2f", CooperationUtils.divideByThousandScaled(info.getAmount(), 3));
        return prefix + amount;
    }
}
