/*
 * Lets the user set a remark name for another broker and sends it back to the screen that opened
 * it. The opener passes targetBrokerId, targetBrokerName and position as extras, and the field
 * starts filled with the name. Tapping the header's second right button trims the text and posts
 * it as remarkName, with the user's club id and the target id. The reply comes back through
 * handleMessage, which returns result code 21 with the position and the new remark. The back
 * button returns result code 10 instead.
 */
package com.kakao.broplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateRemarkActivity extends BaseNewActivity {

	HeadBar headBar;
	EditText edtText_remark;
	String targetBrokerId;// 目标经纪人ID
	String targetBrokerName;
	String broker_remark;// 修改后的备注
	Timer timer;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_update_broker_remark);
	}

	@Override
	protected void initView() {
		headBar = (HeadBar) findViewById(R.id.title_head);
		edtText_remark = (EditText) findViewById(R.id.edtText_remark);
	}

	@Override
	protected void initData() {
		// initData reads edtText_remark, so initView must already have found the views before this
		// runs.
		targetBrokerId = getIntent().getStringExtra("targetBrokerId");
		targetBrokerName = getIntent().getStringExtra("targetBrokerName");

		edtText_remark.setText(targetBrokerName);
		// 移动光标到末尾
		if (!StringUtil.isNull(targetBrokerName)) {
			edtText_remark.setSelection(targetBrokerName.length());
		}

		headBar.setTitleTvString(R.string.club_update_broker_remark_title);
		headBar.setRightBtnTwoString(R.string.club_update_broker_remark_commit);
		headBar.setRightBtnTwo(true);
		// The header button's clicks arrive in onClick under the id tbRightBtnTwo.
		headBar.setBtnTwoAction(this);

		// 延迟弹出软键盘
		timer = new Timer();
		// Runs once, on the Timer's background thread, 998 ms after the screen is set up. The
		// Timer is kept so it can be cancelled if the screen closes first.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) edtText_remark
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edtText_remark, 0);
			}
		}, 998);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.rvBack).setOnClickListener(this);
		findViewById(R.id.img_delete).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onDestroy() {
		// timer is null only if initData never ran; cancelling drops a keyboard task that has not
		// fired yet.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean handleMessage(Message msg) {
		KResponseResult resultLogin = (KResponseResult) msg.obj;
		// handleResult decides whether the reply counts as a success; failed replies leave the
		// screen open.
		if (handleResult(resultLogin)) {
			if (msg.what == R.id.get_setaliasname) {
				// 返回上一个页面，带回修改后的备注
				Intent intent = new Intent();
				intent.putExtra("position",
						getIntent().getIntExtra("position", -1));
				intent.putExtra("broker_remark", broker_remark);
				// The opener can tell a saved remark (21) from a plain back press (10) by the
				// result code.
				setResult(21, intent);
				finish();
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.rvBack) {
			setResult(10);
			finish();
		} else if (viewId == R.id.tbRightBtnTwo) {
			// broker_remark is stored before the request so handleMessage can return the same
			// trimmed text once the server confirms it.
			broker_remark = edtText_remark.getText().toString().trim();
			// The request goes out only when hasSpecialChar returns false; otherwise nothing is
			// sent.
			if (!StringUtil.hasSpecialChar(context, broker_remark)) {
				doBrokerRemark();
			}
		} else if (viewId == R.id.img_delete) {
			// The clear button only empties the field; nothing is saved until the commit button is
			// pressed.
			edtText_remark.setText("");
		}
	}

	// 设置自定义备注信息
	private void doBrokerRemark() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", UserCache.getInstance().getUser()
				.getBrokerClubId());
		params.put("targetId", targetBrokerId);
		params.put("remarkName", edtText_remark.getText().toString().trim());

		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_SETALIASNAME,
				R.id.get_setaliasname, handler,
				new TypeToken<KResponseResult<String>>() {
				}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

}
