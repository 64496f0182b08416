/*
 * Runs the phone-number-plus-verification-code login page. bindViews looks up the views, and
 * initData pre-fills the last used number and the last user's name and picture. setListener then
 * makes the fragment the click handler and the text watcher for both input boxes. onClick re-reads
 * phone, code and area code from the views on every tap. It checks them and hands them to the
 * activity through the OauthLoginCallBack. The get-code and voice-code taps go through
 * sendLoginCode, which disables both code buttons and runs a 60-second countdown once the server
 * answers true. setCallbacks must be called first, or the login and switch-page taps do nothing.
 */
package com.kakao.topbroker.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PreferencesUtil;
import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.version6.BrokerLoginCode;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.kakao.topbroker.support.utils.AbCheckLogin;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.CountDownUtils;
import com.kakao.topbroker.widget.ClearableEditTextWithIcon;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.IntervalButton;

public class LoginWithCodeFragment extends CBaseFragment implements TextWatcher {

    private ClearableEditTextWithIcon phoneEdit;
    private ClearableEditTextWithIcon codeEdit;

    private IntervalButton loginButton;
    private TextView agreementText;
    private TextView changeLoginText;

    private TextView nameText;
    private RoundImageView headImage;
    private TextView getCodeText;

    private String  phone;
    private String  code;
    /**
     * The default prefix is kept with its plus sign. It is overwritten by setCountryCodeAndPhone,
     * by the country picker, and at the start of every onClick from countryCodeText.
     */
    private String  areaCode = "+86";

    private ActivityLogin.OauthLoginCallBack oauthLoginCallBack;
    private ActivityLogin.PagerChange pagerChange;

    private TextView voiceCodeText;
    private RelativeLayout voiceCodeLayout;
    private TextView countryCodeText;

    private LinearLayout countryCodeLayout;
    /**
     * Holds the countdown that is running. It is replaced on each successful code send and
     * cancelled in onDestroy.
     */
    private CountDownUtils countDownUtils;

    public LoginWithCodeFragment() {
    }

    /**
     * 把Fragment和activity关联起来
     */
    public void setCallbacks(ActivityLogin.OauthLoginCallBack oauthLoginCallBack, ActivityLogin.PagerChange pagerChange) {
        // Either callback may stay null, and onClick checks each one before use.
        this.oauthLoginCallBack = oauthLoginCallBack;
        this.pagerChange = pagerChange;
    }

    /**
     * 返回Fragment资源
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragmant_login_with_code;
    }

    /**
     * 绑定控件ID
     */
    @Override
    protected void bindViews(View mView) {
        headImage = (RoundImageView) mView.findViewById(R.id.img_head);
        nameText = (TextView) mView.findViewById(R.id.tv_name);
        countryCodeLayout = (LinearLayout) mView.findViewById(R.id.ll_country_code);
        countryCodeText = (TextView) mView.findViewById(R.id.countryCodeTv);
        phoneEdit = (ClearableEditTextWithIcon) mView.findViewById(R.id.edt_phone);
        codeEdit = (ClearableEditTextWithIcon) mView.findViewById(R.id.edt_code);
        getCodeText = (TextView) mView.findViewById(R.id.tv_code);
        loginButton = (IntervalButton) mView.findViewById(R.id.btn_login);
        changeLoginText = (TextView) mView.findViewById(R.id.tv_change_login);
        agreementText = (TextView) mView.findViewById(R.id.tv_register_agreement);
        voiceCodeLayout = (RelativeLayout) mView.findViewById(R.id.rl_voice_code);
        voiceCodeText = (TextView) mView.findViewById(R.id.tv_voice_code);
    }

    /**
     * 初始化数据：上次登录的手机号、名字和头像
     */
    @Override
    protected void initData() {
        String lastPhone= PreferencesUtil.getInstance(mContext).getLastPhone();
        if(!StringUtil.isEmpty(lastPhone)) {
            // onClick stores the last phone as the area code without its plus, a space, then the
            // number. Here the number part goes into phoneEdit, and the prefix goes back into
            // countryCodeText with the plus added again.
            PhonesBean phonesBean = new PhonesBean(lastPhone, 1);
            phoneEdit.setText(phonesBean.getRealPhone());
            // Puts the cursor after the pre-filled digits.
            phoneEdit.setSelection(phoneEdit.getText().toString().length());
            countryCodeText.setText("+" + phonesBean.getSubfixOfPhone());
        }
        //初始显示名字和头像
        AbImageDisplay.displayWithPlaceholder(headImage, AbUserCenter.getLastUserPic(), R.drawable.default_male);
        String userName = AbUserCenter.getLastUserName();
        // The last user's name is shown only when a number was pre-filled. With an empty box, the
        // default greeting is used instead.
        if (phoneEdit.getText().length() > 0) {
            if (TextUtils.isEmpty(userName)) {
                nameText.setText(getString(R.string.tb_login_name_welcome));
            } else {
                nameText.setText(userName + "，" + getString(R.string.tb_login_name_welcome));
            }
        } else {
            nameText.setText(R.string.tv_login_name_welcome_default);
        }
        //输入手机号变化则恢复默认显示名字和头像
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AbImageDisplay.displayWithPlaceholder(headImage, "", R.drawable.default_male);
                nameText.setText(R.string.tv_login_name_welcome_default);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * This can be called from outside before bindViews has run, so it returns without effect in
     * that case. Setting the text fires the watchers, so the greeting resets and the login button
     * state is rechecked. A null number puts the cursor at 0.
     */
    public void setCountryCodeAndPhone(String countryCode, String phoneNumber) {
        if (countryCodeText == null || phoneEdit == null) return;//view还没有初始化，直接返回
        areaCode = countryCode;
        countryCodeText.setText(countryCode);
        phoneEdit.setText(phoneNumber);
        phoneEdit.setSelection(phoneNumber == null ? 0 : phoneNumber.length());
    }

    /**
     * 绑定点击事件listener 一些点击监听发法写在这个方法里
     */
    @Override
    protected void setListener() {
        // The fragment itself handles every click here. It also watches both input boxes, which
        // drives afterTextChanged.
        loginButton.setOnClickListener(this);
        countryCodeLayout.setOnClickListener(this);
        changeLoginText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        voiceCodeText.setOnClickListener(this);
        codeEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);

    }

    /**
     * 点击事件实现方法
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Fields are refreshed from the views on every click, so areaCode always matches what
        // countryCodeText shows at that moment.
        phone = phoneEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        areaCode = countryCodeText.getText().toString().trim();
        if (v == loginButton) {
            if(!AbCheckLogin.checkPhone(areaCode, phone))return ;
            if(!AbCheckLogin.checkCode(code))return ;
            // For example, "+86" and "13800000000" give "86 13800000000". Only the first plus is
            // removed, and an empty area code stores just the number.
            String lastPhone = TextUtils.isEmpty(areaCode) ? phone : areaCode.replaceFirst("[+]", "") + " " + phone;
            PreferencesUtil.getInstance(mContext).setLastPhone(lastPhone);
            // When the entered number differs from the saved user name, the GestureWrongTime
            // preference is cleared to an empty string.
            if (!phone.equals(PreferencesUtil.getInstanceWithDefaultContext().getUserName())) {
                SharedPreferencesUtils.getInstance().put("GestureWrongTime", "");
            }
            if (oauthLoginCallBack != null) {
                oauthLoginCallBack.onOauthCodeLogin(areaCode, phone, code);
            }
        } else if (v == countryCodeLayout) {
            // The picker writes its choice into countryCodeText, and the callback copies that text
            // into areaCode.
            AbPickerUtils.showCountryCodePicker(getActivity(), countryCodeText, true, new AbPickerUtils.PickCallback() {
                @Override
                public void onPicked(TextView textView) {
                    areaCode = textView.getText().toString();
                }
            });
        } else if (v == changeLoginText) {
            // Passes the untrimmed phone text, unlike the trimmed value used for login.
            if (pagerChange != null)
                pagerChange.onPageChange(areaCode, phoneEdit.getText().toString());
        } else if (v == agreementText) {
            ActivityWebView.open(getActivity(), ConfigMe.getInstance().userAgreement, getResources().getString(R.string.tb_user_agreement));
        } else if (v == getCodeText) {
            // Only the phone is checked here, since no code is needed to request one.
            phone = phoneEdit.getText().toString().trim();
            if(!AbCheckLogin.checkPhone(areaCode, phone))return ;
            sendLoginCode(false);
        } else if (v == voiceCodeText) {
            phone = phoneEdit.getText().toString().trim();
            if (!AbCheckLogin.checkPhone(areaCode, phone)) return;
            // A voice code is sent only after the confirm dialog returns operator 1. Any other
            // result does nothing.
            AbDialog.showConfirmCancelRes(getActivity(), R.string.txt_dialog_title_send_voice_code, R.string.txt_dialog_content_send_voice_code, R.string.txt_dialog_ok, R.string.txt_dialog_cancel, new AbDialog.DialogCallback() {
                @Override
                public void onResult(int operator) {
                    if (operator == 1) sendLoginCode(true);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer so it no longer writes to this fragment's views after destruction.
        if (countDownUtils != null) countDownUtils.cancel();
        super.onDestroy();
    }

    private void sendLoginCode(final boolean isVoice) {
        final BrokerLoginCode brokerLoginCode = new BrokerLoginCode();
        brokerLoginCode.setVoiceMsg(isVoice);
        brokerLoginCode.setAppcode("app_broker");
        // Here the prefix keeps its plus and is joined directly to the number. For example, "+86"
        // and "13800000000" give "+8613800000000".
        brokerLoginCode.setPhone(areaCode + phone);
        // The request is composed with the common transform, then bound to the fragment's destroy
        // event. mNetWorkLoading is handed to the subscriber.
        BaseBrokerApiManager.getInstance().create(IMineApi.class).sendBrokerLoginCode(brokerLoginCode)
                .compose(Transform.<Boolean>applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<Boolean>(mNetWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> kkHttpResult) {
                        // Only a true result starts the countdown. A false result leaves both
                        // buttons enabled.
                        if (kkHttpResult.getData()) {
                            getCodeText.setEnabled(false);
                            voiceCodeText.setEnabled(false);
                            // Cancels any earlier timer first, so two countdowns never write to
                            // getCodeText at once.
                            if (countDownUtils != null) countDownUtils.cancel();
                            // 60000 ms in total with a 1000 ms tick gives 60 updates on
                            // getCodeText. Both buttons stay disabled until onFinish.
                            countDownUtils = new CountDownUtils(60000L, 1000L, getCodeText, true, mContext, R.color.sys_grey_1) {
                                @Override
                                public void onFinish() {
                                    getCodeText.setEnabled(true);
                                    voiceCodeText.setEnabled(true);
                                    // The voice-code row becomes visible only after a countdown
                                    // has finished.
                                    voiceCodeLayout.setVisibility(View.VISIBLE);
                                    getCodeText.setText(R.string.tb_get_verify_code);
                                    getCodeText.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
                                }
                            };
                            countDownUtils.start();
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
        // Runs after edits to either box. Login is enabled only when both the code and the phone
        // are non-empty; otherwise the button is disabled and dimmed to 0.1 alpha.
        if (codeEdit.getText().length() > 0 && phoneEdit.getText().length() > 0) {
            loginButton.setAlpha(1.0f);
            loginButton.setEnabled(true);
        } else {
            loginButton.setAlpha(0.1f);
            loginButton.setEnabled(false);
        }
    }

}
