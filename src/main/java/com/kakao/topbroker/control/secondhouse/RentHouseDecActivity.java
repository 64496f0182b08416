/*
 * Rental description step. It fills one text field from the RentHouseItem returned by the
 * RentHouseUtils singleton and writes the text back on next and on pause. Next requires non-empty
 * text, reports RESULT_OK, closes the page and opens the picture and video step. Event code 60003
 * also closes the page.
 */
package com.kakao.topbroker.control.secondhouse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.kakao.common.view.CustomizeFormView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.control.secondhouse.utils.RentHouseUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

public class RentHouseDecActivity extends CBaseActivity {

	private CustomizeFormView decView;
	private TextView needHelpView;
	private TextView nextView;

	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, RentHouseDecActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void initHeader() {
		headerBar = new HeaderBar(this);
		headerBar.setLineVisibility(View.GONE).setBackVisible(true).show();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.act_rent_house_dec);
	}

	@Override
	protected void initView() {
		decView = (CustomizeFormView) findViewById(R.id.form_dec);
		needHelpView = (TextView) findViewById(R.id.tv_need_help);
		nextView = (TextView) findViewById(R.id.tv_next);
	}

	@Override
	protected void initData() {
		// When there is no item, the field keeps its layout content and the cursor is not moved.
		RentHouseItem item = RentHouseUtils.getInstance().getRentHouseItem();
		if (item != null) {
			decView.setText(item.getHouseDesc());
			decView.getEdtContent().setSelection(decView.getEdtContent().getText().length());
		}
	}

	@Override
	protected void initListener() {
		needHelpView.setOnClickListener(this);
		nextView.setOnClickListener(this);
	}

	@Override
	public void onReceiveEvent(BaseResponse baseResponse) {
		super.onReceiveEvent(baseResponse);
		if (baseResponse != null && baseResponse.getEventCode() == 60003) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == needHelpView) {
			ActivityWebView.open(this, AppProfile.getHostAddress().getRentHouseHelp(), "");
		} else if (v == nextView) {
			// Empty text stops the step with a toast; any non-empty text passes, even spaces only.
			if (decView.getEdtContent().getText().length() <= 0) {
				AbToast.show(R.string.txt_second_house_toast_7);
				return;
			}
			if (saveHouseDesc()) {
				// Closes this page with RESULT_OK, then starts the picture and video step with
				// request code 1.
				setResult(Activity.RESULT_OK);
				finish();
				RentSelectPicVideoActivity.start(this, 1);
			}
		}
	}

	@Override
	protected void onPause() {
		// Writing back on every pause stores edits in the shared item even when the user leaves
		// with back.
		saveHouseDesc();
		super.onPause();
	}

	/**
	 * Copies the field text into the shared item when it exists and returns true in either case.
	 */
	private boolean saveHouseDesc() {
		RentHouseItem item = RentHouseUtils.getInstance().getRentHouseItem();
		if (item != null) {
			item.setHouseDesc(decView.getEdtContent().getText().toString());
		}
		return true;
	}
}
