/*
 * Login step of operator verification, where the user enters a dynamic password received by SMS. A
 * LoginTeleOperatorParam arrives serialized in the Intent; submitLogin writes the typed code into
 * it and sends the whole object to loginOperator. The login result chooses among four paths.
 * CCOM1000 posts a completion event and closes. CCOM3014 opens step three with the same request id
 * and closes. Codes listed in isErrorCode show the server's message and close. Any other code
 * shows that message and stays open. The resend button asks for a new dynamic password for the
 * same request id and runs its own 60-second countdown, which is cancelled on failure or on
 * destroy.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.post.LoginTeleOperatorParam;
import com.kakao.topbroker.bean.post.LoginTeleOperatorResult;
import com.kakao.topbroker.control.credit.data.OperatorCode;
import com.kakao.topbroker.http.apiInterface.CreditApi;
import com.kakao.topbroker.utils.CountDownUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import org.greenrobot.eventbus.EventBus;

/**
 * 运营商认证，输入动态密码登录
 */
public class OperatorVerifyStepTwoActivity extends CBaseActivity{
    private EditText codeEdit;
    private XiaoGuanButton resendButton;
    private TextView nextView;
    /**
     * Read from the Intent in initData and changed in place by submitLogin, so each new attempt
     * overwrites the SMS code from the previous one.
     */
    private LoginTeleOperatorParam param;
    private CountDownUtils countDownUtils;

    public static void start(Context context, LoginTeleOperatorParam param){
        Intent starter = new Intent(context, OperatorVerifyStepTwoActivity.class);
        // initData reads the extra back with getSerializableExtra and a cast, so the key and the
        // Serializable type must match on both sides.
        starter.putExtra("LoginTeleOperatorParam", param);
        context.startActivity(starter);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_operator_verify_step_two);
    }

    @Override
    protected void findViews() {
        codeEdit = findView(R.id.et_pwd);
        resendButton = findView(R.id.btn_get_again);
        nextView = findView(R.id.tv_next);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.operator_verify);
    }

    @Override
    protected void initData() {
        param = (LoginTeleOperatorParam) getIntent().getSerializableExtra("LoginTeleOperatorParam");
    }

    @Override
    protected void initListeners() {
        // Both views use this activity as their listener, so their clicks reach widgetClick.
        setClickListener(resendButton, this);
        setClickListener(nextView, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == resendButton){
            resendCode();
        }else if (v == nextView){
            // Trimmed input that is empty only triggers the password hint toast; no login request
            // is sent.
            if (StringUtil.isEmpty(codeEdit.getText().toString().trim())){
                AbToast.show(R.string.credit_pwd_hint);
                return;
            }
            submitLogin();
        }
    }

    private void submitLogin(){
        // Sets the code on the shared param object just before sending, so a retry always sends
        // the code currently typed.
        param.setSmsCode(codeEdit.getText().toString().trim());
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().loginOperator(param), bindUntilDestroy(), new NetSubscriber<LoginTeleOperatorResult>(netWorkLoading){
            @Override
            public void onSuccess(KKHttpResult<LoginTeleOperatorResult> result) {
                LoginTeleOperatorResult operatorResult = result.getData();
                // The constant is the receiver of equals, so a null origin code goes on to the
                // later branches instead of throwing.
                if (OperatorCode.CCOM1000.code.equals(operatorResult.getOriginCode())){
                    // 成功后通知并关闭认证界面
                    BaseResponse response = new BaseResponse();
                    // Posts the same event code 30007 that step three posts, so listeners see one
                    // completion event whichever step finishes the flow.
                    response.setEventCode(30007);
                    EventBus.getDefault().post(response);
                    finish();
                }else if (OperatorCode.CCOM3014.code.equals(operatorResult.getOriginCode())){
                    // The request id is passed on from the param, so step three continues the same
                    // server-side request; this screen then closes, leaving step three in its
                    // place.
                    OperatorVerifyStepThreeActivity.start(mContext, param.getRequestId());
                    finish();
                }else if (isErrorCode(operatorResult.getOriginCode())){
                    AbToast.show(operatorResult.getDesc());
                    // Codes listed in isErrorCode show the server's description and end the flow
                    // here.
                    finish();
                }else
                    AbToast.show(operatorResult.getDesc());
            }
        });
    }

    private void resendCode(){
        if (null == countDownUtils){
            // It runs 60 ticks of 1000 ms. A repeat tap cancels the running countdown and restarts
            // it.
            countDownUtils = new CountDownUtils(60 * 1000, 1000, resendButton, false, this);
        }else
            countDownUtils.cancel();
        countDownUtils.start();
        // Requests a new dynamic password using only the request id from the param passed in at
        // start.
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().getDynamicPwd(param.getRequestId()), bindUntilDestroy(), new NetSubscriber<LoginTeleOperatorResult>(netWorkLoading){

            @Override
            public void onSuccess(KKHttpResult<LoginTeleOperatorResult> result) {
                AbToast.show(R.string.credit_code_send);
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first; then the countdown is stopped and the button
                // is given back its re-send text and enabled again.
                super.onError(e);
                countDownUtils.cancel();
                resendButton.setText(getString(R.string.credit_get_again));
                resendButton.setEnabled(true);
            }
        });
    }

    /**
     * Matches the same thirteen codes as step three's check; neither CCOM1000 nor CCOM3014 is
     * listed, so checking them first in submitLogin does not change their branches.
     */
    private boolean isErrorCode(String code){
        return OperatorCode.CCOM3001.code.equals(code) ||
                OperatorCode.CCOM3002.code.equals(code) ||
                OperatorCode.CCOM3003.code.equals(code) ||
                OperatorCode.CCOM3005.code.equals(code) ||
                OperatorCode.CCOM3012.code.equals(code) ||
                OperatorCode.CCOM3015.code.equals(code) ||
                OperatorCode.CCOM4101.code.equals(code) ||
                OperatorCode.CCOM4102.code.equals(code) ||
                OperatorCode.CCOM4201.code.equals(code) ||
                OperatorCode.CCOM4205.code.equals(code) ||
                OperatorCode.CCOM4210.code.equals(code) ||
                OperatorCode.CCOM4299.code.equals(code) ||
                OperatorCode.CCOM9999.code.equals(code);
    }

    @Override
    protected void onDestroy() {
        // countDownUtils is null if re-send was never tapped, so it is checked before cancel.
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }
}
