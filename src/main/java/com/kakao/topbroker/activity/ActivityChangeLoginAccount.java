/*
 * Lets a logged-in broker confirm their identity before changing the login account, either with an
 * SMS or voice verification code or with their current password. Two tabs switch between the modes
 * by setting withPassword and showing one of the two input panels, and a shared TextWatcher keeps
 * the submit button enabled only while the active mode's field is non-empty. Tapping submit
 * validates the input, then either checks the password or logs in with the code for the phone from
 * the stored broker detail; a successful response with data opens ActivityNewAccountCheck. A
 * 60-second countdown blocks repeat code requests and is cancelled on destroy.
 */
package com.kakao.topbroker.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.bean.get.LoginInfoBean;
import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.utils.SpanUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BrokerLoginCode;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.kakao.topbroker.http.apimanage.UserApi;
import com.kakao.topbroker.support.utils.AbCheckLogin;
import com.kakao.topbroker.utils.CountDownUtils;
import com.kakao.topbroker.widget.ClearableEditTextWithIcon;
import com.lidroid.xutils.util.MD5Util;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.enums.Role;
import com.obratro.im.utils.IMUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 更换登录账号页.
 */

public class ActivityChangeLoginAccount extends CBaseActivity implements TextWatcher {
    private TextView accountText;
    private TabLayout tabLayout;
    private LinearLayout codeLayout;
    private ClearableEditTextWithIcon codeEdit;
    private TextView codeText;
    private RelativeLayout voiceCodeLayout;
    private TextView voiceCodeText;
    private LinearLayout passwordLayout;
    private ClearableEditTextWithIcon passwordEdit;
    private ImageView showPasswordImage;
    private Button changeButton;
    private TextView contactText;

    /**
     * False selects the code panel; only the tab listener changes it, and updateButtonState and
     * the submit click read it to decide which field counts.
     */
    private boolean withPassword;	//是否使用密码更换,默认使用验证码更换
    /**
     * Tracks whether the password is currently shown as clear text; the eye button toggles it.
     */
    private boolean passwordVisible;	//是否显示密码输入内容
    private String phone;
    /**
     * Holds the running resend countdown, or null; a new send cancels the old one before replacing
     * it, and onDestroy cancels it.
     */
    private CountDownUtils countDownUtils;


    /**
     * Opens this screen from the given activity, putting the phone into the intent under the
     * "account_key" extra.
     */
    public static void start(Activity from, String phone) {
        Intent in = new Intent(from, ActivityChangeLoginAccount.class);
        in.putExtra("account_key", phone);
        from.startActivity(in);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.title_modify_login_account).setRightVisibility(View.GONE).setBackVisible(true);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_change_login_account);
    }

    @Override
    protected void initView() {
        accountText = (TextView) findViewById(R.id.tv_current_account);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);
        codeEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_code);
        codeText = (TextView) findViewById(R.id.tv_code);
        voiceCodeLayout = (RelativeLayout) findViewById(R.id.rl_voice_code);
        voiceCodeText = (TextView) findViewById(R.id.tv_voice_code);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
        passwordEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_password);
        showPasswordImage = (ImageView) findViewById(R.id.img_show);
        changeButton = (Button) findViewById(R.id.btn_change);
        contactText = (TextView) findViewById(R.id.tv_contact);

        // TabLayout selects the first tab added, the code tab, and the listener is attached only
        // afterwards, so that first selection does not run it; withPassword's default of false
        // matches it.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tv_change_account_with_code)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tv_change_account_with_password)));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their label text: a label equal to the code-tab string
                // selects code mode, and any other label selects password mode.
                if (tab.getText().toString().equals(getResources().getString(R.string.tv_change_account_with_code))) {
                    withPassword = false;
                    passwordLayout.setVisibility(View.GONE);
                    codeLayout.setVisibility(View.VISIBLE);
                } else {
                    withPassword = true;
                    passwordLayout.setVisibility(View.VISIBLE);
                    codeLayout.setVisibility(View.GONE);
                }
                // Re-evaluated because the field that must be filled changes with the mode; for
                // example a typed code with an empty password disables the button on switching to
                // the password tab.
                updateButtonState();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    protected void initData() {
        // The account phone comes from the stored broker detail and is the number used for sending
        // codes, checking the password and logging in by code.
        phone = AbUserCenter.getBrokerDetail().getPhone();
        accountText.setText(new SpanUtils()
                .append(getResources().getString(R.string.tv_change_account_dec1))
                .append(phone)
                .setForegroundColor(getResources().getColor(R.color.orange))
                .append(getResources().getString(R.string.tv_change_account_dec2))
                .create());
    }

    @Override
    protected void initListener() {
        changeButton.setOnClickListener(this);
        codeText.setOnClickListener(this);
        voiceCodeText.setOnClickListener(this);
        showPasswordImage.setOnClickListener(this);
        contactText.setOnClickListener(this);

        // Both fields share this activity as watcher; only afterTextChanged acts, re-running
        // updateButtonState on every edit of either field.
        codeEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The base class receives the click too, before the id switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_change:
                // An input failing the AbCheckLogin check ends the click with no request sent.
                if (withPassword) {
                    String pass = passwordEdit.getText().toString();
                    if (!AbCheckLogin.isValidPassword(pass, mContext)){
                        return;
                    }
                    checkPassword(phone, pass);
                } else {
                    String code = codeEdit.getText().toString();
                    if (!AbCheckLogin.isValidCode(code)){
                        return;
                    }
                    loginByCode(code);
                }
                break;

            case R.id.tv_contact:
                IMUtils.openIMActivity(this);
                break;
            case R.id.img_show:
                // passwordVisible holds the state before the tap: visible switches back to masked
                // with the show icon, masked switches to clear text with the hide icon, and then
                // the flag flips.
                if (passwordVisible) {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordImage.setImageResource(R.drawable.btn_show_pw);
                } else {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordImage.setImageResource(R.drawable.btn_hide_pw);
                }
                passwordVisible = !passwordVisible;
                // Places the cursor at the length of the trimmed text: for "abc" at 3, but for "ab
                // " at 2, before the trailing spaces.
                passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
                break;

            case R.id.tv_code:
                sendLoginCode(false);
                break;
            case R.id.tv_voice_code:
                // A voice code is sent only after the user answers the dialog; only button index 1
                // triggers it, and any other index does nothing.
                AbDialog.showConfirmCancelRes(mContext, R.string.txt_dialog_title_send_voice_code, R.string
                        .txt_dialog_content_send_voice_code,
                        R.string.txt_dialog_ok, R.string.txt_dialog_cancel, new AbDialog.DialogCallback() {
                            @Override
                            public void onResult(int btnIndex) {
                                if (btnIndex == 1) {
                                    sendLoginCode(true);
                                }
                            }
                        }
                );
                break;

            default:
                break;
        }
    }

    /**
     * 发送登录验证码
     */
    private void sendLoginCode(final boolean isVoice) {
        // Builds the request with the voice flag, the fixed app code and the account phone; the
        // reply reaches the subscriber below, which is bound to the activity lifecycle.
        BrokerLoginCode loginCode = new BrokerLoginCode();
        loginCode.setVoiceMsg(isVoice);
        loginCode.setAppcode("app_broker");
        loginCode.setPhone(phone);
        BaseBrokerApiManager.getInstance().create(IMineApi.class).sendBrokerLoginCode(loginCode)
        .compose(Transform.<Boolean>applyCommonTransform())
        .compose(bindToLifecycle())
        .subscribe(new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> result) {
                // The buttons and the countdown change only when the server answers true; a false
                // answer changes nothing on screen.
                if (result.getData()) {
                    codeText.setEnabled(false);
                    voiceCodeText.setEnabled(false);

                    // Cancelling the previous timer first keeps a second send from leaving two
                    // countdowns working on codeText.
                    if (countDownUtils != null) {
                        countDownUtils.cancel();
                    }
                    // Counts down 60 000 ms in 1 000 ms ticks, so 60 ticks, and is given codeText
                    // and the sys_grey_1 color.
                    countDownUtils = new CountDownUtils(
                            60 * 1000, 1000, codeText, true, mContext, R.color.sys_grey_1
                    ) {
                        @Override
                        public void onFinish() {
                            codeText.setEnabled(true);
                            voiceCodeText.setEnabled(true);
                            // When a countdown ends, the voice-code row becomes visible and the
                            // code button's text and color are restored.
                            voiceCodeLayout.setVisibility(View.VISIBLE);
                            codeText.setText(R.string.tb_get_verify_code);
                            codeText.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
                        }
                    };
                    countDownUtils.start();

                    if (isVoice) {	//语音验证码提示
                        AbDialog.showMessageRes(mContext, R.string.txt_dialog_content_2, R.string.txt_dialog_i_know);
                    } else {
                        // A text code gets a success message instead of the voice-code notice.
                        AbDialog.showMessage(mContext,mContext.getResources().getString(R.string.tb_password_code_success));
                    }
                }
            }
        });
    }

    /**
     * 检查登录密码是否正确
     * @param loginName
     * @param pass
     */
    private void checkPassword(final String loginName, final String pass) {
        // The password leaves the device only as its MD5 hash, sent with the login name, the app
        // code and getLoginToken=true.
        Map<String, String> map = new HashMap<>();
        map.put("loginName", loginName);
        map.put("password", MD5Util.stringToMD5(pass));
        map.put("getLoginToken", "true");
        map.put("appcode", "app_broker");
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).checkPassWord(map)
                .compose(Transform.<LoginInfoBean>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<LoginInfoBean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<LoginInfoBean> result) {
                        // A null result or null data is ignored and the user stays on this screen;
                        // any non-null data counts as a passed check.
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        ActivityNewAccountCheck.launch(ActivityChangeLoginAccount.this,"");
                    }
                });
    }

    /**
     * 验证码登录
     * @param code
     */
    protected void loginByCode(final String code) {
        // Unlike checkPassword, this uses Role.BROKER as the app code and the UserApi login call;
        // the phone is the stored account phone, not a typed one.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("appcode", Role.BROKER);
        params.put("getLoginToken", "true");

        BaseBrokerApiManager.getInstance().create(UserApi.class).Login(params)
                .compose(Transform.<LoginInfoBean>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<LoginInfoBean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<LoginInfoBean> result) {
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        ActivityNewAccountCheck.launch(ActivityChangeLoginAccount.this,"");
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
        updateButtonState();
    }

    /**
     * 更新更换账号按钮状态.
     */
    private void updateButtonState() {
        // && binds tighter than ||, so this reads (password mode and password non-empty) or (code
        // mode and code non-empty); for example code mode with code "1234" and an empty password
        // enables the button. Length is not trimmed, so a single space counts.
        if (withPassword && passwordEdit.getText().length() > 0 || !withPassword && codeEdit.getText().length() > 0) {
            changeButton.setAlpha(1f);
            changeButton.setEnabled(true);
        } else {
            // A disabled button stays on screen but is drawn at 0.1 alpha.
            changeButton.setAlpha(0.1f);
            changeButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from touching this activity's views after it is destroyed, and
        // nulling drops the reference.
        if (countDownUtils != null) {
            countDownUtils.cancel();
            countDownUtils = null;
        }
        super.onDestroy();
    }
}
