package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.broplatform.view.HorizontalListView;
import com.kakao.broplatform.view.XChatLayout;
import com.kakao.club.ClubScreenTest;
import com.kakao.topbroker.R;
import com.kakao.topbroker.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earlier club screens that push notifications open, and the screens they lead to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderClubJobsTest extends ClubScreenTest {

    private static final String CARD = "{\"TopicId\":\"11\",\"BrokerId\":\"9\",\"BrokerName\":\"王五\",\"Content\":\"带看心得\","
            + "\"CreateTime\":\"2024-05-01 10:00:00\",\"IsCollection\":0,\"PopCount\":0,\"UserRole\":0,\"CanComment\":true}";

    private static final String PRAISERS = "{\"Count\":1,\"Items\":[{\"Id\":\"8\",\"BrokerName\":\"赵六\",\"Company\":\"静安店\"}]}";

    /** A post shows the heads of those who praised it; the user's praise is sent for the post. */
    @Test
    public void postShowsItsPraisersAndIsPraised() throws Exception {
        server.answer("topic/praiselist", ok(PRAISERS))
                .answer("topic/praise", ok("\"\""))
                .answer("topic/detail", ok(CARD))
                .answer("GetTopicDetailComment", ok("{\"Count\":0,\"Items\":[]}"));
        CommentListActivity post = start(CommentListActivity.class, intent(CommentListActivity.class).putExtra("id", "11"));
        assertTrue(request("topic/praiselist").getBody().readUtf8().contains("topicId=11"));
        HorizontalListView heads = (HorizontalListView) post.findViewById(R.id.horizon_listview);
        TestServer.waitUntil(() -> heads.getAdapter().getCount() == 1);
        click(post.findViewById(R.id.rvPraise));
        TestServer.waitUntil(() -> praise() != null);
        String body = praise().getBody().readUtf8();
        assertTrue(body, body.contains("topicId=11") && body.contains("operAction=1"));
        TestServer.waitUntil(() -> heads.getAdapter().getCount() == 2);
    }

    /** A comment that comes without its praise count is shown, and praising it counts one. */
    @Test
    public void commentWithoutPraiseCountIsShownAndPraised() throws Exception {
        server.answer("topic/praiselist", ok(PRAISERS))
                .answer("TopicComment/Praise", ok("\"\""))
                .answer("topic/detail", ok(CARD))
                .answer("GetTopicDetailComment", ok("{\"Count\":1,\"Items\":[{\"TopicCommentId\":\"5\",\"BrokerId\":\"8\","
                        + "\"BrokerName\":\"赵六\",\"Content\":\"说得好\",\"CreateTime\":\"2024-05-01 11:00:00\"}]}"));
        CommentListActivity post = start(CommentListActivity.class, intent(CommentListActivity.class).putExtra("id", "11"));
        waitForText(post, "说得好");
        View row = findText(post.getWindow().getDecorView(), "说得好");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.praise_view));
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_praise_count)).getText().toString());
    }

    /** The preview of the photos chosen for a post hides its head at the second tap on the picture. */
    @Test
    public void photoPreviewHidesItsHeadAtATap() throws Exception {
        java.io.File photo = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<String> photos = new java.util.ArrayList<>(java.util.Arrays.asList(photo.getPath()));
        Class<com.telnono.main.baseplatform.activity.ActivityLookPictrue> cls = com.telnono.main.baseplatform.activity.ActivityLookPictrue.class;
        Activity preview = start(cls, intent(cls).putExtra("photos", photos).putExtra("index", 0));
        click(preview.findViewById(R.id.louimg));
        click(preview.findViewById(R.id.louimg));
        assertEquals(View.GONE, preview.findViewById(R.id.rvHead).getVisibility());
    }

    private RecordedRequest praise() {
        for (RecordedRequest r : server.requests("topic/praise")) {
            if (r.getPath().contains("topic/praise?")) {
                return r;
            }
        }
        return null;
    }

    /** The praisers' list (from a post) asks for the post's praisers and shows them. */
    @Test
    public void praiseListShowsThePraisers() throws Exception {
        server.answer("topic/praiselist", ok(PRAISERS));
        PraiseListActivity praisers = start(PraiseListActivity.class, intent(PraiseListActivity.class).putExtra("topicId", "11"));
        assertTrue(request("topic/praiselist").getBody().readUtf8().contains("topicId=11"));
        waitForText(praisers, "赵六");
        assertTrue(shows(praisers, "静安店"));
    }

    /** A broker's posts (from his page) are asked for by his id and shown under his name. */
    @Test
    public void brokerCardsShowsHisPosts() throws Exception {
        server.answer("topic/mylist", ok("{\"Count\":1,\"Items\":[" + CARD + "]}"));
        BrokerCardsActivity cards = start(BrokerCardsActivity.class, intent(BrokerCardsActivity.class)
                .putExtra("brokerId", "9").putExtra("brokerName", "王五"));
        assertTrue(request("topic/mylist").getBody().readUtf8().contains("brokerId=9"));
        waitForText(cards, "带看心得");
        assertTrue(shows(cards, "王五"));
    }

    /** The topics are listed; a topic opens its page with its talk type. */
    @Test
    public void topicListOpensATopic() throws Exception {
        server.answer("Topic/ListTalk", ok("{\"Count\":1,\"Items\":[{\"TalkType\":21,\"Title\":\"学区房\",\"ParticiCount\":3}]}"));
        ActivityTopicList topics = start(ActivityTopicList.class, intent(ActivityTopicList.class));
        waitForText(topics, "#学区房#");
        assertTrue(shows(topics, "3人已参与"));
        clickRow(topics, "#学区房#");
        Intent topic = waitForStart(topics, MainTopicActivity.class);
        assertEquals("21", topic.getStringExtra("talkType"));
    }

    /** The topic search asks for the typed words, offers them as a new topic first, and hands back the topic picked. */
    @Test
    public void searchTopicPicksATopic() throws Exception {
        server.answer("Topic/ListTalk", ok("{\"Count\":1,\"Items\":[{\"TalkType\":21,\"Title\":\"学区房\",\"ParticiCount\":3}]}"));
        ActivitySearchTopic search = start(ActivitySearchTopic.class, intent(ActivitySearchTopic.class).putExtra("groupId", "g1"));
        ((EditText) search.findViewById(R.id.et_search)).setText("学区");
        TestServer.waitUntil(() -> request("Topic/ListTalk").getPath().contains("keyword=%E5%AD%A6%E5%8C%BA"));
        waitForText(search, "#学区房#");
        assertTrue(shows(search, "新话题"));
        clickRow(search, "#学区房#");
        assertTrue(search.isFinishing());
        assertEquals(ActivitySearchTopic.TOPIC_SELECTED, shadowOf(search).getResultCode());
        assertEquals("21", shadowOf(search).getResultIntent().getStringExtra("talkType"));
    }

    /** An official account's list (from its post's head) asks by the account's role and shows the account and its cards. */
    @Test
    public void systemCardListShowsTheAccountsCards() throws Exception {
        server.answer("Topic/SystemAdminTopicList", ok("{\"CompanyInfo\":{\"Name\":\"楼市快讯\",\"Company\":\"官方专栏\"},"
                + "\"SystemTopic\":{\"Count\":1,\"Items\":[{\"TopicId\":\"p100\",\"Type\":6,\"Title\":\"五月楼市回暖\",\"CreateTime\":\"2024-04-30 09:00:00\"}]}}"));
        SystemCardListActivity system = start(SystemCardListActivity.class, intent(SystemCardListActivity.class).putExtra("userRole", 211));
        assertTrue(request("SystemAdminTopicList").getBody().readUtf8().contains("userRole=211"));
        waitForText(system, "【公告】 五月楼市回暖");
        assertTrue(shows(system, "楼市快讯") && shows(system, "官方专栏"));
    }

    /** Shielding a broker from his page asks the server to shield him (action 1), not to stop shielding him. */
    @Test
    public void brokerShieldedIsSentAsAShield() throws Exception {
        server.answer("broker/DetailNew", ok("{\"Id\":\"9\",\"BrokerName\":\"王五\",\"HXUserName\":\"kber_9\",\"IsShielding\":false}"))
                .answer("broker/shielding", ok("\"\""));
        BrokerDetailActivity broker = start(BrokerDetailActivity.class, intent(BrokerDetailActivity.class).putExtra("brokerId", "9"));
        waitForText(broker, "王五");
        click(broker.findViewById(R.id.tbRightBtn));
        click(broker.menuWindow.findViewById(R.id.rv_screen));
        click(((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        String body = sent("broker/shielding");
        assertTrue(body, body.contains("targetBrokerId=9") && body.contains("action=1"));
    }

    /** A broker with no photo album is followed from his page: the label asks the server to follow him (flag 1). */
    @Test
    public void brokerWithoutPhotosIsFollowed() throws Exception {
        server.answer("broker/DetailNew", ok("{\"Id\":\"9\",\"BrokerName\":\"王五\",\"HXUserName\":\"kber_9\",\"IsAttent\":false}"))
                .answer("Broker/SetAttentOrNot", ok("\"\""));
        BrokerDetailActivity broker = start(BrokerDetailActivity.class, intent(BrokerDetailActivity.class).putExtra("brokerId", "9"));
        waitForText(broker, "王五");
        click(broker.findViewById(R.id.tvAttention));
        String body = sent("Broker/SetAttentOrNot");
        assertTrue(body, body.contains("targetBrokerId=9") && body.contains("flag=1"));
    }

    /** A post collected on the earlier screens is read by the club's collections, with their star mark (0). */
    @Test
    public void olderCollectIsReadByTheClubsCollections() {
        com.kakao.broplatform.dao.Collection older = new com.kakao.broplatform.dao.Collection();
        older.setTopicId("p11");
        older.setType(10);
        com.kakao.broplatform.dao.CollectionManager.collect(older);
        assertEquals(Integer.valueOf(0), com.kakao.club.dao.CollectionManager.getCollection("p11", false).getIsStarBroker());
    }

    /** The messages show others' comments on the user's posts; a reply answers the comment on its post. */
    @Test
    public void topicMessagesAreReplied() throws Exception {
        server.answer("topiccomment/list", ok("{\"Count\":1,\"Items\":[{\"MsgType\":1,\"BrokerId\":\"9\",\"BrokerName\":\"李四\",\"Comment\":\"辛苦了\","
                + "\"TopicId\":\"11\",\"TopicCommentId\":\"c1\",\"Content\":\"本周带看\",\"CreateTime\":\"2024-05-01 19:00:00\"}]}"))
                .answer("topiccomment/add", ok("\"c2\""));
        TopicMsgActivity messages = start(TopicMsgActivity.class, intent(TopicMsgActivity.class));
        assertTrue(request("topiccomment/list").getBody().readUtf8().contains("type=0"));
        waitForText(messages, "辛苦了");
        click(messages.findViewById(R.id.btn_reply));
        ((XChatLayout) messages.findViewById(R.id.xchat_layout)).getEt_sendmessage().setText("谢谢");
        click(messages.findViewById(R.id.btn_send));
        String body = sent("topiccomment/add");
        assertTrue(body, body.contains("topicId=11") && body.contains("topicCommentId=c1") && body.contains("targetBrokerId=9"));
    }
}
