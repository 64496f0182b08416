/*
 * Collects a pay password in a grid view and uses it either to confirm a withdrawal or, when none
 * is stored yet, to set a new one that the user types twice. initData reads the stored
 * "hasPassword" flag and the transfer fields from the launching intent. The grid's listener fills
 * password1/password2 and enables the confirm button, and onClick then sends either the withdrawal
 * or the set-password request with the MD5 of password1. Replies come back to handleMessage under
 * their request ids. On success it broadcasts a home refresh, updates the cached user and finishes
 * with a result code.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.passwordview.GridPasswordView;
import com.kakao.finance.vo.WithdrawResult;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.util.HashMap;

/**
 * 	设置支付密码
 */
public class PasswordDialogActivity extends BaseNewActivity {
	
	private Button cancel;
	private Button fconfirm;
	private GridPasswordView edtTxt_password_first;
	private GridPasswordView edtTxt_password_second;
	private TextView tv_title;
	private TextView tv_error;
	private LinearLayout ll_buttons;

	/**
	 * Posted to the shared handler and dispatched in handleMessage through the same what field as
	 * the request ids: MSG_INPUT focuses the first grid and MSG_CLEAR empties it.
	 */
	private static final int MSG_INPUT = 2222;
	private static final int MSG_CLEAR = 2223;

	/**
	 * Copied from the launching intent and sent unchanged as withdrawal parameters; Amount must
	 * parse as a number, because the success branch subtracts Double.parseDouble(Amount).
	 */
	private String Amount;
	private String ReceiveName;
	private String ReceiveBankCode;
	private String BankCardNumber;
	private String BranchBankName;
	private String mTicket = "";
	/**
	 * Balance before the withdrawal, 0.00 when the extra is absent; the new balance is derived
	 * from it after a successful reply.
	 */
	private double mUnUsedAmount;
	private boolean hasPassword;
	/**
	 * 1 while waiting for the first entry of a new password, 2 while waiting for its confirmation;
	 * a mismatch resets it to 1.
	 */
	private int setPwdTimes = 1; //  所需要设置的密码次数
	/**
	 * password1 is the value hashed and sent by both requests; password2 is only compared against
	 * it.
	 */
	private String password1;
	private String password2;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_password_dialog);
	}

	@Override
	protected void initView() {
		cancel = (Button) findViewById(R.id.cancel);
		fconfirm = (Button) findViewById(R.id.withdraw_confirm);
		edtTxt_password_first = (GridPasswordView) findViewById(R.id.edtTxt_password_first);
		edtTxt_password_second = (GridPasswordView) findViewById(R.id.edtTxt_password_second);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_error = (TextView) findViewById(R.id.tv_error);
		ll_buttons = (LinearLayout) findViewById(R.id.ll_buttons);
		// After 500 ms, MSG_INPUT makes handleMessage force input focus onto the first grid.
		handler.sendEmptyMessageDelayed(MSG_INPUT, 500);
	}

	@Override
	protected void initData() {
		// Chooses verify mode (true) or set mode (false); a successful set-password reply writes
		// it back as true.
		hasPassword = appDataSP.getBoolValue("hasPassword",false);
		//  判断密码是否设置
		if(hasPassword){
			edtTxt_password_second.setVisibility(View.GONE);
			tv_title.setText(getString(R.string.input_pwd_transfer));
		}else{
			edtTxt_password_second.setVisibility(View.GONE);
			// In set mode the buttons stay hidden until the first entry is complete, and
			// onMaxLength shows them again.
			ll_buttons.setVisibility(View.GONE);
			tv_title.setText(getString(R.string.trader_setpwd_6));
		}
		Amount = getBundleString("Amount");
		ReceiveName = getBundleString("ReceiveName");
		ReceiveBankCode = getBundleString("ReceiveBankCode");
		BankCardNumber = getBundleString("BankCardNumber");
		BranchBankName = getBundleString("BranchBankName");
		mTicket = getBundleString("Ticket");
		mUnUsedAmount = getIntent().getDoubleExtra("UnUsedAmount", 0.00);
	}

	/**
	 * 	确保判空后得到的intent数据
	 */
	public String getBundleString(String key){
		// Gives "" rather than null for an absent key, e.g. launched without "Ticket" leaves
		// mTicket as "".
		return getIntent().hasExtra(key) ? getIntent().getStringExtra(key) : "";
	}
	
	@Override
	protected void setListener() {
		cancel.setOnClickListener(this);
		fconfirm.setOnClickListener(this);
		edtTxt_password_first.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			
			@Override
			public void onMaxLength(String psw) {
				if (hasPassword) {  //  验证密码
					password1 = psw;
					fconfirm.setEnabled(true);
				} else {            //  设置密码
					//    第一次输入成功后，清空密码框，再次输入确认密码
					if (setPwdTimes == 1) {
						password1 = psw;
						setPwdTimes ++;
						tv_title.setText(getString(R.string.trader_setpwd_6_again));
						// Queued as a message, so the grid is cleared after this callback returns
						// rather than inside it.
						handler.sendEmptyMessage(MSG_CLEAR);
						ll_buttons.setVisibility(View.VISIBLE);
					} else if (setPwdTimes == 2) {
						password2 = psw;
						//   若两次密码一致   确认可以按下
						if (password1.equals(password2)) {
							fconfirm.setEnabled(true);
						} else {//   不一致   清除密码框   重新设置并提示
							fconfirm.setEnabled(false);
							setPwdTimes = 1;
							ll_buttons.setVisibility(View.GONE);
							tv_title.setText(getString(R.string.trader_setpwd_6));
							handler.sendEmptyMessage(MSG_CLEAR);
							ToastUtils.show(context, getString(R.string.trader_setpwd_6_different));
						}
					}
				}
			}
			
			@Override
			public void onChanged(String psw) {
				// Any edit that leaves a length other than 6 disables confirm, so it stays enabled
				// only after onMaxLength has accepted a full entry.
				if (psw.length()!=6) {
					fconfirm.setEnabled(false);
				}
			}
		});
	}
	
	/**
	 * 	设置密码
	 */
	public void doSetPassword(){
		// Sends only the MD5 of password1. The reply reaches handleMessage under
		// R.id.get_set_password, where only its code is read.
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("payPassword", MD5Util.stringToMD5(password1));
		HttpNewUtils httpPostUtils = new HttpNewUtils(context,params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_SET_PASSWORD, R.id.get_set_password, handler,
				new TypeToken<KResponseResult<String>>(){}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest(params);
	}
	
	/**
	 * 	转账 提现
	 */
	public void doWithDraw(){
		// Combines the intent fields with the hashed password and ticket; the reply arrives under
		// R.id.get_do_widthdraw.
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("Amount", Amount);
		params.put("ReceiveName", ReceiveName);
		params.put("ReceiveBankCode", ReceiveBankCode);
		params.put("BankCardNumber", BankCardNumber);
		params.put("BranchBankName", BranchBankName);
		params.put("payPassword", MD5Util.stringToMD5(password1));
		params.put("ticket", mTicket);
		HttpNewUtils httpPostUtils = new HttpNewUtils(context,params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_DO_WIDTHDRAW, R.id.get_do_widthdraw, handler,
				new TypeToken<KResponseResult<WithdrawResult>>(){}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest(params);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == R.id.get_do_widthdraw){
			//  提现
			KResponseResult<WithdrawResult> kResponseWithDraw = (KResponseResult<WithdrawResult>) msg.obj;
			String msgResult = kResponseWithDraw.getMessage();
			Intent intent = getIntent();
			intent.putExtra("msg", msgResult);
			if(kResponseWithDraw.getCode() == 0){
				//  刷新首页
				Intent intentBroadcast = new Intent();
				//   提现成功后  更新可用余额
				intentBroadcast.putExtra("UnUsedAmount", mUnUsedAmount- Double.parseDouble(Amount));
				intentBroadcast.setAction("HOME_REFRESH_ACTION");
				sendBroadcast(intentBroadcast);
				//   缓存更改
				TopsUsers topsUsers = UserCache.getInstance().getUser();
				topsUsers.setUnUsedAmount(mUnUsedAmount- Double.parseDouble(Amount));
				com.kakao.finance.util.ToastUtils.show(context, getString(R.string.withdraw_success));
				// 4098 marks a completed withdrawal and 4097 a newly set password for the caller's
				// result handling.
				setResult(4098);
				finish();
			}else if(kResponseWithDraw.getCode() == -2001){
				setResult(-2001, intent);
				finish();
			}else if(kResponseWithDraw.getCode() == -2003){
				setResult(-2003, intent);
				finish();
			}
		}else if(msg.what == R.id.get_set_password){
			//  设置密码
			KResponseResult<WithdrawResult> kResponseSet = (KResponseResult<WithdrawResult>) msg.obj;
			if(kResponseSet.getCode() == 0){
				//   刷新首页
				Intent intentBroadcast = new Intent();
				//   设置密码成功后设置标志
				intentBroadcast.putExtra("isSetedTransferPwd", true);
				intentBroadcast.setAction("HOME_REFRESH_ACTION");
				sendBroadcast(intentBroadcast);
				//   缓存更改
				TopsUsers topUser = UserCache.getInstance().getUser();
				topUser.setIsinitializePassword(true);
				// The user is saved back to the cache and the flag is persisted, so the next
				// launch opens in verify mode.
				UserCache.getInstance().saveUser(topUser);
				
				com.kakao.finance.util.ToastUtils.show(context, getString(R.string.set_success));
				appDataSP.putBoolValue("hasPassword", true);
				setResult(4097);
				finish();
			}
		}else if (msg.what == MSG_INPUT) {
			edtTxt_password_first.forceInputViewGetFocus();
		}else if (msg.what == MSG_CLEAR) {
			edtTxt_password_first.clearPassword();
		}
		return false;
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.cancel) {
			finish();
		} else if (view.getId() == R.id.withdraw_confirm) {
			// Confirm routes by mode; no extra check is needed here, since confirm is enabled only
			// after a full or matching entry.
			if (hasPassword) {
				doWithDraw();
			}else{
				doSetPassword();
			}
		}
	}
	
	/**
	 * 	密码检测
	 */
	public boolean checkPwd(boolean hasPassword){
		// Reads its parameter, not the field, to pick the mode. It returns true only when
		// password1 has at least 6 characters and, in set mode, password2 also has at least 6 and
		// equals it. Otherwise it shows a toast or reveals tv_error, and it throws if password1 is
		// still null.
		boolean valid = false;
		if (password1.length() < 6) {
			com.kakao.finance.util.ToastUtils.show(context, getString(R.string.pwd_please_input_complete));
		} else {
			if (!hasPassword) {
				if (password2.length() <6){
					com.kakao.finance.util.ToastUtils.show(context, getString(R.string.pwd_please_input_complete));
				}else if (!password1.equals(password2)) {
					tv_error.setText(getString(R.string.pwd_input_different));
					tv_error.setVisibility(View.VISIBLE);
				}else{
					valid = true;
				}
			}else{
				valid = true;
			}
		} 
		return valid;
	}
}
