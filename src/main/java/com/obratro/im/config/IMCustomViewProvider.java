/*
 * Decides which chat bubble view holder draws each instant message. The chat UI gets the full set
 * of holder classes from getViewHolderClasses and asks getViewHolderClass for the one class to use
 * for each message. The choice is based on numeric codes in the message's remote extension map. A
 * null result means no custom holder was picked.
 */
package com.obratro.im.config;

import com.obratro.im.custom.viewholder.PhoneNormalView;
import com.obratro.im.custom.viewholder.ViewHolderDemandTip;
import com.obratro.im.custom.viewholder.ViewHolderHouse;
import com.obratro.im.custom.viewholder.ViewHolderNeedMsg;
import com.obratro.im.custom.viewholder.ViewHolderNetworkHouse;
import com.obratro.im.custom.viewholder.ViewHolderNewHouse;
import com.obratro.im.custom.viewholder.ViewHolderOrder;
import com.obratro.im.custom.viewholder.ViewHolderPhone;
import com.obratro.im.custom.viewholder.ViewHolderPhoneTip;
import com.obratro.im.custom.viewholder.ViewHolderRentHouse;
import com.obratro.im.custom.viewholder.ViewHolderSecondHouse;
import com.obratro.im.custom.viewholder.ViewHolderSeeHouse;
import com.obratro.im.custom.viewholder.ViewHolderShare;
import com.obratro.im.custom.viewholder.ViewHolderText;
import com.obratro.im.custom.viewholder.ViewHolderVisitPlan;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.provider.TICustomViewProvider;
import com.obratro.im.utils.MapHelper;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc 重写各种消息类型的显示，布局属性
 */
public class IMCustomViewProvider implements TICustomViewProvider {


    /**
     * Static, so it is filled once and the same list is handed to every instance and caller.
     */
    private static List<Class<? extends MsgViewHolderBase>> viewHolderClasses; //自定义消息显示类型的类集合

    @Override
    public List<Class<? extends MsgViewHolderBase>> getViewHolderClasses() {
        // The list is built on the first call and returned unchanged after that, so a holder added
        // here appears for every later caller.
        if (viewHolderClasses == null) {
            viewHolderClasses = new ArrayList<>();
            viewHolderClasses.add(ViewHolderNewHouse.class);
            viewHolderClasses.add(ViewHolderShare.class);
            viewHolderClasses.add(ViewHolderNetworkHouse.class);
            viewHolderClasses.add(ViewHolderHouse.class);
            viewHolderClasses.add(ViewHolderOrder.class);
            viewHolderClasses.add(ViewHolderSecondHouse.class);
            viewHolderClasses.add(ViewHolderSeeHouse.class);
            viewHolderClasses.add(ViewHolderDemandTip.class);
            viewHolderClasses.add(ViewHolderRentHouse.class);
            viewHolderClasses.add(ViewHolderText.class);
            viewHolderClasses.add(ViewHolderPhone.class);
            viewHolderClasses.add(ViewHolderPhoneTip.class);
            viewHolderClasses.add(ViewHolderNeedMsg.class);
            viewHolderClasses.add(PhoneNormalView.class);
            viewHolderClasses.add(ViewHolderVisitPlan.class);
        }
        return viewHolderClasses;
    }

    @Override
    public Class<? extends MsgViewHolderBase> getViewHolderClass(TIMessage message) {
        // Stays null when the message is null, has no extension map, or has a code that matches no
        // case below.
        Class clazz = null;
        if (message != null) {
            Map<String, Object> map = message.getRemoteExtension();
            if (map != null) {
                // Only messages whose extension has the "extMsgType" key go through the switch;
                // messages without it can still get the demand-tip holder below.
                if (map.containsKey("extMsgType")) {
                    // A missing or unreadable value falls back to 0, which matches no case, so
                    // clazz stays null.
                    int extMsgType = MapHelper.getInt(map, "extMsgType", 0);
                    switch (extMsgType) {
                        case 108:
                            clazz = ViewHolderNewHouse.class;
                            break;
                        case 110:
                            clazz = ViewHolderNetworkHouse.class;
                            break;
                        case 112:
                            clazz = ViewHolderRentHouse.class;
                            break;
                        case 109:
                            clazz = ViewHolderSecondHouse.class;
                            break;
                        case 103:
                            clazz = ViewHolderSeeHouse.class;
                            break;
                        case 102:
                            clazz = ViewHolderHouse.class;
                            break;
                        case 111:
                            clazz = ViewHolderOrder.class;
                            break;
                        case 106:
                            clazz = ViewHolderShare.class;
                            break;
                        // Both 113 and 116 use the same holder.
                        case 113:
                        case 116:
                            clazz = PhoneNormalView.class;
                            break;
                        case 114:
                            clazz = ViewHolderPhone.class;
                            break;
                        case 115:
                            clazz = ViewHolderNeedMsg.class;
                            break;
                        case 206:
                            clazz = ViewHolderVisitPlan.class;
                            break;
                    }
                }
            }
            //提示要求需求类型
            if (MapHelper.getInt(map, "messageIdentity", 0) == 201) {
                // This check comes after the switch, so it wins over it: a message with extMsgType
                // 109 and messageIdentity 201 ends up with ViewHolderDemandTip, not
                // ViewHolderSecondHouse.
                clazz = ViewHolderDemandTip.class;
            }
        }
        // Returned as is, null included; the caller must handle the case where no holder matched.
        return clazz;
    }
}
