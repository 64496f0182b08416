/*
 * Second and final code step of operator verification, reached after a login attempt that asked
 * for one more code. The request id comes in through the Intent built by start, is read in
 * initData, and is sent both with the code request and with the submission. Both clickable views
 * report to widgetClick. A send tap starts a 60-second countdown on the send button, then asks the
 * server to text a code. A submission either posts a completion event and closes, closes after
 * showing the server's message, or stays open with a generic failure toast so the user can retry.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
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

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 运营商认证，登录后需要输入验证码
 */
public class OperatorVerifyStepThreeActivity extends CBaseActivity{
    private EditText codeEdit;
    private XiaoGuanButton sendButton;
    private TextView commitView;
    /**
     * Null if the activity was started without the "requestId" extra, because getStringExtra
     * returns null for a missing key.
     */
    private String requestId;
    /**
     * Created on the first send tap and reused afterwards; it stays null until then, which is why
     * onDestroy checks it.
     */
    private CountDownUtils countDownUtils;

    /**
     * The extra key "requestId" must match the key read back in initData.
     */
    public static void start(Context context, String requestId){
        Intent starter = new Intent(context, OperatorVerifyStepThreeActivity.class);
        starter.putExtra("requestId", requestId);
        context.startActivity(starter);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_operator_verify_step_three);
    }

    @Override
    protected void findViews() {
        codeEdit = findView(R.id.et_operator_verify_code);
        sendButton = findView(R.id.btn_send_operator_code);
        commitView = findView(R.id.tv_commit);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.operator_verify);
    }

    @Override
    protected void initData() {
        requestId = getIntent().getStringExtra("requestId");
    }

    @Override
    protected void initListeners() {
        // Both views use this activity as their listener, so their clicks are routed through
        // widgetClick.
        setClickListener(sendButton, this);
        setClickListener(commitView, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == sendButton){
            requestCode();
        }else if (v == commitView){
            // Because the text is trimmed first, input of only spaces counts as empty: a prompt is
            // shown, focus returns to the field and nothing is sent.
            if (StringUtil.isEmpty(codeEdit.getText().toString().trim())){
                AbToast.show(R.string.tb_enter_code);
                codeEdit.requestFocus();
                return;
            }

            submitCode();
        }
    }

    /**
     * The countdown starts before the request is sent; if the request fails, onError cancels it
     * and restores the button's text and enabled state so the user can ask again.
     */
    private void requestCode(){
        if (null == countDownUtils){
            // Total of 60 * 1000 = 60000 ms, ticking every 1000 ms, bound to the send button.
            countDownUtils = new CountDownUtils(60 * 1000, 1000, sendButton, false, this);
        }else
            countDownUtils.cancel();
        countDownUtils.start();
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().getOperatorCode(requestId), bindUntilDestroy(), new NetSubscriber<LoginTeleOperatorResult>(netWorkLoading){

            @Override
            public void onSuccess(KKHttpResult<LoginTeleOperatorResult> result) {
                AbToast.show(R.string.credit_code_send);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first to keep the subscriber's own error handling; only then
                // is the countdown undone.
                super.onError(e);
                countDownUtils.cancel();
                sendButton.setText(getString(R.string.reset_send_verify_code));
                sendButton.setEnabled(true);
            }
        });
    }

    /**
     * The request body has exactly two entries, the stored request id and the trimmed code that
     * widgetClick has already checked is not empty.
     */
    private void submitCode(){
        HashMap<String, String> params = new HashMap<>();
        params.put("requestId", requestId);
        params.put("code", codeEdit.getText().toString().trim());
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().invalidOperatorCode(params), bindUntilDestroy(), new NetSubscriber<LoginTeleOperatorResult>(netWorkLoading){
            @Override
            public void onSuccess(KKHttpResult<LoginTeleOperatorResult> result) {
                LoginTeleOperatorResult operatorResult = result.getData();
                // The constant is the receiver of equals, so a null origin code fails this check
                // instead of throwing.
                if (OperatorCode.CCOM1000.code.equals(operatorResult.getOriginCode())){
                    // 成功后通知并关闭认证界面
                    BaseResponse response = new BaseResponse();
                    // The event code 30007 is posted on the default EventBus so that subscribers
                    // elsewhere can react once verification is complete.
                    response.setEventCode(30007);
                    EventBus.getDefault().post(response);
                    finish();
                }else if (isErrorCode(operatorResult.getOriginCode())){
                    AbToast.show(operatorResult.getDesc());
                    finish();
                }else {
                    // Any other code keeps the screen open with a generic message, so the user can
                    // correct the code and submit again.
                    AbToast.show(R.string.credit_input_code_fail);
                }
            }
        });
    }

    /**
     * True only if the code equals one of the thirteen listed OperatorCode values; CCOM1000 is not
     * among them, and a null code gives false.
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
        // The countdown is cancelled before super.onDestroy, so the timer stops when the screen
        // closes.
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }
}
