/*
 * Lets a logged-in broker set a new password, using a verification code sent by text or voice to
 * the phone in the cached broker detail. initData reads that phone, and both the code request and
 * the change request send it as loginName. Submitting trims and checks the code and password, then
 * sends the password as an MD5 hash. On result code 0 it clears the cached user info, resets the
 * attempts for the phone, posts a refresh event and closes the screen. A code request with result
 * code 0 starts a countdown that keeps both send links disabled until it ends.
 */
package com.kakao.topbroker.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.http.apimanage.UserApi;
import com.kakao.topbroker.support.help.AccountCheck;
import com.kakao.topbroker.support.utils.AbCheckLogin;
import com.kakao.topbroker.utils.CountDownUtils;
import com.kakao.topbroker.widget.ClearableEditTextWithIcon;
import com.lidroid.xutils.util.MD5Util;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.IntervalButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：经纪人设置新密码
 */
public class ActivityNewPassword extends CBaseActivity implements TextWatcher {
    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.tb_enter_new_password).setRightVisibility(View.GONE);
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_new_password);
    }

    @Override
    protected void initView() {
        phoneText = (TextView) findViewById(R.id.tv_phone);
        codeEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_code);
        getCodeText = (TextView) findViewById(R.id.tv_code);
        voiceCodeLayout = (RelativeLayout) findViewById(R.id.rl_voice_code);
        voiceCodeText = (TextView) findViewById(R.id.tv_voice_code);
        passwordEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_password);
        showPasswordImg = (ImageView) findViewById(R.id.img_show);
        submitButton = (IntervalButton) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initData() {
        // Without a cached broker detail there is no phone to use, so the screen shows an error
        // and closes. finish does not return, so the check below then ends the method with phone
        // still null.
        if (AbUserCenter.getBrokerDetail() != null) {
            phone = AbUserCenter.getBrokerDetail().getPhone();
        } else {
            AbToast.show(R.string.tb_new_password_error);
            finish();
        }
        // An empty phone leaves phoneText as the layout set it.
        if (StringUtil.isNullOrEmpty(phone)) {
            return;
        }
        phoneText.setText(phone);
    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        showPasswordImg.setOnClickListener(this);
        voiceCodeText.setOnClickListener(this);
        codeEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
    }

    @Override
    public void onEventReceived(BaseResponse baseEvent) {

    }

    /**
     * Posts an event with category 3 and action 3 through TViewWatcher; this screen's own
     * onEventReceived does nothing with events.
     */
    public void sendRefreshEvent() {
        BaseResponse<String> baseEvent = new BaseResponse<>();
        baseEvent.setCategory(3);
        baseEvent.setAction(3);
        TViewWatcher.getInstance().post(baseEvent);
    }

    @Override
    public void onClick(View v) {
        // Each branch returns, so exactly one branch handles a click; ids not listed here have no
        // effect.
        if (R.id.btn_submit == v.getId()) {
            checkInputAndSubmit();
            return;
        }

        if (R.id.img_show == v.getId()) {
            // passwordVisible starts false. The first tap shows the password as plain text with
            // the hide icon, and the next tap masks it again with the show icon.
            if (passwordVisible) {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordImg.setImageResource(R.drawable.btn_show_pw);
            } else {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordImg.setImageResource(R.drawable.btn_hide_pw);
            }
            passwordVisible = !passwordVisible;
            // After the transformation is swapped, puts the cursor at the trimmed text's length.
            passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
            return;
        }

        // Text-code requests go out at once, while voice requests need the confirmation dialog
        // first. Neither path checks the phone, which comes from the broker detail rather than
        // from an input.
        if (R.id.tv_code == v.getId()) {
            requestVerifyCode(false);
            return;
        }

        if (R.id.tv_voice_code == v.getId()) {
            AbDialog.showConfirmCancelRes(mContext, R.string.txt_dialog_title_send_voice_code, R.string.txt_dialog_content_send_voice_code, R.string.txt_dialog_ok, R.string.txt_dialog_cancel, new AbDialog.DialogCallback() {
                @Override
                public void onResult(int btnType) {
                    // Only result 1 from the dialog sends the voice code.
                    if (btnType == 1) {
                        requestVerifyCode(true);
                    }
                }
            });
        }
    }

    private void checkInputAndSubmit() {
        // The trimmed values are kept in fields, so requestChangePassword sends exactly what was
        // checked. The code is checked before the password.
        password = passwordEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        if (!AbCheckLogin.checkVerifyCode(code)) return;
        if (!AbCheckLogin.checkPassword(password, mContext)) return;
        requestChangePassword();
    }

    private void requestChangePassword() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("loginName", phone);
        // The password goes out only as the MD5 hash from MD5Util, not as typed.
        paramsMap.put("password", MD5Util.stringToMD5(password));
        paramsMap.put("code", code);
        BaseBrokerApiManager.getInstance().create(UserApi.class)
                .changePassword(paramsMap).compose(Transform.<Object>applyCommonTransform()).compose(bindToLifecycle())
                .subscribe(new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Object> kkHttpResult) {
                        // Any result code other than 0 leaves the screen open and the local state
                        // unchanged.
                        if (kkHttpResult.getCode() == 0) {
                            AbToast.show(R.string.tb_new_password_success);
                            sendRefreshEvent();
                            // The user info is cleared, the attempts for this phone are reset and
                            // the GestureRightTime value is blanked, all before finish runs.
                            AbUserCenter.clearUserInfo();
                            AccountCheck.resetAttempts(phone);
                            SharedPreferencesUtils.getInstance().putString("GestureRightTime", "");
                            finish();
                        }
                    }
                });
    }

    private void requestVerifyCode(final boolean isVoice) {
        Map<String, Object> paramsCodeMap = new HashMap<String, Object>();
        paramsCodeMap.put("loginName", phone);
        // appcode is fixed to "app_broker", and voiceMsg carries the chosen mode.
        paramsCodeMap.put("appcode", "app_broker");
        paramsCodeMap.put("voiceMsg", isVoice);
        BaseBrokerApiManager.getInstance().create(UserApi.class)
                .getForgetVerifyCode(paramsCodeMap).compose(Transform.<Object>applyCommonTransform()).compose(bindToLifecycle())
                .subscribe(new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Object> t) {
                        // On result code 0, any running countdown is cancelled before a new one
                        // starts, so only one timer drives getCodeText.
                        if (t.getCode() == 0) {
                            getCodeText.setEnabled(false);
                            voiceCodeText.setEnabled(false);
                            if (countDownUtils != null) {
                                countDownUtils.cancel();
                            }
                            // Built with 60 * 1000 and 1000. Its onFinish re-enables both links,
                            // reveals the voice-code row, and restores the link's text and blue
                            // color.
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
                            // The final isVoice parameter picks the follow-up message: the voice
                            // one with an acknowledge button, or the text-code success message.
                            if (isVoice) {
                                AbDialog.showMessageRes(mContext, R.string.txt_dialog_content_2, R.string.txt_dialog_i_know);
                            } else {
                                AbDialog.showMessage(mContext, mContext.getResources().getString(R.string.tb_password_code_success));
                            }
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
        // Both watched fields share this method, so it checks both whichever one changed; a
        // disabled button is drawn at alpha 0.1.
        if (codeEdit.getText().length() > 0 && passwordEdit.getText().length() > 0) {
            submitButton.setAlpha(1f);
            submitButton.setEnabled(true);
        } else {
            submitButton.setAlpha(0.1f);
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its onFinish cannot reach the views of a destroyed screen.
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }

    private TextView phoneText;
    private ClearableEditTextWithIcon codeEdit;
    private TextView getCodeText;
    private RelativeLayout voiceCodeLayout;
    private TextView voiceCodeText;
    private ClearableEditTextWithIcon passwordEdit;
    private ImageView showPasswordImg;
    private IntervalButton submitButton;
    private String phone;
    private String code;
    private String password;
    /**
     * False while the password is masked; it flips on each tap of the eye icon.
     */
    private boolean passwordVisible;
    private CountDownUtils countDownUtils;
}
