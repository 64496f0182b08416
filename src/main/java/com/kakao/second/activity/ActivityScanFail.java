/*
 * Error screen shown after a failed scan, with a confirm button that simply closes it. An optional
 * errorStr extra replaces the layout's default hint text. The remaining base-class hooks are left
 * empty.
 */
package com.kakao.second.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.view.HeadBar;

/**扫描结果错误页面
 * 
 */
public class ActivityScanFail extends BaseNewActivity
{

	private HeadBar headBar;
	private Button confirmButton;
	private TextView errorHint;

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_scan_fali);
	}

	@Override
	protected void initView()
	{
		headBar = (HeadBar) findViewById(R.id.title_head);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		errorHint = (TextView) findViewById(R.id.tv_error_hint);
		String str = getIntent().getStringExtra("errorStr");
		// Without errorStr the hint keeps the layout's text. ActivityMyQrcodeScan passes errorStr
		// only for non-text scans.
		if(str!=null){
			errorHint.setText(str);
		}
		confirmButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				// Finishing returns the user to the screen that opened this one.
				finish();
			}
		});
	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void setListener()
	{

	}

	@Override
	protected void processLogic()
	{

	}

	@Override
	public void onReceive(BaseResponse response)
	{

	}

	@Override
	public boolean handleMessage(Message msg)
	{
		return false;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
	}
}
