/*
 * Asks the server for a verification code when it opens, shows the user's phone number masked, and
 * checks the six-character code the user types before sending them on to reset either the trade
 * password or the gesture pattern. The ResetType intent extra picks one of two request/check
 * endpoint pairs, and every request reports back through the shared handler, keyed by a resource
 * id. A reply to a code request starts a 60-second countdown that blocks resending. A valid check
 * yields a ticket that is either committed to preferences before ActivitySetTradePassword opens,
 * or passed as an intent extra to SetPatternActivity.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.util.ToastUtil;
import com.kakao.finance.util.UrlPath;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;

/**
 *
 * 重置密码页面
 *
 */
public class ActivitySafeVerify extends BaseNewActivity implements TextWatcher{

    /**
     * Intent extra key read in initData; any value other than TYPE_RESET_GESTURE, including the
     * default 0 when the extra is absent, selects the trade-password flow.
     */
    public static final String ResetType="ResetType";
	public static final int TYPE_RESET_DEAL=1;  //重设交易密码
	public static final int TYPE_RESET_GESTURE=2;  //重设手势密码

	private TextView time_tv;
	private Button submit_btn;
	private TextView desc_tv;
	private MyCountDown myCountDown;
	private EditText code_et;
	private SharedPreferences brokerSp;
	private SharedPreferences.Editor editor;

    private int mResetType;

	@Override
	protected void loadViewLayout() {

		setContentView(R.layout.activity_setting_pwd_verify);
	}

	@Override
	protected void initView() {

		headBar = (HeadBar) findViewById(R.id.navbar);
		headBar.setTitleTvString(getResources().getString(R.string.pwd_safe_verify));
		time_tv = (TextView) findViewById(R.id.time_tv);
		desc_tv = (TextView) findViewById(R.id.desc_tv);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		code_et = (EditText) findViewById(R.id.code_et);

	}

	@Override
	protected void initData() {

		// The first code request is sent before myCountDown is created a few lines below;
		// handleMessage starts that countdown when the reply arrives.
		mResetType=getIntent().getIntExtra(ResetType, 0);
		if(mResetType ==TYPE_RESET_GESTURE){
			getGestureValidateCode();
		}else {
			getValidateCode();
		}
		// Sixty seconds in one-second ticks; onTick truncates the remaining milliseconds, so 59400
		// ms shows 59.
		myCountDown = new MyCountDown(60 * 1000, 1000);
		brokerSp = getSharedPreferences("TopsBroker", MODE_PRIVATE);
		editor = brokerSp.edit();
		String phone = UserCache.getInstance().getUser().getF_Phone();
		// Keeps the first three and the last four characters, so "12345678901" becomes
		// "123****8901".
		String newPhone = phone.substring(0, 3)+"****"+phone.substring(phone.length()-4,phone.length());
		desc_tv.setText(String.format(getString(R.string.pwd_phone_desc),newPhone));

	}

	@Override
	protected void setListener() {

		time_tv.setOnClickListener(this);
		submit_btn.setOnClickListener(this);
		code_et.addTextChangedListener(this);

	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from writing to time_tv after the activity is destroyed.
		if (myCountDown != null) {
			myCountDown.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public boolean handleMessage(Message msg) {

		if (msg.what == R.id.get_resetValidateCode) {
			// Starts on any reply carrying this id, without looking at the result code.
			myCountDown.start();
		} else if (msg.what == R.id.checkValidateCode) {
			KResponseResult resultLogin = (KResponseResult) msg.obj;
			// The cast matches the KResponseResult<CheckValidateInfo> type given to
			// checkValidateCode; when data is null, nothing is shown.
			CheckValidateInfo info = (CheckValidateInfo) resultLogin.getData();
			if (info != null) {
				if (info.isVaildrlt()) {
					// Stored under the same "ticket" key that ActivityResetTransferPwd reads and
					// hashes.
					editor.putString("ticket", info.getTicket());
					editor.commit();
					Intent intent = new Intent(this, ActivitySetTradePassword.class);
					intent.putExtra("markTag", "resetTradePassword");
					startActivity(intent);
					finish();
				} else {
					ToastUtil.showMessage(this, getString(R.string.pwd_code_wrong), 1);
				}
			}

		}else if(msg.what == R.id.get_resetGestureValidateCode){
			myCountDown.start();
		} else if (msg.what == R.id.checkGestureValidateCode) {
			KResponseResult resultLogin = (KResponseResult) msg.obj;
			CheckValidateInfo info = (CheckValidateInfo) resultLogin.getData();
			if (info != null) {
				if (info.isVaildrlt()) {
					Intent intent = new Intent(this, SetPatternActivity.class);
					// The gesture flow hands the ticket over in the intent instead of in
					// preferences.
					intent.putExtra("ticket", info.getTicket());
					intent.putExtra("isFromSysSetting", true);
					intent.putExtra("isFromSysReset",true);
					startActivity(intent);
					finish();
				} else {
					ToastUtil.showMessage(this, getString(R.string.pwd_code_wrong), 1);
				}
			}
		}
		return false;
	}


	@Override
	public void onClick(View v) {
		// Once a countdown is running, onTick makes time_tv unclickable until onFinish, so a
		// resend cannot be requested during the 60 seconds.
		if (v.getId() == R.id.time_tv) {
			if(mResetType ==TYPE_RESET_GESTURE){
				getGestureValidateCode();
			}else{
				getValidateCode();
			}
		} else if (v.getId() == R.id.submit_btn) {
			String code = code_et.getText().toString();
			if(mResetType ==TYPE_RESET_GESTURE){
				checkGestureValidateCode(code);
			}else{
				checkValidateCode(code);
			}

		} else if (v.getId() == R.id.back_rl) {
			finish();
		}

	}



	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: typing a sixth character enables submit, and deleting one disables it again.
		if (s.toString().length() == 6 )
			submit_btn.setEnabled(true);
		else
			submit_btn.setEnabled(false);

	}

	/**
	 * 获取验证码
	 */
	public void getValidateCode() {
		HashMap<String, String> params = new HashMap<String, String>();

		// No parameters are sent; the reply only triggers the countdown.
		HttpNewUtils httpPostUtils = new HttpNewUtils(context,
				params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_GET_VERIFYCODE,
				R.id.get_resetValidateCode, handler, new TypeToken<KResponseResult<Object>>(){}.getType());

		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest(params);
	}
	/**
	 * 验证验证码
	 */
	public void checkValidateCode(String code) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Only the MD5 of the typed code is sent, under the key "Code"; the reply is parsed into
		// CheckValidateInfo.
		params.put("Code", MD5Util.stringToMD5(code));

		HttpNewUtils httpPostUtils = new HttpNewUtils(context,
				params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_CHECK_VERIFYCODE,
				R.id.checkValidateCode, handler, new TypeToken<KResponseResult<CheckValidateInfo>>(){}.getType());

		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest(params);
	}

	/**
	 * 获取手势验证码
	 */
	public void getGestureValidateCode() {
		HashMap<String, String> params = new HashMap<String, String>();

		HttpNewUtils httpPostUtils = new HttpNewUtils(context,
				params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_GET_GESTURE_VERIFYCODE,
				R.id.get_resetGestureValidateCode, handler, new TypeToken<KResponseResult<Object>>(){}.getType());

		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest(params);
	}


	/**
	 * 验证手势验证码
	 */
	public void checkGestureValidateCode(String code) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Hashed the same way as in checkValidateCode, but it goes to the gesture check endpoint
		// with its own reply id.
		params.put("Code", MD5Util.stringToMD5(code));

		HttpNewUtils httpPostUtils = new HttpNewUtils(context,
				params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_CHECK_GESTURE_VERIFYCODE,
				R.id.checkGestureValidateCode, handler, new TypeToken<KResponseResult<CheckValidateInfo>>(){}.getType());

		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest(params);
	}


	/**
	 * 重发验证码倒计时
	 */
	class MyCountDown extends CountDownTimer {
		public MyCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			time_tv.setClickable(false);
			// Example: 42300 ms remaining shows "42" followed by the resend-time string, in gray.
			time_tv.setText(millisUntilFinished / 1000 + getString(R.string.pwd_resend_time));
			time_tv.setTextColor(Color.GRAY);
		}

		@Override
		public void onFinish() {
			// Makes resending possible again and restores the normal label and color.
			time_tv.setClickable(true);
			time_tv.setText(getString(R.string.pwd_resend));
			time_tv.setTextColor(Color.parseColor("#00abfe"));
		}

	}


}
