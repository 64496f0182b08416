/*
 * Collects the phone number of the broker's recommender and submits it. Tapping submit checks the
 * number's format and that it differs from the "brokerPhone" extra, then asks for confirmation in
 * a dialog. Confirming calls safeInformation, which posts the number through HttpProxy. The reply
 * returns to handleMessage under the tb_set_profile id, and on code 0 the page returns RESULT_OK
 * to its caller with the number and the server's message.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.widget.HeadTitle;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.Intervalbutton;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 填写推荐人信息页
 * 
 */
public class ActivityRecommender extends BaseNewActivity {

	private EditText edtRecommenderPhone;
	private HeadTitle headTitle;
	private Intervalbutton btnSubmit;
	private String dataType = "";
	private String brokerPhone;
	/**
	 * Refilled from the input on each submit tap; safeInformation and handleMessage both read it
	 * later, so it holds the number that was confirmed.
	 */
	private String recommendPhone = "";

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_recommender);
	}

	@Override
	protected void initView() {
		headTitle = (HeadTitle) findViewById(R.id.common_title_head);
		btnSubmit = (Intervalbutton) findViewById(R.id.btn_submit);
		edtRecommenderPhone = (EditText) findViewById(R.id.edt_recommender);

	}

	@Override
	protected void initData() {
		headTitle.setTitleTvString(getResources().getString(
				R.string.tb_recommender));
		brokerPhone = getIntent().getStringExtra("brokerPhone");
	}

	@Override
	protected void setListener() {
		btnSubmit.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		if (R.id.tb_set_profile == msg.what) {
			KResponseResult result = (KResponseResult) msg.obj;
			// A null reply or a non-zero code leaves the page open with no feedback from this
			// method.
			if (result != null) {
				if (result.getCode() == 0) {
					// The launching Intent is reused as the result, with "information" set to the
					// submitted number and "message" set to the reply's data string.
					Intent intent = getIntent();
					intent.putExtra("information", recommendPhone);
					intent.putExtra("message", (String) result.getData());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_submit) {
			recommendPhone = edtRecommenderPhone.getText().toString().trim();
			// The trimmed input must be 11 or 12 digits starting with 0 or 1; for example, a 1
			// followed by ten digits passes, while ten digits in all, or digits with a space
			// inside, fail.
			if (!recommendPhone.matches("[01][0-9]{10,11}")) {
				ToastUtils.showMessage(getApplicationContext(), "电话格式不正确");
			} else {
				// The confirmation dialog appears only when a broker phone was passed in and the
				// input differs from it; in every other case the own-number toast is shown.
				if (!StringUtil.isNull(brokerPhone) && !recommendPhone.equals(brokerPhone)) {
					MySimpleDialog dialog = new MySimpleDialog(this,
							R.style.myDialogTheme, new MySimpleDialog.MySimpleDialogListener() {

								@Override
								public void onClick(MySimpleDialog dialog, View v) {
									// Only the OK button sends the request; any button closes the
									// dialog.
									if (v.getId() == R.id.dialog_button_ok) {
										safeInformation();
									}
									dialog.dismiss();

								}
							});
					dialog.show();
					dialog.setText("确认" + recommendPhone + "为您的推荐人，确认后，将不能修改。");
				} else {
					ToastUtils.showMessage(getApplicationContext(),
							"不可以填经纪人自己的号码");
				}
			}
		}
	}

	private void safeInformation() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("recommendPhone", recommendPhone);
		params.put("dataType", "6");
		// The reply is parsed as KResponseResult and delivered to handler under
		// R.id.tb_set_profile, the id that handleMessage checks.
		HttpNewUtils httpUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.POST, ConfigMe.getInstance().getEditProfileV1,
				R.id.tb_set_profile, handler,
				new TypeToken<KResponseResult>() {
				}.getType());
		httpUtils.setLoadingStr("加载中");
		HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
		httpProxy.httpRequest();
	}

}
