/*
 * Decodes a scanned code and acts on it. Text is parsed as JSON into a BaseQRCode whose numeric
 * type picks one of three handlers, a URI opens in the in-app web view, and any other kind shows
 * the failure page. Each handler parses the inner value string as its own JSON type, checks its
 * ids, and then either calls a server endpoint or falls back to showScanFail. Location updates
 * started in onCreate fill topLocation, which only the link-code handler reads, and onDestroy
 * stops those updates.
 */
package com.kakao.topbroker.control.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.Result;
import com.kakao.common.location.LocationHelper;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.second.cooperation.CooperationDetailActivity;
import com.kakao.second.http.SecondApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.app.BaseQRCode;
import com.kakao.topbroker.bean.app.CooperationQRCode;
import com.kakao.topbroker.bean.app.KberDealQRCode;
import com.kakao.topbroker.bean.app.TopCircleQRCode;
import com.kakao.topbroker.bean.post.AppCouponQRCodeDealRequest;
import com.kakao.topbroker.http.apiInterface.LinkApiManage;
import com.kakao.topbroker.http.apimanage.KberApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbTypeChange;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.scan.ResultHandler;
import com.telnono.main.baseplatform.scan.activity.ActivityScanQrcode;

import java.util.HashMap;
import java.util.Map;

public class ActivityScan extends ActivityScanQrcode implements
		LocationManager.KKLocationListener {

	/**
	 * One Gson instance is shared by every handler and every instance of this screen.
	 */
	private static Gson gson = new Gson();
	private LocationManager locationManager;
	/**
	 * Holds the latest non-null fix from onReceiveLocation and stays null until the first one
	 * arrives.
	 */
	private TopLocation topLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starting updates here gives a fix time to arrive before a link code is scanned.
		locationManager = new LocationManager(this, this, 5000);
		locationManager.startLocation(true);

	}

	@Override
	public void onReceiveLocation(TopLocation topLocation) {
		// Null callbacks are ignored, so an earlier fix is never wiped out.
		if (topLocation != null) {
			this.topLocation = topLocation;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Any RESULT_OK from a launched screen ends scanning, because the request code is not
		// checked.
		if (resultCode == RESULT_OK) {
			finish();// 关闭扫描
		}
	}

	/**
	 * 扫码结果处理
	 */
	@Override
	public void onScanResult(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
		// The type is compared by its string form, so only "TEXT" and "URI" are acted on.
		String type = resultHandler.getType().toString();
		CharSequence result = resultHandler.getContents();
		if ("TEXT".equals(type)) {// 文本类
			// Malformed JSON or null contents land in the catch and open the failure page. The
			// catch also covers exceptions thrown synchronously inside the handlers called from
			// the switch.
			try {
				BaseQRCode baseQRCode = gson.fromJson(result.toString(),
						BaseQRCode.class);
				if (baseQRCode != null) {
					// A type other than 2, 3 or 4 reaches default, where no handler runs and no
					// page is opened.
					switch (baseQRCode.getType()) {
					case 3://经纪人链客码
						handleTopCircleCode(baseQRCode.getValue());
						break;
					case 2://合作码
						handleCooperationCode(baseQRCode.getValue());
						break;
					case 4://经纪通成交码
						handleKberDealCode(baseQRCode.getValue());
						break;
					default:
						break;
					}
				} else {
					showScanFail();
				}
			} catch (Exception e) {
				showScanFail();
			}
		} else if ("URI".equals(type)) {
			// The scanner closes right after opening the page, so going back skips it.
			ActivityWebView.open(this, result.toString(), "");
			finish();
		} else {
			showScanFail();
		}
	}

	/**
	 * 显示扫描失败界面
	 */
	private void showScanFail() {
		// Starting the failure page and finishing this one replaces the scanner in the back stack.
		// No errorStr extra is passed, so the failure page keeps its default hint.
		startActivity(new Intent(this, ActivityScanFail.class));
		finish();
	}

	/**
	 * 处理合作码数据
	 */
	private void handleCooperationCode(String result) {
		// A null or empty value leaves nothing to parse.
		if (TextUtils.isEmpty(result)) {
			showScanFail();
		} else {
			CooperationQRCode cooperationQRCode = null;
			// Only JsonSyntaxException is caught here; the object then stays null and the check
			// below sends the user to the failure page.
			try {
				cooperationQRCode = gson.fromJson(result,
						CooperationQRCode.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// Every check must pass: both ids positive, and the house-side broker id, as a string,
			// must be the logged-in broker. For example, cooperationId 12 with houseSideBrokerId 7
			// passes when the current broker is 7 and fails when it is 8.
			if (cooperationQRCode != null
					&& cooperationQRCode.getCooperationId() > 0
					&& cooperationQRCode.getHouseSideBrokerId() > 0
					&& AbUserCenter.isCurrentBroker(cooperationQRCode
							.getHouseSideBrokerId() + "")) {
				Map<String, Object> params = new HashMap<>();
				// Final so the anonymous subscriber can pass it to the detail screen.
				final long cooperationId = cooperationQRCode.getCooperationId();
				params.put("cooperationId", cooperationId);
				params.put("operationType", 310);
				AbRxJavaUtils
						.subscribeOnMain(
								SecondApiManager.getInstance()
										.operateCooperation(params), bindLifecycle(),
								new NetSubscriber<Object>(netWorkLoading) {

									@Override
									public void onSuccess(
											KKHttpResult<Object> httpResult) {
										// The detail screen opens only on code 0; any other code
										// just lets dismissLoading close the scanner.
										if (httpResult != null
												&& httpResult.getCode() == 0) {
											CooperationDetailActivity.start(
													ActivityScan.this,
													cooperationId);
										}
									}

									@Override
									public void dismissLoading(Throwable e) {
										super.dismissLoading(e);
										ActivityScan.this.finish();
									}
								});
			} else {
				showScanFail();
			}
		}
	}

	/**
	 * 处理经纪人链客码数据
	 */
	private void handleTopCircleCode(String result) {
		if (TextUtils.isEmpty(result)) {
			showScanFail();
		} else {
			TopCircleQRCode topCircleQRCode = null;
			try {
				topCircleQRCode = gson.fromJson(result, TopCircleQRCode.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (topCircleQRCode != null && topCircleQRCode.getId() > 0) {
				Map<String, Object> params = new HashMap<>();
				params.put("noteId", topCircleQRCode.getId());
				// Falls back to the helper's last known location when no callback has delivered a
				// fix yet.
				if (topLocation == null) {
					topLocation = LocationHelper.getLastLocation();
				}
				if (topLocation != null) {
					params.put("scanAddress",
							topLocation.getAddrStr() != null ? topLocation
									.getAddrStr() : "");
					// Negative coordinates are clamped to 0, so a longitude of -73.9 is sent as 0,
					// while positive values pass through unchanged.
					params.put("scanLongitude", topLocation.getLongitude() < 0 ? 0
							: topLocation.getLongitude());
					params.put("scanLatitude", topLocation.getLatitude() < 0 ? 0
							: topLocation.getLatitude());
				} else {
					// Without any location, the request still goes out with an empty address and
					// zero coordinates.
					params.put("scanAddress", "");
					params.put("scanLongitude", 0);
					params.put("scanLatitude", 0);
				}
				AbRxJavaUtils.subscribeOnMain(
						LinkApiManage.getInstance().brokerScan(params), bindLifecycle(),
						new NetSubscriber<Object>(netWorkLoading) {

					@Override
					public void onSuccess(
							KKHttpResult<Object> httpResult) {
						if (httpResult != null
								&& httpResult.getCode() == 0) {
							AbToast.show(com.kakao.topbroker.R.string.scan_link_success);
						}
					}

					@Override
					public void dismissLoading(Throwable e) {
						super.dismissLoading(e);
						ActivityScan.this.finish();
					}
				});
			} else {
				showScanFail();
			}
		}
	}

	/**
	 * 处理经纪通成交码数据
	 */
	private void handleKberDealCode(String result) {
		if (TextUtils.isEmpty(result)) {
			showScanFail();
		} else {
			KberDealQRCode kberDealQRCode = null;
			try {
				kberDealQRCode = gson.fromJson(result, KberDealQRCode.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// Both the customer id and the coupon-use id must be positive.
			if (kberDealQRCode != null && kberDealQRCode.getCid() > 0
					&& kberDealQRCode.getUid() > 0) {
				AppCouponQRCodeDealRequest requestBean = new AppCouponQRCodeDealRequest();
				requestBean.setBrokerId(AbTypeChange.toInt(AbUserCenter
						.getBrokerId()));
				requestBean.setCustomerId(kberDealQRCode.getCid());
				requestBean.setUserCouponUseId(kberDealQRCode.getUid());
				// Composes the common transform and the lifecycle binding directly instead of
				// using subscribeOnMain.
				BaseBrokerApiManager.getInstance().create(KberApi.class)
						.dealCouponQRCode(requestBean).compose(Transform.<Boolean> applyCommonTransform())
						.compose(lifecycleTransformer())
						.subscribe(new NetSubscriber<Boolean>(netWorkLoading) {

							@Override
							public void onSuccess(
									KKHttpResult<Boolean> result) {
								// A true data flag shows the success toast, while false opens the
								// failure page.
								if (result.getData()) {
									AbToast
											.show(
													com.kakao.topbroker.R.string.kber_link_success);
								} else {
									showScanFail();
								}
							}

							@Override
							public void dismissLoading(Throwable e) {
								super.dismissLoading(e);
								ActivityScan.this.finish();
							}
						});
			} else {
				showScanFail();
			}
		}
	}

	@Override
	public void onDestroy() {
		// The null guard covers a manager that was never created.
		if (locationManager != null) {
			locationManager.stopLocation();
		}
		super.onDestroy();
	}
}
