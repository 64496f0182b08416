/*
 * Connects the registration screen's views to fields of an ActivityRegister instance through
 * ButterKnife, and later detaches them. bind looks up each view by resource id in the given source
 * and casts it to the type of the field it fills. unbind sets the same fourteen fields back to
 * null. bind must run before the activity reads these fields, and after unbind every one of them
 * is null.
 */
package com.kakao.topbroker.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.ClearableEditTextWithIcon;
import com.kakao.topbroker.widget.HeadTitle;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;

/**
 * The type parameter lets the same binder serve ActivityRegister or any subclass of it, since it
 * only touches fields declared there.
 */
public class ActivityRegister$$ViewBinder<T extends ActivityRegister> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // A single local is reused for every lookup; it only carries each view from the find step
        // to its cast.
        View view;
        // findRequiredView fails at once if the id is absent from the source, and the quoted text
        // names the field in that failure instead of leaving a null to surface later.
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        // castView returns the view typed as the receiving field, so a layout element of the wrong
        // class fails here during binding rather than at first use.
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.countryCodeTv, "field 'countryCodeTv'");
        // The quoted description can differ from the Java field name; it only feeds error messages
        // and has no effect on what gets assigned.
        target.countryCodeText = finder.castView(view, R.id.countryCodeTv, "field 'countryCodeTv'");
        view = finder.findRequiredView(source, R.id.ll_country_code, "field 'llCountryCode'");
        target.countryCodeLayout = finder.castView(view, R.id.ll_country_code, "field 'llCountryCode'");
        view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
        target.phoneEdit = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
        view = finder.findRequiredView(source, R.id.tv_deletePhone, "field 'tvDeletePhone'");
        target.tvDeletePhone = finder.castView(view, R.id.tv_deletePhone, "field 'tvDeletePhone'");
        view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
        target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
        view = finder.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode'");
        target.btnSendCode = finder.castView(view, R.id.btn_send_code, "field 'btnSendCode'");
        view = finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'");
        target.edtPassword = finder.castView(view, R.id.edt_password, "field 'edtPassword'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.tv_register_desc, "field 'tvRegisterDesc'");
        target.tvRegisterDesc = finder.castView(view, R.id.tv_register_desc, "field 'tvRegisterDesc'");
        view = finder.findRequiredView(source, R.id.tv_register_agreement, "field 'tvRegisterAgreement'");
        target.agreementText = finder.castView(view, R.id.tv_register_agreement, "field 'tvRegisterAgreement'");
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
        target.registerButton = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        view = finder.findRequiredView(source, R.id.cb_isshow_pwd, "field 'cbIsshowPwd'");
        target.cbIsshowPwd = finder.castView(view, R.id.cb_isshow_pwd, "field 'cbIsshowPwd'");
        view = finder.findRequiredView(source, R.id.rl_country_code_popup, "field 'rlCountryCodePopup'");
        target.rlCountryCodePopup = finder.castView(view, R.id.rl_country_code_popup, "field 'rlCountryCodePopup'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each reference means the activity no longer holds the layout's views, so any
        // code touching these fields after unbind sees null.
        target.header = null;
        target.countryCodeText = null;
        target.countryCodeLayout = null;
        target.phoneEdit = null;
        target.tvDeletePhone = null;
        target.etVerifyCode = null;
        target.btnSendCode = null;
        target.edtPassword = null;
        target.content = null;
        target.tvRegisterDesc = null;
        target.agreementText = null;
        target.registerButton = null;
        target.cbIsshowPwd = null;
        target.rlCountryCodePopup = null;
    }
}
