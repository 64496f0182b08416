/*
 * Second step of changing a phone number. The user enters a new number, can pick a country-code
 * prefix from ActivityCountryCode, requests an SMS code and then submits. Every request goes
 * through HttpNewUtils and HttpProxy, and each reply comes back to handleMessage keyed by its
 * request id. A successful code send stores the server's boolean in checkCode and starts a
 * 60-second countdown on the send button. verify only submits when checkCode is true. A successful
 * change clears the stored login state, stops push, opens the home and login screens and ends the
 * OAuth session.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.application.KKApplication;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.CountDownUtils;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;

public class ActivityChangePhoneSubmit extends BaseNewActivity {
    private EditText edtPhone;
    private EditText edtCode;
    private Button btnGetCode;
    private Button btn_submit;
    private HeadTitle headTitle;
    /**
     * Created lazily on the first successful code send and reused after that; it is also cancelled
     * on a 3001 reply and in onDestroy.
     */
    private CountDownUtils countDownUtils;
    private String phone;
    private String code;
    /**
     * False until a send-code reply with code 0 supplies Boolean data. It reflects the server's
     * answer to sending the code, not a local check of the typed code.
     */
    private boolean checkCode;
    private TextView countryCodeTv;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_changephone_submit);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        countryCodeTv=(TextView)findViewById(R.id.countryCodeTv);
        edtPhone = (EditText)findViewById(R.id.edt_phone);
        edtCode = (EditText)findViewById(R.id.edt_checkCode);
        btnGetCode = (Button)findViewById(R.id.btn_receiveCode);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.tb_change_phone));
    }

    @Override
    protected void setListener() {
        btn_submit.setOnClickListener(this);
        // 国家区号
        findViewById(R.id.ll_country_code).setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the submit background changes here: it is grey while the number is empty or
                // shorter than 8 characters ("1234567" is grey, "12345678" is active). The button
                // stays clickable, so verify repeats the same checks.
                phone = edtPhone.getText().toString().trim();
                if (StringUtil.isNull(phone)||phone.length()<8){
                    btn_submit.setBackgroundResource(R.drawable.btn_round_grey_bg_shape);
                }
                else {
                    btn_submit.setBackgroundResource(R.drawable.btn_round_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }
    @Override
    public boolean handleMessage(Message msg) {
        // A reply is acted on only when the inherited handleResult returns true.
        KResponseResult result = (KResponseResult)msg.obj;
        if (handleResult(result)) {
            if (result.getCode() != 0) {
                // A 3001 reply to a code request stops the countdown and restores an enabled
                // "resend" button, so the user can ask again at once. Other non-zero codes get no
                // extra handling here.
                if(msg.what==R.id.tb_send_verify_code&&result.getCode()==3001){
                    if (countDownUtils!=null) {
                        countDownUtils.cancel();
                    }
                    btnGetCode.setText(context.getResources().getString(R.string.reset_send_verify_code));
                    btnGetCode.setEnabled(true);
                    btnGetCode.setTextColor(context.getResources().getColor(
                            R.color.kk_white));
                }
            } else {
                switch (msg.what) {
                    case R.id.tb_change_phone:
                        ToastUtil.showMessage(context,"号码修改成功");
                        // Clears the stored GestureRightTime, exits the application and then drops
                        // the login flag and push registration, so the user must sign in again
                        // with the new number.
                        SharedPreferencesUtils.getInstance().putStrValue("GestureRightTime", "");
                        KKApplication.getMyInstance().exit();
                        //取消登录标审
                        PreferencesUtil.getInstance().setLoginTag(false);
                        //取消极光推送
                        JPushInterface.stopPush(getApplicationContext());
                        // The "exit" extra goes to HomeIndexActivity, and then the login screen is
                        // opened on top of it.
                        Intent intent = new Intent(this,HomeIndexActivity.class);
                        intent.putExtra("exit","exit");
                        ActivityManager.getManager().goTo(this,intent);
                        ActivityManager.getManager().goTo(this,new Intent(this,ActivityLogin.class));
                        // The logout request is sent after navigation, and its tb_logout reply has
                        // no case in this switch.
                        oauthLogout();
                        break;
                    case R.id.tb_send_verify_code:
                        // "isfirst_check_code" defaults to true, so the success tip is skipped on
                        // the first send ever and shown on every later one. The flag is then set
                        // to false.
                        if (!SharedPreferencesUtils.getInstance().getBoolValue("isfirst_check_code", true)) {
                            ToastUtil.freeBrokerTipDialog(context, context.getString(R.string.tb_password_code_success));
                        }
                        SharedPreferencesUtils.getInstance().putBoolValue("isfirst_check_code", false);
                        checkCode = (Boolean) result.getData();
                        // An existing countdown is cancelled before start, so each successful send
                        // restarts the full 60000 ms with 1000 ms ticks.
                        if (countDownUtils!=null) {
                            countDownUtils.cancel();
                        }
                        else {
                            countDownUtils = new CountDownUtils(60000L, 1000L, btnGetCode, true,context,R.color.kk_white);
                        }
                        countDownUtils.start();
                        break;
                }

            }
        }

        return false;
    }
    @Override
    public void onClick(View v) {
        // Only the country-code case uses this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_country_code:
                intent.setClass(this,ActivityCountryCode.class);
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(intent,100);
                break;
            case R.id.btn_receiveCode:
                phone = edtPhone.getText().toString().trim();
                if (StringUtil.isNull(phone)){
                    ToastUtils.show(context, "电话号码不能为空");
                    break;
                }
                if (phone.length()<8){
                    ToastUtil.showMessage(context, context.getString(R.string.register_phone_phone_less));
                    break;
                }
                getCode();
                break;
            case R.id.btn_submit:
                verify();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Only a RESULT_OK return updates the prefix text. getCode and getSubmit
                    // prepend that text to the number.
                    countryCodeTv.setText(StringUtil.nullOrString(data.getStringExtra("countrycode")));
                    break;
            }
        }
    }


    /**
     * 验证手机号
     */
    public void verify() {
        // The number and code are read again at submit time, so the values checked are the ones
        // currently on screen.
        phone = edtPhone.getText().toString().trim();
        if (StringUtil.isNull(phone)) {
            ToastUtils.show(context, "电话号码不能为空");
            return;
        }
        if (phone.length()<8){
            ToastUtil.showMessage(context, context.getString(R.string.register_phone_phone_less));
            return;
        }
        code = edtCode.getText().toString().trim();
        if (StringUtil.isNull(code)) {
            ToastUtils.show(context, "验证码不能为空");
            return;
        }
        // Blocks submission until a code send has succeeded with a true result; the typed code
        // itself is checked by the server through verifyCode.
        if (!checkCode) {
            ToastUtils.show(context, "验证码有误");
            return;
        }
        getSubmit();
    }
    /**
     * 请求验证短信接口
     */
    private void getCode() {
        Map<String, String> params = new HashMap<>();
        // The prefix text and the number are joined with no separator, e.g. prefix "86" and
        // "12345678" give "8612345678".
        params.put("phone", countryCodeTv.getText().toString().trim()+phone);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe
                .getInstance().getSendVerifyCode, R.id.tb_send_verify_code, handler,
                new TypeToken<KResponseResult<Boolean>>() {
                }.getType());
        // No loading indicator is shown for the code and submit requests, while oauthLogout shows
        // one.
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
    /**
     * 修改账号提交
     */
    private void getSubmit(){
        Map<String, String> params = new HashMap<>();
        // Uses the phone field set by verify, with the same prefix concatenation as getCode.
        params.put("newPhone", countryCodeTv.getText().toString().trim()+phone);
        params.put("verifyCode", code);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe
                .getInstance().getChangePhone, R.id.tb_change_phone, handler,
                new TypeToken<KResponseResult>() {
                }.getType());
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
    private void oauthLogout(){
        Map<String, String> params = new HashMap<>();
        // Sends the stored OAuth access token by POST, and the reply is routed back as tb_logout.
        params.put("accessToken", PreferencesUtil.getInstance().getOAuthAK());
        HttpNewUtils httpUtils = new HttpNewUtils(context, params,HttpRequest.HttpMethod.POST
                ,ConfigMe.getInstance().oauthLogout,R.id.tb_logout, handler, new TypeToken<KResponseResult>(){}.getType());
        httpUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpUtils,params,context);
        httpProxy.httpRequest();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the timer stops ticking into the button of a
        // destroyed screen.
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }
}
