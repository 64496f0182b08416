package com.obratro.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivitySendHouseList;
import com.kakao.topbroker.control.kber.activity.ActivityServiceFlow;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.testing.TestServer;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.obratro.im.TIClientHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen: messages typed and pictures picked reach the chat server; a customer's chat offers its helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IMActivityTest extends ScreenTest {

    /** The broker logged in to the chat server, as the home screen does after login, and the chat with {@code account} opened. */
    private static IMActivity openChat(String account) throws Exception {
        return openChat(broker -> IMActivity.startChat(broker, account));
    }

    /** The broker logged in to the chat server, and the chat that {@code opener} starts from a screen of his. */
    private static IMActivity openChat(Consumer<Activity> opener) throws Exception {
        Configure.loginIm(AbUserCenter.getBrokerDetail());
        TestServer.waitUntil(() -> "nim1001".equals(TIClientHelper.getInstance().getAccount()));
        Activity broker = Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(broker);
        IMActivity chat = start(IMActivity.class, shadowOf(broker).getNextStartedActivity());
        TestServer.waitUntil(() -> chat.findViewById(R.id.editTextMessage) != null);
        return chat;
    }

    /** The messages kept by the chat server in the session with {@code account}. */
    private static List<IMMessage> kept(String account) throws Exception {
        List<IMMessage> kept = new ArrayList<>();
        NimServer.get().queryMessageListEx(MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P,
                System.currentTimeMillis() + 1000), QueryDirectionEnum.QUERY_OLD, 10, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        kept.addAll(result);
                    }
                });
        TestServer.waitUntil(() -> !kept.isEmpty());
        return kept;
    }

    /** A message typed in the chat screen reaches the chat server and shows in the list. */
    @Test
    public void aTypedMessageReachesTheChatServerAndShowsInTheList() throws Exception {
        IMActivity chat = openChat("nim2002");

        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("明天下午看房可以吗");
        chat.findViewById(R.id.buttonSendMessage).performClick();

        RecyclerView list = chat.findViewById(R.id.messageListView);
        TestServer.waitUntil(() -> list.getChildCount() == 1);
        List<IMMessage> kept = kept("nim2002");
        assertEquals("明天下午看房可以吗", kept.get(0).getContent());
        assertEquals("nim1001", kept.get(0).getFromAccount());
        assertEquals(MsgStatusEnum.success, kept.get(0).getStatus());
        assertEquals("明天下午看房可以吗",
                ((TextView) list.getChildAt(0).findViewById(R.id.nim_message_item_text_body)).getText().toString());
        assertEquals("", ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString());
    }

    /** A picture picked in the album (the first item of the more panel) is sent as a picture and shown. */
    @Test
    public void aPickedPictureIsSent() throws Exception {
        IMActivity chat = openChat("nim2003");
        click(chat.findViewById(R.id.buttonMoreFuntionInText));
        GridView actions = chat.findViewById(R.id.actionsGrid);
        assertEquals(View.VISIBLE, actions.getVisibility());
        assertEquals(chat.getString(R.string.im_album_action), ((TextView) actions.getChildAt(0).findViewById(R.id.textView)).getText());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // as the picker answers the album's request (the first action's, code 16)
        chat.onActivityResult((1 << 8) + 16, Activity.RESULT_OK, new Intent().putExtra("photoPath", picture.getPath()));
        idle();

        List<IMMessage> kept = kept("nim2003");
        assertEquals(MsgTypeEnum.image, kept.get(0).getMsgType());
        assertEquals(picture.getPath(), ((ImageAttachment) kept.get(0).getAttachment()).getPath());
        RecyclerView list = chat.findViewById(R.id.messageListView);
        TestServer.waitUntil(() -> list.getChildCount() == 1);
        assertTrue(list.getChildAt(0).findViewById(R.id.message_item_thumb_thumbnail).isShown());
    }

    /**
     * The chat with a customer whose order is served shows the helper bar above the messages, and the more panel
     * offers the order's actions; the bar's button sends him houses for that order.
     */
    @Test
    public void aServedCustomersChatOffersItsHelpers() throws Exception {
        server.answer("getOrderInfo", ok("{\"id\":7,\"prefId\":502,\"orderStatus\":2}"))
                .answer("getAskCustomerPhoneStatus", ok("0"));
        NimServer.get().updateUser("nim_c189", "租客乙", "", "13900008989", "{\"clientType\":3,\"kid\":\"189\"}");
        IMActivity chat = openChat("nim_c189");
        request("getOrderInfo?customerId=189");
        waitForText(chat, chat.getString(R.string.im_helper_str_1));
        View bar = chat.findViewById(R.id.include_helperBar);
        TestServer.waitUntil(() -> bar.getY() == 0);
        assertEquals(bar.getHeight(), chat.findViewById(R.id.fragment_im).getPaddingTop());

        click(chat.findViewById(R.id.buttonMoreFuntionInText));
        GridView actions = chat.findViewById(R.id.actionsGrid);
        assertEquals(5, actions.getAdapter().getCount());
        assertTrue(shows(chat, chat.getString(R.string.im_recommended_building_action)) && shows(chat, chat.getString(R.string.im_visit_plan)));

        click(chat.findViewById(R.id.tv_submit));
        Intent houses = waitForStart(chat, ActivitySendHouseList.class);
        assertEquals(502L, houses.getLongExtra("prefId", 0));
        assertEquals(189L, houses.getLongExtra("customerId", 0));
    }

    /** Once houses are sent the bar asks the customer for his number: the request is kept by the server, and the bar waits. */
    @Test
    public void theHelperBarAsksForTheCustomersNumber() throws Exception {
        server.answer("getOrderInfo", ok("{\"id\":8,\"prefId\":503,\"orderStatus\":2}"))
                .answer("getAskCustomerPhoneStatus", ok("1"))
                .answer("updAskCustomerPhoneStatus", ok("true"));
        NimServer.get().updateUser("nim_c190", "买家丙", "", "13900009090", "{\"clientType\":3,\"kid\":\"190\"}");
        IMActivity chat = openChat("nim_c190");
        waitForText(chat, chat.getString(R.string.im_helper_str_6));

        click(chat.findViewById(R.id.tv_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_p));
        assertEquals("{\"customerId\":190,\"status\":2}", sent("updAskCustomerPhoneStatus"));
        waitForText(chat, chat.getString(R.string.im_helper_str_7));
    }

    /** A customer's chat offers 需求 in its bar, whose tap opens his order's service flow. */
    @Test
    public void theDemandButtonOpensTheServiceFlow() throws Exception {
        server.answer("getOrderInfo", ok("{\"id\":9,\"prefId\":504,\"orderStatus\":2}"))
                .answer("getAskCustomerPhoneStatus", ok("0"));
        NimServer.get().updateUser("nim_c190", "租客丙", "", "13900009090", "{\"clientType\":3,\"kid\":\"190\"}");
        IMActivity chat = openChat("nim_c190");
        waitForText(chat, chat.getString(R.string.chat_demand_tab));
        click(chat.findViewById(R.id.tv_header_right));
        Intent flow = waitForStart(chat, ActivityServiceFlow.class);
        assertEquals(190L, flow.getLongExtra("customerId", 0));
    }

    /** The chat with a customer who has a label shows the VIP mark beside his avatar. */
    @Test
    public void aLabelledCustomersAvatarShowsTheVipMark() throws Exception {
        server.answer("getOrderInfo", ok("{\"id\":10,\"prefId\":505,\"orderStatus\":2}"))
                .answer("getAskCustomerPhoneStatus", ok("0"));
        NimServer.get().updateUser("nim_c191", "买家丁", "", "13900009191", "{\"clientType\":3,\"kid\":\"191\"}");
        IMActivity chat = openChat(broker -> IMActivity.startChatWithKber(broker, "nim_c191", 191, "13900009191", "VIP", 2));
        NimServer.get().sendMessageFor("nim_c191", "nim1001", "您好", System.currentTimeMillis());

        RecyclerView list = chat.findViewById(R.id.messageListView);
        TestServer.waitUntil(() -> list.getChildCount() == 1);
        TestServer.waitUntil(() -> list.getChildAt(0).findViewById(R.id.message_item_vip).isShown());
    }

    /** A shared post whose topicId is the link's last parameter opens that post. */
    @Test
    public void aSharedPostOpensFromTheChat() throws Exception {
        IMActivity chat = openChat("nim2005");
        Map<String, Object> extension = new HashMap<>();
        extension.put("extMsgType", 106);
        extension.put("shareInfo", "{\"title\":\"新盘动态\",\"url\":\"http://localhost:8080/club/post?from=im&topicId=42\"}");
        NimServer.get().sendCustomMessageFor("nim2005", "nim1001", "[分享]", extension, System.currentTimeMillis());

        RecyclerView list = chat.findViewById(R.id.messageListView);
        TestServer.waitUntil(() -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.rl_bg));
        Intent post = nextStarted(chat);
        assertEquals("com.club.postDetail", post.getAction());
        assertEquals("42", post.getStringExtra("id"));
    }
}
