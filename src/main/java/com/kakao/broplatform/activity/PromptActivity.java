/*
 * Displays the string passed as the "title" intent extra in the title TextView of activity_prompt;
 * the remaining lifecycle hooks and callbacks do nothing.
 */
package com.kakao.broplatform.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;

public class PromptActivity extends BaseNewActivity {
	TextView tbTitleTv;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_prompt);
		// The title view is looked up right after setContentView, so it is ready when initData
		// sets its text.
		tbTitleTv	=(TextView) findViewById(R.id.tbTitleTv);

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		String title=getIntent().getStringExtra("title");
		tbTitleTv.setText(title);

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {


	}

	@Override
	public boolean handleMessage(Message message) {


		return false;
	}

	@Override
	public void onReceive(BaseResponse message) {
		
	}

	@Override
	public void onClick(View v) {

	}
	
	
	
}
