/*
 * Collects a six-character transfer password twice through a grid password view and, once the
 * second entry matches the first, posts its MD5 hash together with a hashed stored ticket to the
 * reset endpoint. pwdTag tracks which entry is in progress: onMaxLength moves from the first entry
 * to the confirmation, or back to the start on a mismatch, while onChanged gates the submit
 * button. Handler messages focus the input after a delay, clear the grid between entries and
 * deliver the server reply, which closes the screen when the code is 0.
 */
package com.kakao.finance.activity;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.util.ToastUtil;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.passwordview.GridPasswordView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;

/**
 * 设置转账密码
 */
public class ActivityResetTransferPwd extends BaseNewActivity implements GridPasswordView.OnPasswordChangedListener {

	private TextView title_tv;

	/**
	 * 1 while the first entry is typed and 2 while confirming; onMaxLength resets any other value
	 * to 1.
	 */
	private int pwdTag = 1;
	private String oldPwd;
	private String newPwd;
	private static final int MSG_INPUT  = 2222;
	private static final int MSG_CLEAR  = 2223;

	private Button submit_btn;
	private GridPasswordView pwd_gpv;
	private RelativeLayout back_rl;
	private SharedPreferences.Editor editor;
	private SharedPreferences brokerSp;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_setting_transferpwd);
	}

	@Override
	protected void initView() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		pwd_gpv = (GridPasswordView) findViewById(R.id.pwd_gpv);
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		submit_btn.setVisibility(View.GONE);
		// Focus is requested 500 ms later through the handler rather than at once; MSG_INPUT then
		// calls forceInputViewGetFocus to raise the keyboard.
		handler.sendEmptyMessageDelayed(MSG_INPUT,500);
	}

	@Override
	protected void initData() {

		// Only read here; setNewPayPassword takes the "ticket" that ActivitySafeVerify commits to
		// the same preferences file.
		brokerSp = getSharedPreferences("TopsBroker", MODE_PRIVATE);
	}

	@Override
	protected void setListener() {
		pwd_gpv.setOnPasswordChangedListener(this);
		submit_btn.setOnClickListener(this);
		back_rl.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public boolean handleMessage(Message msg) {

		if (msg.what == R.id.setNewPayPassword) {
			KResponseResult result = (KResponseResult) msg.obj;
			// A non-zero code falls through with no message, and the screen stays open.
			if (result.getCode() == 0) {
				ToastUtil.showMessage(this, getString(R.string.pwd_reset_transfer_success), 1);
				finish();
			}
		} else if (msg.what == MSG_INPUT) { // 弹出软件盘
			pwd_gpv.forceInputViewGetFocus();
		} else if (msg.what == MSG_CLEAR) {
			pwd_gpv.clearPassword();
		}
		return false;
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit_btn) {
			// newPwd is set by the second onMaxLength call, and the button only becomes visible
			// after the first entry, so only the hash of the confirmed entry is sent.
			setNewPayPassword(MD5Util.stringToMD5(newPwd));
		} else if (v.getId() == R.id.back_rl) {
			finish();
		}

	}



	@Override
	public void onChanged(String psw) {
		// Example: five characters during confirmation disable the button, and six enable it;
		// during the first entry it stays disabled at any length.
		if (psw.length() == 6 && pwdTag == 2) {
			submit_btn.setEnabled(true);
		} else {
			submit_btn.setEnabled(false);
		}
	}

	@Override
	public void onMaxLength(String pwd) {
		if (pwdTag == 1) { //第一次输入密码，转向第二次输入
			oldPwd = pwd;
			pwdTag++;
			title_tv.setText(getString(R.string.pwd_reset_transfer_title2));
			submit_btn.setVisibility(View.VISIBLE);
			// The grid is cleared by a queued handler message, which runs after this callback
			// returns rather than inside it.
			handler.sendEmptyMessage(MSG_CLEAR);

		} else if (pwdTag == 2) { //第二次成功输入密码，看是否重新验证
			newPwd = pwd;
			if (newPwd.equals(oldPwd)) {
				submit_btn.setEnabled(true);
			} else {
				// On a mismatch the flow restarts from the first entry; oldPwd is overwritten when
				// that entry completes.
				pwdTag = 1;
				submit_btn.setVisibility(View.GONE);
				handler.sendEmptyMessage(MSG_CLEAR);
				title_tv.setText(getString(R.string.pwd_reset_transfer_title));
				ToastUtil.showMessage(this,
						getString(R.string.pwd_reset_transfer_different), 1);

			}
		} else {
			pwdTag = 1;
		}
	}


	/**
	 * 重置交易密码
	 */
	public void setNewPayPassword(String pwd) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("payPassword", pwd);
		// Falls back to an empty string when no ticket is stored, and the value is hashed before
		// sending.
		params.put("ticket", MD5Util.stringToMD5(brokerSp.getString("ticket", "")));

		// The reply reaches handleMessage with what set to R.id.setNewPayPassword, parsed as
		// KResponseResult<Object>.
		HttpNewUtils httpPostUtils = new HttpNewUtils(context,
				params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_RESET_TRANSFER_PWD,
				R.id.setNewPayPassword, handler, new TypeToken<KResponseResult<Object>>(){}.getType());

		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest(params);
	}

}
