package com.kakao.topbroker.support.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obratro.im.TIRecentHelper;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.msg.TIChatType;

/**
 * The unread chat messages of a customer, from the IM's recent contacts.
 */
public class AbKKUnReadImCount {

    private AbKKUnReadImCount() {
    }

    /**
     * The number of unread messages from the IM account, 0 when there is no such chat.
     */
    private static int getUnreadCount(String nimUid) {
        if (TextUtils.isEmpty(nimUid)) {
            return 0;
        }
        TIRecentContact contact = TIRecentHelper.queryRecentContact(nimUid, TIChatType.Chat);
        return contact == null ? 0 : contact.getUnreadCount();
    }

    /**
     * Shows the count in the badge ("99+" above 99), or hides the badge when nothing is unread.
     */
    public static void showUnreadCount(String nimUid, TextView badge) {
        if (badge == null) {
            return;
        }
        int count = getUnreadCount(nimUid);
        if (count > 0) {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
