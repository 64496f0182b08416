/*
 * Shows a fixed explanation screen for withdrawals, opened from the withdraw screen's header
 * button. It only loads its layout and sets the header title; data loading, listeners, messages
 * and clicks do nothing.
 */
package com.kakao.finance.activity;

import android.os.Message;
import android.view.View;

import com.kakao.finance.R;
import com.kakao.finance.view.HeadBar;

public class WithdrawInfoActivity extends BaseNewActivity {

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_withdrawinfo);
	}

	@Override
	protected void initView() {
		headBar = (HeadBar) findViewById(R.id.title_head);
		headBar.setTitleTvString("提现说明");
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {

	}
}
