/*
 * Gates access with a lock pattern that is checked on the server. A drawn pattern is turned into a
 * string, Base64-encoded and MD5-hashed, and verifyGesture posts the hash. handleMessage takes
 * each reply by its message id: a pass records the time and finishes, opens a wallet screen or
 * opens the withdraw screen, and a fail shows the server message on the pattern view.
 * getFinanceInfo runs from initData; its reply sets the cached user's profits flag and picks which
 * wallet screen opens later.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.util.FActivityManager;
import com.kakao.finance.util.TimeUtils;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.lockpattern.BasePatternActivity;
import com.kakao.finance.view.lockpattern.PatternUtils;
import com.kakao.finance.view.lockpattern.PatternView;
import com.kakao.finance.view.lockpattern.ViewAccessibilityCompat;
import com.kakao.finance.vo.FinanceInfo;
import com.kakao.finance.vo.LoginInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.TopsUsers;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmPatternActivity extends BasePatternActivity implements
		PatternView.OnPatternListener {

	private static final String KEY_NUM_FAILED_ATTEMPTS = "num_failed_attempts";
	/**
	 * Kept across recreation through onSaveInstanceState and restored in onCreate; no other shown
	 * code changes it.
	 */
	protected int numFailedAttempts;
	private CustomDialog.Builder builder;
	private FinanceInfo mFinanceInfo;
	public static final String FinanceInfoKey = "FinanceInfo";
	public static final String ServerTimeKey = "ServerTime";
	/**
	 * 手势输入错误时间
	 */
	public static final String GestureWrongTime = "GestureWrongTime";
	/**
	 * 手势输入正确时间
	 */
	public static final String GestureRightTime = "GestureRightTime";
	/**
	 * Read from the intent in initData; when true, a correct pattern only closes this screen.
	 */
	private boolean isScreenLock = false;
	private boolean isFromHomeToWithdraw = false;
	/**
	 * Taken from the "money" extra, defaulting to 0, and passed on to the withdraw screen
	 * unchanged.
	 */
	private double unUsedAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// checkError comes from the base class; false means input is blocked, so the
		// too-many-wrong warning is shown in red.
		boolean enableInput = checkError();
		if (!enableInput) {
			messageText.setText(R.string.pl_wrong_many);
			messageText.setTextColor(Color.RED);
		} else {
			messageText.setText(R.string.pl_draw_pattern);
			messageText.setTextColor(Color.BLACK);
		}

		// restore from the latest saved state.
		if (savedInstanceState == null) {
			numFailedAttempts = 0;
		} else {
			numFailedAttempts = savedInstanceState
					.getInt(KEY_NUM_FAILED_ATTEMPTS);
		}

		isFromHomeToWithdraw = getIntent().getBooleanExtra(
				"isFromHomeToWithdraw", false);
			
		ViewAccessibilityCompat.announceForAccessibility(messageText, messageText.getText());
		// Registers this screen so FActivityManager can close it later, for example in onKeyDown;
		// onDestroy removes it.
		FActivityManager.getManager().addActivity(this);
		
		// One builder serves the loading dialog in verifyGesture and every later dismiss call, so
		// it must exist before any request returns.
		builder = new CustomDialog.Builder(context);
	}

	@Override
	protected void initView() {
		super.initView();
		MobclickAgent.onEvent(context, "A_XG_QBMM");
		title_head.setTitleTvString(getString(R.string.pl_inputgesture));
		messageText.setText(R.string.pl_draw_pattern_to_unlock);
		indicator.setVisibility(View.GONE);
		resetpwd_tv.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		super.setListener();
		patternView.setOnPatternListener(this);
	}

	@Override
	public void onPatternStart() {
		// The result is ignored here; the call re-runs the base class's error check each time a
		// new pattern is begun.
		checkError();
		removeClearPatternRunnable();
	}

	@Override
	public void onPatternCleared() {
		removeClearPatternRunnable();
	}

	@Override
	public void onPatternCellAdded(List<PatternView.Cell> pattern) {

	}

	private String gestureStr;

	/**
	 * Only the hash is sent, never the raw cells: for example, cells turned to a digit string
	 * become Base64 bytes with NO_WRAP, so no newline enters the hash, then a 32-character MD5 hex
	 * string.
	 */
	@Override
	public void onPatternDetected(List<PatternView.Cell> pattern) {
		// 发送代表输入的字符串到服务端进行校验
		String patStr = PatternUtils.patternToNoString(pattern);
		String baseStr = Base64.encodeToString(patStr.getBytes(),
				Base64.NO_WRAP);
		gestureStr = MD5Util.stringToMD5(baseStr);
		verifyGesture(gestureStr);
		MobclickAgent.onEvent(context, "A_QB_SSMM");
	}



	@Override
	protected void initData() {
		// Starts the finance request before the extras are read; the reply arrives later through
		// handleMessage.
		getFinanceInfo();
		isScreenLock = getIntent().getBooleanExtra("isScreenLock", false);
		unUsedAmount = getIntent().getDoubleExtra("money", 0);
		super.initData();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == R.id.get_finance_info) {
			KResponseResult<FinanceInfo> kResponseFinace = (KResponseResult<FinanceInfo>) msg.obj;
			if (kResponseFinace.getCode() == 0) {
				mFinanceInfo = kResponseFinace.getData();
				boolean IsProfitsVisible = mFinanceInfo.isProfitsVisible();
				TopsUsers topUser = UserCache.getInstance().getUser();
				if (IsProfitsVisible) {
					topUser.setIsProfitsVisible(true);
				} else {
					topUser.setIsProfitsVisible(false);
				}
				UserCache.getInstance().saveUser(topUser); 
				builder.dismiss();
			}
		} else if (msg.what == R.id.verify_gesture) {
			KResponseResult<Boolean> gesObj = (KResponseResult<Boolean>) msg.obj;
			// -2001 and -2003 still carry a usable true/false answer; any other code only
			// dismisses the dialog and clears the pattern.
			if (gesObj.getCode() == 0 || gesObj.getCode() == -2001 || gesObj.getCode() == -2003) {
				Boolean data = gesObj.getData();
				// A null answer counts as a wrong pattern, like false.
				if (data != null && data) {
					String time = TimeUtils
							.getCurrentTime(TimeUtils.dateFormat);
					appDataSP.putStrValue(GestureRightTime, time);
					if (isScreenLock) {
						finish();
					} else if (!isFromHomeToWithdraw) {
						Intent intent = new Intent();
						if (mFinanceInfo != null && mFinanceInfo.isProfitsVisible()) {
							intent.setClass(context, MyWalletNewActivity.class);
						} else {
							intent.setClass(context, MyWalletActivity.class);
						}
						intent.putExtra(FinanceInfoKey, mFinanceInfo);
						intent.putExtra(ServerTimeKey, gesObj.getServerTime());
						FActivityManager.getManager().goTo(this, intent);
						finish();
					} else {
						Intent intent = new Intent(this, WithdrawActivity.class);
						intent.putExtra("money", unUsedAmount);
						FActivityManager.getManager().goTo(this, intent);
						finish();
					}
				} else {
					builder.dismiss();
					// Only code -2003 records a wrong-entry time, which is kept in shared
					// preferences next to the success time.
					if (gesObj.getCode() == -2003) {
						String time = TimeUtils
								.getCurrentTime(TimeUtils.dateFormat);
						appDataSP.putStrValue(GestureWrongTime, time);
					}
					messageText.setTextColor(Color.RED);
					messageText.setText(gesObj.getMessage());
					patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
					messageText.startAnimation(shakeAnimation);
					// Leaves the red wrong-pattern drawing on screen until the base class's clear
					// runnable fires.
					postClearPatternRunnable();
					ViewAccessibilityCompat.announceForAccessibility(messageText, messageText.getText());
				}

			} else {
				builder.dismiss();
				patternView.clearPattern();
			}
		} else if (msg.what == R.id.get_login) {
			// A reply carrying login info stores the access token under "ak" and then fetches the
			// finance info again.
			KResponseResult resultLogin = (KResponseResult) msg.obj;
			LoginInfo info = (LoginInfo)resultLogin.getData();
			if (info != null) {
				appDataSP.putStrValue("ak", info.getAccessToken());
				getFinanceInfo();
			}
			
		}

		// Every message, handled or not, is still passed to the base class.
		return super.handleMessage(msg);
	}

	/**
	 * 获取收益是否可见
	 */
	public void getFinanceInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends a POST with no parameters; the reply comes back on the handler tagged
		// get_finance_info.
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_FINANCE_INFO,
				R.id.get_finance_info, handler,
				new TypeToken<KResponseResult<FinanceInfo>>() {
				}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest(params);
	}
	
	/**
	 * 验证手势密码
	 */
	public void verifyGesture(String pwd) {
		// Opens the loading dialog first; handleMessage dismisses it on the wrong-pattern and
		// error paths, and onDestroy dismisses it when the screen closes.
		this.builder.createLoadingDialog2("").show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("password", pwd);
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_VERIFY_GESTURE,
				R.id.verify_gesture, handler,
				new TypeToken<KResponseResult<Boolean>>() {
				}.getType());
		// Loading is off here, unlike in getFinanceInfo; progress is shown through the builder's
		// dialog opened above.
		httpPostUtils.setLoading(false);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest(params);
	}

	@Override
	public void onClick(View v) {
		// Opens the screen registered for this action with ResetType 2, then closes this one;
		// super.onClick still runs for every view.
		if (v.getId() == R.id.resetpwd_tv) {
			Intent intent = new Intent();
			intent.putExtra("ResetType", 2);
			intent.setAction("kakao.finance.login");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			ActivityManager.getManager().goTo(this, intent);
			finish();
		}

		super.onClick(v);
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_NUM_FAILED_ATTEMPTS, numFailedAttempts);
	}

	private void doLogin() {
		// Reads the stored phone number and password from the "TopsBroker" preferences, each
		// defaulting to an empty string.
		SharedPreferences brokerSp = this.getSharedPreferences("TopsBroker",
				MODE_PRIVATE);
		String password = brokerSp.getString("pwdfinance", "");
		String username = brokerSp.getString("phone", "");
		Map<String, String> params = new HashMap<>();
		MD5Util.stringToMD5(password);
		
		params.put("loginName", username);
		params.put("password", password);
		// The reply is routed to the handler under get_login, where the access token is saved.
		params.put("getLoginToken", "1");
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_OAUTH_LOGIN,
				R.id.get_login, handler,
				new TypeToken<KResponseResult<LoginInfo>>() {
				}.getType());
		
		httpPostUtils.setLoadingStr("登陆中");
		httpPostUtils.httpRequest();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any dialog still open so it does not outlive the activity, then unregisters from
		// FActivityManager.
		builder.dismiss();
		FActivityManager.getManager().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back closes every activity tracked by FActivityManager, not just this one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FActivityManager.getManager().clearActivies();
		}
		return false;
	}
	
	
}
