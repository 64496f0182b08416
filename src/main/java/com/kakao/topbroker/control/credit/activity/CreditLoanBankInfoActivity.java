/*
 * Collects the bank card details for a loan application and confirms them with an SMS code before
 * handing the filled AddLoanBean back to the caller. The bank comes from a server-fetched map
 * through a chooser screen. The holder name comes from the cached broker profile, and the card
 * number and phone are typed in. The bean is shared state: the bank choice writes its id, a
 * successful code request writes requestNo, the next click copies the fields, and a successful
 * confirm overwrites requestNo, saves the bean and returns it. A card already on the audit info is
 * shown read-only, with no code step.
 */
package com.kakao.topbroker.control.credit.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityMyInformation;
import com.kakao.topbroker.bean.app.CreditBankItem;
import com.kakao.topbroker.bean.get.CreditAuditInfoBean;
import com.kakao.topbroker.bean.get.CreditResourceBean;
import com.kakao.topbroker.bean.post.AddLoanBean;
import com.kakao.topbroker.bean.post.ConfirmCaptchaDTO;
import com.kakao.topbroker.bean.post.ConfirmCaptchaParam;
import com.kakao.topbroker.bean.post.PaymentBindDTO;
import com.kakao.topbroker.bean.post.PaymentBindParam;
import com.kakao.topbroker.http.apiInterface.CreditApi;
import com.kakao.topbroker.support.utils.ViewUtils;
import com.kakao.topbroker.utils.CountDownUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPhoneFormatCheckUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.util.HashMap;

/**
 * 绑定银行卡信息
 *
 */
public class CreditLoanBankInfoActivity extends CBaseActivity
{
    /**
     * Scrolled by validateInputs so the first failing field is brought into view.
     */
    private ScrollView scrollView;
    private OptionsView bankOption;
    private OptionsView bankUsernameOption;
    private OptionsView bankCardNumberOption;
    private OptionsView bindPhoneOption;
    private RelativeLayout verifyCodeLayout;
    private EditText verifyCodeInput;
    private XiaoGuanButton sendCodeButton;
    private TextView nextButton;

    /**
     * Comes from the caller through the intent, is filled in on this screen, and on success is
     * returned under the "data" extra.
     */
    private AddLoanBean addLoanBean;
    /**
     * Null when the caller passed no audit info; it then gives no prefill and a null id number in
     * both requests.
     */
    private CreditAuditInfoBean auditInfo;
    /**
     * Created on the first code request and reused after that; onDestroy cancels it.
     */
    private CountDownUtils countDownUtils;
    /**
     * Stays null until loadCreditResource succeeds, and the bank chooser refuses to open until
     * then.
     */
    private HashMap<String, String> bankMap;

    /**
     * The audit info extra is put only when it is non-null, so initData reads null in that case.
     * The caller's onActivityResult receives requestCode, with RESULT_OK and the bean once the
     * code is confirmed.
     */
    public static void start(Activity activity, int requestCode, CreditAuditInfoBean auditInfo, AddLoanBean addLoanBean)
    {
        Intent intent = new Intent(activity, CreditLoanBankInfoActivity.class);
        if (auditInfo != null)
        {
            intent.putExtra("keycreditinfo", auditInfo);
        }
        intent.putExtra("keyaddloan", addLoanBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initLayout()
    {
        setContentView( R.layout.activity_credit_loan_bank_info);
    }

    @Override
    protected void initView()
    {
        scrollView = (ScrollView) findView(R.id.sv_data);
        bankOption = (OptionsView) findView(R.id.optv_bank);
        bankUsernameOption = (OptionsView) findView(R.id.optv_bank_username);
        bankCardNumberOption = (OptionsView) findView(R.id.optv_bankcard_number);
        bindPhoneOption = (OptionsView) findView(R.id.optv_bank_bind_phone);
        verifyCodeLayout = (RelativeLayout) findView(R.id.rl_verify_code);
        verifyCodeInput = (EditText) findView(R.id.et_verify_code);
        sendCodeButton = (XiaoGuanButton) findView(R.id.btn_send_code);
        nextButton = (TextView) findView(R.id.tv_next);

        // The 30-character limit matches the upper bound checked in validateInputs, and 11
        // characters fits a mobile number.
        bankCardNumberOption.setRightTextLength(30);
        bindPhoneOption.setRightTextLength(11);
        // The holder name is not typed here: it is taken from the broker profile, and receiveEvent
        // refreshes it.
        bankUsernameOption.setRightText(AbUserCenter.getBrokerDetail().getBrokerName());
    }

    @Override
    public void initHeader()
    {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.bind_bank_card);
    }

    @Override
    protected void initData()
    {
        auditInfo = (CreditAuditInfoBean) getIntent().getSerializableExtra("keycreditinfo");
        addLoanBean = (AddLoanBean) getIntent().getSerializableExtra("keyaddloan");
        // The saved info is restored after both extras are read, because restoreSavedBankInfo
        // writes into addLoanBean.
        restoreSavedBankInfo();
        loadCreditResource();
    }

    @Override
    protected void initListener()
    {
        bindClick(bankUsernameOption, this);
        bindClick(bankOption, this);
        bindClick(sendCodeButton, this);
        bindClick(nextButton, this);
    }

    @Override
    public void widgetClick(View v)
    {
        if (v == bankUsernameOption)
        {
            // The holder name is changed on the profile screen rather than inline, since it
            // mirrors the broker profile.
            KJActivityManager.getInstance().startActivityByClass(this, ActivityMyInformation.class);
        } else if (v == bankOption)
        {
            if (bankMap == null || bankMap.size() == 0)
            {
                AbToast.show(R.string.get_banklist_fail);
                return;
            }
            // Request code 5 is the one onActivityResult handles for the chosen bank.
            CreditBankChooseActivity.start(this, 5, bankMap);
        } else if (v == sendCodeButton)
        {
            //判断是否符合验证码发送条件
            if (StringUtil.isEmpty(bankCardNumberOption.getRightText()))
            {
                AbToast.show(R.string.credit_step_18);
                return;
            }
            if (StringUtil.isEmpty(bindPhoneOption.getRightText()))
            {
                AbToast.show(R.string.tb_phone_number_input);
                return;
            }
            if (!AbPhoneFormatCheckUtils.getInstance().isMobile(bindPhoneOption.getRightText()))
            {
                AbToast.show(R.string.register_phone_not_right);
                return;
            }
            // The old code is cleared because a new request replaces requestNo, and the old code
            // no longer pairs with it.
            verifyCodeInput.setText("");
            sendVerifyCode();
        } else if (v == nextButton)
        {
            // The fields are copied into the bean before validating, because validateInputs reads
            // the holder name and card number from the bean, not from the views.
            addLoanBean.setDebitCardName(bankUsernameOption.getRightText());
            addLoanBean.setDebitCardNo(bankCardNumberOption.getRightText());
            addLoanBean.setBrokerPhone(bindPhoneOption.getRightText());
            addLoanBean.setBankName(bankOption.getRightText());

            // The code row is hidden only when a saved card was restored. In that case the screen
            // finishes without setResult, so the caller gets RESULT_CANCELED and no data.
            if (verifyCodeLayout.getVisibility() == View.VISIBLE)
            {
                if (validateInputs())
                {
                    confirmVerifyCode();
                }
            }
            else
            {
                finish();
            }
        }
    }

    @Override
    public void receiveEvent(BaseResponse response)
    {
        // When an event with type 218 and action 205 arrives, the holder name is read again from
        // the cached broker profile.
        if (response.getType() == 218 && response.getAction() == 205)
        {
            bankUsernameOption.setRightText(AbUserCenter.getBrokerDetail().getBrokerName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // The result code is not checked; a returned bank item alone is enough. Its id goes
            // straight into the bean, while its name goes into the field and is copied into the
            // bean at the next click.
            case 5:
                if (data != null)
                {
                    CreditBankItem bankItem = (CreditBankItem) data.getSerializableExtra("keybankdata");
                    if (bankItem != null)
                    {
                        bankOption.setRightText(bankItem.getName());
                        addLoanBean.setBankId(bankItem.getId());
                    }
                }
                break;
        }
    }

    /**
     * 已经绑定来银行只显示不可编辑
     */
    private void restoreSavedBankInfo()
    {
        // The saved card is restored only when both the card number and the bank id are present;
        // otherwise every field stays editable and the code flow applies.
        if (auditInfo == null || StringUtil.isEmpty(auditInfo.getDebitCardNo()) || StringUtil.isEmpty(auditInfo.getBankId()))
        {
            return;
        }
        addLoanBean.setBankId(auditInfo.getBankId());
        addLoanBean.setBankName(auditInfo.getBankName());
        bankOption.setRightText(auditInfo.getBankName());
        bankCardNumberOption.setRightText(auditInfo.getDebitCardNo());
        // The bank and card number are locked, and the bank option is disabled, so the chooser
        // cannot be opened again.
        bankCardNumberOption.setRightTextEdit(false);
        bankOption.setRightTextEdit(false);
        bankOption.setEnabled(false);
        bankOption.setRightArrowVisibility(View.INVISIBLE);
        bindPhoneOption.setRightText(auditInfo.getBrokerPhone());
        bindPhoneOption.setRightTextEdit(false);
        // Hiding both the code row and the next button removes the confirm flow for an already
        // bound card.
        verifyCodeLayout.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
    }

    /**
     * 请求银行列表
     */
    private void loadCreditResource()
    {
        // The request is bound to the lifecycle and has no error handling here, so on failure
        // bankMap stays null and a bank click shows the fail toast.
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().getCreditResource(), bindToLifecycle(), new NetSubscriber<CreditResourceBean>()
        {
            @Override
            public void handleResult(KKHttpResult<CreditResourceBean> kkHttpResult)
            {
                CreditResourceBean resultDTO = kkHttpResult.getData();
                if (resultDTO != null)
                {
                    bankMap = resultDTO.getBankMap();
                }
            }
        });
    }

    /**
     * Fields are checked in screen order, and only the first failure is reported. That failure
     * shows a toast, focuses the field and scrolls to it: scrollBy(offset - scrollY) lands on the
     * absolute offset, so a field at 800 px with the view scrolled to 300 scrolls by 500 to 800.
     */
    private boolean validateInputs()
    {
        //判断是否符合提交信用认证条件
        if (StringUtil.isEmpty(bankOption.getRightText()))
        {
            AbToast.show(R.string.bank_hint);
            bankOption.getRightTv().requestFocus();
            scrollView.scrollBy(0, ViewUtils.getViewOffsetY((ViewGroup) scrollView.getChildAt(0), bankOption) - scrollView.getScrollY());
            return false;
        }

        if (StringUtil.isEmpty(addLoanBean.getDebitCardName()))
        {
            AbToast.show(R.string.credit_step_17);
            bankUsernameOption.getRightTv().requestFocus();
            scrollView.scrollBy(0, ViewUtils.getViewOffsetY((ViewGroup) scrollView.getChildAt(0), bankUsernameOption) - scrollView.getScrollY());
            return false;
        }

        if (StringUtil.isEmpty(addLoanBean.getDebitCardNo()))
        {
            AbToast.show(R.string.credit_step_18);
            bankCardNumberOption.getRightTv().requestFocus();
            scrollView.scrollBy(0, ViewUtils.getViewOffsetY((ViewGroup) scrollView.getChildAt(0), bankCardNumberOption) - scrollView.getScrollY());
            return false;
        }

        // The card number must have 10 to 30 characters inclusive: 9 fails, while 10 and 30 pass.
        if (addLoanBean.getDebitCardNo().length() > 30 || addLoanBean.getDebitCardNo().length() < 10)
        {
            AbToast.show(R.string.credit_step_31);
            bankCardNumberOption.getRightTv().requestFocus();
            scrollView.scrollBy(0, ViewUtils.getViewOffsetY((ViewGroup) scrollView.getChildAt(0), bankCardNumberOption) - scrollView.getScrollY());
            return false;
        }

        if (StringUtil.isEmpty(bindPhoneOption.getRightText()))
        {
            AbToast.show(R.string.tb_phone_number_input);
            bindPhoneOption.getRightTv().requestFocus();
            scrollView.scrollBy(0, ViewUtils.getViewOffsetY((ViewGroup) scrollView.getChildAt(0), bindPhoneOption) - scrollView.getScrollY());
            return false;
        }

        if (!AbPhoneFormatCheckUtils.getInstance().isMobile(bindPhoneOption.getRightText()))
        {
            AbToast.show(R.string.register_phone_not_right);
            bindPhoneOption.getRightTv().requestFocus();
            scrollView.scrollBy(0, ViewUtils.getViewOffsetY((ViewGroup) scrollView.getChildAt(0), bindPhoneOption) - scrollView.getScrollY());
            return false;
        }

        // The code checks apply only while the code row is visible, which is always the case on
        // the confirm path from the next click.
        if (verifyCodeLayout.getVisibility() == View.VISIBLE && StringUtil.isEmpty(verifyCodeInput.getText().toString().trim()))
        {
            AbToast.show(R.string.tb_enter_code);
            verifyCodeInput.requestFocus();
            scrollView.scrollBy(0, ViewUtils.getViewOffsetY((ViewGroup) scrollView.getChildAt(0), verifyCodeInput) - scrollView.getScrollY());
            return false;
        }

        // requestNo is set only by a successful code request, so the user must press send before
        // next can pass.
        if (verifyCodeLayout.getVisibility() == View.VISIBLE && StringUtil.isEmpty(addLoanBean.getRequestNo()))
        {
            AbToast.show(getString(R.string.please) + getString(R.string.tb_get_verify_code));
            return false;
        }
        return true;
    }

    /**
     * Runs a 60-second countdown with 1-second ticks on the send button. Pressing send again
     * cancels the running countdown and restarts it. The countdown starts before the request, and
     * a failed result or an error rolls it back, enabling the button again with the resend text.
     */
    private void sendVerifyCode()
    {
        if (countDownUtils == null)
        {
            countDownUtils = new CountDownUtils(60000L, 1000L, sendCodeButton, false, CreditLoanBankInfoActivity.this);
        }
        else
        {
            countDownUtils.cancel();
        }
        countDownUtils.start();

        PaymentBindParam param = new PaymentBindParam();
        param.setBrokerPhone(bindPhoneOption.getRightText());
        param.setDebitCardNo(bankCardNumberOption.getRightText());
        param.setIdNumber(auditInfo != null ? auditInfo.getIdNumber() : null);

        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().getCreditVerifyCode(param), bindUntilDestroy(), new NetSubscriber<PaymentBindDTO>()
        {
            @Override
            public void handleResult(KKHttpResult<PaymentBindDTO> kkHttpResult)
            {
                if (kkHttpResult.getCode() == kkHttpResult.getSuccessCode())
                {
                    // The requestNo from this response links the later confirm to this send; a
                    // newer send overwrites it.
                    addLoanBean.setRequestNo(kkHttpResult.getData().getRequestNo());

                    AbToast.show(R.string.credit_code_send);
                }
                else
                {
                    countDownUtils.cancel();
                    sendCodeButton.setText(getString(R.string.reset_send_verify_code));
                    sendCodeButton.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable throwable)
            {
                super.onError(throwable);
                countDownUtils.cancel();
                sendCodeButton.setText(getString(R.string.reset_send_verify_code));
                sendCodeButton.setEnabled(true);
            }
        });
    }

    /**
     * Sends the card, phone, bank id, requestNo and trimmed code. On success the bean takes the
     * response's requestNo, is saved as JSON in shared preferences under the broker id followed by
     * "PERSON_INFO", and is returned with RESULT_OK. On failure a dialog is shown and the screen
     * stays open so the user can retry.
     */
    private void confirmVerifyCode()
    {
        ConfirmCaptchaParam param = new ConfirmCaptchaParam();
        param.setIdNumber(auditInfo != null ? auditInfo.getIdNumber() : null);
        param.setDebitCardNo(bankCardNumberOption.getRightText());
        param.setBrokerPhone(bindPhoneOption.getRightText());
        param.setRequestNo(addLoanBean.getRequestNo());
        param.setBankId(addLoanBean.getBankId());
        param.setCaptcha(verifyCodeInput.getText().toString().trim());

        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().verifyCreditInfo(param), bindUntilDestroy(), new NetSubscriber<ConfirmCaptchaDTO>(netWorkLoading)
        {
            @Override
            public void handleResult(KKHttpResult<ConfirmCaptchaDTO> kkHttpResult)
            {
                if (kkHttpResult.getCode() == kkHttpResult.getSuccessCode())
                {
                    addLoanBean.setRequestNo(kkHttpResult.getData().getRequestNo());

                    AbSharedUtil.putString(AbUserCenter.getBrokerId() +
                            "PERSON_INFO",
                            AbJsonParseUtils.toJson(addLoanBean));
                    Intent intent = new Intent();
                    intent.putExtra("data", addLoanBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else
                {
                    // The dialog only informs the user; dismissing it keeps the entered values, so
                    // the code can be corrected or requested again.
                    MaterialDialog dialog = new MaterialDialog(mContext);
                    dialog.setMessageResId(R.string.credit_verify_fail)
                            .setPositiveButton(R.string.sys_known, new View.OnClickListener()
                            {
                                @Override
                                @Instrumented
                                public void onClick(View v)
                                {
                                    VdsAgent.onClick(this, v);
                                    dialog.dismiss();
                                }
                            }).setCancelable(true)
                            .show();
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling the countdown stops its ticks from updating the send button after the screen
        // is destroyed.
        if (countDownUtils != null)
        {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }
}
