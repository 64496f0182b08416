/*
 * Runs a sign-in screen in which a phone number and a texted or spoken verification code are
 * checked locally and then sent to the broker login API. Clicks are handled in onClick, and the
 * code request goes through sendLoginCode. On success, login saves the returned login info and
 * then calls loadBrokerDetail, which saves the broker profile, notifies HomeIndexActivity and
 * closes the screen. The fields phone, code and countryCode are refreshed from the inputs on each
 * click, so both network calls use the values shown at that moment. One TextWatcher serves both
 * inputs and enables the sign-in button only while both are non-empty.
 */
package com.kakao.topbroker.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.common.bean.get.LoginInfoBean;
import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.version6.BrokerLoginCode;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.kakao.topbroker.http.apimanage.UserApi;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.support.utils.AbCheckLogin;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.CountDownUtils;
import com.kakao.topbroker.widget.ClearableEditTextWithIcon;
import com.kakao.topbroker.widget.HeadTitle;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.enums.Role;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;

import java.util.HashMap;
import java.util.Map;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;

/**
 * 登录注册
 * <p>
 * Login screen: signs in with a phone number plus an SMS or voice verification code, with no
 * separate registration step.
 */
public class ActivityRegister extends CBaseActivity implements TextWatcher{
    /**
     * Refreshed from phoneEdit on every click, and used by sendLoginCode and login to build the
     * number that is sent.
     */
    private  String phone;
    private  String code;
    /**
     * Only a starting value; onClick overwrites it with the text of countryCodeText before any
     * request is built.
     */
    private String countryCode = "+86";
    LinearLayout countryCodeLayout;
    TextView countryCodeText;
    ClearableEditTextWithIcon phoneEdit;
    private ClearableEditTextWithIcon codeEdit;//验证码输入框
    private TextView getCodeText;//获取验证码
    Button registerButton;//登录按钮
    TextView agreementText; //服务协议
    private RelativeLayout voiceCodeLayout; //语音验证码布局
    private TextView voiceCodeText; //接收语音验证码
    /**
     * Holds the countdown for the most recent successful code request, or null before the first
     * one; it is replaced on each send and cancelled in onDestroy.
     */
    private CountDownUtils countDownUtils;

    // Also set by the generated ActivityRegister$$ViewBinder; this screen looks its own views up.
    HeadTitle header;
    TextView tvDeletePhone, content, tvRegisterDesc;
    EditText etVerifyCode;
    Button btnSendCode;
    ClearableEditTextWithIcon edtPassword;
    CheckBox cbIsshowPwd;
    MyPopuWheelLayout rlCountryCodePopup;

    @Override
    public void initHeader() {
        // Creates the base class's header bar and hides it.
        headerBar = new HeaderBar(this);
        headerBar.setBarVisibility(View.GONE);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_register_f);
    }

    @Override
    protected void initView() {
        countryCodeLayout = (LinearLayout)findViewById(R.id.ll_country_code);
        countryCodeText = (TextView) findViewById(R.id.countryCodeTv);
        phoneEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_phone);
        codeEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_code);
        getCodeText = (TextView) findViewById(R.id.tv_code);
        registerButton = (Button) findViewById(R.id.btn_register);
        agreementText = (TextView) findViewById(R.id.tv_register_agreement);
        voiceCodeLayout = (RelativeLayout) findViewById(R.id.rl_voice_code);
        voiceCodeText = (TextView) findViewById(R.id.tv_voice_code);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The same listener object handles every clickable view, and onClick dispatches on the
        // view id.
        countryCodeLayout.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        voiceCodeText.setOnClickListener(this);
        // Both fields share this watcher, so an edit in either one re-runs the button check in
        // afterTextChanged.
        codeEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // All three inputs are read before the switch, so every branch sees the current phone,
        // code and country prefix.
        phone = phoneEdit.getText().toString();
        code = codeEdit.getText().toString();
        countryCode = countryCodeText.getText().toString();
        switch (v.getId()) {
            case R.id.btn_register:
                // Sign-in goes ahead only if the phone check for this country prefix passes and
                // then the code check passes; either failure returns without a request.
                if (!AbCheckLogin.checkPhone(countryCode, phone)) return;
                if (!AbCheckLogin.checkCode(code)) return;
                login();
                break;
            case R.id.ll_country_code:
                AbPickerUtils.showCountryCodePicker(this, countryCodeText, true, new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView contentText) {
                        // Keeps the field in step with the picked prefix. The typed number is
                        // cleared because the phone check depends on the prefix.
                        countryCode = contentText.getText().toString();
                        phoneEdit.setText("");
                    }
                });
                break;
            case R.id.tv_code:
                phone = phoneEdit.getText().toString();
                if (!AbCheckLogin.checkPhone(countryCode, phone)) return;
                sendLoginCode(false);
                break;
            case R.id.tv_register_agreement:
                Intent intent = new Intent();
                intent.setClass(ActivityRegister.this, ActivityWebView.class);
                // Opens the user agreement in the in-app web view, passing the configured URL and
                // a localized title as extras.
                intent.putExtra("url", ConfigMe.getInstance().userAgreement);
                intent.putExtra("title", getResources().getString(R.string.tb_user_agreement));
                ActivityManagerUtils.getInstance().startActivity(ActivityRegister.this, intent);
                break;
            case R.id.tv_voice_code:
                phone = phoneEdit.getText().toString();
                if (!AbCheckLogin.checkPhone(countryCode, phone)) return;
                // A voice code is requested only after the confirm dialog returns 1; any other
                // result leaves things as they are.
                AbDialog.showConfirmCancelRes(mContext , R.string.txt_dialog_title_send_voice_code ,
                        R.string.txt_dialog_content_send_voice_code, R.string.txt_dialog_ok ,
                        R.string.txt_dialog_cancel, new AbDialog.DialogCallback() {
                            @Override
                            public void onResult(int code) {
                                if (code == 1) {
                                    sendLoginCode(true);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so it no longer updates views that belong to a destroyed
        // screen.
        if(countDownUtils != null){
            countDownUtils.cancel();
        }
        super.onDestroy();
    }

    /**
     * voice chooses between a spoken code (true) and a text message (false). The request carries
     * the prefix joined to the number, so "+86" followed by the typed digits is sent as one
     * string.
     */
    private void sendLoginCode(final boolean voice){
        BrokerLoginCode brokerLoginCode = new BrokerLoginCode();
        brokerLoginCode.setVoiceMsg(voice);  // 是否采用语音验证码
        brokerLoginCode.setAppcode("app_broker");//客户端编码
        brokerLoginCode.setPhone(countryCode + phone);//国家代码+电话号码
        BaseBrokerApiManager.getInstance().create(IMineApi.class)
                .sendBrokerLoginCode(brokerLoginCode)
                .compose(Transform.<Boolean>applyCommonTransform())
                .compose(bindLifecycle())
                .subscribe(new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> result) {
                        // Only a true result starts the cooldown; false leaves both request
                        // buttons enabled.
                        if(result.getData()){
                            getCodeText.setEnabled(false);
                            voiceCodeText.setEnabled(false);
                            // An earlier countdown is cancelled first, so two timers never write
                            // into getCodeText at the same time.
                            if (countDownUtils != null){
                                countDownUtils.cancel();
                            }
                            // 60000 ms counted in 1000 ms steps gives a 60-second cooldown with
                            // one tick per second.
                            countDownUtils = new CountDownUtils(60000, 1000 , getCodeText , true , mContext , R.color.sys_grey_1){
                                @Override
                                public void onFinish() {
                                    // When the cooldown ends, both request buttons are enabled
                                    // again, the voice-code row is shown, and the code button gets
                                    // back its label and blue colour.
                                    getCodeText.setEnabled(true);
                                    voiceCodeText.setEnabled(true);
                                    voiceCodeLayout.setVisibility(View.VISIBLE);
                                    getCodeText.setText(R.string.tb_get_verify_code);
                                    getCodeText.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
                                }
                            };
                            countDownUtils.start();
                            // The confirmation message depends on whether a spoken or a texted
                            // code was sent.
                            if (voice) {
                                AbDialog.showMessageRes(mContext, R.string.txt_dialog_content_2, R.string.txt_dialog_i_know);
                            } else {
                                AbDialog.showMessage(mContext, mContext.getResources().getString(R.string.tb_password_code_success));
                            }
                        }
                    }
                });
    }

    /**
     * 登录
     */
    protected void login(){
        // The login body is the full phone number, the code, the broker role as appcode and the
        // string "true" for getLoginToken.
        Map map=new HashMap<>();
        map.put("phone", countryCode + phone);
        map.put("code", code);
        map.put("appcode", Role.BROKER);
        map.put("getLoginToken", "true");
        BaseBrokerApiManager.getInstance().create(UserApi.class)
                .Login(map)
                .compose(Transform.<LoginInfoBean>applyCommonTransform())
                .compose(bindLifecycle())
                .subscribe(new NetSubscriber<LoginInfoBean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<LoginInfoBean> result) {
                        LoginInfoBean loginInfo = result.getData();
                        // On null data nothing is saved and the screen stays open. The profile
                        // request starts only after the login info has been stored.
                        if (loginInfo != null) {
                            AbUserCenter.saveLoginInfo(loginInfo);
                            //加载用户信息
                            loadBrokerDetail();
                        }
                    }
                });
    }

    /**
     * 获取经纪人信息
     */
    private void loadBrokerDetail(){
        BaseBrokerApiManager.getInstance().create(IMineApi.class)
                .getBroker()
                .compose(Transform.<BrokerDetailBean>applyCommonTransform())
                .subscribe(new NetSubscriber<BrokerDetailBean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<BrokerDetailBean> result) {
                        BrokerDetailBean brokerDetail = result.getData();
                        if (brokerDetail != null) {
                            // The profile is saved before Configure.onLogin runs and before
                            // HomeIndexActivity is posted code 3002; the screen then closes. On
                            // null data none of this happens.
                            AbUserCenter.saveBrokerDetail(brokerDetail);
                            Configure.onLogin(mContext);
                            HomeIndexActivity.postCode(3002);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are measured here instead of using s, because this watcher cannot tell which
        // field changed.
        int codeLength = codeEdit.getText().length();
        int phoneLength = phoneEdit.getText().length();
        if (codeLength > 0 && phoneLength > 0) {
            registerButton.setAlpha(1);
            registerButton.setEnabled(true);
        } else {
            // While either field is empty, the button is dimmed to 0.1 alpha and disabled; it
            // returns to full opacity once both have text.
            registerButton.setAlpha((float) 0.1);
            registerButton.setEnabled(false);
        }
    }

    @Override
    public void receiveEvent(BaseResponse response) {

    }
}
