/*
 * Shows the broker's paged notification messages, tracks whether any are unread, and opens the
 * screen tied to each message type when one is tapped. getMessageList sends BrokerKid and the
 * inherited page number. handleMessage takes the MessageNoticeBody reply, broadcasts cmd 208 or
 * 211 through TViewWatcher depending on the unread count, and refreshes the adapter. onItemClick
 * routes on F_Type, then records the message kid and, for unread items, calls setMessageRead.
 * setMessageRead reads messageKid, so the kid must be stored before that call. A broadcast with
 * cmd 205 resets to page 1 and reloads.
 */
package com.kakao.topbroker.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.activity.ActivityHelperCooperation;
import com.kakao.broplatform.activity.HouseDetailActivity;
import com.kakao.topbroker.Activity.ActivityApplicationForm;
import com.kakao.topbroker.Activity.ActivityAttributionApply;
import com.kakao.topbroker.Activity.ActivityMyRecommendDetail;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.messageNoticeAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.MessageNoticeBody;
import com.kakao.topbroker.vo.MsgNewsNotice;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.AES;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentMessageNotice extends FragmentAbsIPullToReView implements AdapterView.OnItemClickListener {

    public FragmentMessageNotice() {
    }

    @SuppressLint("ValidFragment")
    public FragmentMessageNotice(Context context) {
        this.context = context;
    }

    /**
     * Replaced, not appended to, by each successful list reply, so it holds only the most recently
     * fetched page.
     */
    List<MsgNewsNotice> list = new ArrayList<MsgNewsNotice>();
    /**
     * Set only by the one-argument constructor. It is used for the adapter, the HTTP calls and the
     * intents built in onItemClick.
     */
    private Context context;
    private ListView listView;
    /**
     * Kid of the last tapped message; setMessageRead sends it as the "kid" parameter.
     */
    private String messageKid;
    /**
     * Unread total from the latest reply; it decides which command handleMessage broadcasts.
     */
    private int unReadCount;

    @Override
    public int loadView() {
        return R.layout.activity_message_notice;
    }

    @Override
    public void initView(View rootView) {
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.all_building_list);
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
        listView = pullToRefreshListView.getRefreshableView();

    }


    @Override
    public void setListener() {

    }


    @Override
    public void onReceive(BaseResponse baseResponse) {
        switch (baseResponse.getCmd()) {
            case 205:
                // page is reset before the fetch, so a 205 broadcast always reloads the first page
                // with the loading indicator on.
                page=1;
                getMessageList(true);
                break;
        }
    }


    @Override
    public void initData() {
        this.adapter = new messageNoticeAdapter(context, handler);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this);
        getMessageList(true);
    }


    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onResume() {

        super.onResume();
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only list replies are handled; tb_setmessage_read replies fall through untouched, and
        // the cast happens inside this check.
        if (msg.what == R.id.tb_message_notice) {
            KResponseResult res = (KResponseResult) msg.obj;
            if (handleResult(res)) {
                if (res.getCode() == 0) {
                    MessageNoticeBody messageNoticeBody = (MessageNoticeBody) res
                            .getData();
                    list = messageNoticeBody.getMessageList();
                    unReadCount = messageNoticeBody.getUnReadCount();
                    // The status broadcast goes out before the list refreshes. For example, an
                    // unReadCount of 3 sends cmd 208, while 0 or any negative count sends cmd 211.
                    if (unReadCount >= 1) {       //列表有未读消息
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setWhat(200);
                        baseResponse.setCmd(208);
                        TViewWatcher.newInstance().notifyAll(baseResponse);
                    } else {                 //列表无未读消息
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setWhat(200);
                        baseResponse.setCmd(211);
                        TViewWatcher.newInstance().notifyAll(baseResponse);
                    }
                    listViewNotifyDataSetChanged(list);
                }
            }
        }
        return false;
    }

    public void getMessageList(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        // Broker id comes from UserCache, and PageIndex from the page field inherited from the
        // base class.
        params.put("BrokerKid", UserCache.getInstance().getBrokerID());
        params.put("PageIndex", page + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getSMSPushListV1,
                R.id.tb_message_notice, this.handler,
                new TypeToken<KResponseResult<MessageNoticeBody>>() {
                }.getType());
        // initData and the 205 broadcast pass true, requestData passes false, so only background
        // refreshes hide the loading indicator.
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    public void setMessageRead() {   //设置消息已读
        Map<String, String> params = new HashMap<String, String>();
        params.put("BrokerKid", UserCache.getInstance().getBrokerID());
        // messageKid must already hold the tapped message's kid; onItemClick assigns it right
        // before calling here.
        params.put("kid", messageKid);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getSetMessageRead,
                R.id.tb_setmessage_read, this.handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, narrowed to int, indexes the adapter's list. equals is then called on
        // F_Type, so a null type throws NullPointerException.
        MsgNewsNotice info = (MsgNewsNotice) adapter.getList().get((int) id);
        String messageType = info.getF_Type();  //消息跳转类型标识
        String messageParam = info.getF_Param(); //消息跳转所需参数
        // Unlike the branches below, PushSuccess opens the detail screen without checking
        // messageParam for an empty value.
        if (messageType.equals("PushSuccess")) {     //跳转到随求随带详情
            Intent intentData = new Intent(context, ActivityMyRecommendDetail.class);
            intentData.putExtra("waitKid", messageParam);
            startActivity(intentData);
        } else if (messageType.equals("RequestPush")) {   //求房通知
            Intent intentData = new Intent(context, ActivityMyRecommendDetail.class);
            if (!StringUtil.isNull(messageParam)) {
                intentData.putExtra("waitKid", messageParam);
                startActivity(intentData);
            }
        } else if (messageType.equals("RecommendBroker")) {   //推荐经纪人消息，打开积分明细页面
            // With no cached user nothing opens, but the message is still marked read below.
            if (UserCache.getInstance().getUser() != null) {
                Intent intent = new Intent();
                String loginPhone = UserCache.getInstance().getUser().getF_Phone();
                String loginPassword = UserCache.getInstance().getUser().getF_PassWord();
                try {
                    // The encrypted password is URI-encoded so it can sit inside the form-style
                    // postData string below.
                    AES.getInstance();
                    loginPassword = Uri.encode(AES.Encrypt(loginPassword,
                            ConfigMe.mi_key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.setClass(getActivity(), ActivityWebView.class);
                intent.putExtra("url", ConfigMe.getInstance().creditsDetails);
                // The page receives a body of the form name=<phone>&password=<encoded>&type=point.
                intent.putExtra("postData", "name="
                                + loginPhone + "&password=" + loginPassword
                                + "&type=point");
                intent.putExtra("title", getResources().getString(R.string.tb_credits_details));
                startActivity(intent);
            }
        } else if (messageType.equals("BelongApply")) {    //归属申请
            Intent intent = new Intent(context, ActivityAttributionApply.class);
            intent.putExtra("messageParam", messageParam);
            startActivity(intent);
        } else if (messageType.equals("ReverseBusinessApply")) {    //逆向业务
            Intent intent = new Intent(context, ActivityApplicationForm.class);
            // messageParam must be non-null here. A value such as "c1,b2" gives customerKid c1 and
            // buildingKid b2, extra parts are ignored, and fewer than two parts open nothing.
            String[] params = messageParam.split(",");
            if (params.length >= 2) {
                intent.putExtra("customerKid", params[0]);  //客户id
                intent.putExtra("buildingKid", params[1]);  //楼盘id
                intent.putExtra("ReverseApply","ReverseBusinessApply"); //逆向业务标识
                startActivity(intent);
            }
        } else if (messageType.equals("ConfirmSuccess")) {  //确客通过消息 跳转到随求随带详情
            Intent intentData = new Intent(context, ActivityMyRecommendDetail.class);
            String[] params = messageParam.split(",");
            // Needs exactly two comma parts and uses the second. For example, "a,w9" opens waitKid
            // w9, while "w9" or "a,b,c" opens nothing.
            if (params.length == 2) {
                if (!StringUtil.isNull(params[1])) {
                    intentData.putExtra("waitKid", params[1]);
                    startActivity(intentData);
                }
            }
        } else if (messageType.equals("ConfirmFail")) {   //确客未通过消息 跳转到随求随带详情
            Intent intentData = new Intent(context, ActivityMyRecommendDetail.class);
            String[] params = messageParam.split(",");
            if (params.length == 2) {
                if (!StringUtil.isNull(params[1])) {
                    intentData.putExtra("waitKid", params[1]);
                    startActivity(intentData);
                }
            }
        } else if (messageType.equals("ConfirmTimeOut")) {   //确客超时消息 跳转到随求随带详情
            Intent intentData = new Intent(context, ActivityMyRecommendDetail.class);
            if (!StringUtil.isNull(messageParam)) {
                intentData.putExtra("waitKid", messageParam);
                startActivity(intentData);
            }
        } else if (messageType.equals("QrCodeResult")) {     //扫码结果消息 跳转到随求随带详情
            Intent intentData = new Intent(context, ActivityMyRecommendDetail.class);
            if (!StringUtil.isNull(messageParam)) {
                intentData.putExtra("waitKid", messageParam);
                startActivity(intentData);
            }
        } else if (messageType.equals("StartCooperativeApplication") || messageType.equals("RefuseCooperativeApplication") || messageType.equals("AgreeCooperativeApplication")) {   //求带看 合作申请相关消息
            Intent intentData = new Intent(context, ActivityHelperCooperation.class);
            if (!StringUtil.isNull(messageParam)) {
                intentData.putExtra("orderId", messageParam);
                startActivity(intentData);
            }
        } else if (messageType.equals("StartSeeApply") || messageType.equals("AgreeSeeApply") || messageType.equals("RefuseSeeApply")) {  //求带看 带看申请相关消息
            Intent intentData = new Intent(context, ActivityHelperCooperation.class);
            if (!StringUtil.isNull(messageParam)) {
                intentData.putExtra("orderId", messageParam);
                startActivity(intentData);
            }
        } else if (messageType.equals("StartSeeConfirm") | messageType.equals("ConfirmSee") || messageType.equals("ReturnSeeConfirm")) {   //求带看 带看确认相关消息
            Intent intentData = new Intent(context, ActivityHelperCooperation.class);
            if (!StringUtil.isNull(messageParam)) {
                intentData.putExtra("orderId", messageParam);
                startActivity(intentData);
            }
        } else if (messageType.equals("StartDealConfirm") || messageType.equals("ConfirmDeal") || messageType.equals("ReturnDeal")) { //求带看 成交确认相关消息
            Intent intentData = new Intent(context, ActivityHelperCooperation.class);
            if (!StringUtil.isNull(messageParam)) {
                intentData.putExtra("orderId", messageParam);
                startActivity(intentData);
            }
        } else if (messageType.equals("StartCommissionChange") || messageType.equals("ConfirmCommissionChange") || messageType.equals("ReturnCommissionChange")) {//求带看 佣金方案变更相关消息
            Intent intentData = new Intent(context, ActivityHelperCooperation.class);
            if (!StringUtil.isNull(messageParam)) {
                intentData.putExtra("orderId", messageParam);
                startActivity(intentData);
            }
        } else if (messageType.equals("CancelCooperation")) { //求带看  取消合作消息
            Intent intentData = new Intent(context, ActivityHelperCooperation.class);
            if (!StringUtil.isNull(messageParam)) {
                intentData.putExtra("orderId", messageParam);
                startActivity(intentData);
            }
        } else if (messageType.equals("ComplaintsSuccessful") || messageType.equals("ComplaintsFailure")) {  //投诉成功失败消息
            Intent intentData = new Intent(context, ActivityHelperCooperation.class);
            if (!StringUtil.isNull(messageParam)) {
                intentData.putExtra("orderId", messageParam);
                startActivity(intentData);
            }
        } else if (messageType.equals("AppealSuccessful") || messageType.equals("AppealFailure")) { //报备申诉成功 报备申诉失败
            Intent intentData = new Intent(context, HouseDetailActivity.class);
            // Splits on a literal pipe. For example, "h1|2" opens house h1 with tradeType 2, while
            // "h1|0" and "h1|x" end with tradeType 0 and return.
            String[] tempStrs = messageParam == null ? new String[0] : messageParam.split("\\|");
            if(tempStrs.length<2){
                // Returning here or at the tradeType check skips the read marking below, so such
                // messages stay unread.
                return;
            }
            if (!StringUtil.isNull(messageParam)) {
                intentData.putExtra("houseDetailId", tempStrs[0]);
                int tradeType =0 ;
                try{
                    tradeType = Integer.valueOf(tempStrs[1]);
                }catch (Exception e){
                    tradeType = 0;
                    e.printStackTrace();
                }
                if(tradeType<=0){  //过滤
                    return;
                }
                intentData.putExtra("tradeType", tradeType);
                startActivity(intentData);
            }
        }
        // Reached by every type that did not return, including types no branch recognises.
        messageKid = info.getKid();
        if (!info.isIsRead()) {
            setMessageRead();     //点击item消息设为已读
        }
        // The item is marked read locally and redrawn at once, without waiting for the server's
        // reply to setMessageRead.
        info.setIsRead(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Refetches the current page with the loading indicator off; the reply replaces the list and
     * re-broadcasts the unread status.
     */
    @Override
    public void requestData() {
        getMessageList(false);
    }
}
