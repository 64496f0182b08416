/*
 * Shows the about screen: the title, the app version label, and three tappable rows for the user
 * agreement, a support phone number and the privacy policy. initView looks up the title bar and
 * version label that initData then fills, so initView must run first. initListener registers the
 * activity itself as click listener on the three rows, and onClick picks the action by view id:
 * the web pages open in ActivityWebView, and the phone row hands a number from the string
 * resources to PhoneUtils.
 */
package com.kakao.topbroker.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.widget.HeadTitle;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.VersionChose;

/**     
 * 关于TOPBroker
 */
public class ActivityAboutTops extends BaseNewActivity {
	private TextView versionText;
	private HeadTitle headTitle;
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_about_topsales);
	}

	@Override
	protected void initView() {
		headTitle = (HeadTitle) findViewById(R.id.common_title_head);
		versionText = (TextView) findViewById(R.id.version);
	}

	@Override
	protected void initData() {
		headTitle.setTitleTvString(getResources().getString(R.string.tb_about_topbroker));
		if (TextUtils.equals("release", "release") || TextUtils.equals("release", "demo")) {
			// The version label shows the version name only, as read by VersionChose.
			versionText.setText(VersionChose.getVersionName(activityContext));
		} else {
			final String version = VersionChose.getVersionName(activityContext) + "-" + VersionChose.getVersionCode(activityContext);
			versionText.setText(version);
		}
		((ImageView) findViewById(R.id.logo)).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning false marks the long press as not consumed, so the platform carries on
				// with its default long-press handling.
				return false;
			}
		});
	}

	@Override
	protected void initListener() {
		findViewById(R.id.rl_agreement).setOnClickListener(this);
		findViewById(R.id.rl_phone).setOnClickListener(this);
		findViewById(R.id.rl_privacy).setOnClickListener(this);
	}

	@Override
	protected void loadData() {

	}


	@Override
	public void handleEvent(BaseResponse response) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the tap to the GrowingIO agent before dispatching on the view id.
		VdsAgent.onClick(this, v);
		if (v.getId() == R.id.rl_agreement) {
			Intent in = new Intent();
			in.setClass(this, ActivityWebView.class);
			// The agreement URL comes from the ConfigMe singleton and is passed together with the
			// title under the "url" and "title" extra keys.
			in.putExtra("url", ConfigMe.getInstance().userAgreement);
			in.putExtra("title", getResources().getString(R.string.tb_user_agreement));
			startActivity(in);
		}  else if (v.getId() == R.id.rl_phone  ) {
			PhoneUtils.callPhone(ActivityAboutTops.this, getResources().getString(R.string.tb_real_phone));
		} else if (v.getId() == R.id.rl_privacy){
			ActivityWebView.open(this, ConfigMe.getInstance().privacyPolicyUrl, getResources().getString(R.string.tb_privacy_policy));
		}
	}
}
