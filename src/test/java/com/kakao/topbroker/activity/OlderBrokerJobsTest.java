package com.kakao.topbroker.activity;

import android.content.Intent;

import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;
import com.kakao.topbroker.Activity.ActivityApplicationForm;
import com.kakao.topbroker.Activity.ActivityMessageTopbroker;
import com.kakao.topbroker.Activity.SearchProductsActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The earlier version's screens that the program still reaches: the kber home, the message centre, the application form, the building search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderBrokerJobsTest extends ScreenTest {

    /** The earlier kber home lists the orders waiting to be taken; taking one asks the server for it and opens the chat with its consumer. */
    @Test
    public void theKberHomeTakesAnOrderAndOpensItsChat() throws Exception {
        server.answer("pendingOrdersList", ok("{\"workingStatus\":1,\"orderList\":[{\"orderId\":2001,\"orderStatus\":1,\"countdown\":30,\"allTime\":40,"
                        + "\"orderStatusMsg\":\"待接单\",\"name\":\"买家甲\",\"phone\":\"13900008888\",\"hxUserId\":\"nim_c88\",\"customerId\":88,\"typeDesc\":\"买房\"}]}"))
                .answer("changeOrderStatus", ok("{\"houseName\":\"300-400万\",\"title\":\"您好\"}"))
                .answer("contract/state", ok("{\"state\":1,\"demandId\":501,\"demandType\":2}"));
        chatAccount();
        ActivityKberHome home = start(ActivityKberHome.class, intent(ActivityKberHome.class));
        waitForText(home, "买家甲");
        assertTrue(shows(home, "13900008888") && shows(home, "00:30"));
        click(home.findViewById(R.id.bt_receive));
        assertTrue(sent("changeOrderStatus").contains("\"orderId\":\"2001\""));
        assertTrue(request("contract/state").getPath().contains("userId=88"));
        assertEquals("nim_c88", waitForStart(home, AChatBaseLogicAct.class).getStringExtra("userId"));
    }

    /** An order taken leaves the list; 接单 on the row that then stands first takes that row's order, not the one taken. */
    @Test
    public void theNextOrderTakenIsTheOneTapped() throws Exception {
        server.answer("pendingOrdersList", ok("{\"workingStatus\":1,\"orderList\":[{\"orderId\":2001,\"orderStatus\":1,\"countdown\":30,\"allTime\":40,"
                        + "\"orderStatusMsg\":\"待接单\",\"name\":\"买家甲\",\"hxUserId\":\"nim_c88\",\"customerId\":88},{\"orderId\":2002,\"orderStatus\":1,"
                        + "\"countdown\":900,\"allTime\":900,\"orderStatusMsg\":\"待接单\",\"name\":\"租客乙\",\"hxUserId\":\"nim_c89\",\"customerId\":89}]}"))
                .answer("changeOrderStatus", ok("{\"houseName\":\"静安\",\"title\":\"您好\"}"))
                .answer("contract/state", ok("{\"state\":1,\"demandId\":502,\"demandType\":3}"));
        chatAccount();
        // the list's GET answer of another test, kept a minute by the HTTP library
        com.lidroid.xutils.HttpUtils.sHttpCache.clear();
        ActivityKberHome home = start(ActivityKberHome.class, intent(ActivityKberHome.class));
        waitForText(home, "租客乙");
        click(home.findViewById(R.id.bt_receive));
        waitForStart(home, AChatBaseLogicAct.class);
        assertTrue(!shows(home, "买家甲") && shows(home, "租客乙"));
        click(home.findViewById(R.id.bt_receive));
        TestServer.waitUntil(() -> server.requests("changeOrderStatus").size() == 2);
        assertTrue(sent("changeOrderStatus").contains("\"orderId\":\"2002\""));
        assertEquals("nim_c89", waitForStart(home, AChatBaseLogicAct.class).getStringExtra("userId"));
    }

    /** Taking orders can't be switched off while an order waits to be taken: the warning shows and the switch stays on. */
    @Test
    public void orderTakingStaysOnWhileAnOrderWaits() throws Exception {
        server.answer("pendingOrdersList", ok("{\"workingStatus\":1,\"orderList\":[{\"orderId\":2001,\"orderStatus\":1,\"countdown\":30,\"allTime\":40,"
                + "\"orderStatusMsg\":\"待接单\",\"name\":\"买家甲\",\"hxUserId\":\"nim_c88\",\"customerId\":88}]}"));
        com.lidroid.xutils.HttpUtils.sHttpCache.clear();
        ActivityKberHome home = start(ActivityKberHome.class, intent(ActivityKberHome.class));
        waitForText(home, "买家甲");
        android.widget.CheckBox taking = (android.widget.CheckBox) home.findViewById(R.id.cb_setting);
        click(taking);
        idle();
        assertTrue(taking.isChecked());
    }

    /** The broker's chat account and his own chat card, which the messages sent carry (the login saves them). */
    private static void chatAccount() {
        com.telnono.main.baseplatform.vo.TopsUsers user = com.telnono.main.baseplatform.appconfig.UserCache.getInstance().getUser();
        user.setHxId("kber_1001");
        com.telnono.main.baseplatform.config.PreferencesUtil.getInstance().setUserInfo(new com.google.gson.Gson().toJson(user));
        com.easemob.chatuidemo.domain.Chater me = new com.easemob.chatuidemo.domain.Chater();
        me.setHxId("kber_1001");
        me.setName("张三");
        me.setKid("1001");
        me.setPic("");
        com.easemob.chatuidemo.db.ChaterDao.updateAndSave(me);
    }

    /** An activity of the points store in the message centre opens the store's page (its caller names the page). */
    @Test
    public void aPointsStoreActivityOpensTheStore() throws Exception {
        server.answer("GetCarouselList", ok("[{\"Kid\":\"711\",\"F_Name\":\"积分商城上新\",\"ToUrlType\":3,\"ToUrlValue\":\"\"}]"));
        ActivityMessageTopbroker centre = start(ActivityMessageTopbroker.class, intent(ActivityMessageTopbroker.class));
        click(centre.findViewById(R.id.rl_activity));
        waitForText(centre, "积分商城上新");
        clickRow(centre, "积分商城上新");
        Intent store = waitForStart(centre, ActivityCreditMark.class);
        assertEquals(CreditActivity.TYPE_CREDIT, store.getIntExtra("tag", 0));
    }

    /** A recommend-broker notice in the message centre opens the credits page with the broker's login posted to it, not in its address. */
    @Test
    public void aRecommendBrokerNoticePostsTheLogin() throws Exception {
        server.answer("GetSMSPushListV1", ok("{\"UnReadCount\":1,\"MessageList\":[{\"Kid\":\"601\",\"F_Type\":\"RecommendBroker\",\"F_Param\":\"\","
                + "\"F_Title\":\"推荐好友\",\"F_Content\":\"您推荐的经纪人已注册\",\"F_AddTime\":\"2024-01-03 08:50:00\",\"F_PushTime\":\"2024-01-03 08:50:00\",\"IsRead\":false}]}"));
        ActivityMessageTopbroker centre = start(ActivityMessageTopbroker.class, intent(ActivityMessageTopbroker.class));
        click(centre.findViewById(R.id.rl_notication));
        waitForText(centre, "推荐好友");
        clickRow(centre, "推荐好友");
        com.kakao.topbroker.control.main.MessageJobsTest.assertPostsTheLogin(waitForStart(centre, ActivityWebView.class));
    }

    /** The arrangement's day wheel names each later day by its own weekday, also where weeks start on Monday. */
    @Test
    public void arrangementDaysNameTheirWeekdays() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            com.kakao.topbroker.utils.TimeDeal.setCurrentTimeFromServer(
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-01-03 12:00").getTime());
            assertEquals("1月6日周六", com.kakao.topbroker.utils.TimeDeal.getDayList().get(3));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** A visit applied for on the form is sent with the broker at the building, his consultant and remark. */
    @Test
    public void aVisitIsAppliedFor() throws Exception {
        // the device reads the day's time, as the form's date picker starts at today
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        server.answer("GetConsultantListV1", ok("[{\"Kid\":\"401\",\"F_Title\":\"陈明\"}]")).answer("SubmitApplyV1", ok("\"申请已提交\""));
        ActivityApplicationForm form = start(ActivityApplicationForm.class, intent(ActivityApplicationForm.class).putExtra("dataType", "1")
                .putExtra("customerKid", "3").putExtra("buildingKid", "2001").putExtra("name", "王五").putExtra("buildingName", "金茂府").putExtra("pushTime", "2024-01-01 10:00:00"));
        click(form.findViewById(R.id.rl_isPresence));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        click(form.findViewById(R.id.rl_consultant));
        request("GetConsultantListV1");
        waitForText(form, "陈明");
        clickRow(form, "陈明");
        click(form.findViewById(R.id.sure));
        ((android.widget.EditText) form.findViewById(R.id.remark)).setText("周六上午到");
        click(form.findViewById(R.id.submit));
        String body = sent("SubmitApplyV1");
        assertTrue(body, body.contains("applyType=1") && body.contains("isArround=1") && body.contains("ownKid=401")
                && body.contains("customerKid=3") && body.contains("buildingKid=2001"));
    }

    /** 认筹申请 names its sales managers: the list that 销售经理 opens shows each by name, and the one picked goes with the application. */
    @Test
    public void aPledgeNamesItsSalesManager() throws Exception {
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        server.answer("GetAllSaleManagerListV1", ok("[{\"Kid\":\"401\",\"F_RealName\":\"陈明\"}]")).answer("SubmitApplyV1", ok("\"申请已提交\""));
        ActivityApplicationForm form = start(ActivityApplicationForm.class, intent(ActivityApplicationForm.class).putExtra("dataType", "3")
                .putExtra("customerKid", "3").putExtra("buildingKid", "2001").putExtra("name", "王五").putExtra("buildingName", "金茂府").putExtra("pushTime", "2024-01-01 10:00:00"));
        click(form.findViewById(R.id.rl_consultant));
        waitForText(form, "陈明");
        clickRow(form, "陈明");
        click(form.findViewById(R.id.tv_confirm));
        click(form.findViewById(R.id.submit));
        String body = sent("SubmitApplyV1");
        assertTrue(body, body.contains("applyType=3") && body.contains("MultiSaleManager=401"));
    }

    /** A building search that found nothing leaves the search screen ready for the next one. */
    @Test
    public void aSearchAfterOneThatFoundNothingListsItsBuildings() throws Exception {
        server.answer("GetBuildingAllListV1", ok("null"));
        SearchProductsActivity search = start(SearchProductsActivity.class, intent(SearchProductsActivity.class).putExtra("cityKid", "1"));
        ((android.widget.EditText) search.findViewById(R.id.edt_search)).setText("金茂");
        click(search.findViewById(R.id.img_search));
        TestServer.waitUntil(() -> search.findViewById(R.id.rl_default).getVisibility() == android.view.View.VISIBLE);
        server.answer("GetBuildingAllListV1", ok("[{\"buildingName\":\"金茂府\"}]"));
        click(search.findViewById(R.id.img_search));
        waitForText(search, "金茂府");
    }
}
