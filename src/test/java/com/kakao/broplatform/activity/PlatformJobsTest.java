package com.kakao.broplatform.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.club.ClubScreenTest;
import com.kakao.club.activity.ActivityGroupDetail;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The club platform's screens that the topbroker screens open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlatformJobsTest extends ClubScreenTest {

    private static final String CARD = "{\"TopicId\":\"11\",\"BrokerId\":\"9\",\"BrokerName\":\"王五\",\"Content\":\"带看心得\","
            + "\"CreateTime\":\"2024-05-01 10:00:00\",\"IsCollection\":0,\"PopCount\":0,\"UserRole\":0}";

    private static String result(String data) {
        return "{\"Code\":0,\"Message\":\"\",\"Data\":" + data + "}";
    }

    /** A topic (opened from a message with its talk type) shows its content and the posts of the topic. */
    @Test
    public void mainTopicShowsTheTopicAndItsPosts() throws Exception {
        server.answer("Topic/DetailTalk", result("{\"TopicId\":3,\"Title\":\"学区房\",\"Content\":\"聊聊学区\",\"BrokerName\":\"李四\"}"))
                .answer("topic/list", result("{\"Count\":1,\"Items\":[" + CARD + "]}"));
        MainTopicActivity topic = start(MainTopicActivity.class, intent(MainTopicActivity.class)
                .putExtra("isTopic", true).putExtra("talkType", "3").putExtra("title", ""));
        assertTrue(request("topic/list").getBody().readUtf8().contains("talkType=3"));
        waitForText(topic, "带看心得");
        waitForText(topic, "聊聊学区");
    }

    /** A praise the server refuses leaves the topic's page as it was: its posts and its publish button stay. */
    @Test
    public void refusedPraiseKeepsTheTopicPage() throws Exception {
        server.answer("Topic/DetailTalk", result("{\"TopicId\":3,\"Title\":\"学区房\",\"Content\":\"聊聊学区\",\"BrokerName\":\"李四\"}"))
                .answer("topic/list", result("{\"Count\":1,\"Items\":[" + CARD + "]}"))
                .answer("topic/praise", "{\"Code\":1,\"Message\":\"操作太频繁\",\"Data\":null}");
        MainTopicActivity topic = start(MainTopicActivity.class, intent(MainTopicActivity.class)
                .putExtra("isTopic", true).putExtra("talkType", "3").putExtra("title", ""));
        waitForText(topic, "带看心得");
        click(topic.findViewById(R.id.lvList).findViewById(R.id.lvPraise));
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> "操作太频繁".equals(toast()));
        idle();
        assertEquals(View.VISIBLE, topic.findViewById(R.id.iv_publish).getVisibility());
        assertTrue(shows(topic, "带看心得"));
    }

    /** The rating screen whose tag list the server refuses stays open and offers the broker's own saved tags. */
    @Test
    public void ratingWithARefusedTagListKeepsTheSavedTags() throws Exception {
        com.kakao.broplatform.dao.OrderCommentDean saved = new com.kakao.broplatform.dao.OrderCommentDean();
        saved.setBrokerId("9");
        saved.setLabelName("守时");
        com.kakao.broplatform.dao.OrderCommentDao.updateAndSave(saved);
        server.answer("Trade/BrokerImpression", "{\"Code\":1,\"Message\":\"暂无标签\",\"Data\":null}");
        OrderCommentActivity rating = start(OrderCommentActivity.class, intent(OrderCommentActivity.class)
                .putExtra("orderId", "8").putExtra("isAddComment", true).putExtra("brokerId", "9").putExtra("brokerName", "王五"));
        waitForText(rating, "守时");
    }

    /** A post (opened with its id) shows the post and its comments. */
    @Test
    public void commentListShowsThePostAndItsComments() throws Exception {
        server.answer("topic/detail", result(CARD))
                .answer("TopicComment/GetTopicDetailComment", result("{\"Count\":1,\"Items\":[{\"TopicCommentId\":\"c1\",\"BrokerId\":\"8\","
                        + "\"BrokerName\":\"赵六\",\"Content\":\"学习了\",\"PraiseCount\":0,\"CreateTime\":\"2024-05-01 11:00:00\"}]}"));
        CommentListActivity post = start(CommentListActivity.class, intent(CommentListActivity.class).putExtra("id", "11"));
        assertTrue(request("topic/detail").getBody().readUtf8().contains("11"));
        waitForText(post, "带看心得");
        waitForText(post, "学习了");
    }

    /** A group (the club's group detail is the platform's) shows the group and its posts. */
    @Test
    public void groupShowsItsPosts() throws Exception {
        server.answer("InterestGroup/InterestGroupDetail", result("{\"GroupId\":\"g1\",\"GroupName\":\"徐汇经纪人\",\"PartakeCount\":12}"))
                .answer("topic/list", result("{\"Count\":1,\"Items\":[" + CARD + "]}"));
        ActivityGroupDetail group = start(ActivityGroupDetail.class, intent(ActivityGroupDetail.class).putExtra("group_id", "g1"));
        assertTrue(request("InterestGroupDetail").getBody().readUtf8().contains("g1"));
        waitForText(group, "带看心得");
    }

    /** A sale house (opened from a demand with its id) shows its details. */
    @Test
    public void houseDetailShowsTheSaleHouse() throws Exception {
        server.answer("SaleHouse/Detail", result("{\"Id\":5,\"VillageName\":\"阳光小区\",\"BrokerId\":9,\"BrokerName\":\"王五\","
                + "\"SaleAmount\":320,\"CoveredArea\":89,\"HouseStatus\":1}"));
        HouseDetailActivity house = start(HouseDetailActivity.class, intent(HouseDetailActivity.class)
                .putExtra("houseDetailId", "5").putExtra("tradeType", 1));
        assertTrue(request("SaleHouse/Detail").getBody().readUtf8().contains("Id=5"));
        waitForText(house, "阳光小区");
    }

    /** The match results of a sale house, turned (the screen made anew, its pages restored), show the house again. */
    @Test
    public void matchResultsShowTheHouseAfterTurning() throws Exception {
        server.answer("SaleHouse/Detail", result("{\"Id\":5,\"VillageName\":\"阳光小区\",\"SaleAmount\":320,\"CoveredArea\":89}"));
        org.robolectric.android.controller.ActivityController<HousePatternResultsActivity> controller = org.robolectric.Robolectric.buildActivity(
                HousePatternResultsActivity.class, intent(HousePatternResultsActivity.class).putExtra("houseDetailId", "5").putExtra("tradeType", 1));
        controller.setup();
        waitForText(controller.get(), "阳光小区");
        controller.recreate();
        waitForText(controller.get(), "阳光小区");
        controller.pause().stop().destroy();
    }

    /** A cooperation not begun yet shows the house and the customer side by side. */
    @Test
    public void cooperationFormShowsBothSides() throws Exception {
        AddHouseInfo house = new AddHouseInfo();
        house.setVillageName("阳光小区");
        house.setBrokerName("王五");
        AddHouseInfo customer = new AddHouseInfo();
        customer.setVillageName("求购徐汇");
        customer.setBrokerName("张三");
        ActivityHelperCooperation cooperation = start(ActivityHelperCooperation.class, intent(ActivityHelperCooperation.class)
                .putExtra("housedetail", house).putExtra("customdetail", customer).putExtra("tradeType", 3).putExtra("tradeState", 0));
        waitForText(cooperation, "阳光小区");
        assertTrue(shows(cooperation, "王五"));
    }

    /** A commission point with a decimal gives that share of the asking price as typed: 2.1 points of 200万 are 42000. */
    @Test
    public void cooperationCommissionOfAPointWithADecimal() throws Exception {
        AddHouseInfo house = new AddHouseInfo();
        house.setVillageName("阳光小区");
        house.setSaleAmount(200);
        ActivityHelperCooperation cooperation = start(ActivityHelperCooperation.class, intent(ActivityHelperCooperation.class)
                .putExtra("housedetail", house).putExtra("customdetail", new AddHouseInfo()).putExtra("tradeType", 3).putExtra("tradeState", 0));
        waitForText(cooperation, "阳光小区");
        android.widget.EditText point = (android.widget.EditText) cooperation.findViewById(R.id.editText_commission_point);
        point.requestFocus();
        point.setText("2.1");
        assertEquals("42000.0", ((android.widget.EditText) cooperation.findViewById(R.id.editText_commission_price)).getText().toString());
    }

    /** A cooperation opened with its order's id (as a notice opens it) shows the order; its deal, applied for, carries the order's commission split. */
    @Test
    public void cooperationOpenedByItsOrderAppliesForTheDeal() throws Exception {
        server.answer("Trade/OrderDetailV2", result("{\"Id\":8002,\"OrderNo\":\"HZ8002\",\"Source\":1,\"Action\":1,\"OrderStatus\":310,"
                + "\"HBrokerId\":2002,\"HBrokerName\":\"王五\",\"CBrokerId\":1001,\"CBrokerName\":\"张三\",\"HVillageName\":\"仁恒河滨城\","
                + "\"COwnerName\":\"周\",\"HCommission\":4,\"CCommission\":6,\"CommissionTotalPerc\":\"2\",\"CommissionTotalPrice\":\"216000\",\"CreateTime\":\"2024-05-03 10:00:00\"}"))
                .answer("Trade/UpdateStatusV2", result("401"));
        ActivityHelperCooperation cooperation = start(ActivityHelperCooperation.class, intent(ActivityHelperCooperation.class).putExtra("orderId", "8002"));
        waitForText(cooperation, "仁恒河滨城");
        click(cooperation.findViewById(R.id.btn_commit));
        ((android.widget.EditText) cooperation.findViewById(R.id.editText_deal_price)).setText("1050");
        click(cooperation.findViewById(R.id.btn_commit));
        String body = sent("Trade/UpdateStatusV2");
        assertTrue(body, body.contains("orderId=8002") && body.contains("postCode=401") && body.contains("hCommission=4") && body.contains("cCommission=6"));
    }

    /** The house helper shows the broker's counts of houses, customers and cooperations (the third entry: all). */
    @Test
    public void houseHelperShowsTheBrokersCounts() throws Exception {
        String nums = "{\"HouseCount\":1,\"CustomerCount\":1,\"OrderCount\":1}";
        server.answer("Trade/GetBrokerOrderNums", result("[" + nums + "," + nums + ",{\"HouseCount\":12,\"CustomerCount\":34,\"OrderCount\":56}]"));
        HomeHelperActivity helper = start(HomeHelperActivity.class, intent(HomeHelperActivity.class).putExtra("tradeType", 3).putExtra("CId", 7));
        waitForText(helper, "34");
        assertTrue(shows(helper, "12") && shows(helper, "56"));
    }

    /** The brokers I follow are listed (the way from recent chats to a broker's page and a chat). */
    @Test
    public void attentionListShowsTheFollowedBrokers() throws Exception {
        server.answer("broker/RecommendStarBroker", result("[]"))
                .answer("broker/ListBrokerMyAttent", result("{\"Count\":1,\"Items\":[{\"Id\":\"9\",\"BrokerName\":\"李四\","
                        + "\"Company\":\"徐汇店\",\"IsAttent\":true}]}"));
        AttentionListActivity attention = start(AttentionListActivity.class, intent(AttentionListActivity.class));
        waitForText(attention, "李四");
        assertTrue(shows(attention, "徐汇店"));
    }

    /** Recent chats list the conversations with their last message; a tap opens the chat. */
    @Test
    public void recentChatsOpenAChat() throws Exception {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("明天看房"));
        message.setReceipt("u88");
        EMChatManager.getInstance().importMessage(message, true);
        NearTalkActivity recent = start(NearTalkActivity.class, intent(NearTalkActivity.class));
        waitForText(recent, "明天看房");
        ListView list = (ListView) recent.findViewById(R.id.lvList);
        list.performItemClick(null, 0, 0);
        Intent next = nextStarted(recent);
        assertEquals("u88", next.getStringExtra("userId"));
    }

    /** A post published in a group (the group's publish button) goes to the server with the group's id, beside a club post still sending. */
    @Test
    public void postPublishedInAGroupCarriesTheGroup() throws Exception {
        com.kakao.club.vo.post.PostRecordVO clubPost = new com.kakao.club.vo.post.PostRecordVO();
        clubPost.postGid = "-5";
        com.kakao.club.common.SendingPostsCache.getInstance().addPost(clubPost);
        server.answer("InterestGroup/InterestGroupDetail", result("{\"GroupId\":\"g1\",\"GroupName\":\"徐汇经纪人\",\"IsLiked\":true}"))
                .answer("topic/list", result("{\"Count\":0,\"Items\":[]}"))
                .answer("topic/add", result("\"p1\""));
        ActivityGroupDetail group = start(ActivityGroupDetail.class, intent(ActivityGroupDetail.class).putExtra("group_id", "g1"));
        click(group.findViewById(R.id.iv_publish));
        PublishTopicActivity publish = start(PublishTopicActivity.class, nextStarted(group));
        ((android.widget.EditText) publish.findViewById(R.id.talk_content_et)).setText("周末一起看学区房");
        click(publish.findViewById(R.id.tbRightBtnTwo));
        Intent service = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        org.robolectric.Robolectric.buildService(com.kakao.broplatform.service.PublishService.class, service).create().startCommand(0, 1);
        String body = sent("topic/add");
        assertTrue(body, body.contains("groupId=g1") && body.contains("content=%E5%91%A8%E6%9C%AB"));
    }

    /** A house picked from the broker's sale houses is shared with a remark, its id and village sent. */
    @Test
    public void houseIsSharedWithARemark() throws Exception {
        server.answer("SaleHouse/List", result("{\"Items\":[{\"Id\":\"55\",\"VillageName\":\"阳光小区\",\"CoveredArea\":89,"
                + "\"SaleAmount\":320,\"STCWY\":\"2室1厅\",\"PropertyType\":1}]}"))
                .answer("Share/House", result("\"h1\""));
        ActivityHouseSelectShare select = start(ActivityHouseSelectShare.class, intent(ActivityHouseSelectShare.class).putExtra("topicType", 30));
        waitForText(select, "阳光小区");
        View row = findText(select.getWindow().getDecorView(), "阳光小区");
        while (row.getId() != R.id.lvMain) {
            row = (View) row.getParent();
        }
        click(row);
        ShareHouseActivity share = start(ShareHouseActivity.class, nextStarted(select));
        ((android.widget.EditText) share.findViewById(R.id.talk_content_et)).setText("南北通透");
        click(share.findViewById(R.id.tbRightBtnTwo));
        String body = request("Share/House").getBody().readUtf8();
        assertTrue(body, body.contains("Id=55") && body.contains("content=%E5%8D%97%E5%8C%97") && body.contains("Type=0"));
    }

    /** Typing in the place picker while its default words are still searched: the words left are not searched, so their places don't replace the typed word's. */
    @Test
    public void locationPickerStopsTheDefaultWordsOnceTyped() throws Exception {
        ActivityLocationSelect select = start(ActivityLocationSelect.class, intent(ActivityLocationSelect.class));
        java.lang.reflect.Field poiSearch = ActivityLocationSelect.class.getDeclaredField("poiSearch");
        poiSearch.setAccessible(true);
        java.lang.reflect.Field listener = com.baidu.mapapi.search.poi.PoiSearch.class.getDeclaredField("listener");
        listener.setAccessible(true);
        final int[] answers = {0};
        listener.set(poiSearch.get(select), new com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(com.baidu.mapapi.search.poi.PoiResult result) {
                answers[0]++;
            }

            @Override
            public void onGetPoiDetailResult(com.baidu.mapapi.search.poi.PoiDetailResult result) {
            }
        });
        select.onLocationChanged(new com.kakao.broplatform.location.TopLocation(31.2, 121.4));
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> answers[0] == 1);
        ((android.widget.EditText) select.findViewById(R.id.edtText_search)).setText("学校");
        Thread.sleep(2000);
        idle();
        assertEquals("the first default word and the typed one", 2, answers[0]);
    }

    /** The place picker pulled up with no page left to load ends the pull, not spinning on. */
    @Test
    public void locationPickerPulledPastTheLastPageEndsThePull() throws Exception {
        ActivityLocationSelect select = start(ActivityLocationSelect.class, intent(ActivityLocationSelect.class));
        com.handmark.pulltorefresh.library.PullToRefreshListView list = (com.handmark.pulltorefresh.library.PullToRefreshListView) select.findViewById(R.id.lvList);
        list.setRefreshing();
        idle();
        assertFalse(list.isRefreshing());
    }
}
