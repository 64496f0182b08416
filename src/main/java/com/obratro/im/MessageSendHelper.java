/*
 * Builds outgoing chat messages for a target account id (text, file and custom card messages)
 * through TIMsgBuilder and hands them to TIMessageHelper, either to send to the server or to store
 * only in local history. Most send paths first call isImUnavailable, which silently drops the
 * message when the target id is empty or TIClientHelper.getAccount returns an empty string, as it
 * does whenever the client is not logged in. Card messages put an integer code under extMsgType
 * and the bean serialized to JSON under a per-card key, with a localized resource string as the
 * visible text. The house, new-house, second-hand and rent cards also dispatch a refresh event
 * through TViewWatcher before sending.
 */
package com.obratro.im;

import android.text.TextUtils;

import com.common.support.utils.StdDateUtils;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.obratro.im.bean.DemandInfo;
import com.obratro.im.bean.HouseInfo;
import com.obratro.im.bean.NewHouseInfo;
import com.obratro.im.bean.OrderInfo;
import com.obratro.im.bean.SecondHouseInfo;
import com.obratro.im.bean.ShareInfo;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 消息发送辅助类
 */
public class MessageSendHelper {
    /**
     * Stores the demand card in local history only and never sends it. There is no availability
     * check here. The map uses messageIdentity 201 instead of extMsgType, plus the caller's type
     * and house name under local* keys.
     */
    public static void sendDemandMessage(String accid,String houseName, DemandInfo demandInfo,int type) {
        TIMessage msg;
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("messageIdentity", 201);
        customMap.put("localDemandType", type);
        customMap.put("localDemandHouseName", houseName);
        customMap.put("demandInfo", JsonParseUtils.toJson(demandInfo));

        msg = TIMsgBuilder.buildCustomMessage(accid,
                BaseLibConfig.getString(R.string.chat_kber_default_word_1),
                customMap);

        // The current time is always positive, so saveMessageToLocal takes its
        // saveMessageToLocalEx branch with push enabled.
        TIMessageHelper.saveMessageToLocal(msg, AbStdDateUtils.getCurrentTimeMillis(), true);

    }

    /**
     * Returns without any result when IM is unavailable or the path does not name an existing
     * file. The send passes no callback, so the caller never learns whether it succeeded.
     */
    public static void sendFileMessage(String accid,String path) {
        if (isImUnavailable(accid)) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        TIMessage msg = TIMsgBuilder.buildFileMessage(accid, file, false);
        TIMessageHelper.sendMessageWithCallback(msg, false, null);
    }

    /**
     * 将文本消息保存到本地会话
     */
    public static void sendTextMessage(String accid,String content) {
        // Unlike sendTextMessageChecked, this skips the availability check and does not reach the
        // server.
        TIMessage msg = TIMsgBuilder.buildTextMessage(accid, content);
        TIMessageHelper.saveMessageToLocal(msg, StdDateUtils.getCurrentTimeMillis(), true);
    }

    /**
     * 发送房源消息
     *
     * @param houseInfo
     */
    public static void sendHouseInfoMessage(String accid,HouseInfo houseInfo) {
        if (isImUnavailable(accid)) {
            return;
        }

        Map<String, Object> customMap = new HashMap<>();
        // Uses the same houseInfo key and text as sendHouseCardMessage. The two differ only in the
        // code (102 versus 110) and in the refresh event sent here.
        customMap.put("extMsgType", 102);
        customMap.put("houseInfo", JsonParseUtils.toJson(houseInfo));

        TIMessage msg = TIMsgBuilder.buildCustomMessage(accid,
                BaseLibConfig.getString(R.string.chat_kber_default_word_5),
                customMap);

        // The refresh event is dispatched before the send starts, so it fires whatever the send's
        // outcome.
        sendRefreshEvent();
        TIMessageHelper.sendMessageWithCallback(msg, false, null);
    }

    /**
     * 发送新房消息
     *
     * @param newHouseInfo
     */
    public static void sendNewHouseMessage(String accid,NewHouseInfo newHouseInfo) {
        if (isImUnavailable(accid)) {
            return;
        }
        Map<String, Object> customMap = new HashMap<>();
        // The new-house, second-hand and rent cards share default_word_2 as their text but use
        // different codes and payload keys.
        customMap.put("extMsgType", 108);
        customMap.put("aNewHouseInfo", JsonParseUtils.toJson(newHouseInfo));

        TIMessage msg = TIMsgBuilder.buildCustomMessage(accid,
                BaseLibConfig.getString(R.string.chat_kber_default_word_2),
                customMap);

        sendRefreshEvent();
        TIMessageHelper.sendMessageWithCallback(msg, false, null);
    }

    /**
     * 发送二手房消息
     *
     * @param secondHouseInfo
     */
    public static void sendSecondHouseMessage(String accid,SecondHouseInfo secondHouseInfo) {
        if (isImUnavailable(accid)) {
            return;
        }

        Map<String, Object> customMap = new HashMap<>();
        customMap.put("extMsgType", 109);
        customMap.put("secondHouseInfo", JsonParseUtils.toJson(secondHouseInfo));

        TIMessage msg = TIMsgBuilder.buildCustomMessage(accid,
                BaseLibConfig.getString(R.string.chat_kber_default_word_2),
                customMap);

        sendRefreshEvent();
        TIMessageHelper.sendMessageWithCallback(msg, false, null);
    }

    /**
     * 发送租房消息
     *
     * @param houseInfo
     */
    public static void sendRentHouseMessage(String accid,SecondHouseInfo houseInfo) {

        if (isImUnavailable(accid)) {
            return;
        }

        Map<String, Object> customMap = new HashMap<>();
        customMap.put("extMsgType", 112);
        customMap.put("rentHouseInfo", JsonParseUtils.toJson(houseInfo));

        TIMessage msg = TIMsgBuilder.buildCustomMessage(accid,
                BaseLibConfig.getString(R.string.chat_kber_default_word_2),
                customMap);

        sendRefreshEvent();
        TIMessageHelper.sendMessageWithCallback(msg, false, null);
    }

    /**
     * 发送房源卡片消息
     * @param houseInfo
     */
    public static void sendHouseCardMessage(String accid,HouseInfo houseInfo) {

        if (isImUnavailable(accid)) {
            return;
        }

        Map<String, Object> customMap = new HashMap<>();
        customMap.put("extMsgType", 110);
        customMap.put("houseInfo", JsonParseUtils.toJson(houseInfo));

        TIMessage msg = TIMsgBuilder.buildCustomMessage(accid,
                BaseLibConfig.getString(R.string.chat_kber_default_word_5),
                customMap);

        // No refresh event is dispatched for this card, unlike sendHouseInfoMessage.
        TIMessageHelper.sendMessageWithCallback(msg, false, null);
    }

    /**
     * 发送分享消息
     *
     * @param shareInfo
     */
    public static void sendShareMessage(String accid,ShareInfo shareInfo) {
        if (isImUnavailable(accid)) {
            return;
        }
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("extMsgType", 106);
        customMap.put("shareInfo", JsonParseUtils.toJson(shareInfo));

        TIMessage msg = TIMsgBuilder.buildCustomMessage(accid,
                BaseLibConfig.getString(R.string.chat_kber_default_word_5),
                customMap);

        TIMessageHelper.sendMessageWithCallback(msg, false, null);
    }

    /**
     * 发送订单消息
     *
     * @param orderInfo
     */
    public static void sendOrderMessage(String accid,OrderInfo orderInfo) {
        if (isImUnavailable(accid)) {
            return;
        }
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("extMsgType", 111);
        customMap.put("orderInfo", JsonParseUtils.toJson(orderInfo));

        TIMessage msg = TIMsgBuilder.buildCustomMessage(accid,
                BaseLibConfig.getString(R.string.chat_kber_default_word_6),
                customMap);

        TIMessageHelper.sendMessageWithCallback(msg, false, null);
    }

    /**
     * Server-sent counterpart of sendTextMessage, guarded by the same availability check as the
     * card senders.
     */
    public static void sendTextMessageChecked(String accid,String content) {
        if (isImUnavailable(accid)) {
            return;
        }

        TIMessage msg = TIMsgBuilder.buildTextMessage(accid, content);

        TIMessageHelper.sendMessageWithCallback(msg, false, null);
    }

    public static void sendNewBrokerNotice(String accid) {
        // Sends a fixed flag string as an online-only custom notification. It is not stored as a
        // chat message and has no availability check.
        TIMessageHelper.sendCustomNotification(accid, TIChatType.Chat, "HAVE_NEW_BROKER_FLAG");
    }


    /**
     * True when either id is empty. For example, a non-empty accid while logged out still yields
     * true, because getAccount returns "" until loggedIn is set.
     */
    private static boolean isImUnavailable(String accid) {
        return StringUtil.isEmpty(accid) || TextUtils.isEmpty(TIClientHelper.getInstance().getAccount());
    }


    /**
     * Builds a BaseResponse with command id 10096 and value 1 and hands it to every TViewWatcher
     * listener synchronously through dispatch.
     */
    private static void sendRefreshEvent() {
        BaseResponse response = new BaseResponse();
        response.setCmdId(10096);
        response.setValue(1);
        TViewWatcher.getInstance().dispatch(response);
    }
}
