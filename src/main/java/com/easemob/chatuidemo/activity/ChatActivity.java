/*
 * Opens a one-to-one chat. The only code here is a shorter form of a static starter that passes
 * null for its last argument.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;

import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;

/**
 * 单聊页面；聊天逻辑全部在AChatBaseLogicAct中，由intent的"userId"、"chatSource"等参数决定聊天对象
 */
public class ChatActivity extends AChatBaseLogicAct {

    /**
     * 客户列表进入单聊页面，没有客户标签
     */
    public static void startChatWithKberUserHaveOrderStatus(Activity activity, String userHXname, int kberId,
                                                            String kberMobile, int mOrderStatus, int demandID,
                                                            int demandType) {
        // This delegates to the eight-argument overload from AChatBaseLogicAct's hierarchy, with
        // null as the final argument.
        startChatWithKberUserHaveOrderStatus(activity, userHXname, kberId, kberMobile, mOrderStatus, demandID,
                demandType, null);
    }
}
