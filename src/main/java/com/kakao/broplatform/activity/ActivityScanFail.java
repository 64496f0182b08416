/*
 * Shows a scan-failure message with a confirm button that closes the screen. Callers may pass an
 * errorStr extra to replace the hint text; without it the layout's own text stays.
 */
package com.kakao.broplatform.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.view.HeadBar;

public class ActivityScanFail extends BaseNewActivity {
	private HeadBar titleHead;
	private Button btn_confirm;
	private TextView tv_error_hint;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_scan_fali);
	}

	@Override
	protected void initView() {
		titleHead	= (HeadBar)findViewById(R.id.title_head);
		btn_confirm = (Button)findViewById(R.id.btn_confirm);
		tv_error_hint = (TextView)findViewById(R.id.tv_error_hint);
		// Only a non-null errorStr overrides the hint, so a blank string would still replace it.
		String str = getIntent().getStringExtra("errorStr");
		if (str!=null) {
			
		tv_error_hint.setText(str);
		}
		// The close listener is attached here in initView, which is why setListener stays empty.
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onReceive(BaseResponse msg) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
	}

}
