/*
 * Shows the scan-failure page. It has a titled header, an optional message read from the
 * "errorStr" intent extra, and a confirm button that closes the page; the remaining lifecycle
 * hooks are empty.
 */
package com.kakao.topbroker.control.scan;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * 扫码失败页面
 */
public class ActivityScanFail extends CBaseActivity {

	private Button confirmButton;// 确定按钮
	private TextView errorHintView;// 错误提示

	@Override
	public void initHeader() {
		super.initHeader();
		// Replaces the header from the base call with one titled by scan_result that has a visible
		// divider line.
		headerBar = new HeaderBar(this).setTitle(R.string.scan_result).setLineVisibility(View.VISIBLE);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_scan_fali);
	}

	@Override
	protected void initView() {
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		errorHintView = (TextView) findViewById(R.id.tv_error_hint);
		// The layout's title bar is the older copies' only header; this page has its own.
		findViewById(R.id.title_head).setVisibility(View.GONE);
		// 获取错误提示 设置展示
		String errorStr = getIntent().getStringExtra("errorStr");
		// Without the extra, the hint text from the layout stays as it is.
		if (errorStr != null) {
			errorHintView.setText(errorStr);
		}
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only closes this page; the scanner that opened it has already finished itself.
				finish();
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onReceiveEvent(BaseResponse baseResponse) {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onClick(View v) {

	}

}
