/*
 * Wires the views of an ActivityForgetPwd layout into fields of the target activity, and later
 * clears them. bind looks up each view by its resource id in source through the Butter Knife
 * Finder and stores it on the target. unbind sets the same twelve fields back to null, so the
 * fields are only usable between a bind and the next unbind.
 */
package com.kakao.topbroker.activity;

import android.view.View;

import com.kakao.topbroker.R;

// Generated code from Butter Knife. Do not modify!
public class ActivityForgetPwd$$ViewBinder<T extends com.kakao.topbroker.activity.ActivityForgetPwd> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fetches the view for an id and fails with an
   * error naming the quoted field if the view is absent. castView then converts the view to the
   * type of the field it is assigned to.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup; each result is stored on the target before the next
    // lookup overwrites it.
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.countryCodeTv, "field 'countryCodeTv'");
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
    target.passwordEdit = finder.castView(view, R.id.edt_password, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.cb_isshow_pwd, "field 'cbIsshowPwd'");
    target.cbIsshowPwd = finder.castView(view, R.id.cb_isshow_pwd, "field 'cbIsshowPwd'");
    view = finder.findRequiredView(source, R.id.rl_country_code_popup, "field 'rlCountryCodePopup'");
    target.rlCountryCodePopup = finder.castView(view, R.id.rl_country_code_popup, "field 'rlCountryCodePopup'");
    view = finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'");
    target.btnChange = finder.castView(view, R.id.btn_change, "field 'btnChange'");
  }

  /**
   * Nulls exactly the fields bind filled, so the target keeps no references to the old view tree.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.countryCodeText = null;
    target.countryCodeLayout = null;
    target.phoneEdit = null;
    target.tvDeletePhone = null;
    target.etVerifyCode = null;
    target.btnSendCode = null;
    target.passwordEdit = null;
    target.content = null;
    target.cbIsshowPwd = null;
    target.rlCountryCodePopup = null;
    target.btnChange = null;
  }
}
