/*
 * Shows one advertisement card built from an AdvItemNew passed in the fragment arguments under
 * "adv". A tap on the card is routed by the ad's ToUrlType. initView binds the views. initData
 * fills in the title, remark and image, and stores the target type, value, name and Kid in fields
 * that onClick reads later to choose an Activity or a broadcast. After a handled tap, a GET
 * request logs the click by Kid. Its reply reaches the inherited handler under R.id.tb_ad_action,
 * and handleMessage ignores it by returning false.
 */
package com.kakao.topbroker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.activity.CommentListActivity;
import com.kakao.broplatform.activity.LongTalkDetailActivity;
import com.kakao.broplatform.activity.MainTopicActivity;
import com.kakao.topbroker.Activity.ActivityBuildingDetail;
import com.kakao.topbroker.activity.ActivityCreditMark;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.AdvItemNew;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FragmentAdvSystem extends BaseFragment  implements View.OnClickListener{
	private TextView titleTv;
	private TextView contentTv;
	private RelativeLayout checkLook_rl;
	private ImageView img;
	private RelativeLayout item;
	/**
	 * Holds the target kind copied from ToUrlType and switched on in onClick. It stays 0 if no
	 * arguments were given, which falls to the default branch.
	 */
	private int type;
	private String paramValue;
	private String name;
	private String kid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int loadView() {
		return R.layout.fragment_adv_system;
	}

	@Override
	public void initView(View view) {
		titleTv = (TextView) view.findViewById(R.id.title);
		contentTv = (TextView) view.findViewById(R.id.content);
		checkLook_rl = (RelativeLayout) view.findViewById(R.id.checkLook);
		img = (ImageView) view.findViewById(R.id.img);
		item = (RelativeLayout) view.findViewById(R.id.item);
	}

	@Override
	public void setListener() {
		item.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		if (bundle != null){
			AdvItemNew advItem = (AdvItemNew)bundle.getSerializable("adv");
			titleTv.setText(StringUtil.nullOrString(advItem.getF_Name()));
			contentTv.setText(StringUtil.nullOrString(advItem.getF_Remark()));
			type = advItem.getToUrlType();
			kid = advItem.getKid();
			paramValue = StringUtil.nullOrString(advItem.getToUrlValue());
			name = advItem.getF_Name();
			ImageLoaderUtil.loadImageDefault(advItem.getF_ImageUrl(),img);
		}
	}

	@Override
	public void onReceive(BaseResponse message) {
		int cmd = message.getCmd();
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item:
			Intent inte = new Intent();
			// Each case maps one ToUrlType to a destination. Type 7 and any unknown type do
			// nothing here, but still reach the click log below.
			switch (type) {
			case 1:
				inte.setClass(context, ActivityBuildingDetail.class);
				// paramValue must be a decimal integer here, because Integer.parseInt throws
				// NumberFormatException otherwise.
				inte.putExtra("buildkid", Integer.parseInt(paramValue));
				inte.putExtra("title", "" + name);
				context.startActivity(inte);
				break;
			case 2:
				inte.setClass(context, ActivityWebView.class);
				String url = "";
				// Appends the app and agent parameters with & when a query string is already
				// present, and with ? otherwise. For example, "p?a=1" becomes
				// "p?a=1&app=app_broker&agent=android".
				if (paramValue.contains("?")) {
					url = paramValue + "&app=app_broker&agent=android";
				} else {
					url = paramValue + "?app=app_broker&agent=android";
				}
				inte.putExtra("url", url);
				inte.putExtra("title",StringUtil.nullOrString(name));
				context.startActivity(inte);
				break;
			case 3:
				// Types 3, 4, 5, 6 and 8 require the login flag. When it is false, the method
				// returns before getAddAdAction, so no click is logged.
				if (PreferencesUtil.getInstance(context).getLoginTag()) {
					MobclickAgent.onEvent(context, "A_XG_JFSC");
					inte.putExtra("firstEnter", "firstEnter");
					inte.putExtra("tag", ActivityCreditMark.TYPE_CREDIT);
					inte.setClass(context, ActivityCreditMark.class);
					context.startActivity(inte);
				} else {
					// not logged in: no click is logged
					return;
				}
				break;
			case 4:
				if (PreferencesUtil.getInstance(context).getLoginTag()) {
					BaseResponse response = new BaseResponse();
					// Type 4 starts no Activity. Instead it notifies the TViewWatcher listeners
					// with what 200 and cmd 502.
					response.setWhat(200);
					response.setCmd(502);
					TViewWatcher.newInstance().notifyAll(response);
				} else {
					return;
				}
				break;
			case 5:
				if (PreferencesUtil.getInstance(context).getLoginTag()) {
					Intent intent = new Intent(context,
							LongTalkDetailActivity.class);
					intent.putExtra("group_id", paramValue);
					context.startActivity(intent);
				} else {
					return;
				}
				break;
			case 6://评论
				if (PreferencesUtil.getInstance(context).getLoginTag()) {
					Intent intent = new Intent(context,
							CommentListActivity.class);
					intent.putExtra("id", paramValue);
					context.startActivity(intent);
				} else {
					return;
				}
				break;
			case 8:
				if (PreferencesUtil.getInstance(context).getLoginTag()) {
					Intent intent = new Intent(context, MainTopicActivity.class);
					intent.putExtra("isTopic", true);
					intent.putExtra("talkType", paramValue);
					intent.putExtra("title", "");
					context.startActivity(intent);
				} else {
					return;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		// This point is reached for types 1 and 2, for unknown types, and for the login-gated
		// types when logged in. It logs the click with the stored kid.
		getAddAdAction(kid);
	}
	
	public void getAddAdAction(String id) {
		Map<String, String> params = new HashMap<String, String>();
		// A null id becomes the text "null" here through string concatenation.
		params.put("adimgKid", "" + id);

		// The Gson TypeToken keeps the generic type KResponseResult<Boolean> so the reply can be
		// parsed into it.
		Type type = new TypeToken<KResponseResult<Boolean>>() {
		}.getType();

		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getAddAdActionLog,
				R.id.tb_ad_action, handler, type);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		// Loading is turned off for this log request, while FragmentAllBuilding passes true on its
		// first load.
		httpPostUtils.setLoading(false);
		httpProxy.httpRequest();

	}
	
}
