/*
 * Lets a logged-in broker move the account to a new phone number. The user picks a country code,
 * enters the number, asks for a text or voice verification code, then submits that code to change
 * the phone. onClick copies the three inputs into fields on every click and checks them through
 * AbCheckLogin. It then passes the country code and number, joined by a space, to sendVerifyCode
 * or changePhone. A successful send starts a countdown that keeps both send links disabled until
 * it ends. A successful change closes the related screens, logs the user out locally and on the
 * server, and opens the login screen aimed at the profile screen.
 */
package com.kakao.topbroker.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PreferencesUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.support.utils.AbCheckLogin;
import com.kakao.topbroker.utils.CountDownUtils;
import com.kakao.topbroker.vo.ModifyPhoneParamBean;
import com.kakao.topbroker.widget.ClearableEditTextWithIcon;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.Application.BaseApplication;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：经纪人更换手机号码验证
 */
public class ActivityNewAccountCheck extends CBaseActivity implements TextWatcher {
    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setRightVisibility(View.GONE).setTitle(R.string.title_new_account_check);
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_new_account_check);
    }

    @Override
    protected void initView() {
        countryCodeLayout = (LinearLayout) findViewById(R.id.ll_country_code);
        countryCodeText = (TextView) findViewById(R.id.countryCodeTv);
        phoneEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_phone);
        codeEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_code);
        getCodeText = (TextView) findViewById(R.id.tv_code);
        voiceCodeLayout = (RelativeLayout) findViewById(R.id.rl_voice_code);
        voiceCodeText = (TextView) findViewById(R.id.tv_voice_code);
        changeButton = (Button) findViewById(R.id.btn_change);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The activity itself is the one handler: every click goes to onClick, and both edit
        // fields share afterTextChanged.
        countryCodeLayout.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        voiceCodeText.setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The inputs are read again on each click, so these fields hold what was on screen at this
        // click; the picker and dialog callbacks below read these fields later.
        phone = phoneEdit.getText().toString();
        code = codeEdit.getText().toString();
        countryCode = countryCodeText.getText().toString();
        switch (v.getId()) {
            case R.id.ll_country_code:
                // The picker writes the chosen code into countryCodeText, and the callback copies
                // it into countryCode. Clearing the phone then goes through afterTextChanged and
                // disables the change button until a number is typed again.
                AbPickerUtils.showCountryCodePicker(this, countryCodeText, true, new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView tv) {
                        countryCode = tv.getText().toString();
                        phoneEdit.setText("");
                    }
                });
                break;
            case R.id.btn_change:
                // The code is checked before the phone, so a bad code stops the change before the
                // number is looked at. voiceMode holds whatever the last send link clicked set,
                // and it travels with the change request.
                if (!AbCheckLogin.checkVerifyCode(code)) return;
                if (!AbCheckLogin.checkPhone(countryCode, phone)) return;
                changePhone(joinCountryAndPhone(countryCode, phone), code, voiceMode);
                break;
            case R.id.tv_code:
                // voiceMode is set before the phone check, so it records the last link clicked
                // even when that check fails.
                voiceMode = false;
                if (!AbCheckLogin.checkPhone(countryCode, phone)) return;
                sendVerifyCode(joinCountryAndPhone(countryCode, phone), voiceMode);
                break;
            case R.id.tv_voice_code:
                // Here too voiceMode becomes true even if the phone check fails or the dialog is
                // dismissed, and a later change request carries that value.
                voiceMode = true;
                if (!AbCheckLogin.checkPhone(countryCode, phone)) return;
                AbDialog.showConfirmCancelRes(this, R.string.txt_dialog_title_send_voice_code, R.string.txt_dialog_content_send_voice_code, R.string.txt_dialog_ok, R.string.txt_dialog_cancel, new AbDialog.DialogCallback() {
                    @Override
                    public void onResult(int btnType) {
                        // Only the callback result 1 triggers the send; any other result leaves
                        // the code unsent.
                        if (btnType == 1) {
                            sendVerifyCode(joinCountryAndPhone(countryCode, phone), true);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds the account string sent to the server; for example, countryCode "86" and phone
     * "12345" give "86 12345".
     */
    private String joinCountryAndPhone(String countryCode, String phone) {
        return countryCode + " " + phone;
    }

    private void sendVerifyCode(String phone, final boolean isVoice) {
        // The send request carries an empty code; only changePhone fills it in.
        ModifyPhoneParamBean paramBean = new ModifyPhoneParamBean(isVoice, phone, "");
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .sendChangeBrokerPhoneCode(paramBean).compose(Transform.<Boolean>applyCommonTransform())
                .compose(bindToLifecycle()).subscribe(new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> bean) {
                // A success with a null body or null data changes nothing on screen, so both links
                // stay enabled for another try.
                if (bean != null && bean.getData() != null) {
                    getCodeText.setEnabled(false);
                    voiceCodeText.setEnabled(false);
                    // Any running countdown is cancelled first, so two timers never update
                    // getCodeText at once.
                    if (countDownUtils != null) {
                        countDownUtils.cancel();
                    }
                    // The countdown is built with 60 * 1000 and 1000. Its onFinish re-enables both
                    // links, shows the voice-code row, and resets the code link's text and color.
                    countDownUtils = new CountDownUtils(60 * 1000, 1000, getCodeText, true, mContext, R.color.sys_grey_1) {
                        @Override
                        public void onFinish() {
                            getCodeText.setEnabled(true);
                            voiceCodeText.setEnabled(true);
                            voiceCodeLayout.setVisibility(View.VISIBLE);
                            getCodeText.setText(R.string.tb_get_verify_code);
                            getCodeText.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
                        }
                    };
                    countDownUtils.start();
                    // The isVoice parameter, not the voiceMode field, picks the follow-up message,
                    // since the dialog path passes true directly.
                    if (isVoice) {
                        AbDialog.showMessageRes(ActivityNewAccountCheck.this, R.string.txt_dialog_content_2, R.string.txt_dialog_i_know);
                    } else {
                        AbDialog.showMessage(mContext, mContext.getResources().getString(R.string.tb_password_code_success));
                    }
                }
            }
        });

    }

    private void changePhone(String phone, String code, boolean isVoice) {
        ModifyPhoneParamBean paramBean = new ModifyPhoneParamBean(isVoice, phone, code);
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).changeBrokerPhone(paramBean).compose(Transform.<Boolean>applyCommonTransform())
                .compose(bindToLifecycle()).subscribe(new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> t) {
                // Everything after the change waits until the user closes the success dialog,
                // whatever button result it reports.
                if (t != null && t.getData() != null) {
                    AbDialog.showMessageConfirmRes(ActivityNewAccountCheck.this, R.string.dialog_modify_phone_success_tip, R.string.txt_dialog_i_know, new AbDialog.DialogCallback() {
                        @Override
                        public void onResult(int btnType) {
                            // Closes the account-change screen found through KJActivityManager
                            // before the profile screens and this one.
                            KJActivityManager.getInstance().findActivity(ActivityChangeLoginAccount.class).finish();
                            // the profile is a BaseNewActivity: the application's list holds it, not KJActivityManager
                            for (Activity screen : BaseApplication.getMyInstance().getActivityList()) {
                                if (screen instanceof ActivityMyInformation) {
                                    screen.finish();
                                }
                            }
                            // finish only schedules the close, so the lines below still run and
                            // can read this activity's fields.
                            ActivityNewAccountCheck.this.finish();
                            logout();
                            // Stores the new number with any plus sign removed from the country
                            // code; for example, "+86" and "12345" give "86 12345".
                            PreferencesUtil.getInstance(ActivityNewAccountCheck.this).setLastPhone(joinCountryAndPhone(countryCode.replace("+", ""), ActivityNewAccountCheck.this.phone));
                            // The login screen gets an intent for the profile screen as its
                            // target.
                            ActivityLogin.startWithTarget(ActivityNewAccountCheck.this, new Intent(ActivityNewAccountCheck.this, ActivityMyInformation.class));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the logout request without waiting for it, since the empty onSuccess ignores the
     * answer. The local session, the GestureRightTime value, the login account and the user data
     * are cleared right away.
     */
    private void logout() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("accessToken", AbUserCenter.getAccessToken());
        map.put("logOutAction", "true");
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).loginOut(map).compose(Transform.<Boolean>applyCommonTransform()).compose(bindToLifecycle()).subscribe(new NetSubscriber<Boolean>() {
            @Override
            public void onSuccess(KKHttpResult<Boolean> bean) {

            }
        });
        SharedPreferencesUtils.getInstance().putString("GestureRightTime", "");
        AbUserCenter.logout();
        PreferencesUtil.getInstanceWithDefaultContext().setLoginAccount("");
        PreferencesUtil.getInstanceWithDefaultContext().setUserData("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are checked whichever one changed; a disabled button is drawn at alpha 0.1.
        if (codeEdit.getText().length() > 0 && phoneEdit.getText().length() > 0) {
            changeButton.setAlpha(1f);
            changeButton.setEnabled(true);
        } else {
            changeButton.setAlpha(0.1f);
            changeButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending onFinish from touching this screen's views after it is
        // destroyed.
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }

    private LinearLayout countryCodeLayout;
    private TextView countryCodeText;
    private ClearableEditTextWithIcon phoneEdit;
    private ClearableEditTextWithIcon codeEdit;
    private TextView getCodeText;
    private RelativeLayout voiceCodeLayout;
    private TextView voiceCodeText;
    private Button changeButton;
    private String phone;
    private String code;
    /**
     * Starts as "86" and is overwritten from countryCodeText on every click.
     */
    private String countryCode = "86";
    /**
     * True when the last send link clicked was the voice one; it is sent with the change request.
     */
    private boolean voiceMode = false;
    private CountDownUtils countDownUtils;

    /**
     * Starts this screen with the given phone in the "account_key" extra.
     */
    public static void launch(Activity activity, String phone) {
        Intent intent = new Intent(activity, ActivityNewAccountCheck.class);
        intent.putExtra("account_key", phone);
        activity.startActivity(intent);
    }
}
