/*
 * Password-reset screen: the user enters a phone number under a country prefix, asks for a text or
 * voice verification code, types a new password and submits. initView looks up the widgets.
 * initListener sends clicks to onClick and edits in any of the three fields to afterTextChanged,
 * which enables submit only when all three fields hold text. onClick reads the phone and prefix
 * into fields that sendVerifyCode and changePassword share, and both requests send countryCode +
 * phoneNumber as the login name. A successful code request locks both code buttons behind a
 * 60-second countdown, and onDestroy cancels any countdown still running.
 */
package com.kakao.topbroker.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbPickerUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.http.apimanage.UserApi;
import com.kakao.topbroker.support.help.AccountCheck;
import com.kakao.topbroker.support.utils.AbCheckLogin;
import com.kakao.topbroker.utils.CountDownUtils;
import com.kakao.topbroker.widget.ClearableEditTextWithIcon;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.util.MD5Util;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.IntervalButton;

import java.util.HashMap;
import java.util.Map;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;

/**
 * <p>
 * 忘记密码页面
 * </p>
 *
 */
public class ActivityForgetPwd extends CBaseActivity implements TextWatcher
{
	LinearLayout countryCodeLayout;
	TextView countryCodeText;
	ClearableEditTextWithIcon phoneEdit;
	private ClearableEditTextWithIcon codeEdit;
	private TextView getCodeText;
	private RelativeLayout voiceCodeLayout;
	private TextView voiceCodeText;
	ClearableEditTextWithIcon passwordEdit;
	private ImageView showPasswordImage;
	private IntervalButton submitButton;

	// Also set by the generated ActivityForgetPwd$$ViewBinder; this screen looks its own views up.
	HeadTitle header;
	TextView tvDeletePhone, content;
	EditText etVerifyCode;
	Button btnSendCode, btnChange;
	CheckBox cbIsshowPwd;
	MyPopuWheelLayout rlCountryCodePopup;

	/**
	 * Trimmed snapshots of the input fields, filled by onClick and submit and read later by the
	 * network callbacks.
	 */
	private String phoneNumber;
	private String verifyCode;
	private String newPassword;
	/**
	 * Starts false, so the first tap on img_show switches the password to plain text.
	 */
	private boolean passwordVisible;
	/**
	 * Held so that a later successful request, or onDestroy, can cancel the running countdown.
	 */
	private CountDownUtils countDownUtils;
	/**
	 * Used until onClick copies countryCodeText or the picker replaces it. It is joined to the
	 * number with no separator, e.g. "+86" + "123" gives "+86123".
	 */
	private String countryCode = "+86";

	@Override
	public void initHeadBar()
	{
		// A header bar is created only so it can be hidden, which leaves this screen with no
		// base-class bar.
		headerBar = new HeaderBar(this);
		headerBar.setBarVisibility(View.GONE);
	}

	@Override
	protected void initContentView()
	{
		setContentView(R.layout.activity_reset_pwd);
	}

	@Override
	protected void initView()
	{
		countryCodeLayout = (LinearLayout) findViewById(R.id.ll_country_code);
		countryCodeText = (TextView) findViewById(R.id.countryCodeTv);
		phoneEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_phone);
		codeEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_code);
		getCodeText = (TextView) findViewById(R.id.tv_code);
		voiceCodeLayout = (RelativeLayout) findViewById(R.id.rl_voice_code);
		voiceCodeText = (TextView) findViewById(R.id.tv_voice_code);
		passwordEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_password);
		showPasswordImage = (ImageView) findViewById(R.id.img_show);
		submitButton = (IntervalButton) findViewById(R.id.btn_submit);
	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void initListener()
	{
		countryCodeLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		getCodeText.setOnClickListener(this);
		voiceCodeText.setOnClickListener(this);
		showPasswordImage.setOnClickListener(this);

		// One watcher serves all three fields, so an edit in any of them re-checks all of them.
		codeEdit.addTextChangedListener(this);
		phoneEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		// Re-read on every click, so each branch below sees the current input. countryCode comes
		// from the label text, not only from the picker callback.
		phoneNumber = phoneEdit.getText().toString().trim();
		countryCode = countryCodeText.getText().toString();
		switch (v.getId()) {
			case R.id.btn_submit:
				submit();
				break;
			case R.id.img_show:
				// Switches between masked and plain text and swaps the icon to match. The flag is
				// flipped after the branch, so each tap alternates.
				if (passwordVisible) {
					passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					showPasswordImage.setImageResource(R.drawable.btn_show_pw);
				} else {
					passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					showPasswordImage.setImageResource(R.drawable.btn_hide_pw);
				}
				passwordVisible = !passwordVisible;
				// Places the cursor at the trimmed length, which is before any trailing spaces.
				passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
				break;
			case R.id.tv_code:
				// A phone or prefix that checkPhone rejects stops here and nothing is sent.
				if (!AbCheckLogin.checkPhone(countryCode, phoneNumber)) {
					return;
				}
				sendVerifyCode(false);
				break;
			case R.id.ll_country_code:
				// The picker receives countryCodeText. On a pick, the callback copies that label
				// into countryCode and empties the phone field, and the watcher then disables
				// submit.
				AbPickerUtils.showCountryCodePicker(this, countryCodeText, true, new AbPickerUtils.PickCallback()
				{
					@Override
					public void onPicked(TextView tv)
					{
						countryCode = tv.getText().toString();
						phoneEdit.setText("");
					}
				});
				break;
			case R.id.tv_voice_code:
				if (!AbCheckLogin.checkPhone(countryCode, phoneNumber)) {
					return;
				}
				// A voice code needs confirmation in a dialog first. Only a result of 1 sends the
				// request, and any other result does nothing.
				AbDialog.showConfirmCancelRes(mContext, R.string.txt_dialog_title_send_voice_code,
						R.string.txt_dialog_content_send_voice_code, R.string.txt_dialog_ok, R.string.txt_dialog_cancel,
						new AbDialog.DialogCallback()
						{
							@Override
							public void onResult(int code)
							{
								if (code == 1) {
									sendVerifyCode(true);
								}
							}
						});
				break;
			default:
				break;
		}
	}

	/**
	 * 判断各输入框的输入是否有效，有效则可上传
	 */
	private void submit()
	{
		// Phone, code and password are re-read here, but the prefix stays the one captured in
		// onClick.
		phoneNumber = phoneEdit.getText().toString().trim();
		verifyCode = codeEdit.getText().toString().trim();
		newPassword = passwordEdit.getText().toString().trim();

		// Input that checkRegisterInput rejects never reaches the network call.
		if (AbCheckLogin.checkRegisterInput(mContext, countryCode, phoneNumber, verifyCode, newPassword)) {
			changePassword();
		}
	}

	/**
	 * 修改密码
	 */
	private void changePassword()
	{
		Map<String, Object> params = new HashMap<>();
		// Same login-name format as sendVerifyCode: prefix and number joined directly.
		params.put("loginName", countryCode + phoneNumber);
		// Only the MD5 digest of the trimmed password goes into the request.
		params.put("password", MD5Util.stringToMD5(newPassword));
		params.put("code", verifyCode);
		BaseBrokerApiManager.getInstance()
				.create(UserApi.class)
				.changePassword(params)
				.compose(Transform.applyCommonTransform())
				.compose(bindLifecycle())
				.subscribe(new NetSubscriber<Object>(netWorkLoading)
				{
					@Override
					public void onSuccess(KKHttpResult<Object> response)
					{
						// Any nonzero code leaves the screen open and this callback shows nothing.
						if (response.getCode() == 0) {
							AbToast.show(R.string.tb_new_password_success);
							// finish() only schedules teardown, so resetAttempts below still runs
							// with the current phoneNumber.
							finish();
							AccountCheck.resetAttempts(phoneNumber);
						}
					}
				});
	}

	/**
	 * 获取验证码
	 *
	 * @param isVoice
	 *            isVoice true 语音验证码 false 文字验证码
	 */
	private void sendVerifyCode(final boolean isVoice)
	{
		Map<String, Object> params = new HashMap<>();
		params.put("loginName", countryCode + phoneNumber);
		// appcode is a fixed literal. voiceMsg carries the boolean that chooses voice or text
		// delivery.
		params.put("appcode", "app_broker");
		params.put("voiceMsg", isVoice);
		BaseBrokerApiManager.getInstance()
				.create(UserApi.class)
				.getForgetVerifyCode(params)
				.compose(Transform.applyCommonTransform())
				.compose(bindLifecycle())
				.subscribe(new NetSubscriber<Object>(netWorkLoading)
				{
					@Override
					public void onSuccess(KKHttpResult<Object> response)
					{
						if (response.getCode() == 0) {
							// Both channels are locked together, so neither can be requested again
							// during the countdown.
							getCodeText.setEnabled(false);
							voiceCodeText.setEnabled(false);
							// The old timer is cancelled before it is replaced, so two timers
							// never drive getCodeText at once.
							if (countDownUtils != null) {
								countDownUtils.cancel();
							}
							// A 60 * 1000 = 60000 ms span stepped every 1000 ms, shown on
							// getCodeText.
							countDownUtils = new CountDownUtils(60 * 1000, 1000, getCodeText, true, mContext,
									R.color.sys_grey_1)
							{

								@Override
								public void onFinish()
								{
									getCodeText.setEnabled(true);
									voiceCodeText.setEnabled(true);
									// This file shows the voice option only here, when a countdown
									// ends.
									voiceCodeLayout.setVisibility(View.VISIBLE);
									getCodeText.setText(R.string.tb_get_verify_code);
									getCodeText.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
								}
							};
							countDownUtils.start();
							// The confirmation text depends on whether a voice or a text code was
							// requested.
							if (isVoice) {
								AbDialog.showMessageRes(mContext, R.string.txt_dialog_content_2,
										R.string.txt_dialog_i_know);
							} else {
								String str = mContext.getResources().getString(R.string.tb_password_code_success);
								AbDialog.showMessage(mContext, str);
							}
						}
					}
				});
	}

	@Override
	public void handleEvent(BaseResponse response)
	{
	}

	@Override
	protected void onDestroy()
	{
		// Stops the countdown so its ticks and onFinish no longer touch this screen's views after
		// it is destroyed.
		if (countDownUtils != null) {
			countDownUtils.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// All three fields must be non-empty. The lengths are untrimmed, so a field holding only
		// spaces still counts.
		if (codeEdit.getText().length() > 0 && phoneEdit.getText().length() > 0
				&& passwordEdit.getText().length() > 0) {
			submitButton.setAlpha(1f);
			submitButton.setEnabled(true);
		} else {
			// With any field empty, submit is dimmed to 0.1 alpha and disabled.
			submitButton.setAlpha(0.1f);
			submitButton.setEnabled(false);
		}
	}
}
