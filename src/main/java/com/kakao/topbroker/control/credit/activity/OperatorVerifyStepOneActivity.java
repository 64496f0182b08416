/*
 * First step of operator verification, started for a result. The phone field is prefilled from the
 * AddLoanBean, and Next checks the phone and the phone password before sending a
 * LoginTeleOperatorParam through CreditApi.loginOperator. The returned origin code decides what
 * happens next: CCOM1000 finishes with RESULT_OK and a "phonePwd" extra, CCOM3069 opens step two
 * with the param, CCOM3014 opens step three with the request id, and any other code shows the
 * reply's description. An event with command code 30007 finishes the screen with the same result
 * as CCOM1000.
 */
package com.kakao.topbroker.control.credit.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CreditAuditInfoBean;
import com.kakao.topbroker.bean.post.AddLoanBean;
import com.kakao.topbroker.bean.post.LoginTeleOperatorParam;
import com.kakao.topbroker.bean.post.LoginTeleOperatorResult;
import com.kakao.topbroker.control.credit.data.OperatorCode;
import com.kakao.topbroker.http.apiInterface.CreditApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPhoneFormatCheckUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;

public class OperatorVerifyStepOneActivity extends CBaseActivity
{
    private OptionsView bankBindPhoneOption;
    private OptionsView phonePwdOption;
    private TextView nextButton;

    private CreditAuditInfoBean creditAuditInfo;
    private AddLoanBean addLoan;

    /**
     * Both beans are sent as serializable extras; loadData reads them back under the same keys and
     * uses addLoan without a null check.
     */
    public static void start(Activity activity, int requestCode, CreditAuditInfoBean creditAuditInfo, AddLoanBean addLoan)
    {
        Intent intent = new Intent(activity, OperatorVerifyStepOneActivity.class);
        intent.putExtra("keycreditinfo", creditAuditInfo);
        intent.putExtra("keyaddloan", addLoan);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.activity_operator_verify_step_one);
    }

    @Override
    protected void initViews()
    {
        bankBindPhoneOption = (OptionsView) findView(R.id.optv_bank_bind_phone);
        phonePwdOption = (OptionsView) findView(R.id.optv_phone_pwd);
        nextButton = (TextView) findView(R.id.tv_next);
        // Sets the password field's right-text length to 8.
        phonePwdOption.setRightTextLength(8);
    }

    @Override
    protected void loadData()
    {
        creditAuditInfo = (CreditAuditInfoBean) getIntent().getSerializableExtra("keycreditinfo");
        addLoan = (AddLoanBean) getIntent().getSerializableExtra("keyaddloan");
        bankBindPhoneOption.setRightText(addLoan.getBrokerPhone());
    }

    @Override
    protected void initListeners()
    {
        setClickListener(nextButton, this);
    }

    @Override
    public void widgetClick(View v)
    {
        // Checks run in order: phone present, phone well formed, then password present. The first
        // failure shows a toast, puts focus on that field and stops before any request.
        if (v == nextButton)
        {
            if (StringUtil.isEmpty(bankBindPhoneOption.getRightText()))
            {
                AbToast.show(R.string.tb_phone_number_input);
                bankBindPhoneOption.getRightTv().requestFocus();
                return;
            }
            if (!AbPhoneFormatCheckUtils.getInstance().isMobile(bankBindPhoneOption.getRightText()))
            {
                AbToast.show(R.string.register_phone_not_right);
                bankBindPhoneOption.getRightTv().requestFocus();
                return;
            }
            if (StringUtil.isEmpty(phonePwdOption.getRightText()))
            {
                AbToast.showText(getString(R.string.sys_please_input) + getString(R.string.sys_cellphone_pwd));
                phonePwdOption.getRightTv().requestFocus();
                return;
            }
            submitOperatorLogin();
        }
    }

    @Override
    public void onReceiveEvent(BaseResponse baseResponse)
    {
        int msgCode = baseResponse.getCmd();
        // Returns the entered password as RESULT_OK in the same way as the CCOM1000 branch, so the
        // caller handles both paths alike.
        if(msgCode==30007)
        {
            Intent intent = new Intent();
            intent.putExtra("phonePwd",phonePwdOption.getRightText());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void initHeaderBar()
    {
        headerBar = new HeaderBar(this);
        headerBar.setTitleRes(R.string.operator_verify);
    }

    private void submitOperatorLogin()
    {
        // Final so the anonymous subscriber can store the request id on this same object before
        // passing it to step two.
        final LoginTeleOperatorParam param = new LoginTeleOperatorParam();
        param.setIdNumber(creditAuditInfo.getIdNumber()); //身份证号
        // The name comes from the logged-in broker's detail, while the ID number comes from the
        // audit info extra.
        param.setName(AbUserCenter.getBrokerDetail().getBrokerName()); //姓名
        // Sends the phone as currently shown in the field, which the checks above have validated.
        param.setBrokerPhone(bankBindPhoneOption.getRightText()); //手机号
        param.setStaticPasswd(phonePwdOption.getRightText()); //手机密码
        AbRxJavaUtils.subscribeOnMain(CreditApi.getInstance().loginOperator(param),
                new NetSubscriber<LoginTeleOperatorResult>(netWorkLoading) {

                    @Override
                    public void onSuccess(KKHttpResult<LoginTeleOperatorResult> trulyResult)
                    {
                        LoginTeleOperatorResult loginResult = trulyResult.getData();
                        // The request id is saved on param before the branch, so step two receives
                        // it together with the credentials.
                        param.setRequestId(loginResult.getRequestId());

                        // code.equals(origin) is null-safe on the reply side, so a missing origin
                        // code falls through to the description toast.
                        if (OperatorCode.CCOM1000.code.equals(loginResult.getOriginCode()) )
                        {
                            Intent intent = new Intent();
                            intent.putExtra("phonePwd",phonePwdOption.getRightText());
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                        else if(OperatorCode.CCOM3069.code.equals(loginResult.getOriginCode()))
                        {
                            // Steps two and three are started with a plain start call, not for a
                            // result, and this screen stays open behind them.
                            OperatorVerifyStepTwoActivity.start(mContext, param);
                        }
                        else if (OperatorCode.CCOM3014.code.equals(loginResult.getOriginCode()))
                        {
                            OperatorVerifyStepThreeActivity.start(mContext, loginResult.getRequestId());
                        }
                        else
                        {
                            AbToast.showText(loginResult.getDesc());
                        }
                    }
                });
    }
}
