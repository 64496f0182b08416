/*
 * Handles a tap on an IM notification by choosing a screen from the messages behind it. With no
 * messages it opens the home screen. If every message is from one sender, it opens the chat with
 * that sender. If the messages come from more than one sender, it opens the home screen. It also
 * provides the notification icon and a notification text hook.
 */
package com.obratro.im.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kakao.topbroker.R;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.obratro.im.activity.IMActivity;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.provider.TINotifyProvider;

import java.util.List;

/**
 * @desc IM的信息提示
 */
public class IMNotifyProvider implements TINotifyProvider {

    /**
     * Every launch in handleMessages starts from this context, so it must stay valid for the life
     * of the provider.
     */
    private Context context;

    public IMNotifyProvider(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void handleMessages(List<TIMessage> messages) {
        // A null or empty list cannot name a sender, so the home screen is the fallback.
        if (messages == null || messages.size() == 0) {
            Intent intent = new Intent();
            // NEW_TASK is needed because the context may not be an Activity. CLEAR_TOP returns to
            // an existing instance of the screen instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, HomeIndexActivity.class);
            context.startActivity(intent);
        } else if (messages.size() == 1) {
            Intent intent = new Intent(context, IMActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // IMActivity reads the "account" extra to know which conversation to open.
            intent.putExtra("account", messages.get(0).getFromAccount());
            context.startActivity(intent);
        } else {
            // The first message's sender is the reference. For example, senders A, A, B fail the
            // check at B and open the home screen, while A, A, A open the chat with A.
            String fromAccount = messages.get(0).getFromAccount();
            for (TIMessage m : messages) {
                if (!TextUtils.equals(fromAccount, m.getFromAccount())) {
                    // 来自多个会话时打开首页
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(context, HomeIndexActivity.class);
                    context.startActivity(intent);
                    return;
                }
            }

            Intent intent = new Intent(context, IMActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("account", fromAccount);
            context.startActivity(intent);
        }
    }

    @Override
    public int getNotifyIconResId() {
        //返回icon图片
        return R.drawable.ic_launcher;
    }

    @Override
    public String getNotifyText(TIMessage msg) {
        // Returns null for every message.
        return null;
    }
}
