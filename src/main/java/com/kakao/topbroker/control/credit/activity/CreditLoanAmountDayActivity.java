/*
 * Screen for choosing a loan amount and a loan term, previewing the fees for that choice, and
 * submitting the loan request. Amount options are built locally in 500 steps up to
 * CreditLoanActivity.loanAmount, and term options come from the server. Each pick sends a fee
 * calculation request once both fields hold numbers, and the response fills the result rows and
 * copies the discount flag into loanBean. Amounts are multiplied by 10000 before they go to the
 * server, and server amounts are divided by 10000.0 for display. Submission either finishes the
 * screen or, for two result codes, opens a dialog that resets the picks or resubmits.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.CreditResourceBean;
import com.kakao.topbroker.bean.get.LoanCalculateBean;
import com.kakao.topbroker.bean.post.AddLoanBean;
import com.kakao.topbroker.http.apiInterface.CreditApi;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.utils.NumberUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 描述：选择贷款金额和天数
 */
public class CreditLoanAmountDayActivity extends CBaseActivity
{
    private OptionsView loanAmountView;
    private OptionsView loanDayView;
    private OptionsView factGetView;
    private OptionsView returnFeeView;
    private LinearLayout discountLayout;
    private OptionsView discountView;
    private OptionsView discountFeeView;
    private TextView nextText;
    /**
     * Request body received from the previous screen; this screen sets its amount, term, discount
     * flag and use flag before sending it.
     */
    private AddLoanBean loanBean;
    /**
     * Holds the most recent non-null calculation response; showCalculateResult reads it.
     */
    private LoanCalculateBean calculateBean;
    private ImageView agreeImage;
    private LinearLayout agreeLayout;
    private TextView agreementText;

    /**
     * Stays empty until the loadLoanDays response arrives, so a term tap before then only shows a
     * toast.
     */
    private List<CommonModel> loanDaysOptions = new ArrayList<>();
    /**
     * Filled once in initData; stays empty when CreditLoanActivity.loanAmount is below 500.
     */
    private List<CommonModel> loanAmountOptions = new ArrayList<>();

    public static void start(Context context, AddLoanBean loanBean)
    {
        Intent intent = new Intent(context, CreditLoanAmountDayActivity.class);
        intent.putExtra("keyaddloan", loanBean);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.activity_credit_loan_step_one);
    }

    @Override
    protected void initView()
    {
        loanAmountView = (OptionsView) findView(R.id.optv_loan_amount);
        loanDayView = (OptionsView) findView(R.id.optv_loan_day);
        factGetView = (OptionsView) findView(R.id.optv_fact_get);
        returnFeeView = (OptionsView) findView(R.id.optv_return_fee);
        discountLayout = (LinearLayout) findView(R.id.ll_discount);
        discountView = (OptionsView) findView(R.id.optv_discount);
        discountFeeView = (OptionsView) findView(R.id.optv_discount_fee);
        agreementText = (TextView) findView(R.id.tv_xieyi);
        agreeImage = (ImageView) findView(R.id.img_agree);
        agreeLayout = (LinearLayout) findView(R.id.ll_agree);
        nextText = (TextView) findView(R.id.tv_next);
        // Strikes through the pre-discount amount. setFlags replaces every paint flag, so
        // anti-aliasing has to be passed again here.
        discountFeeView.getRightTv().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void initTitle()
    {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.loan_day_amount);
    }

    @Override
    protected void initData()
    {
        loanBean = (AddLoanBean) getIntent().getSerializableExtra("keyaddloan");
        // Defaults the use flag to true; only the "nouse" button of the discount-chance dialog
        // sets it to false.
        loanBean.setUse(true);
        // 初始化贷款金额列表
        if (CreditLoanActivity.loanAmount > 0)
        {
            // Lists every multiple of 500 up to the limit, e.g. a limit of 1800 gives 500, 1000
            // and 1500.
            for (long i = 500; i <= CreditLoanActivity.loanAmount; i = i + 500)
            {
                loanAmountOptions.add(new CommonModel(i + "", i + ""));
            }
        }
        loadLoanDays();
    }

    @Override
    protected void initListener()
    {
        bindClick(loanAmountView, this);
        bindClick(loanDayView, this);
        bindClick(nextText, this);
        bindClick(agreementText, this);
        bindClick(agreeLayout, this);
    }

    @Override
    public void widgetClick(View v)
    {
        if (v == loanAmountView)
        {
            if (null != loanAmountOptions && loanAmountOptions.size() > 0)
            {
                AbPickerUtils.showListPicker(CreditLoanAmountDayActivity.this, loanAmountView.getRightText(), new CommonPickPopWinLoop.OnPickCompletedListener()
                {
                    @Override
                    public void onPicked(String value, String text)
                    {
                        loanAmountView.setRightText(text);
                        try
                        {
                            // Parses both fields. If the term has not been picked yet or holds
                            // non-numeric text, parsing throws, the exception is swallowed and no
                            // calculation is sent. Picking "1500" with "30" days requests a
                            // calculation for 30 days and 15000000.
                            requestLoanCalculate(Integer.parseInt(loanDayView.getRightText()), Long.parseLong(loanAmountView.getRightText()) * 10000);
                        } catch (Exception e)
                        {
                        }
                    }
                }, loanAmountOptions);
            } else
            {
                AbToast.show(R.string.get_credit_amount_fail);
            }

        } else if (v == loanDayView)
        {
            if (null != loanDaysOptions && loanDaysOptions.size() > 0)
            {
                AbPickerUtils.showListPicker(CreditLoanAmountDayActivity.this, loanDayView.getRightText(), new CommonPickPopWinLoop.OnPickCompletedListener()
                {
                    @Override
                    public void onPicked(String value, String text)
                    {
                        loanDayView.setRightText(text);
                        try
                        {
                            // Same flow as the amount pick: the calculation only goes out once
                            // both fields parse.
                            requestLoanCalculate(Integer.parseInt(loanDayView.getRightText()), Long.parseLong(loanAmountView.getRightText()) * 10000);
                        } catch (Exception e)
                        {
                        }
                    }
                }, loanDaysOptions);
            } else
            {
                AbToast.show(R.string.get_credit_days_fail);
            }
        } else if (v == nextText)
        {
            if (StringUtil.isEmpty(loanAmountView.getRightText()))
            {
                AbToast.show(R.string.xg_credit_23);
                return;
            }
            if (StringUtil.isEmpty(loanDayView.getRightText()))
            {
                AbToast.show(R.string.xg_credit_24);
                return;
            }
            // The agreement state lives in the layout's tag; anything other than the string
            // "true", including no tag, counts as not agreed.
            if (!"true".equals(agreeLayout.getTag()))
            {
                AbToast.show(R.string.linq_xieyi_hint);
                return;
            }
            // Applies the same 10000 factor used for the calculation request, so "1500" is stored
            // as 15000000.
            loanBean.setLoanAmount(Long.parseLong(loanAmountView.getRightText()) * 10000);
            loanBean.setLoanDays(Integer.parseInt(loanDayView.getRightText()));
            submitLoan();
        } else if (v == agreeLayout)
        {
            if ("true".equals(agreeLayout.getTag()))
            {
                agreeImage.setImageResource(R.drawable.linq_unselect);
                agreeLayout.setTag("false");
            } else
            {
                agreeImage.setImageResource(R.drawable.linq_select);
                agreeLayout.setTag("true");
            }
        } else if (v == agreementText)
        {
            // Picks the host prefix from the build environment; any environment other than these
            // three gets an empty prefix.
            String prefix = "";
            if ("pre".equals(Configure.getEnvironment()))
            {
                prefix = "beta.";
            } else if ("debug".equals(Configure.getEnvironment()))
            {
                prefix = "test.";
            } else if ("dev".equals(Configure.getEnvironment()))
            {
                prefix = "dev.";
            }
            int amount = 0;
            try
            {
                // If the amount is empty or not a number, amount stays 0 and the loanAmount query
                // value is sent empty instead of "0".
                amount = Integer.parseInt(loanAmountView.getRightText()) * 10000;
            } catch (Exception e)
            {
            }
            // The query also carries the user's access token, and the term field's raw text, which
            // may be empty.
            ActivityWebView.open(mContext, "https://h5." + prefix + "loan-portal.example/borrowingAgreement?&ak=" + AbUserCenter.getAccessToken() + "&loanAmount=" + (amount == 0 ? "" : amount) + "&loanDays=" + loanDayView.getRightText(), getString(R.string.linq_xieyi_title));
        }
    }

    /**
     * 算息
     */
    private void requestLoanCalculate(int loanDays, long loanAmount)
    {
        // Tied to the activity lifecycle. A null data payload is ignored, so the previous result
        // rows stay on screen.
        Observable observable = CreditApi.getInstance().getLoanCalculateInfo(loanDays, loanAmount);
        AbRxJavaUtils.subscribeOnMain(observable, bindToLifecycle(), new NetSubscriber<LoanCalculateBean>()
        {
            @Override
            public void onResult(KKHttpResult<LoanCalculateBean> httpResult)
            {
                calculateBean = httpResult.getData();
                if (null != calculateBean)
                {
                    showCalculateResult();
                }
            }
        });
    }

    /**
     * 获取贷款天数
     */
    private void loadLoanDays()
    {
        // Appends each returned day count as both value and label. Runs once, from initData, so
        // the list is not cleared first.
        Observable observable = CreditApi.getInstance().getLoanDays();
        AbRxJavaUtils.subscribeOnMain(observable, bindToLifecycle(), new NetSubscriber<CreditResourceBean>()
        {
            @Override
            public void onResult(KKHttpResult<CreditResourceBean> httpResult)
            {
                CreditResourceBean bean = httpResult.getData();
                if (null != bean)
                {
                    List<Integer> days = bean.getLoanDaysList();
                    if (null != days)
                    {
                        for (Integer day : days)
                        {
                            loanDaysOptions.add(new CommonModel(day + "", day + ""));
                        }
                    }
                }
            }
        });
    }


    /**
     * 显示算息的结果
     */
    private void showCalculateResult()
    {
        // Converts server amounts back to display units, e.g. 15000000 becomes 1500.0 before
        // NumberUtils formats it.
        factGetView.setRightText(NumberUtils.format(calculateBean.getActualReceiveAmount() / 10000.0));
        returnFeeView.setRightText(NumberUtils.format(calculateBean.getExpiredPayBack() / 10000.0));
        // Copies the discount flag into the request so the submitted bean matches the last
        // calculation shown.
        loanBean.setFavour(calculateBean.isFavour());
        if (calculateBean.isFavour())
        {
            discountLayout.setVisibility(View.VISIBLE);
            discountView.setRightText(NumberUtils.format(calculateBean.getFavourLoanAmount() / 10000.0));
            discountFeeView.setRightText(NumberUtils.format(calculateBean.getBeforeFavourLoanAmount() / 10000.0));
        } else
        {
            discountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears both picks and zeroes every result row, so the user must pick again, which triggers a
     * fresh calculation before resubmitting.
     */
    private void showExpiredDialog()
    {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessageResId(R.string.discount_expired).setPositiveButton(R.string.sys_known, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loanAmountView.setRightText("");
                loanDayView.setRightText("");
                discountFeeView.setRightText("0.00");
                discountView.setRightText("0.00");
                factGetView.setRightText("0.00");
                returnFeeView.setRightText("0.00");
                discountLayout.setVisibility(View.GONE);
                dialog.dismiss();
            }
        }).setCancelable(true).show();
    }

    private void showDiscountChanceDialog()
    {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        // "use" resets the form the same way as the expired dialog. "nouse" sets the use flag to
        // false and resubmits the current bean right away.
        dialog.setMessage(getString(R.string.get_discount_chance)).setPositiveButton(R.string.use, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loanAmountView.setRightText("");
                loanDayView.setRightText("");
                discountFeeView.setRightText("0.00");
                discountView.setRightText("0.00");
                factGetView.setRightText("0.00");
                returnFeeView.setRightText("0.00");
                discountLayout.setVisibility(View.GONE);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.nouse, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loanBean.setUse(false);
                submitLoan();
                dialog.dismiss();
            }
        }).setCancelable(true).show();
    }

    private void submitLoan()
    {
        // The loading dialog is made non-cancelable, and the subscription lasts until destroy, so
        // the response is still handled if the screen is stopped in the meantime.
        Observable observable = CreditApi.getInstance().addLoan(loanBean);
        netWorkLoading.setCancelable(false);
        AbRxJavaUtils.subscribeOnMain(observable, bindUntilDestroy(), new NetSubscriber<Object>(netWorkLoading)
        {
            @Override
            public void onResult(KKHttpResult<Object> httpResult)
            {
                // On success, posts cmd 30006, which CreditLoanAuditInfoActivity also handles by
                // finishing. It then blanks the draft stored under brokerId + "PERSON_INFO", the
                // same key that screen reads on start.
                if (httpResult.getCode() == httpResult.getSuccessCode())
                {
                    BaseResponse bs = new BaseResponse<>();
                    bs.setCmd(30006);
                    EventBus.getDefault().post(bs);
                    //清空本地信息
                    AbSharedUtil.putString(AbUserCenter.getBrokerId() + "PERSON_INFO", "");
                    finish();
                }
                // 重新计算息费用
                else if (httpResult.getCode() == 10001)
                {
                    // Codes other than success, 10001 and 10002 get no handling here.
                    showExpiredDialog();
                }
                // 再次领取抵扣机会，
                else if (httpResult.getCode() == 10002)
                {
                    showDiscountChanceDialog();
                }
            }
        });
    }
}
