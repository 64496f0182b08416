/*
 * Rental details step. It hosts RentHouseDetailsFragment and collects its data on next and on
 * pause. Next opens the cooperation step with request code 1. When that step returns RESULT_OK,
 * this page passes RESULT_OK to its own caller and closes. Event code 60003 also closes it.
 */
package com.kakao.topbroker.control.secondhouse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.control.secondhouse.fragment.RentHouseDetailsFragment;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * 租房录入
 */
public class RentHouseDetailsActivity extends CBaseActivity {

	private TextView needHelpView;
	private TextView nextView;
	private RentHouseDetailsFragment detailsFragment;

	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, RentHouseDetailsActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void initHeader() {
		headerBar = new HeaderBar(this);
		headerBar.setLineVisibility(View.GONE).setBackVisible(true).show();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.act_rent_house_details);
	}

	@Override
	protected void initView() {
		needHelpView = (TextView) findViewById(R.id.tv_need_help);
		nextView = (TextView) findViewById(R.id.tv_next);
		// Each call places a new details fragment in fragment_content, replacing whatever is
		// already there.
		detailsFragment = RentHouseDetailsFragment.newInstance(false);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_content, detailsFragment);
		ft.commit();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		needHelpView.setOnClickListener(this);
		nextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == needHelpView) {
			ActivityWebView.open(this, AppProfile.getHostAddress().getRentHouseHelp(), "");
		} else if (v == nextView) {
			if (detailsFragment != null) {
				// Collecting before starting the cooperation step lets that step see the current
				// form values.
				detailsFragment.collectHouseData();// 保存表单数据
				RentHouseCooperationActivity.start(this, 1);
			}
		}
	}

	@Override
	public void onReceiveEvent(BaseResponse br) {
		super.onReceiveEvent(br);
		if (br != null && br.getEventCode() == 60003) {
			finish();
		}
	}

	/**
	 * 返回值处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 1, the one start uses for the cooperation step, passes RESULT_OK up
		// the chain.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	/**
	 * 页面暂停后，保存数据
	 */
	@Override
	public void onPause() {
		// Collecting here also stores the data when the user leaves with back instead of next.
		if (detailsFragment != null) {
			detailsFragment.collectHouseData();
		}
		super.onPause();
	}
}
