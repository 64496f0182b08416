/*
 * Repayment screen: as soon as it starts it loads pay info and shows the loan days, the current
 * amount due and, when a discount applies, the amount before the discount. The pay-back button
 * opens a payment web page whose env parameter is derived from the configured environment, then
 * closes this screen.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.AppCreditDetailDTO;
import com.kakao.topbroker.http.apiInterface.CreditApi;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.support.view.TitleBar;
import com.kakao.topbroker.utils.NumberUtils;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.StatusBarCompatLollipop;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

/**
 * 还款页面
 */
public class PayBackActivity extends CBaseActivity{
    private TitleBar titleBar;
    private TextView factAmountView;
    private TextView srcAmountView;
    private TextView loanDaysView;
    private XiaoGuanButton payBackButton;

    public static void start(Context context){
        Intent starter = new Intent(context, PayBackActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pay_back);
    }

    @Override
    protected void findViews() {
        titleBar = findView(R.id.tb_header);
        factAmountView = findView(R.id.tv_fact_amount);
        srcAmountView = findView(R.id.tv_src_amount);
        loanDaysView = findView(R.id.tv_loan_days);
        payBackButton = findView(R.id.btn_pay_back);
        // setStatusBarColor is only called on API 21 (Lollipop) and above; older devices keep the
        // default status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            StatusBarCompatLollipop.setStatusBarColor(this, getResources().getColor(R.color.sys_orange_1));
    }

    @Override
    protected void initData() {
        titleBar.setTitle(R.string.pay_back);
        // The request starts once the title is set, so the views found in findViews must already
        // exist.
        loadPayInfo();
    }

    @Override
    protected void initListeners() {
        setClickListener(payBackButton, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == payBackButton){
            // Mapping: "pre" gives "beta", "debug" gives "test", "dev" gives "dev"; any other
            // value, including null, keeps "v5".
            String env = "v5";
            if ("pre".equals(Configure.getEnvironment())) {
                env = "beta";
            } else if ("debug".equals(Configure.getEnvironment())) {
                env = "test";
            } else if ("dev".equals(Configure.getEnvironment())) {
                env = "dev";
            }
            // env is appended as the last query parameter of the page address, and this screen
            // closes once the web view is opened.
            ActivityWebView.open(mContext, "https://static.payment.example/web/common/template/payment-order.html?type=2&env=" + env, "还款");
            finish();
        }
    }

    private void loadPayInfo(){
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().getPayInfo(), bindToLifecycle(), new NetSubscriber<AppCreditDetailDTO>(netWorkLoading){
            @Override
            public void onSuccess(KKHttpResult<AppCreditDetailDTO> result) {
                AppCreditDetailDTO data = result.getData();
                // If the data is null, all views keep their layout defaults.
                if (null != data){
                    // The loan day count is joined with the day suffix string, so 30 becomes "30"
                    // followed by that suffix.
                    loanDaysView.setText(data.getLoanDays() + getString(R.string.sys_day));
                    // Division by 10000.0 happens in floating point before formatting; 25000
                    // becomes 2.5, which is then passed to NumberUtils.format.
                    factAmountView.setText(NumberUtils.format(data.getCurrentPayBack() / 10000.0));
                    // The pre-discount amount is shown only when isFavour is true; otherwise it is
                    // hidden with GONE, so it takes no space in the layout.
                    if (data.isFavour()){
                        srcAmountView.setVisibility(View.VISIBLE);
                        srcAmountView.setText(NumberUtils.format(data.getBeforeFavourPayBack() / 10000.0));
                    }else
                        srcAmountView.setVisibility(View.GONE);
                }
            }
        });
    }
}
