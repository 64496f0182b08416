/*
 * Shows the outcome of a submitted complaint, using two string extras from the launching intent.
 * "result" goes to tv_result and "other_result" to tv_content, and each is set only when
 * StringUtil.isNull reports it as present, so an absent extra leaves the layout's default text.
 * The only interaction is the back row, which closes the screen.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.view.HeadBar;
import com.lidroid.xutils.http.HttpHandler;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.StringUtil;

public class ComplaintFinishActivity extends BaseNewActivity{
	private HttpHandler<String> httpHandler;
	HeadBar headBar;
	TextView tv_content,tv_result;
	String result,other_result;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_complaint_finish);
	}	 

	@Override
	protected void initView() {
		headBar=(HeadBar) findViewById(R.id.title_head);
		tv_content=(TextView)findViewById(R.id.tv_content);
		tv_result=(TextView)findViewById(R.id.tv_result);
	}

	@Override
	protected void initData() {
		// initData relies on headBar, tv_result and tv_content having been found in initView.
		headBar.setTitleTvString(context.getString(R.string.complaint_finish_title_club));
		result=getIntent().getStringExtra("result");
		other_result=getIntent().getStringExtra("other_result");
		if(!StringUtil.isNull(result)) {
			tv_result.setText(result);
		}
		if(!StringUtil.isNull(other_result)) {
			tv_content.setText(other_result);
		}
	}

	@Override
	protected void setListener() {
		findViewById(R.id.rvBack).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		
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
		return false;
	}

	@Override
	public void onClick(View view) {
		int vId = view.getId();

		// The only listener registered is on rvBack in setListener, so this is the only branch
		// needed.
		if (vId == R.id.rvBack) {
			finish();
		}
	}
}
