/*
 * Lets the user type a remark, prefilled from the "strSelect" extra when one is present. The
 * header's confirm button returns the trimmed text as the "remarkStr" extra with RESULT_OK and
 * closes the screen. The back row closes it without setting a result.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.kakao.broplatform.R;
import com.kakao.broplatform.view.HeadBar;
import com.lidroid.xutils.http.HttpHandler;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;

public class HouseAddRemarkActivity extends BaseNewActivity{
	
	private HttpHandler<String> httpHandler;
	HeadBar headBar;
	EditText edit_remark;
	
	@Override
	protected void loadViewLayout() {

		setContentView(R.layout.activity_house_add_remark);
		
	}

	@Override
	protected void initView() {
		headBar=(HeadBar) findViewById(R.id.title_head);
		edit_remark=(EditText) findViewById(R.id.edit_remark);
	}

	//初始化数据
	@Override
	protected void initData() {
		// The header is given a title and a confirm label, and its second right button is made
		// visible so confirm clicks reach onClick.
		headBar.setTitleTvString("备注");
		headBar.setRightBtnTwoString("确定");
		headBar.setRightBtnTwo(true);
		if(getIntent().hasExtra("strSelect")){
			edit_remark.setText(getIntent().getStringExtra("strSelect"));
		}
	}

	@Override
	protected void setListener() {
		findViewById(R.id.rvBack).setOnClickListener(this);
		headBar.setBtnTwoAction(this);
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
		// Back and confirm have different ids, so one click never runs both branches.
		if (vId == R.id.rvBack) {
			finish();
		}

		if (vId == R.id.tbRightBtnTwo) {
			Intent intent=new Intent();
			// Trimming means a remark of only spaces comes back as an empty string rather than
			// being left out.
			intent.putExtra("remarkStr", edit_remark.getText().toString().trim());
			setResult(RESULT_OK,intent);
			finish();
		}
	}


	
}
