/*
 * Activity that only inflates the save_photo_dialog layout; every base-class hook is empty, no
 * listener is attached and handleMessage returns false, so the screen shows its layout with no
 * behaviour of its own.
 */
package com.kakao.broplatform.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.kakao.broplatform.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;

public class SavePhotoDialog extends BaseNewActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set here after super.onCreate, since loadViewLayout is left empty.
		setContentView(R.layout.save_photo_dialog);
	}

	@Override
	protected void loadViewLayout() {
	}

	@Override
	protected void initView() {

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
	public void onReceive(BaseResponse message) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {

	}
}
