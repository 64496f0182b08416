/*
 * Screen that only sets a layout and puts the broker string in the header. handleMessage returns
 * false for a missing result and takes no action for R.id.tb_set_profile in either branch.
 */
package com.kakao.topbroker.Activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Message;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.HeadTitle;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.vo.KResponseResult;

public class ActivityBuildingOfflineNotice extends BaseNewActivity {
	private HeadTitle headTitle;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_building_offline_online);
	}

	@Override
	protected void initView() {
		headTitle = (HeadTitle) findViewById(R.id.common_title_head);
		headTitle.setTitleTvString(getResources().getString(R.string.broker));
	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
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
		// The result is checked for null before switching on msg.what, so no case ever sees a null
		// result.
		KResponseResult result = (KResponseResult) msg.obj;
		if (result == null)
			return false;
		switch (msg.what) {
		case R.id.tb_set_profile:
			if (result.getCode() == 0) {
			} else {
			}
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
	}
}
