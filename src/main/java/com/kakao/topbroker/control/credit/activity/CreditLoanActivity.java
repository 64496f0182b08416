/*
 * Shows a credit-loan home screen whose layout follows loan state codes returned by CreditApi, and
 * routes taps to application, cancellation, repayment and help pages. Loading is a chain:
 * checkLoanForbid either shows the no-money view or calls loadCreditDetail, which either shows it
 * too or fills the screen through showCreditDetail and then fetches the loan button through
 * loadLoanBtnStatus and showLoanButton. Unread messages, payback records, the upgrade check and
 * the advise button are requested alongside that chain, each updating its own views. The
 * creditDetail and loanBtnStatus fields hold the latest responses and are read later by click
 * handlers.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.app.AppDetailShowDTO;
import com.kakao.topbroker.bean.app.CreditButtonBean;
import com.kakao.topbroker.bean.get.AppCreditDetailDTO;
import com.kakao.topbroker.bean.get.PaybackRecordsDTO;
import com.kakao.topbroker.bean.post.UnreadMsgInfo;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apiInterface.CreditApi;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.support.view.TitleBar;
import com.kakao.topbroker.utils.NumberUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.StatusBarCompatLollipop;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.XiaoGuanButton;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;

import java.util.HashMap;
import java.util.List;

/**
 * 信用贷首页面
 */
public class CreditLoanActivity extends CBaseActivity {

    /**
     * Latest credit detail, null until loadCreditDetail first succeeds with data; cancelLoan and
     * the contact tap both check for null before using it.
     */
    private AppCreditDetailDTO creditDetail;
    /**
     * Latest loan-button state, null until loadLoanBtnStatus succeeds; onClick switches on its
     * type rather than on creditDetail's type.
     */
    private AppDetailShowDTO loanBtnStatus;
    /**
     * Static, so one value is shared by every instance and by any other class reading it;
     * overwritten on each successful detail load.
     */
    public static long loanAmount;

    private RelativeLayout mainLayout;
    private TitleBar titleBar;
    private TextView titleText;
    private TextView statusText;
    private TextView factAmountText;
    private TextView srcAmountText;
    private LinearLayout infoLayout;
    private TextView infoTitle1;
    private TextView info1;
    private LinearLayout info2Layout;
    private TextView info2Title;
    private TextView info2;
    private LinearLayout info3Layout;
    private TextView info3Title;
    private TextView info3;
    private TextView noMoneyHint;
    private RelativeLayout bgLayout;
    private TextView tipsText;
    private XiaoGuanButton loanButton;
    private XiaoGuanButton adviseButton;
    private TextView reportContent;
    private TextView productIntroduce;
    private TextView questionText;
    private TextView contactText;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_loan_credit);
    }

    /**
     * The casts must match the view types declared in activity_loan_credit, or a
     * ClassCastException is thrown here.
     */
    @Override
    protected void initView() {
        mainLayout = (RelativeLayout) findView(R.id.rl_main);
        titleBar = (TitleBar) findView(R.id.tb_header);
        titleText = (TextView) findView(R.id.tv_title);
        statusText = (TextView) findView(R.id.tv_status);
        factAmountText = (TextView) findView(R.id.tv_fact_amount);
        srcAmountText = (TextView) findView(R.id.tv_src_amount);
        infoLayout = (LinearLayout) findView(R.id.ll_info);
        infoTitle1 = (TextView) findView(R.id.tv_info_title_1);
        info1 = (TextView) findView(R.id.tv_info_1);
        info2Layout = (LinearLayout) findView(R.id.ll_info_2);
        info2Title = (TextView) findView(R.id.tv_info_title_2);
        info2 = (TextView) findView(R.id.tv_info_2);
        info3 = (TextView) findView(R.id.tv_info_3);
        info3Layout = (LinearLayout) findView(R.id.ll_info_3);
        info3Title = (TextView) findView(R.id.tv_info_title_3);
        noMoneyHint = (TextView) findView(R.id.tv_no_money_hint);
        bgLayout = (RelativeLayout) findView(R.id.rl_bg);
        tipsText = (TextView) findView(R.id.tv_tips);
        loanButton = (XiaoGuanButton) findView(R.id.btn_loan);
        adviseButton = (XiaoGuanButton) findView(R.id.btn_advise);
        reportContent = (TextView) findView(R.id.tv_report_content);
        productIntroduce = (TextView) findView(R.id.tv_product_introduce);
        questionText = (TextView) findView(R.id.tv_question);
        contactText = (TextView) findView(R.id.tv_contact);

        // setFlags replaces the whole flag set, so ANTI_ALIAS_FLAG is OR'd back in alongside the
        // strike-through.
        srcAmountText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线

        titleBar.setTitle(R.string.credit_loan_title);
        // setStatusBarColor only exists from Lollipop on, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setStatusBarColor(this, getResources().getColor(R.color.sys_orange_1));
        }
    }

    @Override
    protected void initData() {
        // Both branches check the loan ban; a push launch marks its one pushed message read by its
        // id extra, while a normal launch fetches and shows every unread message instead.
        if ("jpush".equals(getIntent().getStringExtra("fromType"))) {
            checkLoanForbid();
            readMessage(getIntent().getStringExtra("msgDetailedId"));
        } else {
            checkLoanForbid();
            loadUnreadMessages();
        }

        // These three requests do not depend on the ban check and start at once, so their
        // responses may arrive in any order relative to the detail chain.
        loadPaybackRecord();
        checkUpgrade();
        loadAdviseButton();
    }


    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Reloads the detail directly, without going through checkLoanForbid first as initData and
        // reloadData do.
        loadCreditDetail();
    }

    @Override
    protected void initListener() {
        // Only these four views use this activity's onClick; the advise button and the title-bar
        // record text get their own listeners once their data arrives.
        setOnClick(loanButton, this);
        setOnClick(productIntroduce, this);
        setOnClick(questionText, this);
        setOnClick(contactText, this);
    }

    @Override
    public void onEvent(BaseResponse response) {
        // Commands other than 30008 and 30006 are ignored; both of those reload the detail, and
        // 30006 also shows a confirmation dialog.
        switch (response.getCmd()) {
            case 30008:
                loadCreditDetail();
                break;
            case 30006:
                loadCreditDetail();
                showHintDialog(getString(R.string.xg_credit_ok), R.string.sys_known);
                break;
        }
    }

    @Override
    protected void reloadData() {
        // Restarts the whole chain from the ban check, which in turn reloads the detail when
        // lending is allowed.
        checkLoanForbid();
        super.reloadData();
    }

    /**
     * 信用贷详情查询
     */
    private void loadCreditDetail() {
        // On success with non-null data it picks between the no-money layout and the full detail;
        // a null payload leaves the screen unchanged.
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().getCreditDetail(), bindToLifecycle(), new NetSubscriber<AppCreditDetailDTO>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<AppCreditDetailDTO> result) {
                creditDetail = result.getData();
                if (creditDetail != null) {
                    // The cast truncates toward zero: a can-loan amount of 25000 gives 2, and 8000
                    // gives 0.8 and then 0.
                    loanAmount = (long) (creditDetail.getCanLoanAmount() / 10000.0);
                    // Type 1 with an amount under 10000 (for example 8000, which truncates to 0)
                    // gets the same no-money layout as a banned user, and the button status is
                    // never fetched.
                    if (loanAmount == 0 && creditDetail.getType() == 1) {
                        titleText.setVisibility(View.GONE);
                        statusText.setVisibility(View.GONE);
                        factAmountText.setText(R.string.linq_no_money);
                        srcAmountText.setVisibility(View.GONE);
                        noMoneyHint.setVisibility(View.VISIBLE);
						infoLayout.setVisibility(View.GONE);
                        loanButton.setVisibility(View.GONE);
                        tipsText.setText(R.string.linq_tips);

                        // Posting defers the size read until after layout, so getWidth and
                        // getHeight return measured values instead of possibly zero; the
                        // background is stretched to cover the whole main layout.
                        mainLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams lp = bgLayout.getLayoutParams();
                                lp.width = mainLayout.getWidth();
                                lp.height = mainLayout.getHeight();
                                bgLayout.setLayoutParams(lp);
                            }
                        });
                    } else {
                        // The detail is drawn first and the button request follows, so any text
                        // showCreditDetail set on loanButton is replaced by the server's button
                        // name once that response arrives.
                        showCreditDetail();
                        loadLoanBtnStatus();
                    }
                }
            }
        });
    }

    private void showCreditDetail() {
        // An empty description keeps whatever tips text was already shown, including the no-money
        // tips from an earlier load.
        if (!StringUtil.isEmpty(creditDetail.getDescription())) {
            tipsText.setText(creditDetail.getDescription());
        }
        
        // Each type chooses which amount is shown and how many info rows appear: 1 shows the
        // loanable amount and no rows, 2 and 3 the loan amount with one row, 4 to 6 the current
        // payback with two rows, and 7 adds a third row for overdue days. Any other type matches
        // no case and leaves the views as they were.
        int status = creditDetail.getType();
        switch (status) {
            case 1:
                titleText.setText(R.string.xg_credit_1);
                // Amounts are divided by 10000.0 before formatting, so 125000 is passed to
                // formatAmount as 12.5.
                factAmountText.setText(NumberUtils.formatAmount(creditDetail.getCanLoanAmount() / 10000.0));
                srcAmountText.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                loanButton.setText(R.string.xg_credit_3);
                break;
            case 2:
            case 3:
                titleText.setText(R.string.xg_credit_10);
                factAmountText.setText(NumberUtils.formatAmount(creditDetail.getLoanAmount() / 10000.0));
                srcAmountText.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                if (status == 2) {
                    statusText.setText(R.string.xg_credit_12);
                    loanButton.setText(R.string.xg_credit_14);
                } else if (status == 3) {
                    statusText.setText(R.string.xg_credit_21);
                }

                infoLayout.setVisibility(View.VISIBLE);
                info2Layout.setVisibility(View.GONE);
                info3Layout.setVisibility(View.GONE);
                infoTitle1.setText(R.string.xg_credit_7);
                // Appends the localized day unit to the loan days, for example 30 becomes 30
                // followed by that unit.
                info1.setText(creditDetail.getLoanDays() + getString(R.string.sys_day));
                break;
            case 4:
            case 5:
            case 6:
                if (status == 6) {
                    titleText.setText(R.string.credit_current_payback);
                } else {
                    titleText.setText(R.string.xg_credit_22);
                }

                factAmountText.setText(NumberUtils.formatAmount(creditDetail.getCurrentPayBack() / 10000.0));
                // When a favour applies, the pre-favour payback is shown as well, in the
                // struck-through view set up in initView.
                if (creditDetail.isFavour()) {
                    srcAmountText.setVisibility(View.VISIBLE);
                    srcAmountText.setText(NumberUtils.formatAmount(creditDetail.getBeforeFavourPayBack() / 10000));
                } else {
                    srcAmountText.setVisibility(View.GONE);
                }
                statusText.setVisibility(View.VISIBLE);
                if (status == 4) {
                    statusText.setText(R.string.xg_credit_19);
                } else if (status == 5) {
                    statusText.setText(R.string.credit_will_time);
                } else if (status == 6) {
                    statusText.setText(R.string.credit_get_time);
                }
                infoLayout.setVisibility(View.VISIBLE);
                info2Layout.setVisibility(View.VISIBLE);
                info3Layout.setVisibility(View.GONE);
                infoTitle1.setText(R.string.xg_credit_7);
                info1.setText(creditDetail.getLoanDays() + getString(R.string.sys_day));
                info2Title.setText(R.string.xg_credit_13);
                info2.setText(creditDetail.getPayBackTime());
                break;
            case 7:
                titleText.setText(R.string.credit_current_payback);
                factAmountText.setText(NumberUtils.formatAmount(creditDetail.getCurrentPayBack() / 10000.0));
                if (creditDetail.isFavour()) {
                    srcAmountText.setVisibility(View.VISIBLE);
                    srcAmountText.setText(NumberUtils.formatAmount(creditDetail.getBeforeFavourPayBack() / 10000));
                } else {
                    srcAmountText.setVisibility(View.GONE);
                }
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.xg_credit_20);
                infoLayout.setVisibility(View.VISIBLE);
                info2Layout.setVisibility(View.VISIBLE);
                info3Layout.setVisibility(View.VISIBLE);
                infoTitle1.setText(R.string.xg_credit_7);
                info1.setText(creditDetail.getLoanDays() + getString(R.string.sys_day));
                info2Title.setText(R.string.xg_credit_13);
                info2.setText(creditDetail.getPayBackTime());
                info3Title.setText(R.string.credit_timeout_days);
                info3.setText(creditDetail.getExpiredDay() + getString(R.string.sys_day));
                break;
        }
        // Runs for every type, including unmatched ones, so the background always tracks the main
        // layout's final size after this redraw.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = bgLayout.getLayoutParams();
                lp.width = mainLayout.getWidth();
                lp.height = mainLayout.getHeight();
                bgLayout.setLayoutParams(lp);
            }
        });
    }

    /**
     * 借款按钮的显示
     */
    private void showLoanButton() {
        // A null status hides the button; otherwise the server decides its label, visibility and
        // whether it is greyed out as disabled.
        if (loanBtnStatus == null) {
            loanButton.setVisibility(View.GONE);
        } else {
            loanButton.setText(loanBtnStatus.getButtonName());
            if (loanBtnStatus.getShowButton()) {
                loanButton.setVisibility(View.VISIBLE);
                if (loanBtnStatus.getGrayButton()) {
                    loanButton.setEnabled(false);
                } else {
                    loanButton.setEnabled(true);
                }

            } else {
                loanButton.setVisibility(View.GONE);
            }
        }

        // The report text depends only on the status description and is hidden when either the
        // status or its description is empty.
        if (loanBtnStatus != null && !StringUtil.isEmpty(loanBtnStatus.getDescription())) {
            reportContent.setVisibility(View.VISIBLE);
            reportContent.setText(loanBtnStatus.getDescription());
        } else {
            reportContent.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // VdsAgent.onClick runs first for every tap; the switch then handles only the four views
        // registered in initListener.
        switch (v.getId()) {
            case R.id.btn_loan:
                // Taps before the button status has loaded do nothing; types 1 to 4 map to apply,
                // cancel, native repayment and web repayment, and any other type is ignored.
                if (loanBtnStatus == null) break;
                int status = loanBtnStatus.getType();
                if (status == 1) {//申请信用贷
                    CreditLoanIntroduceActivity.start(this);
                } else if (status == 2) {//取消借款
                    showCancelLoanDialog();
                } else if (status == 3) {//还款
                    PayBackActivity.start(mContext);
                } else if (status == 4) {//还款
                    // The environment name is translated for the web page: pre becomes beta, debug
                    // becomes test, dev stays dev, and anything else, including null since equals
                    // is called on the literal, becomes v5.
                    String env;
                    if ("pre".equals(Configure.getEnvironment())) {
                        env = "beta";
                    } else if ("debug".equals(Configure.getEnvironment())) {
                        env = "test";
                    } else if ("dev".equals(Configure.getEnvironment())) {
                        env = "dev";
                    } else {
                        env = "v5";
                    }
                    ActivityWebView.open(mContext, "https://static.credit-site.example/web/common/template/payment-order.html?type=1&env=" + env, getString(R.string.pay_back_1));
                }
                break;
            case R.id.tv_product_introduce:
                ActivityWebView.open(mContext, "https://static.credit-site.example/web/openfile/html/productdes.html", getString(R.string.xg_credit_4));
                break;
            case R.id.tv_question:
                ActivityWebView.open(mContext, "https://static.credit-site.example/web/openfile/html/fqa.html", getString(R.string.xg_credit_5));
                break;
            case R.id.tv_contact:
                // With no numbers nothing happens, with exactly one the phone is dialled directly,
                // and with several the user picks one from a bottom popup.
                if (creditDetail != null && creditDetail.getCustomerServiceTels() != null) {
                    if (creditDetail.getCustomerServiceTels().size() == 1) {
                        PhoneUtils.callPhone(this, creditDetail.getCustomerServiceTels().get(0));
                    } else if (creditDetail.getCustomerServiceTels().size() > 1) {
                        showServiceTels(creditDetail.getCustomerServiceTels());
                    }
                }
                break;
        }
    }

    private void showServiceTels(final List<String> tels) {
        // The click handler looks the number up in tels by the item's mItemValue; each item below
        // is built with its list position i as an argument.
        IMBottomPopup popup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new IMBottomPopup.OnPopupItemOnClickListener() {
            @Override
            public void onPopupItemClick(IMActionPopupItem item, int position) {
                String tel = tels.get(item.mItemValue);
                PhoneUtils.callPhone(CreditLoanActivity.this, tel);
            }
        });

        // Each number is wrapped in a font tag so the popup renders it in a dark grey.
        for (int i = 0; i < tels.size(); i++) {
            String tel = tels.get(i);
            popup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + tel + "</font>"), false, i, false));
        }
        popup.setCancleBtn(Html.fromHtml("<font color =#333333>" + getString(R.string.sys_cancel) + "</font>"));

        popup.showPop(this);
    }

    /**
     * 取消借款时的dialog
     */
    private void showCancelLoanDialog() {
        // The positive button, labelled not to cancel, only closes the dialog; the negative button
        // is the one that actually starts cancelLoan.
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessageResId(R.string.xg_cancel_load)
                .setPositiveButton(R.string.not_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        cancelLoan();
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * 取消借款
     */
    private void cancelLoan() {
        // Without a loaded detail there is no loan id to send, so the request is skipped.
        if (creditDetail == null) return;
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("loanId", creditDetail.getLoanId() + "");
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().cancelLoan(paramsMap), bindToLifecycle(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Object> result) {
                // Reloading the detail also re-fetches the button status in its non-empty branch,
                // so the screen reflects the cancelled loan.
                loadCreditDetail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 按钮控制
     */
    private void loadAdviseButton() {
        // This button is independent of the loan state; the server response alone decides whether
        // it shows, its label, its greyed state and the page it opens.
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().creditCardButtonController(), bindToLifecycle(), new NetSubscriber<CreditButtonBean>() {
            @Override
            public void onSuccess(KKHttpResult<CreditButtonBean> result) {
                final CreditButtonBean button = result.getData();
                if (button != null && button.getShowButton()) {
                    adviseButton.setVisibility(View.VISIBLE);
                    adviseButton.setText(button.getButtonName());
                    // A grey button is shown but disabled, so its click listener below never
                    // fires.
                    adviseButton.setEnabled(!button.getGrayButton());
                    adviseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The listener captures this response's button, so later responses
                            // replace the listener rather than change this one.
                            ActivityWebView.open(mContext, button.getUrl(), button.getButtonName());
                        }
                    });
                } else {
                    adviseButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 信贷申请未读消息查询
     */
    private void loadUnreadMessages() {
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().getUnReadInfo(), bindToLifecycle(), new NetSubscriber<WrapList<UnreadMsgInfo>>() {
            @Override
            public void onSuccess(KKHttpResult<WrapList<UnreadMsgInfo>> result) {
                // One dialog is created per unread message and all are shown at once, stacking on
                // screen.
                List<UnreadMsgInfo> list = result.getData().getItems();
                if (list != null && list.size() > 0) {
                    for (final UnreadMsgInfo item : list) {
                        final MaterialDialog dialog = new MaterialDialog(mContext);
                        dialog.setMessage(item.getContent())
                                .setPositiveButton(R.string.sys_known, new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        // Only the acknowledge button marks a message read;
                                        // dismissing with back leaves it unread, so it appears
                                        // again on the next normal launch.
                                        readMessage(item.getMsgDetailId() + "");
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(true)
                                .show();
                    }
                }
            }
        });
    }

    /**
     * 设置信贷申请未读消息为已读
     */
    private void readMessage(String msgId) {
        // Returns without a request when StringUtil.isEmpty reports the id empty, as happens when
        // a push intent carries no message id.
        if (StringUtil.isEmpty(msgId)) return;
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().readMsgInfo(msgId), bindToLifecycle(), new NetSubscriber<Object>() {
            @Override
            public void onSuccess(KKHttpResult result) {
                
            }
        });
    }

    /**
     * 信贷还款记录查询
     */
    private void loadPaybackRecord() {
        // Only whether any record exists matters here; the record list itself is opened in a
        // separate screen.
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().getPaybackRecord(1, 1), bindToLifecycle(), new NetSubscriber<List<PaybackRecordsDTO>>() {
            @Override
            public void onSuccess(KKHttpResult<List<PaybackRecordsDTO>> result) {
                // With at least one record the title bar gains a right-hand text that opens the
                // record list; with none the title bar is left unchanged.
                if (result.getData() != null && result.getData().size() > 0) {
                    titleBar.setRightFirstTxt(R.string.credit_record);
                    titleBar.getRightFirstTextView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            CreditLoanRecordActivity.start(mContext, 0);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取信贷借款按钮状态
     */
    private void loadLoanBtnStatus() {
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().getLoanBtnStatus(), bindToLifecycle(), new NetSubscriber<AppDetailShowDTO>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<AppDetailShowDTO> result) {
                // Stored before drawing so that onClick later sees the same status the button was
                // drawn from.
                loanBtnStatus = result.getData();
                showLoanButton();
            }
        });
    }

    /**
     * 是否禁止借款
     */
    private void checkLoanForbid() {
        // A true result shows the no-money layout and stops the chain; false continues to
        // loadCreditDetail.
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().isLoanForbid(), bindToLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> result) {
                // Unboxes the Boolean, so a null payload would throw here instead of being treated
                // as false.
                if (result.getData()) {
                    titleText.setVisibility(View.GONE);
                    statusText.setVisibility(View.GONE);
                    factAmountText.setText(R.string.linq_no_money);
                    srcAmountText.setVisibility(View.GONE);
                    noMoneyHint.setVisibility(View.VISIBLE);
                    loanButton.setVisibility(View.GONE);
                    infoLayout.setVisibility(View.GONE);
                    tipsText.setText(R.string.linq_tips);

                    mainLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams lp = bgLayout.getLayoutParams();
                            lp.width = mainLayout.getWidth();
                            lp.height = mainLayout.getHeight();
                            bgLayout.setLayoutParams(lp);
                        }
                    });
                } else {
                    loadCreditDetail();
                }
            }
        });
    }

    /**
     * 是否需要强制升级
     */
    private void checkUpgrade() {
        // Runs alongside the rest of initData, so the screen may already be filled when the
        // upgrade dialog appears over it.
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().isNeedUpgrade(), bindToLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> result) {//不需要升级：false；需要升级：true
                // The dialog cannot be cancelled, so the only way out is its button, which also
                // closes this screen.
                if (result.getData()) {
                    final MaterialDialog dialog = new MaterialDialog(mContext);
                    dialog.setMessage("需要升级APP后使用此功能")
                            .setPositiveButton("开始升级", new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    dialog.dismiss();
                                    // Broadcasts command 50002 through TViewWatcher for whatever
                                    // listener handles upgrades, then finishes this activity.
                                    BaseResponse response = new BaseResponse();
                                    response.setCmd(50002);
                                    TViewWatcher.getInstance().dispatch(response);
                                    finish();
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }
        });
    }


    /**
     * 提示对话框
     */
    private void showHintDialog(String msg, int stringId) {
        // A single-button dialog that only closes itself; it is used after command 30006 together
        // with a detail reload.
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessage(msg)
                .setPositiveButton(stringId, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }
}
