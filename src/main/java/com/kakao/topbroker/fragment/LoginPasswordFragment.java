/*
 * Drives the phone-and-password login screen. It restores the last used phone and country code,
 * checks the input, saves the phone, and hands the credentials to a callback from ActivityLogin.
 * The fragment is its own TextWatcher on both fields and enables the login button only while both
 * are non-empty. Every control's click goes through one onClick, which first re-reads the phone,
 * password and country code from the views. Login and switching pages do nothing until
 * setLoginCallbacks has supplied the callbacks.
 */
package com.kakao.topbroker.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PreferencesUtil;
import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityForgetPwd;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.support.utils.AbCheckLogin;
import com.kakao.topbroker.widget.ClearableEditTextWithIcon;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.IntervalButton;
import com.umeng.analytics.MobclickAgent;

public class LoginPasswordFragment extends CBaseFragment implements TextWatcher {
    private RoundImageView headImage;
    private TextView nameText;
    private LinearLayout countryCodeLayout;
    private TextView countryCodeText;
    private ClearableEditTextWithIcon phoneEdit, passwordEdit;
    private ImageView showPasswordButton;
    private IntervalButton loginButton;
    private TextView forgetPasswordText, changeLoginText;

    /**
     * Both may stay null. Each use checks for null, so the related action silently does nothing.
     */
    private ActivityLogin.OauthLoginCallBack oauthCallBack;
    private ActivityLogin.PagerChange pagerChange;

    public void setLoginCallbacks(ActivityLogin.OauthLoginCallBack callback, ActivityLogin.PagerChange change) {
        oauthCallBack = callback;
        pagerChange = change;
    }

    /**
     * Used until onClick reads the displayed code, or the picker or setPhoneInfo sets it.
     */
    private String countryCode = "+86";
    private boolean passwordVisible = false;

    /**
     * Trimmed snapshots of the field text, refreshed at the start of every click.
     */
    private String phone, password;

    @Override
    protected int getLayoutId() {
        return R.layout.fragmant_login_with_passwd;
    }

    @Override
    protected void bindViews(View view) {
        headImage = (RoundImageView) view.findViewById(R.id.img_head);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        countryCodeLayout = (LinearLayout) view.findViewById(R.id.ll_country_code);
        countryCodeText = (TextView) view.findViewById(R.id.countryCodeTv);
        phoneEdit = (ClearableEditTextWithIcon) view.findViewById(R.id.edt_phone);
        passwordEdit = (ClearableEditTextWithIcon) view.findViewById(R.id.edt_password);
        showPasswordButton = (ImageView) view.findViewById(R.id.img_show);
        loginButton = (IntervalButton) view.findViewById(R.id.btn_login);
        forgetPasswordText = (TextView) view.findViewById(R.id.tv_forgetPsw);
        changeLoginText = (TextView) view.findViewById(R.id.tv_change_login);
    }

    @Override
    protected void initData() {
        // The saved value holds the country code and the number (see onClick). PhonesBean is given
        // it and supplies the bare number and the code shown here.
        String phone = PreferencesUtil.getInstance(context).getLastPhone();
        if (!StringUtil.isNullOrEmpty(phone)) {
            PhonesBean phonesBean = new PhonesBean(phone, 1);
            phoneEdit.setText(phonesBean.getRealPhone());
            // Puts the cursor at the end of the restored number.
            phoneEdit.setSelection(phoneEdit.getText().toString().length());
            countryCodeText.setText("+" + phonesBean.getSubfixOfPhone());
        }
        AbImageDisplay.displayWithPlaceholder(headImage, AbUserCenter.getLastUserPic(), R.drawable.default_male);
        String name = AbUserCenter.getLastUserName();
        // The personal greeting is used only when a phone was restored, because the stored name
        // and picture belong to the last user.
        if (phoneEdit.getText().length() > 0) {
            if (TextUtils.isEmpty(name)) {
                nameText.setText(getString(R.string.tb_login_name_welcome));
            } else {
                nameText.setText(name + "，" + getString(R.string.tb_login_name_welcome));
            }
        } else {
            nameText.setText(R.string.tv_login_name_welcome_default);
        }
        // Added only after the restored number is set, so restoring does not wipe the last user's
        // avatar and name. Any later edit resets both to the defaults, since they no longer match
        // the number.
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

    @Override
    protected void setListener() {
        // All clicks go to onClick, and both fields are watched through this fragment's own
        // TextWatcher methods.
        loginButton.setOnClickListener(this);
        countryCodeLayout.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        changeLoginText.setOnClickListener(this);
        passwordEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Read fresh on every click so each branch sees the current input. This also replaces
        // countryCode with whatever the text view shows.
        phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        countryCode = countryCodeText.getText().toString().trim();

        if (v == loginButton) {//普通登录
            MobclickAgent.onEvent(context, "A_DLJM_DL");
            // Either failed check returns before anything is saved or sent.
            if (!AbCheckLogin.checkPhone(countryCode, phone)) {
                return;
            }
            if (!AbCheckLogin.checkPasswordLength(password, context)) {
                return;
            }
            String saveString;
            // Saved as the code without its first plus, a space, then the phone. For example,
            // "+86" and "123" become "86 123"; an empty code saves just the phone.
            if (TextUtils.isEmpty(countryCode)) {
                saveString = phone;
            } else {
                saveString = countryCode.replaceFirst("[+]", "") + " " + phone;
            }
            PreferencesUtil.getInstance(context).setLastPhone(saveString);
            // A phone different from the stored user name clears the saved GestureWrongTime value,
            // so it does not carry over to another account.
            if (!phone.equals(PreferencesUtil.getInstanceWithDefaultContext().getUserName())) {
                SharedPreferencesUtils.getInstance().putString("GestureWrongTime", "");
            }
            if (oauthCallBack != null) {
                oauthCallBack.onOauthLogin(countryCode, phone, password);
            }
        } else if (v == showPasswordButton) {
            MobclickAgent.onEvent(context, "A_DLJM_MWKG");
            // Toggles masking. If the password is visible it is masked again and the show icon
            // returns; otherwise it becomes plain text with the hide icon. The cursor then goes to
            // the end of the trimmed text.
            if (passwordVisible) {
                passwordEdit
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                showPasswordButton.setImageResource(R.drawable.btn_show_pw);
            } else {
                passwordEdit
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                showPasswordButton.setImageResource(R.drawable.btn_hide_pw);
            }
            passwordVisible = !passwordVisible;
            passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
        } else if (v == forgetPasswordText) {
            MobclickAgent.onEvent(context, "A_DLJM_WJMM");
            // Hands the current phone, the displayed country code and Type "2" to the
            // forgot-password screen.
            Intent forgetIntent = new Intent();
            forgetIntent.setClass(getActivity(), ActivityForgetPwd.class);
            forgetIntent.putExtra("phone", "" + phoneEdit.getText().toString().trim());
            forgetIntent.putExtra("countrycode", countryCodeText.getText().toString().trim());
            forgetIntent.putExtra("Type", "2");
            startActivity(forgetIntent);
        } else if (v == countryCodeLayout) {
            // The picker writes the choice into countryCodeText, and the callback also updates
            // countryCode. The next click re-reads the code from the text view either way.
            AbPickerUtils.showCountryCodePicker(getActivity(), countryCodeText, true, new AbPickerUtils.PickCallback() {
                @Override
                public void onPicked(TextView view) {
                    countryCode = view.getText().toString();
                }
            });
        } else if (v == changeLoginText) {
            // Passes the current code and the untrimmed phone text to pagerChange, so they can be
            // carried to the other page.
            if (pagerChange != null) {
                pagerChange.onPageChange(countryCode, phoneEdit.getText().toString());
            }
        }
    }

    /**
     * 填入国家区号和手机号
     */
    public void setPhoneInfo(String countryCode, String phoneStr) {
        // Returns quietly if the views are not bound yet, so a call made before bindViews is
        // dropped, not kept for later.
        if (countryCodeText == null || phoneEdit == null) {
            return;
        }
        this.countryCode = countryCode;
        countryCodeText.setText(countryCode);
        phoneEdit.setText(phoneStr);
        // A null phone puts the cursor at 0.
        phoneEdit.setSelection(phoneStr != null ? phoneStr.length() : 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enabled only while both fields have text; when disabled the button is drawn at 10%
        // opacity. Both fields are watched, so any edit to either re-checks this.
        if (passwordEdit.getText().length() > 0 && phoneEdit.getText().length() > 0) {
            loginButton.setAlpha(1);
            loginButton.setEnabled(true);
        } else {
            loginButton.setAlpha(0.1f);
            loginButton.setEnabled(false);
        }

    }

}
