/*
 * Fetches share data for a house listing from the broker API and hands it either straight to one
 * named platform or to a WeChat share popup, depending on which public entry point was called.
 * Both entry points funnel into fetchShareInfoAndShare, which may first show a forward-phrase
 * template popup and only continues to dispatchShare or showSharePop once a template is clicked.
 * Completed shares go through recordSharePoint, which marks the share-house task done and reports
 * an analytics event chosen by house type. The remaining helpers format a price label and open
 * building pages in the in-app web view.
 */
package com.kakao.topbroker.control.microstore.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.building.ShareHouseInfo;
import com.kakao.topbroker.control.activity.ActivityType;
import com.kakao.topbroker.control.activity.ActivityUtils;
import com.kakao.topbroker.control.activity.BuriedPointUtil;
import com.kakao.topbroker.control.activity.EventTypeEnum;
import com.kakao.topbroker.control.main.activity.ShareClientActivity;
import com.kakao.topbroker.control.main.activity.ShareFriendActivity;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.share.bean.ShareName;
import com.kakao.topbroker.share.bean.SharePlatform;
import com.kakao.topbroker.share.callback.DefaultCallback;
import com.kakao.topbroker.share.callback.OnItemClickListener;
import com.kakao.topbroker.share.callback.ShareCallback;
import com.kakao.topbroker.share.pop.SharePop;
import com.kakao.topbroker.share.utils.ShareDataUtils;
import com.kakao.topbroker.share.utils.ShareManager;
import com.kakao.topbroker.support.view.template.ForwardTemplatePop;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public final class ShareHouseUtils {


	/**
	 * Direct share: isJump is true, so the fetched data goes to dispatchShare for the single
	 * platform named by platformName and no platform picker is shown.
	 */
	public static void shareHouse(Activity activity, @Nullable NetWorkLoading loading, long id, int businessType, String platformName){
		fetchShareInfoAndShare(activity, loading, id, businessType, null, true, platformName);
	}

	/**
	 * Picker share: isJump is false and the platform name is empty, so the fetched data goes to
	 * showSharePop; clickCallBack, if not null, fires only after a completed WeChat share.
	 */
	public static void shareHouseWithCallBack(Activity activity, @Nullable NetWorkLoading baseNetWorkLoading, final long id, final int houseType, @Nullable  final ClickCallBack clickCallBack){
		fetchShareInfoAndShare(activity, baseNetWorkLoading, id, houseType, clickCallBack, false, "");
	}
	/**
	 * @param baseNetWorkLoading dialog
	 * @param isJump 是否只用跳转指定一种
	 */
	private static void fetchShareInfoAndShare(final Activity activity, @Nullable NetWorkLoading baseNetWorkLoading, final long id, final int houseType,@Nullable final ClickCallBack clickCallBack, final boolean isJump, @Nullable final String platformName){
		// The loading dialog is passed to NetSubscriber; the share data is used only in onSuccess,
		// so nothing is shared when the request fails.
		BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getShareHouseUrl(id, houseType)
				.compose(Transform.<ShareHouseInfo>applyCommonTransform())
				.subscribe(new NetSubscriber<ShareHouseInfo>(baseNetWorkLoading){
					@Override
					public void onSuccess(KKHttpResult<ShareHouseInfo> result) {
						final ShareHouseInfo shareHouseInfo = result.getData();
						// With a non-empty forward-phrase list the share waits for a template
						// click; the return below stops the share from also running at once, which
						// would share twice.
						if (shareHouseInfo.getForwardPhrase() != null && shareHouseInfo.getForwardPhrase().size() > 0) {
							new ForwardTemplatePop(activity, shareHouseInfo.getForwardPhrase(), new ForwardTemplatePop.OnClickListener() {
								@Override
								public void onTemplateClick(String copyText) {
									if (isJump) {
										dispatchShare(activity, shareHouseInfo, houseType, platformName);
									} else {
										showSharePop(activity, shareHouseInfo, houseType, clickCallBack);
									}
								}
							}).showPopWin(activity);
							return;
						}
						if (isJump) {
							dispatchShare(activity, shareHouseInfo, houseType, platformName);
						} else {
							showSharePop(activity, shareHouseInfo, houseType, clickCallBack);
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// Besides the default error handling, tells the user that the share URL
						// could not be fetched.
						AbToast.show(R.string.toast_get_share_url_failed);
					}
				});

	}

	private static void dispatchShare(final Activity activity, ShareHouseInfo shareHouseInfo, final int houseType, String platformName) {
		if(activity == null || shareHouseInfo == null){
			return;
		}

		String webUrl = shareHouseInfo.getShareURL();
		// A missing or empty logo URL falls back to a fixed default image so the share entity
		// always carries a logo.
		String shareLogo = TextUtils.isEmpty(shareHouseInfo.getLogoPicUrl()) ? "http://static.example/app/images/agent_logo.jpg" : shareHouseInfo.getLogoPicUrl();
		String shareTitle = shareHouseInfo.getProjectName();
		String shareDescribe = shareHouseInfo.getShareContent();
		final ShareEntity shareEntity = new ShareEntity(webUrl, shareLogo, shareTitle, shareDescribe);
		// Reported for every direct share before branching, whatever the platform.
		BuriedPointUtil.reportWechatShare(shareHouseInfo.getResourceId(), houseType);
		// The internal friend and client shares open only when the user holds the matching page
		// right; if that check fails, control falls to the else branch and ShareManager.shareTo
		// receives the same internal platform name.
		if (ShareName.XIAOGUAN_FRIENDS.getValue().equals(platformName) && SAXOperateXmlRight.checkPageRight(activity, PageName.SHARE_FRIENDS.getValue())) {
			ShareFriendActivity.startWithEntity(activity, shareEntity);
		} else if (ShareName.KBER_FRIENDS.getValue().equals(platformName) && SAXOperateXmlRight.checkPageRight(activity, PageName.SHARE_IM.getValue())) {
			ShareClientActivity.startWithEntity(activity, shareEntity);
		} else {
			ShareManager.shareTo(activity, platformName, shareEntity, new ShareCallback() {

				@Override
				public void onComplete(SharePlatform platform) {
					// Only a completed share is recorded; error and cancel do nothing.
					recordSharePoint(activity, houseType);
				}

				@Override
				public void onError(SharePlatform platform) {

				}

				@Override
				public void onCancel(SharePlatform platform) {

				}

			});
		}
	}

	private static void showSharePop(final Activity activity, final ShareHouseInfo shareHouseInfo, final int houseType, final ClickCallBack clickCallBack){
		if(activity == null || shareHouseInfo == null){
			return;
		}
		String webUrl = shareHouseInfo.getShareURL();
		List<SharePlatform> sharePlatforms = buildSharePlatforms();
		String shareTitle = shareHouseInfo.getProjectName();
		// Unlike dispatchShare, an empty share text falls back to the project name here, so the
		// popup never shows an empty description.
		String shareDescribe = TextUtils.isEmpty(shareHouseInfo.getShareContent()) ? shareTitle : shareHouseInfo.getShareContent();
		String shareLogo = TextUtils.isEmpty(shareHouseInfo.getLogoPicUrl()) ? "http://static.example/app/images/agent_logo.jpg"  : shareHouseInfo.getLogoPicUrl();
		final ShareEntity shareEntity = new ShareEntity(webUrl, shareLogo, shareTitle, shareDescribe);
		SharePop sharePop = new SharePop(activity, sharePlatforms, shareEntity);
		sharePop.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onPlatformClick(SharePlatform platform, int position) {
				//内部分享
				if (ShareName.XIAOGUAN_FRIENDS.getValue().equals(platform.getName()) || ShareName.KBER_FRIENDS.getValue().equals(platform.getName())) {
					if (ShareName.XIAOGUAN_FRIENDS.getValue().equals(platform.getName()) && SAXOperateXmlRight.checkPageRight(activity, PageName.SHARE_FRIENDS.getValue())) {
						ShareFriendActivity.startWithEntity(activity, shareEntity);
					} else if (ShareName.KBER_FRIENDS.getValue().equals(platform.getName()) && SAXOperateXmlRight.checkPageRight(activity, PageName.SHARE_IM.getValue())) {
						ShareClientActivity.startWithEntity(activity, shareEntity);
					}
				} else if ((ShareName.WEBCHAT.getValue().equals(platform.getName()) || ShareName.WEBCHAT_FRIENDS.getValue().equals(platform.getName()))) {
					BuriedPointUtil.reportWechatShare(shareHouseInfo.getResourceId(), houseType);
				}
			}
		});
		sharePop.setShareCallback(new DefaultCallback() {
			@Override
			public void onComplete(SharePlatform platform) {
				// clickCallBack fires only for WeChat platforms, when the share is done.
				if (ShareName.WEBCHAT.getValue().equals(platform.getName())
						|| ShareName.WEBCHAT_FRIENDS.getValue().equals(platform.getName())) {
					if (clickCallBack != null) {
						clickCallBack.onShared();
					}
					recordSharePoint(activity, houseType);
				}
			}

			@Override
			public void onError ( SharePlatform platform){
				super.onError(platform);
			}
	});
		// All listeners are set before onCreateView, so they are in place once the popup is
		// created.
		sharePop.setClippingEnabled(false);
		sharePop.onCreateView(activity);
	}



	/**
	 * After an add succeeds, the positive button dismisses the dialog and shares straight to
	 * WeChat through shareHouse; the negative button only dismisses.
	 */
	public static void showAddSuccessDialog(final Activity activity, final @Nullable NetWorkLoading loading, final long id, final int businessType){
		final MaterialDialog dialog = new MaterialDialog(activity);
		dialog.setTitleResId(R.string.micro_store_add_success_dialog_title)
				.setMessageResId(R.string.micro_store_add_success_dialog_message)
				.setPositiveButton(R.string.micro_store_add_success_dialog_positive, new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View view) {
						VdsAgent.onClick(this, view);
						dialog.dismiss();
						shareHouse(activity,loading,id,businessType, ShareName.WEBCHAT.getValue());
					}
				})
				.setNegativeButton(R.string.micro_store_add_success_dialog_negative, new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View view) {
						VdsAgent.onClick(this, view);
						dialog.dismiss();
					}
				})
				.show();
	}


	/**
	 * Implemented by callers of shareHouseWithCallBack; onShared runs on the UI callback path
	 * after a completed WeChat or WeChat-friends share from the popup.
	 */
	public static interface ClickCallBack{
		void onShared();
	}

	/**
	 * The task completion runs for every house type; the switch only picks the event, types 1 and
	 * 5 report the same event, and any type outside 1 to 7 reports none.
	 */
	private static void recordSharePoint(Activity activity, int houseType) {
		ActivityUtils.completeTask(ActivityType.SHARE_HOUSE);
		switch (houseType){
			case 1:
				BuriedPointUtil.reportEvent(activity, EventTypeEnum.HOUSE_SHARE_XG_EVENT);
				break;
			case 2:
				BuriedPointUtil.reportEvent(activity, EventTypeEnum.HOUSE_SHARE_QW_EVENT);
				break;
			case 6:
				BuriedPointUtil.reportEvent(activity, EventTypeEnum.HOUSE_SHARE_XG_RENT_EVENT);
				break;
			case 7:
				BuriedPointUtil.reportEvent(activity, EventTypeEnum.HOUSE_SHARE_QWES_RENT_EVENT);
				break;
			case 3:
				BuriedPointUtil.reportEvent(activity, EventTypeEnum.HOUSE_SHARE_XG_SELL_EVENT);
				break;
			case 5:
				BuriedPointUtil.reportEvent(activity, EventTypeEnum.HOUSE_SHARE_XG_EVENT);
				break;
			case 4:
				BuriedPointUtil.reportEvent(activity, EventTypeEnum.HOUSE_SHARE_QWES_EVENT);
				break;
		}
	}

	/**
	 * Empty or null input gives "". Types 1 and 2 get the same sale-price label, type 3 the rent
	 * label, others return the text unchanged; e.g. type 3 with "2000" gives the rent label +
	 * ":2000".
	 */
	public static String formatPrice(int businessType, String priceStr){
		if(TextUtils.isEmpty(priceStr)){
			return "";
		}
		if(businessType == 1){
			priceStr = BaseLibConfig.getString(R.string.sys_price) + ":" + priceStr;
		}else if(businessType == 2){
			priceStr = BaseLibConfig.getString(R.string.sys_price) + ":" + priceStr;
		}else if(businessType == 3){
			priceStr = BaseLibConfig.getString(R.string.sys_rent_price) + ":" + priceStr;
		}
		return priceStr;
	}

	/**
	 * The popup lists exactly two entries, in the order WeChat friends then WeChat, looked up by
	 * name in the full platform list.
	 */
	private static List<SharePlatform> buildSharePlatforms(){
		List<SharePlatform> sharePlatforms = new ArrayList<>();
		List<SharePlatform> sharePlatformList = ShareDataUtils.getAllPlatforms();
		sharePlatforms.add(ShareDataUtils.findPlatformByName(ShareName.WEBCHAT_FRIENDS.getValue(), sharePlatformList));
		sharePlatforms.add(ShareDataUtils.findPlatformByName(ShareName.WEBCHAT.getValue(), sharePlatformList));
		return sharePlatforms;
	}

	/**
	 * The id is appended as the query string, e.g. 42 gives base URL + "?buildingId=42"; the page
	 * opens with an empty title.
	 */
	public static void openBuildingPage(Context context, long buildingId) {
		String url = AppProfile.getHostAddress().getBuildingUrl();
		ActivityWebView.open(context, url + "?buildingId=" + buildingId, "");
	}

	public static void openBuildingDetailPage(Context context, long buildingId) {
		String url = AppProfile.getHostAddress().getBuildingDetailUrl();
		ActivityWebView.open(context, url + "?buildingId=" + buildingId, "");
	}


}
