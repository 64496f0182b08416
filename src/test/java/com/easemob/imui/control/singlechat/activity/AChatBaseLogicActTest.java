package com.easemob.imui.control.singlechat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;
import com.easemob.imui.control.emotion.utils.extemotion.KeyBuilderHolder;
import com.google.gson.Gson;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.testing.TestLogin;
import com.kakao.topbroker.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Easemob single chat as a customer list starts it, over the in-memory chat server. */
@RunWith(RobolectricTestRunner.class)
public class AChatBaseLogicActTest {

    private static Chater chater(String hxId, String name) {
        Chater chater = new Chater();
        chater.setHxId(hxId);
        chater.setName(name);
        chater.setPic("http://localhost:8080/pic/" + hxId + ".jpg");
        chater.setKid(TestLogin.BROKER_ID);
        return chater;
    }

    /**
     * The chat with a customer, opened as the customer list opens it, the broker logged in to the chat server; with no
     * name, the partner's contact row is not saved (as from a listing's detail).
     */
    private static AChatBaseLogicAct openChat(String hxId, String name) throws Exception {
        BrokerDetailBean broker = TestLogin.login();
        // the broker's chat account, as the server's broker details give it
        String json = new Gson().toJson(broker).replaceFirst("\\{", "{\"easemobId\":\"hx1001\",\"easemobPwd\":\"pwd\","
                + "\"picUrl\":\"http://localhost:8080/pic/hx1001.jpg\",");
        AbUserCenter.saveBrokerDetail(new Gson().fromJson(json, BrokerDetailBean.class));
        Configure.initAccount(RuntimeEnvironment.application);   // as the login screen does next
        if (name != null) {
            ChaterDao.updateAndSave(chater(hxId, name));     // as the customer list saves the customer
        }
        TestServer.waitUntil(() -> "hx1001".equals(EMChatManager.getInstance().getCurrentUser()));

        // the emoticon sets are read in the background when the app starts
        Field ready = KeyBuilderHolder.class.getDeclaredField("mDrawableBuilderOnly");
        ready.setAccessible(true);
        TestServer.waitUntil(() -> ready.get(KeyBuilderHolder.getInstance()) != null);

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        AChatBaseLogicAct.startChatWithKberUser(list, hxId, 0, "13900000000");
        Intent intent = shadowOf(list).getNextStartedActivity();
        AChatBaseLogicAct chat = Robolectric.buildActivity(AChatBaseLogicAct.class, intent).setup().visible().get();
        return chat;
    }

    @Test
    public void aTypedMessageIsSentToTheChatServerAndShownInTheList() throws Exception {
        AChatBaseLogicAct chat = openChat("hxc1", "李四");

        chat.findViewById(R.id.btnEmo).performClick();      // the emoticon keyboard
        TestServer.waitUntil(() -> ((ViewGroup) chat.findViewById(R.id.view_epv)).getChildCount() > 0);
        GridView page = (GridView) ((ViewGroup) chat.findViewById(R.id.view_epv)).getChildAt(0);
        // each face shows its picture, the first one too
        TestServer.waitUntil(() -> page.getChildCount() > 1 && ((ImageView) page.getChildAt(1)).getDrawable() != null);
        TestServer.waitUntil(() -> ((ImageView) page.getChildAt(0)).getDrawable() != null);
        page.performItemClick(null, 0, 0);
        EditText edit = chat.findViewById(R.id.chat_edit);
        edit.getText().append("这套房还在吗");
        chat.findViewById(R.id.btnSend).performClick();

        EMConversation conversation = EMChatManager.getInstance().getConversation("hxc1");
        TestServer.waitUntil(() -> conversation.getMsgCount() == 1
                && conversation.getLastMessage().status == EMMessage.Status.SUCCESS);
        EMMessage sent = conversation.getLastMessage();
        assertEquals("[微笑]这套房还在吗", ((TextMessageBody) sent.getBody()).getMessage());
        assertEquals("hxc1", sent.getTo());
        assertEquals("hx1001", sent.getFrom());
        assertEquals("张三", sent.getStringAttribute("userName"));
        assertEquals("", edit.getText().toString());
        ListView rows = chat.findViewById(R.id.lv_chat_listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.pb_sending).getVisibility());
    }
    /** A voice recorded with the hold-to-talk button is sent to the chat server and shown in the list. */
    @Test
    public void aRecordedVoiceIsSentToTheChatServerAndShownInTheList() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // a phone with its storage
        AChatBaseLogicAct chat = openChat("hxc2", "王五");
        chat.findViewById(R.id.chat_voice_imagebutton).performClick();     // the voice keyboard
        shadowOf(Looper.getMainLooper()).idle();
        View talk = chat.findViewById(R.id.tv_voice_record);
        Rect button = new Rect();
        talk.getGlobalVisibleRect(button);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, button.centerX(), button.centerY(), 0));
        // the recorder is a shadow that writes nothing: the voice goes into the file it was given
        File[] files = new File(EmotionConfigueUtils.getVoiceStr()).listFiles((dir, name) -> name.endsWith(".amr"));
        assertEquals(1, files.length);
        Files.write(files[0].toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        // a voice shorter than two seconds is dropped: the button is held that long
        long pressed = System.currentTimeMillis();
        TestServer.waitUntil(() -> System.currentTimeMillis() - pressed > 2100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, button.centerX(), button.centerY(), 0));

        EMConversation conversation = EMChatManager.getInstance().getConversation("hxc2");
        TestServer.waitUntil(() -> conversation.getMsgCount() == 1
                && conversation.getLastMessage().status == EMMessage.Status.SUCCESS);
        EMMessage sent = conversation.getLastMessage();
        assertEquals(EMMessage.Type.VOICE, sent.getType());
        assertEquals(files[0].getAbsolutePath(), ((VoiceMessageBody) sent.getBody()).getLocalUrl());
        assertTrue(((VoiceMessageBody) sent.getBody()).getLength() >= 1);
        assertEquals("hxc2", sent.getTo());
        ListView rows = chat.findViewById(R.id.lv_chat_listview);
        assertEquals(1, rows.getAdapter().getCount());
    }

    /** A voice let go at once is too short: its hint shows, and no toast tells of a missing record permission. */
    @Test
    public void aVoiceLetGoAtOnceShowsTheTooShortHintAndNoPermissionToast() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // a phone with its storage
        AChatBaseLogicAct chat = openChat("hxc4", "赵六");
        chat.findViewById(R.id.chat_voice_imagebutton).performClick();     // the voice keyboard
        shadowOf(Looper.getMainLooper()).idle();
        View talk = chat.findViewById(R.id.tv_voice_record);
        Rect button = new Rect();
        talk.getGlobalVisibleRect(button);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, button.centerX(), button.centerY(), 0));
        // the recorder is a shadow that writes nothing: the voice goes into the file it was given
        File[] files = new File(EmotionConfigueUtils.getVoiceStr()).listFiles((dir, name) -> name.endsWith(".amr"));
        Files.write(files[0].toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, button.centerX(), button.centerY(), 0));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.voice_rcd_hint_tooshort).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));   // past the one-second permission check
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, EMChatManager.getInstance().getConversation("hxc4").getMsgCount());
    }

    /** A voice held down while nothing reaches its file (no record permission) is stopped: nothing is sent when the minute ends. */
    @Test
    public void aVoiceWithNoRecordPermissionIsNotSentWhenTheMinuteEnds() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // a phone with its storage
        AChatBaseLogicAct chat = openChat("hxc5", "钱七");
        chat.findViewById(R.id.chat_voice_imagebutton).performClick();     // the voice keyboard
        shadowOf(Looper.getMainLooper()).idle();
        View talk = chat.findViewById(R.id.tv_voice_record);
        Rect button = new Rect();
        talk.getGlobalVisibleRect(button);
        // the recorder is a shadow that writes nothing, as a recorder with no permission
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, button.centerX(), button.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("录音失败，请检查录音权限", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));   // the finger still down past the minute
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, button.centerX(), button.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, EMChatManager.getInstance().getConversation("hxc5").getMsgCount());
    }

    /** A typed backslash followed by r is sent as typed. */
    @Test
    public void aTypedBackslashAndRIsSentAsTyped() throws Exception {
        AChatBaseLogicAct chat = openChat("hxc6", "孙八");
        ((EditText) chat.findViewById(R.id.chat_edit)).getText().append("资料在D:\\rooms里");
        chat.findViewById(R.id.btnSend).performClick();

        EMConversation conversation = EMChatManager.getInstance().getConversation("hxc6");
        TestServer.waitUntil(() -> conversation.getMsgCount() == 1);
        assertEquals("资料在D:\\rooms里", ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());
    }

    /** Opened for a broker whose contact row isn't saved, as a listing's detail opens it: a message sent shows in the chat. */
    @Test
    public void aMessageToAPartnerWithNoSavedRowShowsInTheChat() throws Exception {
        AChatBaseLogicAct chat = openChat("hxc3", null);
        ((EditText) chat.findViewById(R.id.chat_edit)).getText().append("您好");
        chat.findViewById(R.id.btnSend).performClick();

        EMConversation conversation = EMChatManager.getInstance().getConversation("hxc3");
        TestServer.waitUntil(() -> conversation.getMsgCount() == 1
                && conversation.getLastMessage().status == EMMessage.Status.SUCCESS);
        ListView rows = chat.findViewById(R.id.lv_chat_listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("您好", ((TextMessageBody) ((EMMessage) rows.getAdapter().getItem(0)).getBody()).getMessage());
    }

    /** A viewing appointment from the partner shows in the partner's bubble, not in the broker's own. */
    @Test
    public void aReceivedViewingAppointmentShowsInAReceivedBubble() throws Exception {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("extMsgType", 103);
        attributes.put("seeHouseInfo", "{\"seeTime\":\"2025-06-01 09:05:00\",\"houseName\":\"中海建国里\"}");
        EMChatManager.getInstance().sendMessageFor("hxc7", "hx1001", "[看房安排]", attributes, System.currentTimeMillis());
        AChatBaseLogicAct chat = openChat("hxc7", "周九");

        ListView rows = chat.findViewById(R.id.lv_chat_listview);
        TestServer.waitUntil(() -> rows.getChildCount() == 1);
        TextView name = rows.getChildAt(0).findViewById(R.id.tv_kber_seehouse_name);
        assertEquals("中海建国里", name.getText().toString());
        View bubble = (View) name.getParent();
        assertEquals(R.drawable.ico_messbox_receive_white, shadowOf(bubble.getBackground()).getCreatedFromResId());
    }

    /** The broker who logs out is logged out of the chat server as well, so it no longer chats as him. */
    @Test
    public void loggingOutEndsTheChatServerSession() throws Exception {
        openChat("hxc8", "吴十");
        Configure.onLogout(RuntimeEnvironment.application);
        assertNull(EMChatManager.getInstance().getCurrentUser());
    }
}
