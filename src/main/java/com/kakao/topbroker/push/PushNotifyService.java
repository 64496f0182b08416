/*
 * Receives push notifications as Android Bundles and takes the JSON payload stored under the
 * "cn.jpush.android.EXTRA" key. Gson parses it into a JpushMessageBean, and a missing or
 * unparsable payload yields null. When a notification arrives, a message with a type first
 * refreshes the home message menus and then goes to dispatchPush. dispatchPush maps the type to a
 * PushType and either posts a BaseResponse to TViewWatcher, plays a beep, updates the cached
 * broker detail, or refreshes it. Opening a notification instead passes the parsed message to
 * AbMessageUtils through showMessage.
 */
package com.kakao.topbroker.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.support.utils.AbUserCenter;
import com.common.support.utils.UserCache;
import com.google.gson.Gson;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.control.main.utils.HomeCacheUtils;
import com.kakao.topbroker.support.utils.AbMessageUtils;
import com.kakao.topbroker.utils.VoicePlayerUtils;
import com.kakao.topbroker.vo.JpushMessageBean;
import com.kakao.utils.NotifyService;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.telnono.main.baseplatform.util.StringUtil;

public class PushNotifyService implements NotifyService {

    /**
     * Hands a push message to AbMessageUtils.
     *
     * @return false if the message is missing or has no type
     */
    public static boolean showMessage(final Context context, final JpushMessageBean msg) {
        // Stays true unless the message or its type is missing, and the handling below does not
        // change it.
        boolean isShow = true;
        if (msg == null || TextUtils.isEmpty(msg.getMsgtype())) {
            isShow = false;
        } else {
            // A null detail id, parameter or extra becomes an empty string, so the handler never
            // receives null for them; the type is already known to be non-empty here.
            AbMessageUtils.handlePushMessage(context,
                    msg.getMsgtype() == null ? "" : msg.getMsgtype(),
                    msg.getMsgDetailId() == null ? "" : msg.getMsgDetailId(),
                    msg.getF_Param() == null ? "" : msg.getF_Param(),
                    msg.getExtra() != null ? msg.getExtra() : "",
                    true);
        }
        return isShow;
    }

    /**
     * Returns null when msg is null or when Gson throws on malformed JSON, so every caller has to
     * check the result.
     */
    public static JpushMessageBean parseMessage(String msg) {
        JpushMessageBean msgBean = null;
        try {
            if (msg != null) {
                Gson gson = new Gson();
                msgBean = gson.fromJson(msg, JpushMessageBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgBean;
    }

    @Override
    public void showNotification(Context context, Bundle bundle) {
        JpushMessageBean msg = parseBundle(bundle);
        if (msg == null || TextUtils.isEmpty(msg.getMsgtype())) {
            return;
        } else {
            String messageType = msg.getMsgtype();
            String param = msg.getF_Param() == null ? "" : msg.getF_Param();
            // Runs for every typed message, before dispatch, even for types that dispatchPush
            // ignores.
            HomeCacheUtils.getInstance().requestMessageMenus(); //消息状态改变重新获取
            dispatchPush(messageType, param);
        }
    }

    @Override
    public void onNotificationOpened(Context context, Bundle bundle) {
        // A missing or unparsable payload reaches showMessage as null, and showMessage then
        // returns false without handling anything.
        showMessage(context, parseBundle(bundle));
    }

    @Override
    public void onMessageReceived(Context context, Bundle bundle) {

    }

    /**
     * The bundle must be non-null; an absent extra key yields a null string, which parseMessage
     * turns into a null result.
     */
    public JpushMessageBean parseBundle(Bundle bundle) {
        String msg = bundle.getString("cn.jpush.android.EXTRA");
        return parseMessage(msg);
    }

    @Override
    public void cancelNotification(Context context, String jpushId) {
        AbLazyLogger.log("getRegid %s", jpushId);
    }

    // Posts the event codes for the given push type to the registered watchers
    private void dispatchPush(final String msgtyp, final String param){
        if(msgtyp == null)
            return;
        // Each call uses one event object, and each case sets its own what and cmd codes before
        // notifying.
        BaseResponse res = new BaseResponse();
        // An unknown type string makes valueOf throw inside getPushType, which logs the error and
        // returns DEFAULT; no case matches DEFAULT, so nothing is posted. Matching is by constant
        // name, e.g. "ConfirmDeal" maps to ConfirmDeal.
        PushType push = PushType.getPushType(msgtyp);
        switch (push) {
            case StartCooperativeApplication:
            case RefuseCooperativeApplication:
            case AgreeCooperativeApplication:
            case StartSeeApply:
            case AgreeSeeApply:
            case RefuseSeeApply:
            case StartSeeConfirm:
            case ConfirmSee:
            case ReturnSeeConfirm:
            case StartDealConfirm:
            case ConfirmDeal:
            case ReturnDeal:
            case StartCommissionChange:
            case CancelCooperation:
            case ConfirmCommissionChange:
            case ReturnCommissionChange:
            case ComplaintsSuccessful:
            case ComplaintsFailure:
            {
                // ConfirmSee posts what 40002, and every other type in this group, e.g.
                // ConfirmDeal, posts 40001.
                if(msgtyp.equals(PushType.ConfirmSee.getValue()))
                    res.setWhat(40002);
                else
                    res.setWhat(40001);
                TViewWatcher.getInstance().notifyWatchers(res);
            }break;
            case BindBrokerComapany:{
                res.setWhat(200);
                res.setCmd(216);
                TViewWatcher.getInstance().notifyWatchers(res);
            }break;
            case BrokerMatchedRemind:
                // The beep is initialised before each play, and then the same code is posted as
                // both what and cmd.
                VoicePlayerUtils.getInstances().initBeepSound();
                VoicePlayerUtils.getInstances().playBeepSoundAndVibrate();
                res.setWhat(10091);
                res.setCmd(10091);
                TViewWatcher.getInstance().notifyWatchers(res);
                break;
            case ScanBrokerMatchRemind:
                VoicePlayerUtils.getInstances().initBeepSound();
                VoicePlayerUtils.getInstances().playBeepSoundAndVibrate();
                res.setWhat(10092);
                res.setCmd(10092);
                TViewWatcher.getInstance().notifyWatchers(res);
                break;
            case StarCheckPass:{
                if(StringUtil.isNullOrEmpty(param))
                    return;
                // param is "userId,starStatus"
                String[] pushMsg = param.split(",");
                // A param with fewer than two comma-separated fields, e.g. "123", ends handling
                // with no event; fields after the second are ignored.
                if(pushMsg.length<2)
                    return;

                String userId = pushMsg[0];
                String star = pushMsg[1];
                // The cached star status is updated only for the current user, but the 218/205
                // event below is posted either way unless the update throws.
                if(UserCache.getInstance().getUserId().equals(userId)){
                    try{
                        BrokerDetailBean detail = AbUserCenter.getBrokerDetail();
                        detail.setStarStatus(star);
                        AbUserCenter.saveBrokerDetail(detail);
                    }catch(NumberFormatException e){
                        e.printStackTrace();
                        return;
                    }
                }
                res.setWhat(218);
                res.setCmd(205);
                TViewWatcher.getInstance().notifyWatchers(res);
            }break;
            case Outlet_UnBind_Alert:
            case Outlet_UnBind_Pass:
            case Outlet_UnBind_Notify:
            case Outlet_Apply_Fail:
            case Outlet_Apply_Pass:
            case Outlet_Ask:
                // Store-binding changes only reload the broker detail, and no watcher event is
                // posted.
                AbUserCenter.refreshBrokerDetail();
                break;
        }
    }

}
