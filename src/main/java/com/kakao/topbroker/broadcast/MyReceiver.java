/*
 * Handles JPush broadcasts. The JSON in the push extras supplies a message type (smstype) and a
 * parameter (F_Param), which are stored in fields, and nothing beyond logging happens unless a
 * type was found. The intent action then decides the work: registration and connection changes are
 * logged, and custom messages go to processCustomMessage. A received notification of two specific
 * types plays a beep or notifies TViewWatcher observers with a BaseResponse, and a tapped
 * notification opens a screen chosen by the type, with the parameter as an extra. Parsing must run
 * before the dispatch because every branch reads those two fields.
 */
package com.kakao.topbroker.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.kakao.broplatform.activity.ActivityHelperCooperation;
import com.kakao.broplatform.activity.CommentListActivity;
import com.kakao.broplatform.activity.LongTalkDetailActivity;
import com.kakao.broplatform.activity.MainTopicActivity;
import com.kakao.topbroker.Activity.ActivityApplicationForm;
import com.kakao.topbroker.Activity.ActivityAttributionApply;
import com.kakao.topbroker.activity.ActivityKberHome;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.Activity.ActivityMessageTopbroker;
import com.kakao.topbroker.Activity.ActivityMyRecommendDetail;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.VoicePlayerUtils;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.AES;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	private Context context;
	/**
	 * Filled from the push JSON in onReceive and read by the dispatch below; when no extra JSON is
	 * present, they keep whatever values this instance held before.
	 */
	private String messageType, messageParam;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		// EXTRA_EXTRA carries the custom JSON sent with the push; without it no type is parsed.
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (extra != null) {
			JSONObject obj;
			try {
				obj = new JSONObject(extra);
				// JSONObject.getString throws when a key is absent, so JSON without F_Param still
				// sets messageType but jumps to the catch before messageParam is assigned.
				messageType = obj.getString("smstype");
				messageParam = obj.getString("F_Param");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// Besides gating all handling, this check keeps the string switch below from ever
		// receiving null.
		if (!StringUtil.isNull(messageType)) {
			if (!StringUtil.isNull(JPushInterface.ACTION_REGISTRATION_ID) && JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			} else if (!StringUtil.isNull(JPushInterface.ACTION_MESSAGE_RECEIVED) && JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
				processCustomMessage(context, bundle);

			} else if (!StringUtil.isNull(JPushInterface.ACTION_NOTIFICATION_RECEIVED) && JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
				// The what and cmd codes are packed into a BaseResponse and handed to
				// TViewWatcher's observers, which decide how to react; no screen is opened here.
				if(messageType.equals("BindBrokerComapany")){

					BaseResponse response = new BaseResponse();
					response.setWhat(200);
					response.setCmd(216);
					TViewWatcher.newInstance().notifyAll(response);

				}else if(messageType.equals("BrokerMatchedRemind")){
					// initBeepSound runs before playBeepSoundAndVibrate on the shared
					// VoicePlayerUtils instance, and observers are then notified with code 10091.
					VoicePlayerUtils.getInstances().initBeepSound();
					VoicePlayerUtils.getInstances().playBeepSoundAndVibrate();

					BaseResponse response = new BaseResponse();
					response.setWhat(10091);
					response.setCmd(10091);
					TViewWatcher.newInstance().notifyAll(response);
				}
			} else if (!StringUtil.isNull(JPushInterface.ACTION_NOTIFICATION_OPENED) && JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
				Intent notificationIntent = new Intent();
				// Starting an activity from a receiver's non-activity context requires
				// FLAG_ACTIVITY_NEW_TASK, so it is set once here for every branch.
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Any exception thrown inside a branch, such as a split index past the end, is
				// caught here and only printed, so the tap then opens nothing.
				try {
					switch (messageType) {
					case "BelongApply":
						notificationIntent.setClass(context, ActivityAttributionApply.class);
						notificationIntent.putExtra("messageParam", messageParam);
						context.startActivity(notificationIntent);
						break;
					case "PushSuccess":
						notificationIntent.setClass(context, ActivityMyRecommendDetail.class);
						notificationIntent.putExtra("waitKid", messageParam);
						context.startActivity(notificationIntent);
						break;
					case "RecommendBroker":
						// Opens the credits page in a web view only when a user is cached; the
						// phone and the AES-encrypted, URL-encoded password are sent to it as form
						// post data.
						if(UserCache.getInstance().getUser()!=null) {
							String name = UserCache.getInstance().getUser().getF_Phone();
							String password =UserCache.getInstance().getUser().getF_PassWord();
							try {
								password = Uri.encode(AES.getInstance().Encrypt(password, ConfigMe.mi_key));
							} catch (Exception e) {
								e.printStackTrace();
							}
							notificationIntent.setClass(context, ActivityWebView.class);
							notificationIntent.putExtra("url", ConfigMe.getInstance().creditsDetails);
							notificationIntent.putExtra("postData", "name=" + name + "&password=" + password + "&type=point");
							notificationIntent.putExtra("title", context.getString(R.string.tb_credits_details));
							context.startActivity(notificationIntent);
						}
						break;
					case "ReverseBusinessApply":
						notificationIntent.setClass(context, ActivityApplicationForm.class);
						// Expects "customerKid,buildingKid", so "c1,b2" puts c1 and b2 in the
						// extras. A parameter without a comma makes param[1] throw, and the outer
						// catch absorbs that.
						String param[] = messageParam.split(",");
						notificationIntent.putExtra("customerKid", param[0]);
						notificationIntent.putExtra("buildingKid", param[1]);
						notificationIntent.putExtra("ReverseApply","ReverseBusinessApply");
						context.startActivity(notificationIntent);
						break;
					case "ConfirmSuccess":
						notificationIntent.setClass(context, ActivityMyRecommendDetail.class);
						// Only the second comma part is used: "a,b" opens the detail with waitKid
						// b, and any other shape opens nothing.
						String[] confirst_success_param = messageParam.split(",");
						if(confirst_success_param.length == 2 && !StringUtil.isNull(confirst_success_param[1]) ){
							notificationIntent.putExtra("waitKid", confirst_success_param[1]);
							context.startActivity(notificationIntent);
						}
						break;
					case "ConfirmFail":
						notificationIntent.setClass(context, ActivityMyRecommendDetail.class);
						// Same two-part rule as ConfirmSuccess.
						String[] confirst_fail_param = messageParam.split(",");
						if(confirst_fail_param.length == 2 && !StringUtil.isNull(confirst_fail_param[1]) ){
							notificationIntent.putExtra("waitKid", confirst_fail_param[1]);
							context.startActivity(notificationIntent);
						}
						break;
					case "ConfirmTimeOut":
						// ConfirmTimeOut, QrCodeResult and RequestPush pass the whole parameter as
						// waitKid and open nothing when it is empty.
						notificationIntent.setClass(context, ActivityMyRecommendDetail.class);
						if(!StringUtil.isNull(messageParam)){
							notificationIntent.putExtra("waitKid", messageParam);
							context.startActivity(notificationIntent);
						}
						break;
					case "QrCodeResult":
						notificationIntent.setClass(context, ActivityMyRecommendDetail.class);
						if(!StringUtil.isNull(messageParam)){
							notificationIntent.putExtra("waitKid", messageParam);
							context.startActivity(notificationIntent);
						}
						break;
					case "RequestPush":
						notificationIntent.setClass(context, ActivityMyRecommendDetail.class);
						if(!StringUtil.isNull(messageParam)){
							notificationIntent.putExtra("waitKid", messageParam);
							context.startActivity(notificationIntent);
						}
						break;
					case "BrokerMatchedRemind"://经纪人被匹配到客户
						notificationIntent.setClass(context, ActivityKberHome.class);
						context.startActivity(notificationIntent);
						break;

					// All of these cooperation events share one branch that opens the cooperation
					// helper with the parameter as orderId.
					case "StartCooperativeApplication":  //开始合作申请
					case "RefuseCooperativeApplication": //拒绝合作申请
					case "AgreeCooperativeApplication": //同意合作申请
					case "StartSeeApply": //申请带看
					case "AgreeSeeApply": //同意带看
					case "RefuseSeeApply": //拒绝带看
					case "StartSeeConfirm": //申请确认带看
					case "ConfirmSee": //确认带看
					case "ReturnSeeConfirm": //撤销带看
					case "StartDealConfirm": //申请确认成交
					case "ConfirmDeal": //确认成交
					case "ReturnDeal": //撤销成交
					case "DealApply": //申请交易
					case "CancelCooperation": //撤销合作
					case "AppealSuccessful": //申诉成功
					case "AppealFailure": //申诉失败
					case "ComplaintsSuccessful": //投诉成功
					case "ComplaintsFailure": //投诉失败
						if(!StringUtil.isNullOrEmpty(messageParam)){
							notificationIntent.setClass(context, ActivityHelperCooperation.class);
							notificationIntent.putExtra("orderId", messageParam);
							context.startActivity(notificationIntent);
						}
						break;
					case "web":
						if(!StringUtil.isNullOrEmpty(messageParam)){
							// Uses an implicit action instead of a class, so the activity that
							// declares com.topbroker.webView handles it; the parameter goes
							// through getSafeAkUrl before being passed as the URL.
							notificationIntent.setAction("com.topbroker.webView");
							notificationIntent.putExtra("url", UrlSecurityUtil.getSafeAkUrl(messageParam));
							context.startActivity(notificationIntent);
						}
						break;
					case "ClubActivity":
						if(!StringUtil.isNullOrEmpty(messageParam)){
							notificationIntent.setClass(context, CommentListActivity.class);
							notificationIntent.putExtra("id", messageParam);
							context.startActivity(notificationIntent);
						}
						break;
					case "ClubState":
						if(!StringUtil.isNullOrEmpty(messageParam)){
							notificationIntent.setClass(context, CommentListActivity.class);
							notificationIntent.putExtra("id", messageParam);
							context.startActivity(notificationIntent);
						}
						break;
					case "ClubTopic":
						if(!StringUtil.isNullOrEmpty(messageParam)){
							// The parameter is passed as talkType together with isTopic set to
							// true.
							notificationIntent.setClass(context, MainTopicActivity.class);
							notificationIntent.putExtra("isTopic", true);
							notificationIntent.putExtra("talkType", messageParam); // 话题ID
							context.startActivity(notificationIntent);
						}
						break;
					case "ClubQuanQuan":
						if(!StringUtil.isNullOrEmpty(messageParam)){
							notificationIntent.setClass(context, LongTalkDetailActivity.class);
							notificationIntent.putExtra("group_id", messageParam);
							context.startActivity(notificationIntent);
						}
						break;
					// Unknown types fall back to the login screen when logged out; otherwise they
					// open the message list and log an analytics event.
					default:
						if (!PreferencesUtil.getInstance(context).getLoginTag()) {
							notificationIntent.setClass(context, ActivityLogin.class);
							context.startActivity(notificationIntent);
						} else {
							notificationIntent.setClass(context, ActivityMessageTopbroker.class);
							MobclickAgent.onEvent(context, "A_XG_XX");
							context.startActivity(notificationIntent);
						}
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

			} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
				// Defaults to false when the extra is absent.
				boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
				Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
			} else {
				Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// The notification id and the connection flag are read with their typed getters because
		// Bundle.getString returns null for a value that is not a String; every other key is read
		// as a string.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {

	}
}
