/*
 * Asks for an existing trade password in a plain text field and, on confirm, submits a withdrawal
 * carrying the password's MD5 hash. initData reads the stored flag and the transfer fields from
 * the intent. A text watcher enables confirm once the trimmed input reaches six characters.
 * onClick runs check() and doWithDraw only when a password is stored, and a forgot-password link
 * leads to ActivitySafeVerify. check() rejects empty, short, all-digit and all-letter input, the
 * last with a dialog offering to change the password, and handleMessage treats the withdrawal
 * reply as the grid dialog does.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.util.ToastUtils;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.MySimpleDialog;
import com.kakao.finance.vo.WithdrawResult;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.util.HashMap;

/**
 * 	输入交易密码
 */
public class PasswordInputDialogActivity extends BaseNewActivity {

	private Button cancel;
	private Button fconfirm;
	private EditText edtPassword;
	private TextView tv_title;
	private TextView tv_error;
	private LinearLayout ll_buttons;
	
	private static final int MSG_INPUT = 2222;
	private static final int MSG_CLEAR = 2223;
	
	/**
	 * Set by check() from the trimmed text; doWithDraw hashes this field, so check() must run
	 * before it.
	 */
	private String password;
	private String Amount;
	private String ReceiveName;
	private String ReceiveBankCode;
	private String BankCardNumber;
	private String BranchBankName;
	private String mTicket = "";
	private double mUnUsedAmount;
	private boolean hasPassword;
	private int setPwdTimes = 1; //  所需要设置的密码次数
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_input_password_dialog);
	}

	@Override
	protected void initView(){
		cancel = (Button) findViewById(R.id.cancel);
		fconfirm = (Button) findViewById(R.id.withdraw_confirm);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_error = (TextView) findViewById(R.id.tv_error);
		ll_buttons = (LinearLayout) findViewById(R.id.ll_buttons);
		edtPassword = (EditText) findViewById(R.id.edt_password);
	}
	
	@Override
	protected void initData() {
		// Only when this is true does confirm start a withdrawal; otherwise the button does
		// nothing.
		hasPassword = appDataSP.getBoolValue("hasPassword",false);
		tv_title.setText(getString(R.string.input_pwd_transfer));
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
		// Returns "" for an absent key, so a missing extra becomes an empty parameter.
		return getIntent().hasExtra(key) ? getIntent().getStringExtra(key) : "";
	}
	
	@Override
	protected void setListener() {
		cancel.setOnClickListener(this);
		fconfirm.setOnClickListener(this);
		// Same click handler as the buttons; onClick sends this id to ActivitySafeVerify.
		findViewById(R.id.forgetPassowrdTv).setOnClickListener(this);
		edtPassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed before measuring, so "  12345 " counts as 5. This watcher only enables
				// confirm, so a too-short entry is left for check() to reject.
				String password = edtPassword.getText().toString().trim();
				if (!StringUtil.isNull(password) && password.length() >= 6) {
					fconfirm.setEnabled(true);
				}
			}
		});
	}
	
	/**
	 * 	转账 提现
	 */
	public void doWithDraw(){
		// Sends the hashed password with the transfer fields; the reply arrives in handleMessage
		// under R.id.get_do_widthdraw.
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("Amount", Amount);
		params.put("ReceiveName", ReceiveName);
		params.put("ReceiveBankCode", ReceiveBankCode);
		params.put("BankCardNumber", BankCardNumber);
		params.put("BranchBankName", BranchBankName);
		params.put("payPassword", MD5Util.stringToMD5(password));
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
			// On success it sets the cached and stored password flags and finishes with 4097.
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
				UserCache.getInstance().saveUser(topUser);
				
				com.kakao.finance.util.ToastUtils.show(context, getString(R.string.set_success));
				appDataSP.putBoolValue("hasPassword", true);
				setResult(4097);
				finish();
			}
		}
		return false;
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.cancel) {
			finish();
		} else if (view.getId() == R.id.withdraw_confirm) {
			if (hasPassword) {
				// No request is sent unless check() accepts the input.
				if (check()) {
					doWithDraw();
				}
			}
		}else if(view.getId() == R.id.forgetPassowrdTv){
			ActivityManager.getManager().goTo(this, ActivitySafeVerify.class);
		}
	}
	
	/**
	 * 	密码检测
	 */
	public boolean check(){
		// Trace: "" gives the empty toast, "12345" the incomplete toast, and both "123456" and
		// "abcdef" open the dialog. "abc123" is valid. matches() tests the whole string, so a
		// single mixed character class is enough to pass.
		boolean valid = false;
		String regex1 = "[0-9]+";// 密码不能全为数字
		String regex2 = "[a-zA-Z]+";// 密码不能全为字母
		password = edtPassword.getText().toString().trim();
		if (StringUtil.isNull(password)) {
			ToastUtils.show(context, getString(R.string.pwd_empty_error));
		} else if (password.length() < 6) {
			ToastUtils.show(context, getString(R.string.pwd_please_input_complete));
		} else if (password.matches(regex1) || password.matches(regex2)) {
			// Its OK button opens ActivitySetTradePassword with markTag "modifyTradePassword" and
			// finishes this dialog. Any button dismisses it, and valid stays false either way.
			MySimpleDialog dialog = new MySimpleDialog(this, R.style.myDialogTheme_transparent, "立即修改", new MySimpleDialog.MySimpleDialogListener() {
				
				@Override
				public void onClick(MySimpleDialog dialog, View v) {
					if(v.getId() == R.id.dialog_button_ok){
						Intent intent = new Intent(PasswordInputDialogActivity.this, ActivitySetTradePassword.class);
						intent.putExtra("markTag", "modifyTradePassword");
						ActivityManager.getManager().goTo(PasswordInputDialogActivity.this, intent);
						PasswordInputDialogActivity.this.finish();
					}
					dialog.dismiss();
				}
			});
			dialog.setText("您输入的交易密码过于简单，为了您的交易安全，请重新设置！");
			dialog.show();
		}else{
			valid = true;
		} 
		return valid;
	}

}
