/*
 * Hub screen for the loan audit steps: real-name audit, personal info, bank card and operator
 * verification, each gated on earlier steps through four boolean flags. On start it restores a
 * draft AddLoanBean from shared preferences, stamps it with the start time and GPS city name, and
 * fires three independent requests whose responses can arrive in any order and each update their
 * own flags and rows. Step screens return through onActivityResult with request codes 1, 2 and 3.
 * updateNextButtonState enables the next button only when personal info, bank and operator flags
 * are all true; real-name status is not part of that check. The screen finishes when the amount
 * screen posts cmd 30006 after a successful submission.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PreferencesUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.CreditScoreEachAspectDTO;
import com.kakao.topbroker.bean.app.RealNameStatInfoDTO;
import com.kakao.topbroker.bean.get.CreditAuditInfoBean;
import com.kakao.topbroker.bean.post.AddLoanBean;
import com.kakao.topbroker.http.apiInterface.CreditApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import rx.Observable;

public class CreditLoanAuditInfoActivity extends CBaseActivity
{
    private OptionsView realNameAuditView;
    private OptionsView personInfoView;
    private OptionsView bankInfoView;
    private OptionsView operatorInfoView;
    private View dividerView;
    private XiaoGuanButton nextButton;
    /**
     * Draft request carried through every step. It is replaced by the bean returned from steps 1
     * and 2, and passed on to the amount screen.
     */
    private AddLoanBean loanBean;
    /**
     * Set by loadCreditAuditInfo and passed to the step screens; it is null if a step opens before
     * that response arrives.
     */
    private CreditAuditInfoBean auditInfo;
    /**
     * Set by loadAuditResult or by event 50001; required before the personal info step can open.
     */
    private boolean realNameAudited;
    private boolean bankBound;
    private boolean personInfoFilled;
    /**
     * Also set without a step screen when the server reports that operator verification is not
     * needed.
     */
    private boolean operatorVerified;

    private static String phonePwdKey = "ssphonePwd";
    private static String operatorTimeKey = "ssOPERATOR_TIME";

    public static void start(Context context)
    {
        Intent intent = new Intent(context, CreditLoanAuditInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.activity_credit_loan_audit_info);
    }

    @Override
    protected void initView()
    {
        realNameAuditView = (OptionsView) findView(R.id.ov_realname_audit);
        personInfoView = (OptionsView) findView(R.id.ov_person_info);
        bankInfoView = (OptionsView) findView(R.id.ov_bank_info);
        dividerView = findView(R.id.line3);
        operatorInfoView = (OptionsView) findView(R.id.ov_operator_info);
        nextButton = (XiaoGuanButton) findView(R.id.btn_next);
    }

    @Override
    public void initTitle()
    {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.person_audit);
    }

    @Override
    protected void initData()
    {
        // Draft stored per broker id. When the stored JSON yields no bean, a new one is used. A
        // draft with a non-empty iceContact counts as personal info already filled.
        String key=AbUserCenter.getBrokerId() + "PERSON_INFO";
        loanBean = AbJsonParseUtils.fromJson(AbSharedUtil.getString(key, ""), AddLoanBean.class);
        if (null == loanBean)
        {
            loanBean = new AddLoanBean();
        } else if (!StringUtil.isEmpty(loanBean.getIceContact()))
        {
            personInfoView.setRightText(getResources().getString(R.string.has_fill));
            personInfoFilled = true;
        }
        // Stamps the moment this screen opened in local time as "yyyy-MM-dd HH:mm:ss". If
        // formatting throws, an empty string is stored.
        String applyStartTime = "";
        try
        {
            Date dt = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getDefault());
            applyStartTime = sdf.format(dt);
        } catch (Exception e)
        {
        }
        loanBean.setApplyStartTime(applyStartTime);
        loanBean.setPositionCityName(PreferencesUtil.getInstanceWithDefaultContext().getGpsLocationCityName());

        // Each of the three requests only sets its own flags and rows, so none depends on another
        // finishing first.
        loadCreditAuditInfo();
        checkOperatorVerify();
        loadAuditResult();
    }

    @Override
    protected void initListener()
    {
        bindClick(realNameAuditView, this);
        bindClick(personInfoView, this);
        bindClick(bankInfoView, this);
        bindClick(operatorInfoView, this);
        bindClick(nextButton, this);
    }

    @Override
    public void widgetClick(View v)
    {
        if (v == realNameAuditView)
        {
            openRealNameAudit();
        } else if (v == personInfoView)
        {
            // Personal info opens only after real-name audit. The request code 1 matches the case
            // in onActivityResult.
            if (realNameAudited)
            {
                CreditLoanPersonInfoActivity.start(this, 1, auditInfo, loanBean);
            } else
            {
                AbToast.show(R.string.linq_real_n);
            }

        } else if (v == bankInfoView)
        {
            // Bank binding needs personal info first (request code 2).
            if (personInfoFilled)
            {
                CreditLoanBankInfoActivity.start(this, 2, auditInfo, loanBean);
            } else
            {
                AbToast.show(getString(R.string.credit_step_21) + getString(R.string.tb_my_information));
            }
        } else if (v == operatorInfoView)
        {
            // Once verified, tapping shows the result screen. Before that, it needs personal info
            // and a bound bank card, and opens step 3.
            if (!operatorVerified)
            {
                if (personInfoFilled)
                {
                    if (bankBound)
                    {
                        OperatorVerifyStepOneActivity.start(this, 3, auditInfo, loanBean);
                    } else
                    {
                        AbToast.show(getString(R.string.please) + getString(R.string.bind_bank_card));
                    }
                } else
                {
                    AbToast.show(getString(R.string.credit_step_21) + getString(R.string.tb_my_information));
                }
            } else
            {
                OperatorVerifyResultActivity.start(this, loanBean);
            }
        } else if (v == nextButton)
        {
            CreditLoanAmountDayActivity.start(mContext, loanBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled step screens leave every flag and row unchanged.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
            case 1:
                // Steps 1 and 2 return a whole updated bean that replaces the draft; step 3 only
                // adds the phone password to the existing one.
                loanBean = (AddLoanBean) data.getSerializableExtra("data");
                personInfoView.setRightText(getResources().getString(R.string.has_fill));
                personInfoFilled = true;
                updateNextButtonState();
                break;
            case 2:
                loanBean = (AddLoanBean) data.getSerializableExtra("data");
                bankInfoView.setRightText(getResources().getString(R.string.has_bind));
                bankBound = true;
                updateNextButtonState();
                break;
            case 3:
                operatorInfoView.setRightText(getResources().getString(R.string.audit_ok));
                operatorVerified = true;
                loanBean.setPhoneServicePassword(data.getStringExtra("phonePwd"));
                updateNextButtonState();
                break;
        }
    }

    @Override
    public void onEventReceived(BaseResponse br)
    {
        // Both checks run independently, so one event could both finish the screen and mark
        // real-name as audited.
        if (br.getCmd() == 30006)
        {
            finish();
        }
        if (br.getWhat() == 50001)
        {
            realNameAudited = true;
            realNameAuditView.setRightText(getResources().getString(R.string.audit_ok));
        }
    }

    private void updateNextButtonState()
    {
        // Real-name status is not checked here; its gate sits on the personal info step instead.
        if (personInfoFilled && bankBound && operatorVerified)
        {
            nextButton.setEnabled(true);
        } else
        {
            nextButton.setEnabled(false);
        }
    }

    /**
     * 拉取信息
     */
    private void loadCreditAuditInfo()
    {
        Observable observable = CreditApi.getInstance().getCreditAuditInfo();
        AbRxJavaUtils.subscribeOnMain(observable, bindToLifecycle(), new NetSubscriber<CreditAuditInfoBean>()
        {
            @Override
            public void onResult(KKHttpResult<CreditAuditInfoBean> httpResult)
            {
                // Server data fills the draft on top of anything restored from preferences. A
                // non-empty bankId counts as a bound card and triggers loadRequestNo.
                auditInfo = httpResult.getData();
                //填过银行卡信息了
                if (!StringUtil.isEmpty(auditInfo.getBankId()))
                {
                    loanBean.setBankId(auditInfo.getBankId());
                    loanBean.setBankName(auditInfo.getBankName());
                    loanBean.setBrokerPhone(auditInfo.getBrokerPhone());
                    loanBean.setDebitCardName(auditInfo.getDebitCardName());
                    loanBean.setDebitCardNo(auditInfo.getDebitCardNo());
                    bankInfoView.setRightText(getResources().getString(R.string.has_bind));
                    bankBound = true;
                    loadRequestNo();
                }
                //填个人信息没
                if (!StringUtil.isEmpty(auditInfo.getIceContact()))
                {
                    loanBean.setSocialAccount(auditInfo.getSocialOrPublicAccount());
                    loanBean.setQqNo(auditInfo.getQqNo());
                    loanBean.setWechatNo(auditInfo.getWechatNo());
                    loanBean.setDriverPic(auditInfo.getDriverOrHomePic());
                    loanBean.setIceContact(auditInfo.getIceContact());
                    loanBean.setIceContactPhone(auditInfo.getIceContactPhone());
                    loanBean.setMaritalStatus(auditInfo.getMaritalStatus() + "");
                    personInfoView.setRightText(getResources().getString(R.string.has_fill));
                    personInfoFilled = true;
                }
                updateNextButtonState();
            }
        });
    }

    private void checkOperatorVerify()
    {
        Observable observable = CreditApi.getInstance().needOperatorVerify();
        AbRxJavaUtils.subscribeOnMain(observable, bindToLifecycle(), new NetSubscriber<Boolean>(netWorkLoading)
        {
            @Override
            public void onResult(KKHttpResult<Boolean> httpResult)
            {
                // false means the operator step is not needed: its row and divider are hidden and
                // it counts as verified. true or a request error shows the row, so the user must
                // complete it.
                if (!httpResult.getData())
                {
                    operatorInfoView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    operatorInfoView.setRightText(getResources().getString(R.string.audit_ok));
                    operatorVerified = true;
                    updateNextButtonState();
                } else
                {
                    operatorInfoView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                operatorInfoView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            }
        });
    }


    private void loadRequestNo()
    {
        Observable observable = CreditApi.getInstance().getRequestNo();
        AbRxJavaUtils.subscribeOnMain(observable, bindToLifecycle(), new NetSubscriber<String>(netWorkLoading)
        {
            @Override
            public void onResult(KKHttpResult<String> httpResult)
            {
                // Code 0 stores the request number. 10001 treats the card as unbound and clears
                // the bank id in both beans, so the bank step must be done again. Other codes
                // change nothing.
                if (httpResult.getCode() == 0)
                {
                    loanBean.setRequestNo(httpResult.getData());
                } else if (httpResult.getCode() == 10001)
                {
                    bankInfoView.setRightText(getString(R.string.un_bind));
                    bankBound = false;
                    auditInfo.setBankId("");
                    loanBean.setBankId("");
                    updateNextButtonState();
                }
            }
        });
    }

    /**
     * 获取实名认证状态并更新
     */
    private void loadAuditResult()
    {
        Observable observable = CreditApi.getInstance().getAuditResult(AbUserCenter.getBrokerId());
        AbRxJavaUtils.subscribeOnMain(observable, bindToLifecycle(), new NetSubscriber<CreditScoreEachAspectDTO>(netWorkLoading)
        {
            @Override
            public void onResult(KKHttpResult<CreditScoreEachAspectDTO> httpResult)
            {
                if (httpResult.getCode() == httpResult.getSuccessCode())
                {
                    // Only an isRealName of 1 marks the audit as passed; other values leave the
                    // flag as it was.
                    if (httpResult.getData().getIsRealName() == 1)
                    {
                        realNameAudited = true;
                        realNameAuditView.setRightText(getResources().getString(R.string.audit_ok));
                    }
                }
            }
        });
    }

    private void openRealNameAudit()
    {
        Observable observable = CreditApi.getInstance().getAuditInfo(AbUserCenter.getBrokerId());
        AbRxJavaUtils.subscribeOnMain(observable, bindToLifecycle(), new NetSubscriber<RealNameStatInfoDTO>(netWorkLoading)
        {
            @Override
            public void onResult(KKHttpResult<RealNameStatInfoDTO> httpResult)
            {
                // Success opens the real-name audit screen with 0, code 2002 opens the first
                // credit audit step, and any other code does nothing.
                if (httpResult.getCode() == httpResult.getSuccessCode())
                {
                    RealNameAuditActivity.start(mContext, 0);
                }else if (httpResult.getCode() == 2002)
                {
                    CreditAuditStepOneActivity.start(mContext);
                }
            }
        });
    }
}
