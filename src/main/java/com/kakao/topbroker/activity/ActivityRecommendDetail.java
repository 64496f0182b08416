/*
 * Shows one customer's recommendation to a building, loaded by recommend id or by apply id, and
 * lets the broker act on it. The static starters pack customer, building, status and id extras
 * into an Intent, and readIntentExtras copies them into fields. initView builds the list with its
 * header and footer; initData fills the views from the extras when a customer id came in, then
 * calls loadDetail. Server replies are handled in handleMessage, switched on the same R.id values
 * passed into each ApiRequest, and a detail reply overwrites the phone, id, customer and building
 * fields and refreshes header, adapter and follow button. The follow button and both popups branch
 * on recommendedType and passStatus, and several of their paths, as well as events with cmd 202 or
 * 301, reload the detail.
 */
package com.kakao.topbroker.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.RecommendedDetailAdapter;
import com.kakao.topbroker.request.BrokerRequestExecutor;
import com.kakao.topbroker.helper.RecommendFooterHelper;
import com.kakao.topbroker.helper.RecommendHeaderHelper;
import com.kakao.topbroker.utils.UrlConfig;
import com.kakao.topbroker.vo.ApplyDetail;
import com.kakao.topbroker.vo.RecommendResult;
import com.kakao.topbroker.vo.RecommendedProduceDetailList;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.event.dispatch.EventDispatcher;
import com.telnono.main.baseplatform.request.RequestExecutor;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.AppVersionUtil;
import com.telnono.main.baseplatform.util.DeviceUtil;
import com.telnono.main.baseplatform.util.DisplayUtil;
import com.telnono.main.baseplatform.util.PrefsHelper;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.Intervalbutton;
import com.telnono.main.baseplatform.view.overlayout.OverlayLayout;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMButtomPopup;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;
import com.kakao.topbroker.activity.ActivityWebView;

/**
 * 推荐详情页面
 */
public class ActivityRecommendDetail extends BaseNewActivity {
    /**
     * 携带客户与楼盘信息进入推荐详情
     *
     * @param activity 发起跳转的页面
     * @param customerName 客户名
     * @param customerId 客户id
     * @param customerPhoneStr 客户电话
     * @param customerPhoneStr2 客户电话
     * @param customerPhoneStr3 客户电话
     * @param buildingName 楼盘名
     * @param buildkid 楼盘id
     * @param processStatus 状态
     * @param recommendId 推荐id
     * @param status 状态
     */
    public static void startWithDetails(Activity activity, String customerName,
                                        String customerId, String customerPhoneStr, String customerPhoneStr2, String customerPhoneStr3, String buildingName,
                                        int buildkid, int processStatus, int recommendId, int status) {
        // recommendId arrives as an int but is stored as a String so readIntentExtras can read
        // every entry point's id the same way through parseId; phones are only added when
        // non-empty, so a missing one reads back as null.
        Intent intent = new Intent(activity, ActivityRecommendDetail.class);
        intent.putExtra("customerName", customerName);
        intent.putExtra("customerId", customerId);
        intent.putExtra("recommendId", recommendId + "");
        if (!TextUtils.isEmpty((customerPhoneStr))) {
            intent.putExtra("phoneStr", customerPhoneStr);
        }
        if (!TextUtils.isEmpty(customerPhoneStr2)) {
            intent.putExtra("phoneStr2", customerPhoneStr2);
        }
        if (!TextUtils.isEmpty(customerPhoneStr3)) {
            intent.putExtra("phoneStr3", customerPhoneStr3);
        }
        intent.putExtra("bulidName", buildingName);
        intent.putExtra("buildingId", buildkid);
        intent.putExtra("processStatus", processStatus);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is set because the caller may pass a non-Activity Context, and
     * Android requires a new task to start an activity from one; this is the only starter that
     * sets it.
     */
    public static void startFromRecommend(Context context, String recommendId) {
        Intent intent = new Intent(context,
                ActivityRecommendDetail.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("recommendId", recommendId);
        context.startActivity(intent);
    }

    /**
     * Only the id is passed, so customerId stays null, initData skips fillDetailViews, and the
     * page shows nothing of the customer until the loadDetail reply arrives.
     */
    public static void startWithRecommendId(Context context, String recommendId) {
        Intent intent = new Intent(context,
                ActivityRecommendDetail.class);
        intent.putExtra("recommendId", recommendId);
        context.startActivity(intent);
    }

    /**
     * Like startWithRecommendId but also passes status, which readIntentExtras reads back with a
     * default of -1.
     */
    public static void startWithRecommendStatus(Context context, String recommendId,int status) {
        Intent intent = new Intent(context,
                ActivityRecommendDetail.class);
        intent.putExtra("recommendId", recommendId);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    /**
     * The apply id goes in as a String; with no recommendId extra, parseId yields 0 for
     * recommendId and loadDetail therefore queries by applyId.
     */
    public static void startWithApplyId(Context context, String applyId) {
        Intent intent = new Intent(context,
                ActivityRecommendDetail.class);
        intent.putExtra("applyId", applyId);
        context.startActivity(intent);
    }

    // 客户名
    private String customerName;
    // 客户Id
    private String customerId;
    // 参数推荐楼盘的客户的电话号码
    private String phone, phone2, phone3;
    // 楼盘名
    private String buildingName;

    /**
     * -1 means no building is known yet; the company row only opens the building page when this is
     * above -1.
     */
    private int buildingId = -1;
    // 处理状态
    private int processStatus;

    private int status;

    /**
     * Both ids are 0 when the extra is missing or not numeric; recommendId > 0 decides which key
     * loadDetail sends, and a detail reply overwrites applyId and, when positive, recommendId.
     */
    private int applyId;
    private int recommendId;

    /**
     * Keys must match the starters exactly, including "bulidName" and "phoneStr"; missing int
     * extras fall back to -1, and string ids pass through parseId, so an absent or non-numeric id
     * becomes 0.
     */
    private void readIntentExtras() {
        customerName = getIntent().getStringExtra("customerName");
        customerId = getIntent().getStringExtra("customerId");
        phone = getIntent().getStringExtra("phoneStr");
        phone2 = getIntent().getStringExtra("phoneStr2");
        phone3 = getIntent().getStringExtra("phoneStr3");
        buildingName = getIntent().getStringExtra("bulidName");
        buildingId = getIntent().getIntExtra("buildingId", -1);
        processStatus = getIntent().getIntExtra("processStatus", -1);
        applyId = parseId(getIntent().getStringExtra("applyId"));
        recommendId = parseId(getIntent().getStringExtra("recommendId"));
        status = getIntent().getIntExtra("status", -1);
    }

    /**
     * The extras are read here because initData later depends on customerId and the other fields
     * set by readIntentExtras.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_recommend_detail);
        readIntentExtras();
    }

    private HeadTitle headTitle;
    //楼盘名称 文本
    private TextView buildingNameText, nameText;
    //打电话
    private ImageView callImage;
    private View companyView;
    private Intervalbutton followButton;

    private ListView listView;

    /**
     * Created with no items; handleMessage fills it from the detail reply and replaces the items
     * on each reload.
     */
    private RecommendedDetailAdapter adapter = null;

    /**
     * The follow button starts hidden until a detail reply gives a type to show. Header and footer
     * are added before setAdapter, which older ListView versions require; the footer is full width
     * and 48dp tall on a transparent background.
     */
    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.header);
        buildingNameText = (TextView) findViewById(R.id.tv_building_name);
        nameText = (TextView) findViewById(R.id.tv_name);
        callImage = (ImageView) findViewById(R.id.iv_customer_call);
        companyView = findViewById(R.id.rl_company);
        listView = (ListView) findViewById(R.id.lv_recommend_deatial);
        followButton = (Intervalbutton) findViewById(R.id.btn_follow);
        followButton.setVisibility(View.GONE);
        infoLayout = (RelativeLayout) findViewById(R.id.rl_info_all);
        headerHelper = new RecommendHeaderHelper(false);
        View headerView = View.inflate(this, R.layout.header_recommend, null);
        headerHelper.attach(headerView);
        RecommendFooterHelper footerHelper = new RecommendFooterHelper();
        View footerView = footerHelper.createView(this);
        footerHelper.configure(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(48f, this), R.color.transparent);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        adapter = new RecommendedDetailAdapter(this, R.layout.item_recommend_layout, null);
        listView.setAdapter(adapter);
    }

    private OverlayLayout overlayLayout;
    private RecommendHeaderHelper headerHelper;
    private RelativeLayout infoLayout;

    /**
     * Builds the overlay only on the first call and attaches it to the view passed then, so later
     * calls reuse that attachment; tapping the empty overlay reaches onClick's rl_empty_overlay
     * branch, which retries loadDetail.
     */
    protected void showOverlay(View view) {
        if (overlayLayout == null) {
            overlayLayout = new OverlayLayout(context);
            overlayLayout.attachTo(view);
            View overlay = LayoutInflater.from(context).inflate(
                    R.layout.common_emty_overlay, null);
            overlay.findViewById(R.id.rl_empty_overlay).setOnClickListener(this);
            overlayLayout.setOverlayView(overlay);
        }
        overlayLayout.showOverlay();
    }

    /**
     * Does nothing when no load has failed yet, because the overlay is only created in
     * showOverlay.
     */
    protected void hideOverlay() {
        if (overlayLayout != null) {
            overlayLayout.hideOverlay();
        }
    }

    /**
     * The extras are shown at once only when a customer id came in, as from startWithDetails. Both
     * ids are turned into Strings such as "0", which are never empty, so loadDetail always sends a
     * request and the key is decided by the recommendId field.
     */
    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.recommend_detail));
        if (!TextUtils.isEmpty(customerId)) {
            fillDetailViews();
        }
        loadDetail(String.valueOf(applyId), String.valueOf(recommendId));
    }

    /**
     * The header gets the current time in milliseconds as a String along with processStatus;
     * buildingId is handed to the adapter as text, so an unknown building becomes "-1".
     */
    private void fillDetailViews() {
        headerHelper.refresh("" + System.currentTimeMillis(), processStatus);
        adapter.setCustomerInfo(customerName, phone, buildingName, buildingId + "", customerId);
        nameText.setText(customerName);
        buildingNameText.setText(buildingName);
    }

    /**
     * All three clicks go to onClick in this class, which dispatches on the view id.
     */
    @Override
    protected void setListener() {
        companyView.setOnClickListener(this);
        callImage.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    /**
     * Null until the first successful detail reply; every action that reads the type, pass status,
     * QR code or status time checks it or is reached only through a path that did.
     */
    private RecommendedProduceDetailList detail;

    /**
     * Maps the server's recommendedType, and for 30 to 70 also passStatus, onto the button label;
     * any pair not listed hides it. handleFollowClick branches on the same values, so the two
     * switches must be changed together. Example: type 40 with passStatus 2 shows the apply-again
     * label, and clicking it goes to loadApplyDetail.
     */
    private void updateFollowButton(int recommendedType, int passStatus) {
        followButton.setBackgroundResource(R.color.main_color_e50091e8);
        switch (recommendedType) {
            case -10:
                followButton.setVisibility(View.VISIBLE);
                followButton.setText("取消定时推荐");
                break;
            case 9:
            case 10:
                followButton.setVisibility(View.VISIBLE);
                followButton.setText("到访申请");
                break;
            case 55:
                followButton.setVisibility(View.VISIBLE);
                followButton.setText("我要申请");
                break;
            case 15:
            case 20:
            case 25:
            case 45:
                followButton.setVisibility(View.VISIBLE);
                followButton.setText("重新推荐");
                break;
            case 30:
            case 40:
            case 50:
            case 60:
            case 70:
                switch (passStatus) {
                    case 1:
                        followButton.setVisibility(View.VISIBLE);
                        followButton.setText("我要申请");
                        break;
                    case 2:
                    case 3:
                        followButton.setVisibility(View.VISIBLE);
                        followButton.setText("重新申请");
                        break;
                    case 0:
                        followButton.setVisibility(View.VISIBLE);
                        followButton.setText("取消申请");
                        break;
                    default:
                        followButton.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                followButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Popup listing the customer's phone numbers; created once and refilled on each showing.
     */
    private IMButtomPopup actionPopup;
    /**
     * Shared by both popups, so item values must not overlap: 0 to 2 come from the phone popup,
     * and 4 to 6 from the status popup, where they map to form dataType "3", "4" and "5".
     */
    IMButtomPopup.OnPopupItemOnClickListener popupItemListener
            = new IMButtomPopup.OnPopupItemOnClickListener() {

        @Override
        public void onPopupItemClick(IMActionPopupItem item, int pisition) {
            switch (item.mItemValue) {
                case 0: {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call; an empty number does nothing.
                    if (!TextUtils.isEmpty(phone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                    break;
                }
                case 1: {
                    if (!TextUtils.isEmpty(phone2)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phone2));
                        startActivity(intent);
                    }
                    break;
                }
                case 2: {

                    if (!TextUtils.isEmpty(phone3)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phone3));
                        startActivity(intent);
                    }
                    break;
                }
                case 4: {
                    // The form needs the status time and the WeChat visit flag from the detail
                    // reply, so nothing opens before it has loaded.
                    if (detail != null) {
                        openApplicationForm("3", detail.getStatusTime(), detail.isWeiXinIsComeLook());
                    }
                    break;
                }
                case 5: {
                    if (detail != null) {
                        openApplicationForm("4", detail.getStatusTime(), detail.isWeiXinIsComeLook());
                    }
                    break;
                }
                case 6: {
                    if (detail != null) {
                        openApplicationForm("5", detail.getStatusTime(), detail.isWeiXinIsComeLook());
                    }
                    break;
                }
            }
        }
    };

    /**
     * Reuse clears the earlier entries so numbers do not pile up. Each non-empty phone is added
     * with item value 0, 1 or 2 to match the listener, and onClick only opens this when the first
     * phone is set, so the list has at least one entry.
     */
    protected void showPhonePopup(View view) {
        if (actionPopup == null) {
            actionPopup = new IMButtomPopup(ActivityRecommendDetail.this,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, popupItemListener);
        } else {
            actionPopup.cleanAction();
        }
        if (!TextUtils.isEmpty(phone)) {
            actionPopup
                    .addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                            + phone + "</font>"), false, 0, false));
        }
        if (!TextUtils.isEmpty(phone2)) {
            actionPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                    + phone2 + "</font>"), false, 1, false));
        }
        if (!TextUtils.isEmpty(phone3)) {
            actionPopup
                    .addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                            + phone3 + "</font>"), false, 2, false));
        }
        actionPopup.setCancleBtn(Html.fromHtml("<font color =#333333>"
                + getString(R.string.cancel) + "</font>"));
        actionPopup.show(view);
    }

    /**
     * The instrumentation hook runs first, then the click is dispatched by view id.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_company: {
                // Any id from 0 up opens the building page; only the -1 default is skipped.
                if (buildingId > -1) {
                    Intent intent = new Intent(this,
                            ActivityBuildingDetail.class);
                    intent.putExtra("buildkid", buildingId);
                    ActivityNavigator.getInstance().navigate(this, intent);
                }
                break;
            }
            case R.id.btn_follow: {
                // The action depends on the type and pass status from the reply, so taps before
                // the detail has loaded are ignored.
                if (detail != null) {
                    handleFollowClick(detail.getRecommendedType(), detail.getPassStatus(), v);
                }
                break;
            }
            case R.id.iv_customer_call: {
                if (!TextUtils.isEmpty(phone)) {
                    showPhonePopup(v);
                }
                break;
            }
            // Retry after a failed load, using whichever ids the fields hold at that moment.
            case R.id.rl_empty_overlay:
                loadDetail(String.valueOf(applyId), String.valueOf(recommendId));
                break;
            default:
                break;
        }
    }

    /**
     * The branch tests the recommendId field, while the value sent is the parameter; callers pass
     * the fields' own values. Example: started with apply id "57", the field is 0, so the map
     * holds applyId=57; once a reply sets recommendId to 12, later reloads send recommendId=12
     * instead. The reply returns to handleMessage under get_sell_arrangement_list.
     */
    private void loadDetail(String applyId, String recommendId) {
        if (!TextUtils.isEmpty(applyId) || !TextUtils.isEmpty(recommendId)) {
            Map<String, String> mapParames = new HashMap<>();
            if (this.recommendId > 0) {
                mapParames.put("recommendId", recommendId);
            } else {
                mapParames.put("applyId", applyId);
            }
            ApiRequest request = new ApiRequest(
                    context,
                    mapParames,
                    HttpRequest.HttpMethod.GET,
                    UrlConfig.getInstance().recommendDetailUrl,
                    R.id.get_sell_arrangement_list,
                    this.handler, new TypeToken<KResponseResult<RecommendedProduceDetailList>>() {
            }.getType());
            RequestExecutor sendRequest = new RequestExecutor(request, mapParames, context);
            request.setLoadingMessage("加载中");
            sendRequest.load();
        }
    }

    /**
     * Mirrors updateFollowButton. For -10 the recommendation is resubmitted with isCancel "1", and
     * for 15 to 45 with "0". For 9 and 10, a customer whose phone still needs completing goes to
     * the complete-phone flow, otherwise the form opens with dataType "2". For 30 to 70,
     * passStatus 0 cancels the application, 1 opens the status popup, 2 and 3 fetch the saved
     * application before opening the form, and any other value hides the button. Type 55 opens the
     * status popup.
     */
    private void handleFollowClick(int recommendedType, int passStatus, View v) {
        switch (recommendedType) {
            case -10:
                if (detail != null) {
                    submitRecommend(String.valueOf(detail.getGender()), "1");
                }
                break;
            case 9:
            case 10:
                if (detail != null && detail.isIsNeedCompletePhone()) {
                    startCompletePhone();
                    break;
                } else {
                    if (detail != null) {
                        openApplicationForm("2", detail.getStatusTime(), detail.isWeiXinIsComeLook());
                    }
                }
                break;
            case 15:
            case 20:
            case 25:
            case 45:
                if (detail != null) {
                    submitRecommend(String.valueOf(detail.getGender()), "0");
                }
                break;
            case 30:
            case 40:
            case 50:
            case 60:
            case 70:
                switch (passStatus) {
                    case 0:
                        cancelApply(applyId);
                        break;
                    case 1:
                        showActionPopup(v);
                        break;
                    case 2:
                    case 3:
                        loadApplyDetail(applyId);
                        break;
                    default:
                        followButton.setVisibility(View.GONE);
                        break;
                }
                break;
            case 55:
                showActionPopup(v);
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric text; a value past the int range also throws and
     * becomes 0. Example: "12" gives 12, "abc" gives 0.
     */
    private int parseId(String idStr) {
        int id = 0;
        if (!TextUtils.isEmpty(idStr)) {
            try {
                id = Integer.valueOf(idStr);
            } catch (Exception e) {
            }
        }
        return id;
    }

    /**
     * Only proceeds when the reply carried a QR code, whose kId is passed along with the customer
     * and the building id as text.
     */
    private void startCompletePhone() {
        if (detail.getQrCode() != null) {
            ActivityCompletePhone.start(this, detail.getQrCode().getkId(), customerName,
                    phone, customerId, String.valueOf(buildingId), detail.isIsNeedCompletePhone());
        }
    }

    /**
     * A second popup separate from the phone one, but wired to the same listener.
     */
    private IMButtomPopup statusPopup;

    /**
     * Type 70 offers only the deal application (value 6); every other type offers pledge,
     * subscription and deal applications as values 4, 5 and 6. It reads detail directly; the
     * callers reach it only after onClick has checked it.
     */
    protected void showActionPopup(View view) {
        if (statusPopup == null) {
            statusPopup = new IMButtomPopup(this,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, popupItemListener);
        } else {
            statusPopup.cleanAction();
        }
        if (detail.getRecommendedType() == 70) {
            statusPopup.addAction(new IMActionPopupItem(
                    Html.fromHtml("<font color =#333333>成交申请</font>"), false,
                    6, false));
        } else {
            statusPopup.addAction(new IMActionPopupItem(
                    Html.fromHtml("<font color =#333333>认筹申请</font>"), false,
                    4, false));
            statusPopup.addAction(new IMActionPopupItem(
                    Html.fromHtml("<font color =#333333>认购申请</font>"), false,
                    5, false));
            statusPopup.addAction(new IMActionPopupItem(
                    Html.fromHtml("<font color =#333333>成交申请</font>"), false,
                    6, false));
        }
        statusPopup.setCancleBtn(Html.fromHtml("<font color =#333333>"
                + getString(R.string.cancel) + "</font>"));
        statusPopup.show(view);
    }

    /**
     * Skips the request unless the id is positive, so a record with no application sends nothing.
     * submitType "-1" is sent with the application id and the logged-in user's HxId, and the reply
     * comes back under tb_get_cancel_detail.
     */
    private void cancelApply(int applyId_) {
        if (applyId_ > 0) {
            Map<String, String> mapParams = new HashMap<>();
            mapParams.put("submitType", "-1");
            mapParams.put("applyKid", "" + applyId_);
            mapParams.put("userHxID", AccountManager.getInstance().getUser().getHxId());
            ApiRequest request = new ApiRequest(
                    context,
                    mapParams,
                    HttpRequest.HttpMethod.GET,
                    UrlConfig.getInstance().cancelApplyUrl,
                    R.id.tb_get_cancel_detail,
                    this.handler, new TypeToken<KResponseResult<String>>() {
            }.getType());
            BrokerRequestExecutor sendRequest = new BrokerRequestExecutor(request, mapParams, context);
            sendRequest.send();
        }
    }

    /**
     * Posts the customer's sex, name and three phones through StringUtil.toParam, plus the
     * building id, device, broker and app version. strIsTimer is always "0", while strIsCancel
     * comes from the caller; the reply returns under the btn_follow id.
     */
    private void submitRecommend(String customerGender, String isCancel) {
        Map<String, String> mapParames = new HashMap<>();
        mapParames.put("F_Sex", StringUtil.toParam(customerGender));
        mapParames.put("F_Title", StringUtil.toParam(customerName));
        mapParames.put("F_Phone", StringUtil.toParam(phone));
        mapParames.put("F_Phone2", StringUtil.toParam(phone2));
        mapParames.put("F_Phone3", StringUtil.toParam(phone3));
        mapParames.put("pushBuildingKids", "" + buildingId);
        mapParames.put("strIsTimer", "0");
        mapParames.put("strIsCancel", isCancel);
        mapParames.put("device_id", DeviceUtil.getDeviceId());
        mapParames.put("BrokerKid", AccountManager.getInstance().getBrokerKid());
        mapParames.put("appVersion", AppVersionUtil.getVersionName(this));
        mapParames.put("F_Remark", "");
        mapParames.put("pushType", "3");
        mapParames.put("isRefactor", "1");
        ApiRequest request = new ApiRequest(
                context,
                mapParames,
                HttpRequest.HttpMethod.POST,
                UrlConfig.getInstance().recommendSubmitUrl,
                R.id.btn_follow,
                this.handler, new TypeToken<KResponseResult<RecommendResult>>() {
        }.getType());
        request.setLoadingMessage("提交中");
        RequestExecutor sendRequest = new RequestExecutor(request, mapParames, context);
        sendRequest.send();
    }

    /**
     * dataType is set by the caller: "2" from the visit path and onActivityResult, "3" to "5" from
     * status popup items 4 to 6. pushTime is the recommendation's status time from the detail
     * reply.
     */
    public void openApplicationForm(String dataType,String pushTime,boolean isWeiXinIsComeLook) {
        Intent intent = new Intent(getApplicationContext(), ActivityApplicationForm.class);
        intent.putExtra("customerKid", customerId + "");
        intent.putExtra("buildingKid", buildingId + "");
        intent.putExtra("phone", phone);
        intent.putExtra("name", customerName);
        intent.putExtra("buildingName", buildingName);
        intent.putExtra("dataType", dataType);
        intent.putExtra("pushTime", pushTime);
        intent.putExtra("f_WeiXinIsComeLook",isWeiXinIsComeLook);
        startActivity(intent);
    }

    /**
     * Fetches the saved application so its form can be reopened prefilled; ids of 0 or less send
     * nothing.
     */
    private void loadApplyDetail(int applyId) {
        //我的申请 详情
        if (applyId > 0) {
            Map<String, String> mapParames = new HashMap<>();
            mapParames.put("applyKid", "" + applyId);
            ApiRequest request = new ApiRequest(
                    context,
                    mapParames,
                    HttpRequest.HttpMethod.GET,
                    UrlConfig.getInstance().applyDetailUrl,
                    R.id.tb_get_my_apply_detail,
                    this.handler, new TypeToken<KResponseResult<ApplyDetail>>() {
            }.getType());
            BrokerRequestExecutor sendRequest = new BrokerRequestExecutor(request, mapParames, context);
            request.setLoadingMessage("加载中");
            sendRequest.send();
        }
    }

    /**
     * msg.obj is cast to the response wrapper before the switch, and a code of 0 is treated as
     * success in every branch.
     */
    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult<?> result = (KResponseResult<?>) msg.obj;
        switch (msg.what) {
            case R.id.get_sell_arrangement_list:
                // On failure the overlay covers the info area, and tapping it retries the load.
                if (result.getCode() == 0) {
                    hideOverlay();
                    // The server time is stored in preferences under "serverTime" on each
                    // successful load.
                    PrefsHelper.getInstance().put("serverTime", result.getServerTime());
                    detail = (RecommendedProduceDetailList) result.getData();
                    if (detail != null) {
                        phone = detail.getPhone();
                        phone2 = detail.getPhone2();
                        phone3 = detail.getPhone3();
                        applyId = detail.getApplyId();
                        // Only a positive recommend id replaces the current one, so a reply
                        // without one keeps the id from the extras, while applyId is always
                        // replaced.
                        int tempRecommendId = detail.getRecommendId();
                        if (tempRecommendId > 0) {
                            recommendId = tempRecommendId;
                        }
                        customerId = String.valueOf(detail.getCustomerId());
                        customerName = detail.getCustomerName();
                        buildingName = detail.getBuildingName();
                        buildingId = detail.getBuildingId();
                        processStatus = detail.getProcessStatus();
                        //填充控件
                        fillDetailViews();
                        //更新按钮状态
                        updateFollowButton(detail.getRecommendedType(), detail.getPassStatus());
                        // The adapter's flags are set before its items are replaced; clear comes
                        // before addItems so a reload does not append to the old list.
                        adapter.setNeedCompletePhone(detail.isIsNeedCompletePhone());
                        adapter.setQrCode(detail.getQrCode());
                        adapter.setStatus(detail.getRecommendedType(), detail.getProcessStatus());
                        if (detail.getRecommendedProdeceDetail() != null) {
                            adapter.clear();
                            adapter.addItems(detail.getRecommendedProdeceDetail());
                        }
                    }
                } else {
                    showOverlay(infoLayout);
                }
                break;
            // After a cancel, applyId is zeroed before the reload so the request keys on
            // recommendId when that is positive. An event with cmd 221 is then posted carrying
            // recommendId and the current recommendedType.
            case R.id.tb_get_cancel_detail:
                //取消申请
                if (msg.obj != null) {
                    KResponseResult<String> res = (KResponseResult<String>) msg.obj;
                    if (res.getCode() == 0) {
                        applyId = 0;
                        loadDetail(String.valueOf(applyId), String.valueOf(recommendId));
                        ToastUtil.show(ActivityRecommendDetail.this,
                                "取消申请成功");
                        BaseResponse response = new BaseResponse();
                        response.setCmd(221);
                        response.setArg(recommendId);
                        response.setData(detail.getRecommendedType());
                        EventDispatcher.getInstance().post(response);
                    }
                }
                break;
            case R.id.tb_get_my_apply_detail:
                if (result.getCode() == 0) {
                    openApplicationFormFromDetail((ApplyDetail) result.getData());
                }
                break;
            // After a successful submit, an event with cmd 301 and arg 200 is posted, the result
            // data is serialized to JSON with Gson for the web result page, and the detail is
            // reloaded.
            case R.id.btn_follow:
                if (result.getCode() == 0) {
                    BaseResponse response = new BaseResponse();
                    response.setArg(200);
                    response.setCmd(301);
                    EventDispatcher.getInstance().post(response);
                    String message = new Gson().toJson(result.getData());
                    openWebResult(message);
                    loadDetail(String.valueOf(applyId), String.valueOf(recommendId));
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Copies every field of the saved application into the form. The "applyDetail" extra carries
     * its own key as the value, and pushTime falls back to "" when no detail has loaded.
     */
    private void openApplicationFormFromDetail(ApplyDetail applyDetail) {
        if (applyDetail != null) {
            Intent intent = new Intent(getApplicationContext(), ActivityApplicationForm.class);
            intent.putExtra("customerKid", applyDetail.getF_BrokerCustomerKid());
            intent.putExtra("buildingKid", applyDetail.getF_BuildingKid());
            intent.putExtra("phone", applyDetail.getF_CustomerPhone());
            intent.putExtra("name", applyDetail.getF_CustomerName());
            intent.putExtra("buildingName", applyDetail.getF_BuildingName());
            intent.putExtra("dataType", applyDetail.getF_ApplyType());
            intent.putExtra("area", applyDetail.getF_Area());
            intent.putExtra("f_WeiXinIsComeLook", applyDetail.isF_WeiXinIsComeLook());
            intent.putExtra("ownerKid", applyDetail.getF_OwnerKid());
            intent.putExtra("money", applyDetail.getF_Money());
            intent.putExtra("multiSaleManager", applyDetail.getF_MultiSaleManager());
            intent.putExtra("multiSaleManagerName", applyDetail.getF_MultiSaleManagerName());
            intent.putExtra("buildingRoom", applyDetail.getF_Room());
            intent.putExtra("consultantName", applyDetail.getF_ConsultantName());
            intent.putExtra("buildingTypeTitle", applyDetail.getF_BuildingTypeTitle());
            intent.putExtra("buildingTypeKid", applyDetail.getF_BuildingTypeKid());
            intent.putExtra("lookImg", applyDetail.getF_LookImg());
            intent.putExtra("isSite", applyDetail.getF_IsSite());
            intent.putExtra("applyDetail", "applyDetail");
            intent.putExtra("pushTime", detail != null ? detail.getStatusTime() : "");
            startActivity(intent);
        }
    }

    /**
     * Opens nothing when the broker id or the payload is empty; the JSON goes to the web page as a
     * "postData=" prefixed string.
     */
    private void openWebResult(String postData) {
        if (StringUtil.isEmpty((AccountManager.getInstance().getBrokerKid())) || StringUtil.isEmpty(postData)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ActivityWebView.class);
        intent.putExtra("url", UrlConfig.getInstance().recommendResultUrl);
        intent.putExtra("title", getResources().getString(R.string.tb_recommend_result));
        intent.putExtra("postData", "postData=" + postData);
        startActivity(intent);
    }

    @Override
    protected void processLogic() {

    }

    /**
     * For cmd 202 the data may carry a new apply id; it is parsed from its String form and only
     * replaces the current one when positive, then the detail reloads. cmd 301 reloads with the
     * current ids.
     */
    @Override
    public void onReceive(BaseResponse baseResponse) {
        if (202 == baseResponse.getCmd()) {//刷新页面
            if (baseResponse.getData() != null) {
                int tempApplyId = parseId(String.valueOf(baseResponse.getData()));
                if (tempApplyId > 0) {
                    applyId = tempApplyId;
                }
            }
            loadDetail(String.valueOf(applyId), String.valueOf(recommendId));
        }
        if (301 == baseResponse.getCmd()) {
            loadDetail(String.valueOf(applyId), String.valueOf(recommendId));
        }
    }

    /**
     * Only an OK result for request code 1234 that carries a non-empty "rawResult" opens the form.
     * That value is used as the phone, dataType is "2", and the status time and visit flag are
     * read from the loaded detail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        if(resultCode== Activity.RESULT_OK&&requestCode==1234){
            if(data != null){
                String code = data.getStringExtra("rawResult");
                if(!TextUtils.isEmpty(code)){
                    Intent intent = new Intent(getApplicationContext(), ActivityApplicationForm.class);
                    intent.putExtra("customerKid", customerId + "");
                    intent.putExtra("buildingKid", buildingId + "");
                    intent.putExtra("phone", code);
                    intent.putExtra("name", customerName);
                    intent.putExtra("buildingName", buildingName);
                    intent.putExtra("dataType", "2");
                    intent.putExtra("pushTime", detail.getStatusTime());
                    intent.putExtra("f_WeiXinIsComeLook",detail.isWeiXinIsComeLook());
                    startActivity(intent);
                }
            }
        }
    }
}
