/*
 * Shows the logged-in broker's profile on the "My" tab and routes taps on its rows to the login,
 * profile, credits, help, update, security, wallet, statistics and tool screens. initData calls
 * refreshUi when the login tag is set. refreshUi copies the cached TopsUsers into the views and
 * then asks the server whether the user can sign in. Network replies arrive in handleMessage,
 * keyed by the request id given to HttpNewUtils, and update the points label, the sign-in button
 * and the cached user. The fields topsUsers, isSignIn and isSetedGesturePwd are shared between
 * those replies and onClick, so what a tap does depends on which refreshes and replies have
 * already happened.
 */
package com.kakao.topbroker.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.activity.ConfirmPatternActivity;
import com.kakao.finance.activity.MyWalletActivity;
import com.kakao.finance.activity.MyWalletNewActivity;
import com.kakao.finance.activity.SetPatternActivity;
import com.kakao.finance.util.FActivityManager;
import com.kakao.topbroker.activity.ActivityAboutTops;
import com.kakao.topbroker.Activity.ActivityAccountSecurity;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityMyInformation;
import com.kakao.topbroker.Activity.ActivityMyStatistics;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.RightManagement.PageName;
import com.kakao.topbroker.RightManagement.RightDao;
import com.kakao.topbroker.RightManagement.Rights;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.HomeData;
import com.kakao.topbroker.vo.MyInformation;
import com.kakao.topbroker.vo.ScoreSignIn;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.AES;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.util.VersionChose;
import com.telnono.main.baseplatform.util.VersionUtils;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.TopsUsers;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的fragment
 * 
 */
public class FragmentMy extends BaseFragment implements View.OnClickListener {

	private ImageView startImg;

	/**
	 * Set only by refreshUi from UserCache; onClick treats null as logged out and sends the user
	 * to ActivityLogin, so it stays null when the login tag was false at initData and no reload
	 * broadcast has arrived since.
	 */
	private TopsUsers topsUsers;
	
	private RoundImageView imgHead;
	private TextView tvName;
	private TextView tvCompany;
	private TextView tvCredits;
	private TextView tvVersion;//版本号
	private Button tvSignIn;//签到

	private MyInformation myInformation;

	/**
	 * Copied from TopsUsers.isinitializeLoginPassword in refreshUi; while false, the wallet row
	 * opens SetPatternActivity instead of a wallet screen.
	 */
	private boolean isSetedGesturePwd=false; //手势密码
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int loadView() {
		return R.layout.fragment_my;
	}

	/**
	 * True when the last check reply said the user may sign in; the sign-in button sends getSignIn
	 * only while it is true, and a successful sign-in reply sets it back to false so further taps
	 * send nothing.
	 */
	private boolean isSignIn;
	
	@Override
	public void initView(View view) {
		tvName = (TextView) rootView.findViewById(R.id.tv_name);
		tvCompany = (TextView) rootView.findViewById(R.id.tv_company_name);
		imgHead = (RoundImageView) rootView.findViewById(R.id.img_head);
		tvCredits = (TextView) rootView.findViewById(R.id.tv_credits);
		tvVersion = (TextView) rootView.findViewById(R.id.tv_version);
		tvSignIn = (Button)rootView.findViewById(R.id.tv_sign_in);
		startImg = (ImageView) rootView.findViewById(R.id.startImg);
	}

	@Override
	public void setListener() {
		// ///////////////////// 基本信息点击 /////////////////////
		imgHead.setOnClickListener(this);
		rootView.findViewById(R.id.ly_credits).setOnClickListener(this);
		rootView.findViewById(R.id.ly_about_tops).setOnClickListener(this);
		rootView.findViewById(R.id.ly_help).setOnClickListener(this);
		rootView.findViewById(R.id.ly_check_update).setOnClickListener(this);
		rootView.findViewById(R.id.ly_account_security).setOnClickListener(this);
		rootView.findViewById(R.id.ll_wallet).setOnClickListener(this);
		rootView.findViewById(R.id.ll_dataCenter).setOnClickListener(this);
		rootView.findViewById(R.id.ll_tool).setOnClickListener(this);
		tvSignIn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Without the login tag the name shows a login prompt and the sign-in button is hidden;
		// the version label is set in both cases.
		if (PreferencesUtil.getInstance(null).getLoginTag()) {
			refreshUi();
		} else {
			tvName.setText("请登录");
			tvSignIn.setVisibility(View.GONE);
		}
		tvVersion.setText(VersionChose.getVersion(context));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onReceive(BaseResponse message) {
		// Broadcast commands 2 and 205 both reload the profile from the cache; any other command
		// is ignored.
		switch (message.getCmd()) {
		case 2:
		case 205:
			refreshUi();
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj is cast before msg.what is checked, so every message reaching this handler must
		// carry a KResponseResult or null; null replies are dropped.
		KResponseResult result = (KResponseResult) msg.obj;
		if(result!=null){
			if (R.id.tb_home_value == msg.what) {
				if (result.getCode() == 0) {
					// Points reply: the new total is shown and also written into the cached user,
					// so later refreshUi calls show the same value.
					HomeData data=(HomeData)result.getData();
					tvCredits.setText(""+data.getMyPoint());
					UserCache.getInstance().getUser().setF_Point(""+data.getMyPoint());
					UserCache.getInstance().saveUser(UserCache.getInstance().getUser());
				}
			}else if(R.id.tb_score_sign_in==msg.what){
				if (result.getCode() == 0) {
					ScoreSignIn scoreSignIn=(ScoreSignIn) result.getData();
					// A code-0 reply with no ScoreSignIn leaves the button, the flag and the
					// points unchanged.
					if (scoreSignIn!=null) {
						tvSignIn.setText("已签到");
						isSignIn=false;
						tvCredits.setText(StringUtil.nullOrString(scoreSignIn.getPointAll()));
						// The new total is stored in topsUsers and the user is saved as JSON in
						// preferences, the same form refreshUi writes.
						topsUsers.setF_Point(scoreSignIn.getPointAll());
						PreferencesUtil.getInstance(context).setUserInfo(
								JsonParseUtils.getJsonString(topsUsers));
					}
				}
			}else if(R.id.tb_check_score_sign_in==msg.what){
				if (result.getCode() == 0) {
					// A server answer of true means sign-in is still open, so the button invites
					// the user to sign in; false shows it as already signed in.
					isSignIn=(Boolean)result.getData();
					if (isSignIn) {
						tvSignIn.setText("签到");
					} else {
						tvSignIn.setText("已签到");
					}
				}
			}
		}
		return false;
	}

	private void refreshUi() {
		// topsUsers is assigned before the login check, so onClick's null tests see whatever
		// UserCache returns even when the login tag is false.
		topsUsers = UserCache.getInstance().getUser();
		if (PreferencesUtil.getInstance(null).getLoginTag()) {
			isSetedGesturePwd=topsUsers.isinitializeLoginPassword();
			tvName.setText(StringUtil.nullOrString(topsUsers.getF_Title()));
			tvCompany.setText(StringUtil.nullOrString(topsUsers.getF_BrokerCompanyName()));
			tvCredits.setText(StringUtil.nullOrString(topsUsers.getF_Point()));
			ImageLoaderUtil.loadImageWithDefault(topsUsers.getF_PicUrl(), imgHead, context.getResources()
				.getDrawable(R.drawable.people_head));
			// The user JSON is written to preferences on every refresh, keeping it matched to the
			// UserCache copy.
			PreferencesUtil.getInstance(context).setUserInfo(JsonParseUtils.getJsonString(topsUsers));
			// Star status 1 shows the star badge; any other value hides it.
			if (topsUsers.getF_StarStatus()==1) {
				startImg.setVisibility(View.VISIBLE);
			}else {
				startImg.setVisibility(View.GONE);
			}
			tvSignIn.setVisibility(View.VISIBLE);
			
			// The button label is set only when this check's reply reaches handleMessage.
			getCheckSignIn();
		}
	}
	
	
	private boolean isGeting = false;

	private void homeMessage() {
		// Fetches home data for the current broker without a loading indicator; the reply returns
		// as tb_home_value and updates the points label and cache.
		Map<String, String> params = new HashMap<String, String>();
		params.put("BrokerKid", UserCache.getInstance().getBrokerID());
		HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
				ConfigMe.getInstance().getIndexNewData, R.id.tb_home_value, handler,
				new TypeToken<KResponseResult<HomeData>>() {
				}.getType());
		httpUtils.setLoading(false);
		HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
		httpProxy.httpRequest();
	}
	
	// 签到
		private void getSignIn() {
			// The reply returns as tb_score_sign_in and carries a ScoreSignIn whose getPointAll
			// becomes the displayed total.
			Map<String, String> params = new HashMap<String, String>();
			params.put("userKid", UserCache.getInstance().getBrokerID());
			params.put("userType", "T_Broker");
			HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().SCORE_SIGN_IN,
					R.id.tb_score_sign_in,handler,new TypeToken<KResponseResult<ScoreSignIn>>() {}.getType());
			httpUtils.setLoading(false);
			HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
			httpProxy.httpRequest();

		}
		// 查询当前用户是否可以签到
		private void getCheckSignIn() {
			// Sends the same parameters as getSignIn, but the reply is parsed as
			// KResponseResult<Boolean> and drives isSignIn.
			Map<String, String> params = new HashMap<String, String>();
			params.put("userKid", UserCache.getInstance().getBrokerID());
			params.put("userType", "T_Broker");
			HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().CHECK_SCORE_SIGN_IN,
					R.id.tb_check_score_sign_in,handler,new TypeToken<KResponseResult<Boolean>>() {}.getType());
			httpUtils.setLoading(false);
			HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
			httpProxy.httpRequest();

		}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (R.id.img_head == v.getId()) {
			if (topsUsers == null) {
				ActivityManager.getManager().goTo(getActivity(), ActivityLogin.class);
			} else {
				intent.setClass(getActivity(), ActivityMyInformation.class);
				startActivityForResult(intent, 0);
			}
		} else if (R.id.ly_credits == v.getId()) {
			if (topsUsers != null) {
				MobclickAgent.onEvent(context,"A_WD_JF");
				String loginPhone = topsUsers.getF_Phone();
				String loginPassword = topsUsers.getF_PassWord();
				try {
					// The stored password is AES-encrypted with ConfigMe.mi_key and then
					// URL-encoded so it can sit inside the form-style postData string; if either
					// step throws, the trace is printed and the value reached before the failure
					// is used.
					AES.getInstance();
					loginPassword = AES.Encrypt(loginPassword, ConfigMe.mi_key);
					loginPassword = Uri.encode(loginPassword);//URL 编码
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The MY_POINT right decides between a tip dialog carrying the right's message and
				// opening the credits page.
				Rights rights=RightDao.getRights(PageName.MY_POINT);
				if(!rights.isPass()){
					ToastUtil.freeBrokerTipDialog(context,rights.getMessage());
				}
				else {
					intent.setClass(getActivity(), ActivityWebView.class);
					intent.putExtra("url", ConfigMe.getInstance().creditsDetails);
					// postData takes the form name=<phone>&password=<encoded password>&type=point
					// and is passed to ActivityWebView with the credits URL.
					intent.putExtra("postData", "name=" + loginPhone + "&password="
							+ loginPassword + "&type=point");
					intent.putExtra("title", getResources().getString(R.string.tb_credits_details));
					startActivity(intent);
					// The home data is fetched after the credits page starts, so the points label
					// picks up any changed total.
					homeMessage();
				}
			} else {
				ActivityManager.getManager().goTo(getActivity(), ActivityLogin.class);
			}
		} else if (R.id.ly_about_tops == v.getId()) {
			MobclickAgent.onEvent(context,"A_WD_GYXG");
			ActivityManager.getManager().goTo(getActivity(), ActivityAboutTops.class);
		} else if (R.id.ly_help == v.getId()) {
			// Help decides login by whether the broker id is empty, not by topsUsers or the login
			// tag.
			if (!StringUtil.isNull(UserCache.getInstance().getBrokerID())) {
				intent.setClass(getActivity(), ActivityWebView.class);
				intent.putExtra("url", ConfigMe.getInstance().helpAndFeedback);
				intent.putExtra("title", getResources().getString(R.string.tb_help_feedback));
				startActivity(intent);
			} else {
				ActivityManager.getManager().goTo(getActivity(), ActivityLogin.class);
			}
		} else if (R.id.ly_check_update == v.getId()) {
			MobclickAgent.onEvent(context,"A_WD_GX");
			VersionUtils.versionUpdate(getActivity(), null);
		} else if (R.id.ly_account_security == v.getId()) {
			if (topsUsers == null) {
				ActivityManager.getManager().goTo(getActivity(), ActivityLogin.class);
			} else {
				MobclickAgent.onEvent(context,"A_WD_ZHAQ");
				ActivityManager.getManager().goTo(getActivity(), ActivityAccountSecurity.class);
			}
		} else if (R.id.ll_wallet == v.getId()) {
			if (!PreferencesUtil.getInstance(context).getLoginTag()) {
				ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
			} else {
				MobclickAgent.onEvent(context,"A_WD_QB");
//				判断手势密码
				if(!isSetedGesturePwd){
					FActivityManager.getManager().goTo(getActivity(), SetPatternActivity.class);
				} else{
					if(checkGestureRightTime()){//查看是否有安全手势的权限
//						判断展示的钱包版本  isProfitsVisible==true 展示展示新钱包  false 展示里程碑钱包
						if(UserCache.getInstance().getUser().isProfitsVisible()){
							FActivityManager.getManager().goTo(getActivity(), MyWalletNewActivity.class);
						}else {
							FActivityManager.getManager().goTo(getActivity(), MyWalletActivity.class);
						}
					}else {
						FActivityManager.getManager().goTo(getActivity(), ConfirmPatternActivity.class);
					}
				}
			}
		} else if (R.id.ll_dataCenter == v.getId()) {
			if (!PreferencesUtil.getInstance(context).getLoginTag()) {
				ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
			} else {
				// 数据中心
					Rights rights=RightDao.getRights(PageName.DATA_STATISTICS);
					if(!rights.isPass()){
							ToastUtil.freeBrokerTipDialog(context,rights.getMessage());
					}
					else {
							intent.setClass(context, ActivityMyStatistics.class);
							startActivity(intent);
					}
			}
		}else if(R.id.ll_tool == v.getId()){
			MobclickAgent.onEvent(context,"A_XG_GJ");
			intent.setClass(getActivity(), ActivityWebView.class);
			intent.putExtra("url", ConfigMe.getInstance().getCounterHtml);
			intent.putExtra("title", "小工具");
			intent.putExtra("type", ActivityWebView.Type.SMALL_TOOLS.getValue());
			ActivityManager.getManager().goTo(getActivity(), intent);
		}else if(R.id.tv_sign_in == v.getId()){
			// Taps while isSignIn is false, including before the check reply arrives, do nothing.
			if (isSignIn) {
				getSignIn();
			}
		}
	}
	
	private boolean checkGestureRightTime(){
		// Reads the time of the last confirmed gesture stored under GestureRightTime; an empty
		// value means none is stored and the method returns false.
		String rightTime=SharedPreferencesUtils.getInstance().getStrValue("GestureRightTime", "");
		boolean rightExist=false;
		if(!rightTime.isEmpty()){
			String curTime=TimeUtils.getCurrentTime(TimeUtils.dateFormat);
			// The interval from the stored time to now, both in TimeUtils.dateFormat, must be
			// below 5; for example an interval of 3 returns true and 5 or more returns false.
			float interval=TimeUtils.getTimeInterval(rightTime, curTime,TimeUtils.dateFormat);
			if(!rightTime.isEmpty()&&interval<5.0f){
				rightExist=true;
			}
		}
		return rightExist;
	}
}
