package com.kakao.topbroker.control.customer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.kakao.second.match.ActivityMatch;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.customer.activity.ActCustomerDemand;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.control.customer.activity.CustomerFollowAppointActivity;
import com.kakao.topbroker.control.customer.activity.CustomerFollowAppointCallActivity;
import com.kakao.topbroker.control.customer.activity.CustomerFollowDetailActivity;
import com.kakao.topbroker.control.recommend.activity.RecommendBuildings2CustomerActivity;
import com.kakao.topbroker.testing.TestServer;
import com.obratro.im.activity.IMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's page and its actions, his demands and his follow-ups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerDetailJobsTest extends ScreenTest {

    private static final String BUY = "{\"demandId\":5,\"subDemandId\":6,\"demandType\":2,\"roomList\":[2],\"startPrice\":1000000,\"endPrice\":3000000}";
    private static final String RENT = "{\"demandId\":8,\"subDemandId\":9,\"demandType\":3,\"roomList\":[1]}";

    /** The page of customer 7 with the fields of {@code customer} and the demands given. */
    private ActivityCustomerDetail detail(String customer, String demands) throws Exception {
        server.answer("customerDetail4App/7", ok("{\"brokerCustomerDTO\":{\"customerId\":7,\"customerName\":\"王五\",\"gender\":1,\"level\":2,"
                + "\"isDeteled\":true,\"brokerCustomerPhone\":[{\"phone\":\"86 13800001111\",\"isPrimary\":1}]" + customer + "},"
                + "\"customerDemandVOList\":[" + demands + "]}"));
        ActivityCustomerDetail activity = start(ActivityCustomerDetail.class, intent(ActivityCustomerDetail.class).putExtra("customerId", 7));
        waitForText(activity, "王五");
        return activity;
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** The menu's delete, once confirmed, deletes the customer and closes his page. */
    @Test
    public void customerIsDeleted() throws Exception {
        server.answer("v1/customer/7", ok("true"));
        ActivityCustomerDetail activity = detail("", "");
        click(activity.findViewById(R.id.action_more));
        click(findText(popup(), "删除客户"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_p));
        assertEquals("DELETE", request("v1/customer/7").getMethod());
        TestServer.waitUntil(activity::isFinishing);
    }

    /** The call button lists the customer's phones; one picked opens the dialer with it. */
    @Test
    public void customerIsCalled() throws Exception {
        ActivityCustomerDetail activity = detail("", "");
        click(activity.findViewById(R.id.iv_callphone));
        click(findText(popup(), "+86 13800001111"));
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+86 13800001111", dial.getDataString());
    }

    /** A client who hired the broker can be messaged: his chat opens with his account; a plain customer has no chat. */
    @Test
    public void hiredClientIsMessaged() throws Exception {
        ActivityCustomerDetail plain = detail("", "");
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.rl_chat).getVisibility());

        ActivityCustomerDetail activity = detail(",\"clientId\":3001,\"isHired\":true,\"clientNimUid\":\"nimc3001\"", "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_chat).getVisibility());
        click(activity.findViewById(R.id.rl_chat));
        Intent chat = waitForStart(activity, IMActivity.class);
        assertEquals("nimc3001", chat.getStringExtra("account"));
        assertEquals(3001, chat.getLongExtra("kberId", 0));
    }

    /** A hired client without a phone is messaged too: his chat opens. */
    @Test
    public void clientWithoutPhoneIsMessaged() throws Exception {
        ActivityCustomerDetail activity = detail(",\"clientId\":3001,\"isHired\":true,\"clientNimUid\":\"nimc3001\",\"brokerCustomerPhone\":[]", "");
        click(activity.findViewById(R.id.rl_chat));
        assertEquals("nimc3001", waitForStart(activity, IMActivity.class).getStringExtra("account"));
    }

    /** A customer the server no longer has is said to be gone, and his page closes with that word. */
    @Test
    public void goneCustomerIsToldAndClosed() throws Exception {
        server.answer("customerDetail4App/7", ok("{\"brokerCustomerDTO\":{\"customerId\":0}}"));
        ActivityCustomerDetail activity = start(ActivityCustomerDetail.class, intent(ActivityCustomerDetail.class).putExtra("customerId", 7));
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(findText(dialog, activity.getString(R.string.tb_customer_not_exist)) != null);
        click(findText(dialog, activity.getString(R.string.sys_affirm)));
        assertTrue(activity.isFinishing());
    }

    /** A cooperation with orders and no stages lists its orders on the page. */
    @Test
    public void cooperationOrdersAreListed() throws Exception {
        server.answer("customerDetail4App/7", ok("{\"brokerCustomerDTO\":{\"customerId\":7,\"customerName\":\"王五\",\"isDeteled\":true},"
                + "\"travelCooperationVOs\":[{\"orderList\":[{\"title\":\"保利天汇 带看\",\"statusName\":\"已带看\",\"businessCode\":90,\"orderNo\":\"9001\"}]}]}"));
        ActivityCustomerDetail activity = start(ActivityCustomerDetail.class, intent(ActivityCustomerDetail.class).putExtra("customerId", 7));
        waitForText(activity, "王五");
        waitForText(activity, "保利天汇 带看");
    }

    /** A hired client's entrustment is stopped from the menu, once confirmed; his edit is greyed. */
    @Test
    public void entrustmentIsStopped() throws Exception {
        server.answer("customer/stopEntrust/7", ok("true"));
        ActivityCustomerDetail activity = detail(",\"clientId\":3001,\"isHired\":true,\"clientNimUid\":\"nimc3001\"", "");
        click(activity.findViewById(R.id.action_more));
        assertFalse(findText(popup(), "编辑客户").isEnabled());
        click(findText(popup(), "停止委托"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_p));
        assertEquals("POST", request("customer/stopEntrust/7").getMethod());
        TestServer.waitUntil(activity::isFinishing);
    }

    /** The add-demand button offers the types the customer lacks: with a purchase, only a rent, which opens its form. */
    @Test
    public void rentDemandIsAdded() throws Exception {
        ActivityCustomerDetail activity = detail("", BUY);
        click(activity.findViewById(R.id.ll_add_recomd));
        assertFalse(findText(popup(), "购房需求").isEnabled());
        click(findText(popup(), "求租需求"));
        Intent form = waitForStart(activity, ActCustomerDemand.class);
        assertTrue(form.getBooleanExtra("isAddDemand", false));
        assertEquals(3, form.getIntExtra("demandType", 0));
        assertEquals(7, form.getIntExtra("customerId", 0));
    }

    /** A demand's title opens its form with the demand as it stands (its ids, ranges and rooms). */
    @Test
    public void demandIsEdited() throws Exception {
        ActivityCustomerDetail activity = detail("", BUY);
        waitForText(activity, "购房需求");
        click(activity.findViewById(R.id.optv_title));
        Intent form = waitForStart(activity, ActCustomerDemand.class);
        assertFalse(form.getBooleanExtra("isAddDemand", true));
        String json = form.getStringExtra("demandBeanJson");
        assertTrue(json, json.contains("\"demandId\":5") && json.contains("\"purchaseId\":6") && json.contains("\"customerId\":7")
                && json.contains("\"roomList\":[2]"));
    }

    /** A purchase's match recommends buildings to the customer; a rent's lists the matching rentals. */
    @Test
    public void housesAreMatched() throws Exception {
        ActivityCustomerDetail activity = detail("", BUY + "," + RENT);
        click(findText(activity.getWindow().getDecorView(), "匹配房源"));
        Intent buildings = waitForStart(activity, RecommendBuildings2CustomerActivity.class);
        assertEquals(7, ((com.kakao.topbroker.bean.get.CustomerListItemBean) buildings.getSerializableExtra("customerDetails")).getCustomerId());
        click(findText(activity.getWindow().getDecorView(), "匹配合作客源"));
        Intent rentals = waitForStart(activity, ActivityMatch.class);
        assertEquals(3, rentals.getIntExtra("demandType", 0));
        assertEquals(8, rentals.getLongExtra("demandId", 0));
    }

    private CustomerFollowDetailActivity follows(String items) throws Exception {
        server.answer("brokerFollow/all/7", ok("{\"items\":[" + items + "]}"))
                .answer("v1/customer/7", ok("{\"customerId\":7,\"customerName\":\"王五\",\"gender\":1,\"level\":2,"
                        + "\"brokerCustomerPhone\":[{\"phone\":\"86 13800001111\",\"isPrimary\":1}]}"));
        CustomerFollowDetailActivity activity = start(CustomerFollowDetailActivity.class,
                intent(CustomerFollowDetailActivity.class).putExtra("customerId", 7).putExtra("source", 1));
        waitForText(activity, "王五");
        return activity;
    }

    /** Pictures picked for a follow-up are compressed and uploaded, then sent as a picture follow-up (type 8) with their addresses. */
    @Test
    public void pictureFollowUpIsSent() throws Exception {
        server.answer("uploadMultiFile", ok("[\"broker/1/a.jpg\"]")).answer("followAttach", ok("55"));
        CustomerFollowDetailActivity activity = follows("");
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // the picker hands back the pictures picked
        activity.uploadPictures(java.util.Collections.singletonList(picture.getPath()));
        String body = sent("followAttach");
        assertTrue(body, body.contains("\"followType\":8") && body.contains("\"pictureUrl\":\"broker/1/a.jpg\""));
        assertTrue(server.requests("uploadMultiFile").get(0).getBody().readUtf8().contains("filename="));
    }

    /** A voice recorded for a follow-up is uploaded, then sent as a voice follow-up (type 9) with its address and length. */
    @Test
    public void voiceFollowUpIsSent() throws Exception {
        server.answer("uploadFile", ok("\"broker/1/v.amr\"")).answer("followAttach", ok("56"));
        CustomerFollowDetailActivity activity = follows("");
        java.io.File voice = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "v.amr");
        java.nio.file.Files.write(voice.toPath(), new byte[]{1, 2, 3});
        activity.onEmotionSend(null, voice.getPath(), 4);
        String body = sent("followAttach");
        assertTrue(body, body.contains("\"followType\":9") && body.contains("\"voiceUrl\":\"broker/1/v.amr\"") && body.contains("\"voiceLength\":4"));
    }

    /** A press on the voice button let go before the microphone is allowed records nothing: nothing is sent, a minute later either. */
    @Test
    public void voiceNotAllowedSendsNothing() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        CustomerFollowDetailActivity activity = follows("");
        final java.util.List<String> sent = new java.util.ArrayList<>();
        ((com.common.record.EmotionRecordView) activity.findViewById(R.id.rl_rerord_view)).setRecordComplileLis((type, path, length) -> sent.add(path));
        View hint = activity.findViewById(R.id.tv_record_hint);
        android.graphics.Rect rect = new android.graphics.Rect();
        hint.getGlobalVisibleRect(rect);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(0, 0, action, rect.centerX(), rect.centerY(), 0);
            hint.dispatchTouchEvent(event);
            event.recycle();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper(62, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("[]", sent.toString());
    }

    /** A second voice tapped while the first still loads is the one that plays; the first's late file is left alone. */
    @Test
    public void secondVoiceTappedWhileTheFirstLoadsPlays() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        // a player used out of its state throws, as a device's does
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(
                org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        server.answer("a.amr", "1").answer("b.amr", "2");
        CustomerFollowDetailActivity activity = follows(voice(21, "a.amr", 3) + "," + voice(22, "b.amr", 7));
        waitForText(activity, "00:07");
        voiceOf(activity, "00:03").performClick();
        voiceOf(activity, "00:07").performClick();
        final com.kakao.topbroker.support.utils.FollowRecodPlayUtils player = org.robolectric.util.ReflectionHelpers.getField(activity, "recordPlayUtils");
        TestServer.waitUntil(() -> server.requests("a.amr").size() == 1 && player.isPlaying());
        Thread.sleep(300);
        idle();
        com.kakao.topbroker.control.customer.adapter.CustomerFollowDetailAdapter rows = org.robolectric.util.ReflectionHelpers.getField(activity, "followAdapter");
        assertTrue(player.isPlaying());
        assertEquals(22, rows.getDatas().get(player.getCurrentPosition()).getFollowId());
    }

    private static String voice(int id, String file, int seconds) {
        return "{\"followId\":" + id + ",\"customerId\":7,\"followType\":9,\"createTime\":\"2024-01-02 10:00:00\","
                + "\"followVoice\":{\"voiceUrl\":\"http://localhost:8080/" + file + "\",\"voiceLength\":" + seconds + "}}";
    }

    private static View voiceOf(android.app.Activity activity, String length) {
        View v = findText(activity.getWindow().getDecorView(), length);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.fl_record);
    }

    /** A follow-up is deleted through the day's menu: the delete mode, then the row's delete. */
    @Test
    public void followUpIsDeleted() throws Exception {
        server.answer("brokerFollow/12", ok("true"));
        CustomerFollowDetailActivity activity = follows("{\"followId\":12,\"customerId\":7,\"followType\":7,\"remark\":\"上次看房\","
                + "\"createTime\":\"2024-01-02 10:00:00\"}");
        waitForText(activity, "上次看房");
        click(activity.findViewById(R.id.rl_follow_more));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(activity.findViewById(R.id.rl_follow_delete));
        click(activity.findViewById(R.id.rl_delete));
        assertEquals("DELETE", request("brokerFollow/12").getMethod());
        TestServer.waitUntil(() -> !shows(activity, "上次看房"));
    }

    /** A new level picked on the follow-ups is sent as a level follow-up (type 5) with the level. */
    @Test
    public void levelIsChanged() throws Exception {
        server.answer("followAttach", ok("57"));
        CustomerFollowDetailActivity activity = follows("");
        click(activity.findViewById(R.id.ov_level));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_levle_1));
        String body = sent("followAttach");
        assertTrue(body, body.contains("\"followType\":5") && body.contains("\"remark\":\"1\""));
    }

    /**
     * A visit is booked at the customer's order buildings: one must be picked, then a time; it is sent with both and the
     * half-hour reminder.
     */
    @Test
    public void visitIsBooked() throws Exception {
        server.answer("getOrderBuild/7", ok("[{\"buildId\":2004,\"buildName\":\"保利天汇\"}]")).answer("followRemind", ok("58"));
        CustomerFollowAppointActivity activity = start(CustomerFollowAppointActivity.class, intent(CustomerFollowAppointActivity.class)
                .putExtra("follow_type", 1).putExtra("follow_id", 7));
        waitForText(activity, "保利天汇");
        click(activity.findViewById(R.id.btn_submit));
        assertEquals(activity.getString(R.string.tb_arrangement_input_hint_4), toast());
        click((View) findText(activity.findViewById(R.id.mFlowTagLayout), "保利天汇").getParent());
        click(activity.findViewById(R.id.ov_time));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm));
        click(activity.findViewById(R.id.btn_submit));
        String body = sent("followRemind");
        assertTrue(body, body.contains("\"followType\":1") && body.contains("\"customerId\":7") && body.contains("\"buildId\":2004")
                && body.contains("\"planTime\":\"") && body.contains("\"halfhourRemind\":1"));
        TestServer.waitUntil(activity::isFinishing);
    }

    /** A call back is booked with a time and what to ask; without the text nothing is sent. */
    @Test
    public void callBackIsBooked() throws Exception {
        server.answer("followRemind", ok("59"));
        CustomerFollowAppointCallActivity activity = start(CustomerFollowAppointCallActivity.class,
                intent(CustomerFollowAppointCallActivity.class).putExtra("follow_id", 7));
        click(activity.findViewById(R.id.ov_time));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm));
        click(activity.findViewById(R.id.btn_submit));
        assertEquals(activity.getString(R.string.custom_follow_appoint_call_hint), toast());
        ((EditText) activity.findViewById(R.id.et_remind)).setText("问问预算");
        click(activity.findViewById(R.id.btn_submit));
        String body = sent("followRemind");
        assertTrue(body, body.contains("\"followType\":4") && body.contains("\"remindText\":\"问问预算\""));
    }
}
