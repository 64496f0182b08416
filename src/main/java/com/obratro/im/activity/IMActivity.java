/*
 * Runs a one-to-one chat screen. It reads the chat account and optional customer, label, phone and
 * order extras from the launching Intent, places an IMFragment for that account, and registers
 * observers for user-info updates, command messages and incoming messages; onDestroy removes those
 * observers. When the peer's client type is 3 it resolves a customer id and fetches the order
 * status. If that status is 2 it adds input actions and loads the bottom phone-bar status. Calls
 * go either through a server lookup, whose reply arrives in handleMessage, or straight to the
 * dialer. A confirmed dismissal or a successful cancellation posts event 10087 and closes the
 * screen.
 */
package com.obratro.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbUserCenter;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.CancelOrderParam;
import com.kakao.topbroker.bean.version6.OrderStatusResponse;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.control.kber.activity.ActivityServiceFlow;
import com.kakao.topbroker.http.apimanage.KberApi;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.view.pop.IMTitlePopup;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.obratro.im.MessageSendHelper;
import com.obratro.im.TIClientHelper;
import com.obratro.im.TIMessageHelper;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.bean.CallPhoneNo;
import com.obratro.im.bean.ResponsePhoneInfo;
import com.obratro.im.custom.DismissDialog;
import com.obratro.im.custom.action.AlbumAction;
import com.obratro.im.custom.action.CameraAction;
import com.obratro.im.custom.action.RecommendBuildingAction;
import com.obratro.im.custom.action.StopEntrustAction;
import com.obratro.im.custom.action.VisitPlanAction;
import com.obratro.im.fragment.IMFragment;
import com.obratro.im.model.TICmd;
import com.obratro.im.model.TIUser;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.observable.TIObservable;
import com.obratro.im.utils.MapHelper;
import com.obratro.im.utils.PhoneBar;
import com.obratro.uikit.session.AvatarEventListener;
import com.obratro.uikit.session.actions.BaseAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天的activity
 */
public class IMActivity extends CBaseActivity implements android.os.Handler.Callback, TIObservable<List<TIMessage>>,AvatarEventListener {

    /**
     * Uses this activity as its callback, so replies that HttpNewUtils sends through it in
     * callCustomer are handled in handleMessage.
     */
    private Handler handler = new Handler(this);
    /**
     * Stays null until handleIntent accepts an account, which is why every later use checks for
     * null first.
     */
    private IMFragment fragment;
    /**
     * 聊天accountId
     */
    private String account;
    /**
     * Customer label. A non-empty value makes the first applyKberInfo call show the VIP badge.
     */
    private String groupName;
    /**
     * Number dialled directly by callCustomer when no customer id is known.
     */
    private String mPhone;
    /**
     * Filled only from the order-status reply. It is passed to the service flow and to the
     * recommend and visit actions.
     */
    private long prefId;
    /**
     * Customer id; 0 or less means unknown. It comes from the "kberId" extra or from parsing the
     * peer's kid.
     */
    private long mKberUserId;
    /**
     * -1 means no order. loadOrderStatus then sends null and overwrites this with the server's
     * order id.
     */
    private long orderId;
    /**
     * Order status supplied by the launcher, -1 when the extra is absent.
     */
    private int mOrderStatus;

    private IMTitlePopup titlePopup;

    /**
     * Rebuilt for the current account on each accepted Intent.
     */
    private PhoneBar helperBarUtil;

    /**
     * Stays -1 until loadPhoneBarStatus stores the server value. onEvent only moves it from 0 to
     * 1.
     */
    private int phoneBarStatus = -1;

    /**
     * 跳转聊天界面
     */
    public static void startChat(Context context, String account) {
        Intent intent = new Intent(context,IMActivity.class);
        intent.putExtra("account",account);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转聊天界面
     */
    public static void startChatWithOrder(Context context, String account, long orderId) {
        Intent intent = new Intent(context,IMActivity.class);
        intent.putExtra("account",account);
        // Read back with a default of -1, so callers without an order simply omit it.
        intent.putExtra("orderId",orderId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 和客户聊天
     *
     * @param account 聊天人account
     * @param kberPrefId 客户id
     * @param mPhone 客户手机号
     * @param groupName 客户标签
     * @param orderStatus 订单状态
     */
    public static void startChatWithKber(Context context, String account,long kberPrefId, String mPhone,String groupName,
                                         int orderStatus) {
        Intent intent = new Intent(context,IMActivity.class);
        // These keys must match the ones handleIntent reads: kberId, phone, groupName and
        // orderStatus.
        intent.putExtra("account",account);
        intent.putExtra("kberId",kberPrefId);
        intent.putExtra("phone",mPhone);
        intent.putExtra("groupName",groupName);
        intent.putExtra("orderStatus",orderStatus);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initHeader() {
        // handleIntent uses headerBar, so it has to exist before any Intent is handled.
        headerBar = new HeaderBar(this);
    }

    private void setHeaderTitle(TIUser user) {
        // A null user leaves the title blank until userInfoObserver gets the profile and calls
        // this again.
        headerBar.setTitle(user != null ? user.getNikeName() : "");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_im);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-running handleIntent lets the same instance switch to the new account and extras
        // instead of opening a second screen.
        handleIntent(intent);
    }

    @Override
    protected void initData() {
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        account = intent.getStringExtra("account");
        // An empty account or a client with no logged-in account only shows a toast. In that case
        // no fragment is created and no observers are registered.
        if (TextUtils.isEmpty(account)) {
            AbToast.show(R.string.tb_toImId_error);
        } else if (TextUtils.isEmpty(TIClientHelper.getInstance().getAccount())) {

            AbToast.show(R.string.sys_login_hx_error);
        } else {
            // 切换头部部分
            headerBar.setRightText("");
            // The right header action stays hidden until applyKberInfo identifies the peer as a
            // customer.
            headerBar.getRightLayout().setVisibility(View.GONE);

            // Fields are reset before reading so values from an earlier Intent do not carry over.
            // getStringExtra can still leave the label and phone null, which TextUtils.isEmpty
            // treats as empty.
            groupName = "";
            mPhone = "";
            mKberUserId = 0;
            mOrderStatus = -1;
            groupName = intent.getStringExtra("groupName");
            mKberUserId = intent.getLongExtra("kberId",0);
            mPhone = intent.getStringExtra("phone");
            mOrderStatus = intent.getIntExtra("orderStatus",-1);
            orderId = intent.getLongExtra("orderId",-1);

            // 创建聊天页面
            fragment = IMFragment.newInstance(account, true);
            // replace swaps out any fragment from a previous Intent instead of stacking a second
            // chat.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_im, fragment).commit();

            helperBarUtil = new PhoneBar(this,account);

            // These registrations are paired with the removals in onDestroy.
            TIUserInfoHelper.addObserver(userInfoObserver);
            TIMessageHelper.registerCmdObserver(cmdObserver);
            TIMessageHelper.registerMessageObserver(IMActivity.this);

            // Cached user info may be null here. The title and customer handling then wait for
            // userInfoObserver.
            TIUser user = TIUserInfoHelper.getUserInfo(account);
            setHeaderTitle(user);
            if(user != null && user.getClientType() == 3){
                applyKberInfo(user, true);
            }else{
                // Peers that are not of client type 3 get no phone bar.
                helperBarUtil.setHelperBarVisible(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fragment != null) {
            // Set on every resume so the fragment reports avatar taps to onAvatarClick.
            fragment.setAvatarEventListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume back, for example to close its own panels;
        // the activity closes only if the fragment declines.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            // Results are forwarded so that requests started from inside the fragment reach it.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        TIUserInfoHelper.removeObserver(userInfoObserver);
        TIMessageHelper.unregisterCmdObserver(cmdObserver);
        TIMessageHelper.unregisterMessageObserver(IMActivity.this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // prefId is still 0 here if the order status has not loaded yet.
        if (v.getId() == R.id.rl_header_right) {
              //点击右上角，展开接待客户流程
            ActivityServiceFlow.start(mContext, mKberUserId, prefId);
        }
    }

    /**
     * 头像点击事件
     */
    @Override
    public void onAvatarClick(TIMessage message) {
        if(message != null){
            TIUser user = TIUserInfoHelper.getUserInfo(message.getFromAccount());
            if(user != null){
                // Client type 2 opens a broker profile by kid. Type 3 opens the customer detail
                // only once a positive customer id is known, narrowing the long id to int.
                if(user.getClientType() == 2){
                    BrokerDetailActivity.launchByUserId(this, user.getKid());
                }else if(user.getClientType() == 3){
                    if(mKberUserId>0){
                        ActivityCustomerDetail.launchWithSource(this,(int)mKberUserId,1);
                    }
                }
            }
        }
    }

    @Override
    public boolean onAvatarLongClick(TIMessage message) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * 监听用户信息
     */
    private TIObservable<List<String>> userInfoObserver = new TIObservable<List<String>>() {

        @Override
        public void onReceive(List<String> list) {
            // Ignores updates that do not include this chat's account.
            if (list != null && list.contains(account)) {
                TIUser user = TIUserInfoHelper.getUserInfo(account);
                setHeaderTitle(user);
                // Runs only while no customer id is known, so a profile that arrives late can
                // still set up customer mode.
                if(mKberUserId <= 0 && user.getClientType() == 3){
                    applyKberInfo(user, false);
                }
            }
        }
    };

    /**
     * 申请获取客户信息
     * @param isFirstLoad 是不是首次加载
     */
    private void applyKberInfo(TIUser user,boolean isFirstLoad){
        // On first load it only decides the VIP badge. Later calls stop early once an id exists,
        // so repeated profile updates do not trigger new fetches.
        if(isFirstLoad){
            if(!TextUtils.isEmpty(groupName)){
                showVipAvatar();
            }
        }else {
            if(mKberUserId > 0){
                return;
            }
        }
        try{
            // A non-numeric kid leaves the previous id, for example 0. That skips loadOrderStatus,
            // but the header action below is still shown.
            mKberUserId = Long.parseLong(user.getKid());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        if(mKberUserId > 0) {
            // 加载订单状态
            loadOrderStatus();
        }
        // The header action appears even when no customer id could be resolved.
        headerBar.setRightText(R.string.chat_demand_tab);
        headerBar.setRightClickListener(this);
        headerBar.getRightLayout().setVisibility(View.VISIBLE);
    }

    /**
     * 监听cmd消息
     */
    private TIObservable<TICmd> cmdObserver = new TIObservable<TICmd>() {
        @Override
        public void onReceive(TICmd tiCmd) {
            // Reacts only to the dismissal command for this chat's session.
            if(account != null && tiCmd!=null && "DISMISS_BROKER_FLAG".equals(tiCmd.getCmd())
                    && account.equals(tiCmd.getSessionId())){
                // 经纪人解散了群组，弹窗处理
                DismissDialog dialog = new DismissDialog(IMActivity.this, R.style.myDialogTheme_transparent,
                        new DismissDialog.DialogListener() {
                    @Override
                    public void onDialogClick(DismissDialog dialog, View v) {
                        if(v.getId() == R.id.tv_confirm){
                            // 取消客户单
                            BaseResponse ev = new BaseResponse();
                            // Event 10087 is posted to other listeners, and onEvent here finishes
                            // on it as well. finish is still called directly.
                            ev.setWhat(10087);
                            ev.setCmd(10087);
                            TViewWatcher.getInstance().post(ev);
                            finish();
                        }
                        // Any click closes the dialog, whether or not it was the confirm button.
                        dialog.dismiss();
                    }
                });
                // Event 10095 is posted as soon as the command arrives, before the user responds
                // to the dialog.
                BaseResponse ev = new BaseResponse();
                ev.setWhat(10095);
                ev.setCmd(10095);
                TViewWatcher.getInstance().post(ev);
                dialog.setMessage(getString(R.string.chat_kber_tips_14));
                dialog.setConfirmText(getString(R.string.button_ok));
                // Touching outside cannot dismiss the dialog, so the user must press the button.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    };

    @Override
    public void onEvent(BaseResponse mResponseEvent) {
        // 10087 closes the chat. 10096 advances the phone bar only from state 0 to 1, and other
        // states ignore it.
        if (mResponseEvent.getCmd() == 10087) {
                finish();
        } else if(mResponseEvent.getWhat() == 10096){
            if(phoneBarStatus == 0){
                phoneBarStatus = 1;
                helperBarUtil.updateStatus(phoneBarStatus);
            }
        }
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            // Matches the request code that callCustomer passes to HttpNewUtils. A success code of
            // 0 with a non-empty number opens the dialer pre-filled, using ACTION_DIAL, which does
            // not place the call itself.
            case R.id.getAali_phone:
                KResponseResult result = (KResponseResult) msg.obj;
                if (result != null&& result.getCode() == 0){
                    if (!TextUtils.isEmpty(((CallPhoneNo)result.getData()).getCallPhoneNo())){
                        startActivity(new Intent(
                                Intent.ACTION_DIAL, Uri.parse("tel:" + ((CallPhoneNo)result.getData()).getCallPhoneNo())));
                    }
                }
                break;
        }
        // Returns false, so the message still counts as unhandled by this callback.
        return false;
    }

    /**
     * 加载订单状态
     */
    protected void loadOrderStatus(){
        KberApi api = BaseBrokerApiManager.getInstance().create(KberApi.class);
        // An orderId of -1 is sent as null, so the request identifies the order by customer id
        // alone.
        api.getOrderStatus(orderId == -1 ? null : orderId,mKberUserId).compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<OrderStatusResponse>(null) {
                    @Override
                    public void onResponse(KKHttpResult<OrderStatusResponse> result) {
                        if(result != null && result.getData() != null){
                            // The reply replaces prefId and orderId, which the service flow, the
                            // input actions and showCancelOrderDialog use afterwards.
                            prefId = result.getData().prefId;
                            orderId = result.getData().id;
                            if (fragment != null){
                                // 服务中状态，添加chart输入框加号
                                if(result.getData().orderStatus == 2){
                                    // Actions are listed in the order they are meant to appear.
                                    List<BaseAction> actions = new ArrayList<>();
                                    actions.add(new CameraAction());
                                    actions.add(new AlbumAction());
                                    actions.add(new RecommendBuildingAction(prefId));
                                    actions.add(new StopEntrustAction());
                                    actions.add(new VisitPlanAction(prefId));
                                    fragment.setActions(actions);

                                    fragment.setMoreActionVisible(true);
                                }else {
                                    fragment.setMoreActionVisible(false);
                                }
                            }
                            // The phone bar is loaded only for status 2, regardless of whether the
                            // fragment exists.
                            if (result.getData().orderStatus == 2) {
                                // 加载底部menu
                                loadPhoneBarStatus();
                            }
                        }
                    }
                });
    }

    /**
     * 获取底部跟进电话状态
     */
    protected void loadPhoneBarStatus(){
        KberApi api = BaseBrokerApiManager.getInstance().create(KberApi.class);
        api.getAskCustomerPhoneStatus(mKberUserId).compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<Integer>(null) {
                    @Override
                    public void onResponse(KKHttpResult<Integer> result) {
                        if(result != null && result.getData() != null){
                            // The bar receives the house and customer ids before its status, and
                            // the status is stored so onEvent can advance it later.
                            helperBarUtil.setHouseId(prefId);
                            helperBarUtil.setCustomerId(mKberUserId);
                            helperBarUtil.updateStatus(result.getData());
                            phoneBarStatus = result.getData();
                        }
                    }
                });
    }

    /**
     * 拨打
     */
    public void callCustomer(){
        // With a known customer it POSTs fromId (the broker id), toId (the customer id) and type 2
        // to the api host + "apibroker/v4/call/get". The reply comes back through handler to
        // handleMessage.
        if(mKberUserId > 0){
            String host = AppProfile.getHostAddress().getApiHost() + "apibroker/v4/";
            String url = host + "call/get";
            LinkedHashMap<String, String> header = new LinkedHashMap<String, String>();

            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("fromId", String.valueOf(AbUserCenter.getBrokerId()));
            params.put("toId", String.valueOf(mKberUserId));
            params.put("type", "2");
            HttpNewUtils utils = new HttpNewUtils(IMActivity.this, header, params, HttpRequest.HttpMethod.POST,url,
                    R.id.getAali_phone, handler,
                    new TypeToken<KResponseResult<CallPhoneNo>>() {}.getType());
            utils.setShowLoading(true);
            HttpProxy proxy = new HttpProxy(utils, params, IMActivity.this);
            proxy.execute();
        }else {
            // Without a customer id or a phone number, nothing happens.
            if (TextUtils.isEmpty(mPhone)){
                return;
            }
            startActivity(new Intent(
                    Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone)));
        }
    }

    /**
     * 取消订单弹窗
     */
    public void showCancelOrderDialog(){
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessageResId(R.string.im_helper_str_12)
                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CancelOrderParam param = new CancelOrderParam();
                        // orderId is whatever the extras or the status reply last set, so it can
                        // be -1.
                        param.customerId = mKberUserId;
                        param.orderId  = orderId;

                        KberApi api = BaseBrokerApiManager.getInstance().create(KberApi.class);
                        api.cancelOrder(param).compose(Transform.applyCommonTransform())
                                .subscribe(new NetSubscriber<Boolean>(null) {
                                    @Override
                                    public void onResponse(KKHttpResult<Boolean> result) {
                                        if(result != null && result.getData() != null){
                                            // Only a true result closes the screen and broadcasts
                                            // 10087. false or an empty reply leaves the chat open.
                                            if(result.getData()){
                                                BaseResponse ev = new BaseResponse();
                                                ev.setWhat(10087);
                                                ev.setCmd(10087);
                                                TViewWatcher.getInstance().post(ev);
                                                IMActivity.this.finish();
                                            }
                                        }
                                    }
                                });

                        // The dialog closes right after the request is sent, without waiting for
                        // the reply.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
        if (mKberUserId <= 0){

        }


    }

    /**
     * vip头像
     */
    private void showVipAvatar(){
        if (fragment != null) {
            // Delayed by 500 ms. groupName is checked again when the task runs, so a later Intent
            // that clears the label removes the badge instead.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(groupName)){
                        fragment.setVipDrawable(createVipDrawable());
                    }else{
                        fragment.setVipDrawable((Drawable)null);
                    }
                }
            }, 500);
        }
    }

    /**
     * 创建vipLevel图标
     */
    private Drawable createVipDrawable(){
        // Inflated with no parent so it can be rendered off-screen into a bitmap.
        View view = getLayoutInflater().inflate(R.layout.im_layout_vip, null);
        Bitmap bitmap = viewToBitmap(view);
        Drawable drawable = new BitmapDrawable(bitmap);
        return drawable;
    }


    /**
     * view转bitmap
     */
    private Bitmap viewToBitmap(View view){
        // UNSPECIFIED specs let the view take its natural size. It is then laid out at exactly
        // that size so the drawing cache has non-zero bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    public void onReceive(List<TIMessage> mList) {
        // Each message's remote extension is read for extMsgType, which defaults to 0 when absent.
        if(AbPreconditions.isNotEmpty(mList)){
            //扩展参数
            Map<String, Object> rePar = null;
            for(TIMessage im : mList){
                rePar= im.getRemoteExtension();
                int extMsgType = MapHelper.getInt(rePar, "extMsgType", 0);
                if(extMsgType == 114){
                    // Type 114 sets the phone bar straight to state 6.
                    helperBarUtil.updateStatus(6);
                }else if(extMsgType == 116){
                    //客户选择拒绝跟进的理由
                    helperBarUtil.updateStatus(helperBarUtil.getStatus() + 1);

                    if(rePar != null&& rePar.containsKey("responsePhoneInfo")){
                        //客户选择的原因
                        String responsePhoneInfo = MapHelper.getString(rePar, "responsePhoneInfo", "");
                        // The reason arrives as a JSON string that is parsed with Gson into
                        // ResponsePhoneInfo.
                        ResponsePhoneInfo phoneInfo = (ResponsePhoneInfo) JsonParseUtils.fromJson(responsePhoneInfo,new TypeToken<ResponsePhoneInfo>() {}.getType());
                        if(phoneInfo != null){
                            //给客户发文本
                            MessageSendHelper.sendTextMessage(im.getFromAccount(), phoneInfo.getRefuseStr());
                            // Returning here skips any messages that remain in the same batch.
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initListener() {

    }
}
