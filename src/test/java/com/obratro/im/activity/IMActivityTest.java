package com.obratro.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.testing.TestLogin;
import com.kakao.topbroker.testing.TestServer;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.obratro.im.TIClientHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: a message typed in the chat screen reaches the chat server and shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class IMActivityTest {

    @Test
    public void aTypedMessageReachesTheChatServerAndShowsInTheList() throws Exception {
        TestLogin.login();
        Configure.loginIm(AbUserCenter.getBrokerDetail());   // as the home screen does after login
        TestServer.waitUntil(() -> "nim1001".equals(TIClientHelper.getInstance().getAccount()));

        Activity broker = Robolectric.buildActivity(Activity.class).setup().get();
        IMActivity.startChat(broker, "nim2002");
        Intent intent = shadowOf(broker).getNextStartedActivity();
        IMActivity chat = Robolectric.buildActivity(IMActivity.class, intent).setup().visible().get();
        TestServer.waitUntil(() -> chat.findViewById(R.id.editTextMessage) != null);

        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("明天下午看房可以吗");
        chat.findViewById(R.id.buttonSendMessage).performClick();

        RecyclerView list = chat.findViewById(R.id.messageListView);
        TestServer.waitUntil(() -> list.getChildCount() == 1);
        List<IMMessage> kept = new ArrayList<>();
        NimServer.get().queryMessageListEx(MessageBuilder.createEmptyMessage("nim2002", SessionTypeEnum.P2P,
                System.currentTimeMillis() + 1000), QueryDirectionEnum.QUERY_OLD, 10, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        kept.addAll(result);
                    }
                });
        TestServer.waitUntil(() -> kept.size() == 1);
        assertEquals("明天下午看房可以吗", kept.get(0).getContent());
        assertEquals("nim1001", kept.get(0).getFromAccount());
        assertEquals(MsgStatusEnum.success, kept.get(0).getStatus());
        assertEquals("明天下午看房可以吗",
                ((TextView) list.getChildAt(0).findViewById(R.id.nim_message_item_text_body)).getText().toString());
        assertEquals("", ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString());
    }
}
