/*
 * Runs the club's post screens and its PublishService under Robolectric against the shared test
 * server. Each test registers canned answers by path, opens a screen with the extras it needs and
 * acts on its views. It then checks the request sent (path or JSON body) and what followed: a
 * toast, dialog, started activity or started service. Robolectric only records started services,
 * so the publishing tests take the recorded intent and run PublishService by hand. The POST
 * answer, the row helper and the Videos provider serve several tests.
 */
package com.kakao.club.activity;

import com.kakao.topbroker.testing.ReadOnlyProvider;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import org.robolectric.shadows.ShadowDialog;
import android.widget.TextView;
import android.widget.ListView;

import com.kakao.club.ClubScreenTest;
import com.kakao.club.service.PublishService;
import com.kakao.club.vo.campaign.redEnvelop.RedEnvelopData;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The club's jobs: posts, topics, post detail, publishing, notifications, friends, red envelopes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubPostJobsTest extends ClubScreenTest {

    /**
     * Shared post answer. Several tests splice extra fields in by replacing the "commentCount" key
     * with new fields followed by that key, so the key must stay in this string.
     */
    private static final String POST = "{\"postGid\":\"77\",\"postType\":1,\"title\":\"周末开盘\",\"createTime\":\"2024-05-01 10:00:00\","
            + "\"commentCount\":1,\"canComment\":true,\"ownerInfo\":{\"brokerId\":\"9\",\"brokerName\":\"李四\"}}";

    /** The post detail shows the post and its comments; a typed comment goes to the server with the post id; the post is collected and its row in 我的收藏 shows its text alone and its time. */
    @Test
    public void postDetailShowsThePostAndSendsAComment() throws Exception {
        // Post detail needs three answers before it settles: the post, its comments and its praise
        // list. The add and collect answers serve the steps that follow.
        server.answer("clubapi/post/detail", ok(POST))
                .answer("clubapi/comment/list", ok("{\"Count\":1,\"Items\":[{\"commentId\":\"c1\",\"brokerId\":\"8\",\"brokerName\":\"王五\","
                        + "\"content\":\"恭喜\",\"createTime\":\"2024-05-01 11:00:00\"}]}"))
                .answer("clubapi/post/praise/list", ok("{\"Count\":0,\"Items\":[]}"))
                .answer("clubapi/comment/add", ok("\"c2\""))
                .answer("clubapi/collection/add", ok("1"));
        ActivityPostDetail detail = start(ActivityPostDetail.class, intent(ActivityPostDetail.class).putExtra("id", "77"));
        // The id extra must reach the detail request as postGid=77.
        assertTrue(request("clubapi/post/detail").getPath().contains("postGid=77"));
        waitForText(detail, "周末开盘");
        waitForText(detail, "恭喜");
        assertTrue(shows(detail, "李四"));

        ((EditText) detail.findViewById(R.id.et_sendmessage)).setText("同喜");
        click(detail.findViewById(R.id.btn_send));
        String body = request("clubapi/comment/add").getBody().readUtf8();
        // The comment goes out as JSON, so the check looks for the quoted content and postGid
        // pairs, not a form field.
        assertTrue(body, body.contains("\"content\":\"同喜\"") && body.contains("\"postGid\":\"77\""));

        // the header's right button collects the post
        click(detail.findViewById(R.id.title_head).findViewById(R.id.tbRightBtn));
        // Collecting is confirmed only through the latest toast, which must be the collect_succeed
        // string.
        assertEquals(detail.getString(R.string.collect_succeed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ActivityMyCollection collections = start(ActivityMyCollection.class, intent(ActivityMyCollection.class));
        waitForText(collections, "周末开盘");
        // A text-only post in 我的收藏 must hide both the main picture and the house info, while its
        // time line must not be empty.
        assertFalse(collections.findViewById(R.id.iv_main_pic).isShown() || collections.findViewById(R.id.tv_house_info).isShown());
        assertFalse(((TextView) collections.findViewById(R.id.tv_time)).getText().toString().isEmpty());
    }

    /** A post's two pictures share the page's width: each cell is wider than a third of the screen, not a few dp. */
    @Test
    public void postDetailDrawsItsPicturesAcrossThePage() throws Exception {
        // The replace puts an imageList with two pictures, one wide (480 by 320) and one tall (320
        // by 480), into POST ahead of commentCount.
        server.answer("clubapi/post/detail", ok(POST.replace("\"commentCount\"", "\"imageList\":[{\"imageUrl\":\"a.png\",\"thumbImageUrl\":\"a.png\",\"width\":480,"
                        + "\"height\":320},{\"imageUrl\":\"b.png\",\"thumbImageUrl\":\"b.png\",\"width\":320,\"height\":480}],\"commentCount\"")))
                .answer("clubapi/comment/list", ok("{\"Count\":0,\"Items\":[]}"))
                .answer("clubapi/post/praise/list", ok("{\"Count\":0,\"Items\":[]}"));
        ActivityPostDetail detail = start(ActivityPostDetail.class, intent(ActivityPostDetail.class).putExtra("id", "77"));
        waitForText(detail, "周末开盘");
        android.widget.GridView grid = (android.widget.GridView) detail.findViewById(R.id.talk_content_gridView);
        // The cell is taken straight from the grid's adapter at position 1, the second picture, so
        // it does not depend on the grid having laid out.
        View cell = grid.getAdapter().getView(1, null, grid).findViewById(R.id.talk_pic_iv);
        // At w360dp with xhdpi (density 2) the screen is 720 px wide, so the cell's width must
        // exceed 240 px.
        assertTrue(cell.getLayoutParams().width > detail.getResources().getDisplayMetrics().widthPixels / 3);
    }

    /** The club tab of the home shows the channels and the posts of the first one; a post opens from its text. */
    @Test
    public void clubTabListsThePostsOfAChannel() throws Exception {
        // Two channels are offered. The post list answer skips ok and has no Message field, so the
        // screen must cope with its absence.
        server.answer("clubapi/column/list/agent", ok("[{\"columnId\":\"5\",\"title\":\"推荐\"},{\"columnId\":\"6\",\"title\":\"学区\"}]"))
                .answer("clubapi/post/club/column/list", "{\"Code\":0,\"Data\":{\"Count\":1,\"Items\":[" + POST + "]}}");
        // pos 1 is the index this test relies on to open the club tab; delayTime is set to 0.
        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("pos", 1).putExtra("delayTime", 0));
        waitForText(home, "学区");
        // The posts must be asked for the first channel, columnId 5, not the second.
        assertTrue(request("clubapi/post/club/column/list").getPath().contains("columnId=5"));
        waitForText(home, "周末开盘");
        assertTrue(shows(home, "学区"));

        // a tap on the post's text opens the post
        click(findText(home.getWindow().getDecorView(), "周末开盘"));
        // The tap on the text must open the detail with the post's id 77 as the id extra.
        assertEquals("77", waitForStart(home, ActivityPostDetail.class).getStringExtra("id"));
    }

    /** An article's video shared from the short videos goes out with the article's own share address, without the broker's login token. */
    @Test
    public void aSharedVideoArticleCarriesNoLoginToken() throws Exception {
        // The only channel is -3, 小视频. The video item carries its own forwardShareUrl, which is
        // the address the share must keep.
        server.answer("clubapi/column/list/agent", ok("[{\"columnId\":\"-3\",\"title\":\"小视频\"}]"))
                .answer("clubapi/post/club/video/list", ok("{\"Count\":0,\"Items\":[{\"postGid\":7003,\"title\":\"看房前的三件事\",\"videoType\":1,"
                        + "\"articleUserName\":\"小编\",\"articleUserId\":3001,\"forwardShareUrl\":\"http://localhost:8080/share_web/article/7003?from=app\","
                        + "\"videoVO\":{\"videoUrl\":\"http://localhost:8080/videos/7003.mp4\",\"videoTime\":60,\"previewUrl\":\"\",\"previewThumbUrl\":\"\"}}]}"));
        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("pos", 1).putExtra("delayTime", 0));
        waitForText(home, "看房前的三件事");
        // The share popup is found by its 站内好友 entry once the share icon is tapped.
        View pop = popupShowing(home.findViewById(R.id.img_share), "站内好友");
        android.widget.GridView platforms = pop.findViewById(R.id.recycler_share);
        View friends = findText(pop, "站内好友");
        // Climbs from the label to the grid's direct child, because performItemClick needs the
        // item view itself to work out its position.
        while (friends.getParent() != platforms) {
            friends = (View) friends.getParent();
        }
        platforms.performItemClick(friends, platforms.getPositionForView(friends), 0);
        // Runs pending main-thread work so the share can start the next screen before it is
        // awaited.
        idle();
        com.obratro.im.bean.ShareInfo shared = waitForStart(home, ActivityRecentMessage2.class).getParcelableExtra("shareInfo");
        // The url must be exactly forwardShareUrl, with no login token or other parameters
        // appended.
        assertEquals("http://localhost:8080/share_web/article/7003?from=app", shared.getUrl());
    }

    /** The club tab tells of new notifications, and its publish button opens the publishing screen. */
    @Test
    public void clubTabShowsNewNotificationsAndOpensPublishing() throws Exception {
        // The club info answer has unreadCount 1, which the header must show as 1 条新消息.
        server.answer("clubapi/column/list/agent", ok("[{\"columnId\":\"-1\",\"title\":\"同行\"}]"))
                .answer("clubapi/club/info", ok("{\"lastNotify\":{\"unreadCount\":1,\"lastNotify\":{\"notifyId\":\"n1\",\"type\":1,"
                        + "\"content\":{\"brokerInfo\":{\"brokerId\":\"8\",\"brokerName\":\"王五\"}}}}}"))
                .answer("clubapi/post/club/column/list", "{\"Code\":0,\"Data\":{\"Count\":1,\"Items\":[" + POST + "]}}");
        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("pos", 1).putExtra("delayTime", 0));
        waitForText(home, "周末开盘");
        waitForText(home, "1 条新消息");

        // The head bar's right button opens a dialog of functions, not a screen. The dialog's
        // btn_send_content then leads to ActivityPublish.
        click(home.findViewById(R.id.headbar).findViewById(R.id.tbRightBtn));
        android.app.Dialog functions = ShadowDialog.getLatestDialog();
        assertTrue(functions != null && functions.isShowing());
        click(functions.findViewById(R.id.btn_send_content));
        waitForStart(home, ActivityPublish.class);
    }

    /** Below the new-notification header, resending a failed post of the channel sends that post again. */
    @Test
    public void clubTabResendsTheFailedPost() throws Exception {
        // A post of the user's own (broker 1001) in channel -1 whose sendingPostInfo carries
        // sendState 2. Its postGid 55 is what the resend must use.
        String failed = "{\"postGid\":\"55\",\"postType\":1,\"title\":\"发送失败的帖\",\"ownerInfo\":{\"brokerId\":\"1001\",\"brokerName\":\"我\"},"
                + "\"groupInfo\":{},\"columnVO\":{\"columnId\":\"-1\"},\"sendingPostInfo\":{\"sendState\":2}}";
        server.answer("clubapi/column/list/agent", ok("[{\"columnId\":\"-1\",\"title\":\"同行\"}]"))
                .answer("clubapi/club/info", ok("{\"lastNotify\":{\"unreadCount\":1,\"lastNotify\":{\"notifyId\":\"n1\",\"type\":1,"
                        + "\"content\":{\"brokerInfo\":{\"brokerId\":\"8\",\"brokerName\":\"王五\"}}}}}"))
                .answer("clubapi/post/club/column/list", "{\"Code\":0,\"Data\":{\"Count\":2,\"Items\":[" + failed + "," + POST + "]}}");
        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("pos", 1).putExtra("delayTime", 0));
        waitForText(home, "1 条新消息");
        waitForText(home, "发送失败的帖");
        View row = findText(home.getWindow().getDecorView(), "发送失败的帖");
        // Climbs from the failed post's text until the enclosing view holds a resend button, so
        // the tap lands on this post's own row.
        while (row.findViewById(R.id.btn_resend) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.btn_resend));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The resend goes through a started service. Its localId extra must be 55, taken from the
        // failed post's postGid, and 0 is the fallback if the extra is missing.
        assertEquals(55, service.getIntExtra("localId", 0));
    }

    /** A broker's page lists the broker's posts. */
    @Test
    public void brokerPageListsThePosts() throws Exception {
        server.answer("clubapi/post/broker/list", ok("{\"Count\":1,\"Items\":[" + POST + "]}"));
        ActivityBrokerPost page = start(ActivityBrokerPost.class, intent(ActivityBrokerPost.class)
                .putExtra("brokerId", "9").putExtra("brokerName", "李四"));
        // The broker id extra travels as targetBrokerId in the list request.
        assertTrue(request("clubapi/post/broker/list").getPath().contains("targetBrokerId=9"));
        waitForText(page, "周末开盘");
    }

    /** The topic list shows the topics; a tap opens the topic with its id. */
    @Test
    public void topicListOpensATopic() throws Exception {
        server.answer("clubapi/topic/list", ok("{\"Count\":2,\"Items\":[{\"postGid\":\"t1\",\"title\":\"#学区房#\",\"postCount\":3},"
                + "{\"postGid\":\"t2\",\"title\":\"#新盘#\",\"postCount\":1}]}"));
        ActivityTopicList list = start(ActivityTopicList.class, intent(ActivityTopicList.class).putExtra("columnId", "5"));
        // The columnId extra must be passed on to the topic list request.
        assertTrue(request("clubapi/topic/list").getPath().contains("columnId=5"));
        waitForText(list, "学区房");
        ListView listView = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.lvList)).getRefreshableView();
        // Position 2 must open t2, the second topic, so list positions run one ahead of the topic
        // items. A null view is enough to click by position.
        listView.performItemClick(null, 2, 0);
        Intent next = nextStarted(list);
        assertEquals(ActivityTopicDetail.class.getName(), next.getComponent().getClassName());
        // The topic's postGid travels as the talkType extra.
        assertEquals("t2", next.getStringExtra("talkType"));
    }

    /** A topic shows its posts. */
    @Test
    public void topicDetailShowsItsPosts() throws Exception {
        server.answer("clubapi/topic/detail", ok("{\"postGid\":\"t1\",\"title\":\"学区房\",\"content\":\"聊聊学区\"}"))
                .answer("clubapi/post/club/topic/list", "{\"Code\":0,\"Data\":{\"Count\":1,\"Items\":[" + POST + "]}}");
        ActivityTopicDetail topic = start(ActivityTopicDetail.class, intent(ActivityTopicDetail.class)
                .putExtra("isTopic", true).putExtra("talkType", "t1").putExtra("title", "学区房"));
        // talkType t1 reaches the topic's post list as topicId=t1.
        assertTrue(request("clubapi/post/club/topic/list").getPath().contains("topicId=t1"));
        waitForText(topic, "周末开盘");
    }

    /** In a topic, a tap on the second picture of a forwarded post opens the viewer on that picture. */
    @Test
    public void topicForwardOpensTheTappedPicture() throws Exception {
        // Three pictures, so the second one, b.png, is at index 1 of both the list and the
        // viewer's urls.
        String images = "[{\"imageUrl\":\"a.png\",\"thumbImageUrl\":\"a.png\"},{\"imageUrl\":\"b.png\",\"thumbImageUrl\":\"b.png\"},"
                + "{\"imageUrl\":\"c.png\",\"thumbImageUrl\":\"c.png\"}]";
        server.answer("clubapi/topic/detail", ok("{\"postGid\":\"t1\",\"title\":\"学区房\",\"content\":\"聊聊学区\"}"))
                .answer("clubapi/post/club/topic/list", "{\"Code\":0,\"Data\":{\"Count\":1,\"Items\":[" + POST.replace("\"commentCount\"",
                        "\"forwardedPostInfo\":{\"postGid\":\"66\",\"postType\":1,\"title\":\"原帖\",\"imageList\":" + images + "},\"commentCount\"") + "]}}");
        ActivityTopicDetail topic = start(ActivityTopicDetail.class, intent(ActivityTopicDetail.class)
                .putExtra("isTopic", true).putExtra("talkType", "t1").putExtra("title", "学区房"));
        waitForText(topic, "周末开盘");
        View row = findText(topic.getWindow().getDecorView(), "周末开盘");
        // Climbs from the post's text to the row that holds the forwarded post's second picture
        // view.
        while (row.findViewById(R.id.ivPhotoOrigTopic2) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.ivPhotoOrigTopic2));
        Intent viewer = waitForStart(topic, ActivityBigPic.class);
        // whichPhoto is 0-based, so the tap on the second picture must give 1.
        assertEquals(1, viewer.getIntExtra("whichPhoto", -1));
        assertEquals("b.png", viewer.getStringArrayListExtra("imgsUrl").get(1));
    }

    /** Publishing hands the text to the publishing service, which posts it. */
    @Test
    public void publishSendsThePost() throws Exception {
        server.answer("clubapi/post/add", ok("\"p1\""));
        ActivityPublish publish = start(ActivityPublish.class, intent(ActivityPublish.class).putExtra("columnId", "5"));
        ((EditText) publish.findViewById(R.id.talk_content_et)).setText("今天带看三套");
        click(publish.findViewById(R.id.title_head).findViewById(R.id.tbRightBtnTwo));
        // The publish screen only starts PublishService. Robolectric records that start without
        // running it, so the intent is taken here to check its content extra.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PublishService.class.getName(), service.getComponent().getClassName());
        assertEquals("今天带看三套", service.getStringExtra("content"));

        // Runs the service by hand with the recorded intent. Only then is clubapi/post/add sent,
        // with the columnId 5 passed down from the screen.
        Robolectric.buildService(PublishService.class, service).create().startCommand(0, 1);
        String body = request("clubapi/post/add").getBody().readUtf8();
        assertTrue(body, body.contains("今天带看三套") && body.contains("\"columnId\":\"5\""));
    }

    /** The place picker pulled up with no page left to load (the typed word's places all shown) ends the pull, not spinning on. */
    @Test
    public void locationPickerPulledPastTheLastPageEndsThePull() throws Exception {
        ActivityLocationSelect select = start(ActivityLocationSelect.class, intent(ActivityLocationSelect.class));
        ((EditText) select.findViewById(R.id.edtText_search)).setText("学校");
        idle();
        com.handmark.pulltorefresh.library.PullToRefreshListView list = (com.handmark.pulltorefresh.library.PullToRefreshListView) select.findViewById(R.id.lvList);
        // Starts a pull with no page left to load. After idling, the list must no longer be
        // refreshing.
        list.setRefreshing();
        idle();
        assertFalse(list.isRefreshing());
    }

    /** A picture that can't be read leaves the post to go out with its text, not to hang unsent. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void postWithAnUnreadablePictureIsStillPublished() throws Exception {
        server.answer("clubapi/post/add", ok("\"p1\""));
        java.io.File picture = java.io.File.createTempFile("broken", ".png");
        java.nio.file.Files.write(picture.toPath(), "not a picture".getBytes("UTF-8"));
        // The service is fed its intent directly with localId 5, text, column and one picture
        // path, bypassing the publish screen.
        Intent service = new Intent(RuntimeEnvironment.getApplication(), PublishService.class).putExtra("localId", 5)
                .putExtra("content", "样板间实拍").putExtra("columnId", "5")
                .putStringArrayListExtra("imgPath", new java.util.ArrayList<>(java.util.Collections.singleton(picture.getPath())));
        Robolectric.buildService(PublishService.class, service).create().startCommand(0, 1);
        // The post must still reach the server with its text even though its only picture could
        // not be read.
        assertTrue(sent("clubapi/post/add").contains("样板间实拍"));
    }

    /** The club tab with no channels: a tap on the header or on the channel menu does nothing, and the app stays up. */
    @Test
    public void clubTabWithoutChannelsTakesHeaderAndMenuTaps() throws Exception {
        // An empty channel array is the case under test.
        server.answer("clubapi/column/list/agent", ok("[]"));
        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("pos", 1).putExtra("delayTime", 0));
        // The channel request is taken and the main thread idled before the taps, so they act on
        // the screen after the empty list arrives.
        request("clubapi/column/list/agent");
        idle();
        click(home.findViewById(R.id.headbar));
        click(home.findViewById(R.id.btn_menu));
        // The screen must still be up after both taps.
        assertFalse(home.isFinishing());
    }

    /** The notifications list who commented what. */
    @Test
    public void notificationsShowComments() throws Exception {
        // A comment notification (type 1) from 王五 on post 77. Its nested comment text 好房 must
        // show.
        server.answer("clubapi/notify/list", ok("{\"Count\":1,\"Items\":[{\"notifyId\":\"n1\",\"type\":1,\"isRead\":false,"
                + "\"createTime\":\"2024-05-01 10:00:00\",\"content\":{\"postGid\":\"77\",\"brokerInfo\":{\"brokerId\":\"8\",\"brokerName\":\"王五\"},"
                + "\"originPostInfo\":{\"postGid\":\"77\",\"title\":\"周末开盘\",\"ownerInfo\":{\"brokerId\":\"1001\",\"brokerName\":\"张三\"}},"
                + "\"comment\":{\"commentId\":\"c1\",\"comment\":\"好房\"}}}]}"));
        ActivityNotification notification = start(ActivityNotification.class, intent(ActivityNotification.class));
        waitForText(notification, "王五");
        assertTrue(shows(notification, "好房"));
    }

    /** A broker named at the start of a reply to a notification is told: his id goes with the reply. */
    @Test
    public void replyNamingABrokerFirstSendsHisId() throws Exception {
        server.answer("clubapi/notify/list", ok("{\"Count\":1,\"Items\":[{\"notifyId\":\"n1\",\"type\":1,\"isRead\":false,"
                + "\"createTime\":\"2024-05-01 10:00:00\",\"content\":{\"postGid\":\"77\",\"brokerInfo\":{\"brokerId\":\"8\",\"brokerName\":\"王五\"},"
                + "\"originPostInfo\":{\"postGid\":\"77\",\"title\":\"周末开盘\",\"ownerInfo\":{\"brokerId\":\"1001\",\"brokerName\":\"张三\"}},"
                + "\"comment\":{\"commentId\":\"c1\",\"comment\":\"好房\"}}}]}"))
                .answer("clubapi/comment/add", ok("\"c2\""));
        ActivityNotification notification = start(ActivityNotification.class, intent(ActivityNotification.class));
        waitForText(notification, "王五");
        // Opens the reply box of the first notification row.
        click(notification.findViewById(R.id.lvList).findViewById(R.id.btn_reply));
        // Calls the result handler directly, as if the broker picker had returned result code 12
        // with name 李四 and id 9.
        notification.onActivityResult(1, 12, new Intent().putExtra("tagBrokerName", "李四").putExtra("tagBrokerId", "9"));
        EditText input = (EditText) notification.findViewById(R.id.et_sendmessage);
        input.append("一起看房");
        click(notification.findViewById(R.id.btn_send));
        String body = sent("clubapi/comment/add");
        // The mentioned id goes into the JSON body as the string "9".
        assertTrue(body, body.contains("\"atBrokerIds\":\"9\""));
    }

    /** My contacts list the brokers I follow. */
    @Test
    public void friendsListTheBrokers() throws Exception {
        // brokerId is a number here, while other answers give ids as strings.
        server.answer("clubapi/broker/list", ok("{\"Count\":1,\"Items\":[{\"brokerId\":8,\"name\":\"王五\",\"storeName\":\"徐汇店\",\"followed\":true}]}"));
        MyFriendActivity friends = start(MyFriendActivity.class, intent(MyFriendActivity.class).putExtra("type", 0));
        // The type extra 0 is passed on as type=0 in the list request.
        assertTrue(request("clubapi/broker/list").getPath().contains("type=0"));
        waitForText(friends, "王五");
        assertTrue(shows(friends, "徐汇店"));
    }

    /** Sharing a post to a friend asks "share to <name>?" with the friend's name once. */
    @Test
    public void shareToAFriendAsksWithTheName() throws Exception {
        // The broker detail answer gives the friend's nimUid. Sharing needs the chat id, so detail
        // is answered as well as the list.
        server.answer("clubapi/broker/list", ok("{\"Count\":1,\"Items\":[{\"brokerId\":8,\"name\":\"王五\",\"followed\":true}]}"))
                .answer("clubapi/broker/detail", ok("{\"brokerId\":\"8\",\"name\":\"王五\",\"nimUid\":\"nim8\"}"));
        com.obratro.im.bean.ShareInfo share = new com.obratro.im.bean.ShareInfo();
        share.setTitle("经纪人圈");
        share.setContent("周末开盘");
        MyFriendActivity friends = start(MyFriendActivity.class, intent(MyFriendActivity.class).putExtra("type", 0)
                .putExtra("isShare", true).putExtra("source", "contentshare").putExtra("shareInfo", share));
        waitForText(friends, "王五");
        clickRow(friends, "王五");
        // Waits until a dialog is showing, since it appears only after the tap has been handled.
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The question must carry the friend's name once, between the spaces of 分享给 and ?.
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享给 王五 ?") != null);
    }

    /** The discovery lists every topic in its section, and an empty section of hot posts is hidden with its list. */
    @Test
    public void discoveryListsTheTopicsAndHidesAnEmptySection() throws Exception {
        // Topic titles come without hashes, and postList is empty.
        server.answer("clubapi/post/find/init", ok("{\"topicList\":[{\"postGid\":\"t1\",\"title\":\"学区房\",\"postCount\":3},"
                + "{\"postGid\":\"t2\",\"title\":\"新盘速递\",\"postCount\":1}],\"postList\":[]}"));
        ActivityDiscovery discovery = start(ActivityDiscovery.class, intent(ActivityDiscovery.class));
        // Titles are shown wrapped in hashes, so the wait looks for #学区房# rather than the plain
        // title.
        waitForText(discovery, "#学区房#");
        assertTrue(shows(discovery, "#新盘速递#"));
        // With no hot posts, the hot list must be hidden.
        assertFalse(discovery.findViewById(R.id.club_hot_list).isShown());
    }

    /** An ended red envelope game asks for its result and opens the result screen with it. */
    @Test
    public void endedRedEnvelopeOpensTheResult() throws Exception {
        // Answered with raw JSON rather than through ok.
        server.answer("club-activity/reddog/result", "{\"Code\":0,\"Message\":\"\",\"Data\":{\"record\":true,\"money\":88,\"count\":5}}");
        RedEnvelopData data = new RedEnvelopData();
        data.campaignId = "c9";
        data.brokerId = "1001";
        // campaignStatus 3 is the status this test uses for an ended game.
        data.campaignStatus = 3;
        ActivityRedEnvelop envelop = start(ActivityRedEnvelop.class, intent(ActivityRedEnvelop.class).putExtra("redEnvelopData", data));
        // Only part of the path is given to request here; the campaign id must be in the query.
        assertTrue(request("reddog/result").getPath().contains("campaignId=c9"));
        // Waits until some activity has been started, then checks that it is the result screen.
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> shadowOf(envelop).peekNextStartedActivity() != null);
        Intent next = nextStarted(envelop);
        assertEquals(RedBagResultActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A post's text: the topic and the mentioned brokers link to their pages, face codes become pictures. */
    @Test
    public void postTextLinksTopicAndMentionsAndShowsFaces() throws Exception {
        // The title holds a topic tag, a mention and a face code in turn. postTopicId and
        // atBrokerList supply the targets for the topic and mention links.
        server.answer("clubapi/post/detail", ok("{\"postGid\":\"78\",\"postType\":1,\"title\":\"#学区房#恭喜@王五 [微笑]\","
                + "\"postTopicId\":\"t1\",\"atBrokerList\":[{\"brokerId\":\"8\",\"brokerName\":\"王五\"}],"
                + "\"createTime\":\"2024-05-01 10:00:00\",\"canComment\":true,\"ownerInfo\":{\"brokerId\":\"9\",\"brokerName\":\"李四\"}}"))
                .answer("clubapi/comment/list", ok("{\"Count\":0,\"Items\":[]}"))
                .answer("clubapi/post/praise/list", ok("{\"Count\":0,\"Items\":[]}"));
        ActivityPostDetail detail = start(ActivityPostDetail.class, intent(ActivityPostDetail.class).putExtra("id", "78"));
        waitForText(detail, "恭喜");
        TextView content = findText(detail.getWindow().getDecorView(), "恭喜");
        Spanned text = (Spanned) content.getText();
        String plain = text.toString();

        // Looks for clickable spans over the first character of the tag.
        ClickableSpan[] topic = text.getSpans(plain.indexOf("#学区房#"), plain.indexOf("#学区房#") + 1, ClickableSpan.class);
        assertEquals(1, topic.length);
        // #学区房# is 5 characters long, so the span must end right after the closing hash, covering
        // the whole tag.
        assertEquals(plain.indexOf("#学区房#") + 5, text.getSpanEnd(topic[0]));
        topic[0].onClick(content);
        Intent next = nextStarted(detail);
        assertEquals(ActivityTopicDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("t1", next.getStringExtra("talkType"));

        // The mention span is found from the @ sign, and tapping it must open the broker's page
        // with id 8.
        ClickableSpan[] mention = text.getSpans(plain.indexOf("@王五"), plain.indexOf("@王五") + 1, ClickableSpan.class);
        assertEquals(1, mention.length);
        mention[0].onClick(content);
        next = nextStarted(detail);
        assertEquals(BrokerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("brokerId"));

        // The plain word 恭喜 (2 characters) between the tag and the mention must carry no link.
        assertEquals(0, text.getSpans(plain.indexOf("恭喜"), plain.indexOf("恭喜") + 2, ClickableSpan.class).length);
        // [微笑] is 4 characters, and exactly one image span must cover it.
        assertEquals(1, text.getSpans(plain.indexOf("[微笑]"), plain.indexOf("[微笑]") + 4, ImageSpan.class).length);
    }

    /** The row of a list that shows {@code text}. */
    private static View row(android.app.Activity activity, String text) {
        // Climbs from the text's view to the direct child of a RecyclerView. The text must
        // therefore be shown and sit inside a RecyclerView.
        View v = findText(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A post of the club tab is praised by its id; its forward opens with the post and sends the remark with the post's id. */
    @Test
    public void postIsPraisedAndForwarded() throws Exception {
        // One channel, and its post list answer goes through ok, unlike the other club tab tests.
        server.answer("clubapi/column/list/agent", ok("[{\"columnId\":\"5\",\"title\":\"楼市\"}]"))
                .answer("clubapi/post/club/column/list", ok("{\"Count\":1,\"Items\":[" + POST + "]}"))
                .answer("clubapi/post/praise/add", ok("true"))
                .answer("clubapi/post/forward", ok("\"f1\""));
        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("pos", 1).putExtra("delayTime", 0));
        waitForText(home, "周末开盘");
        // Each lookup goes through row, so the tap hits this post's own praise button, and the
        // praise request must carry postGid 77.
        click(row(home, "周末开盘").findViewById(R.id.lvPraise));
        assertTrue(sent("clubapi/post/praise/add").contains("\"postGid\":\"77\""));

        click(row(home, "周末开盘").findViewById(R.id.lv_copysend));
        // The forward screen is started from the intent the tap produced, so it receives the post
        // as the tap passed it.
        ActivityForwardCommonPost forward = start(ActivityForwardCommonPost.class, waitForStart(home, ActivityForwardCommonPost.class));
        ((EditText) forward.findViewById(R.id.talk_content_et)).setText("好盘");
        click(forward.findViewById(R.id.tbRightBtnTwo));
        String body = sent("clubapi/post/forward");
        // The forward must carry the original post's id and the typed remark.
        assertTrue(body, body.contains("\"originPostGid\":\"77\"") && body.contains("好盘"));
    }

    /** A post published in a topic goes out with the topic's id, and the topic lists its posts again. */
    @Test
    public void topicReloadsItsPostsOnceAPostIsPublishedInIt() throws Exception {
        server.answer("clubapi/topic/detail", ok("{\"postGid\":\"t1\",\"title\":\"学区房\"}"))
                .answer("clubapi/post/club/topic/list", ok("{\"Count\":0,\"Items\":[]}"))
                .answer("clubapi/post/add", ok("\"p1\""));
        ActivityTopicDetail topic = start(ActivityTopicDetail.class, intent(ActivityTopicDetail.class)
                .putExtra("isTopic", true).putExtra("talkType", "t1").putExtra("title", "学区房"));
        // Waits for the first load of the topic's posts, so the count of 2 below means exactly one
        // reload.
        request("clubapi/post/club/topic/list");
        click(topic.findViewById(R.id.iv_publish));
        // The publish screen is opened with the intent the topic started, so it carries the topic
        // it came from.
        ActivityPublish publish = start(ActivityPublish.class, nextStarted(topic));
        ((EditText) publish.findViewById(R.id.talk_content_et)).setText("学区名额紧张");
        click(publish.findViewById(R.id.title_head).findViewById(R.id.tbRightBtnTwo));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The recorded service start is run by hand, as in the other publishing tests.
        Robolectric.buildService(PublishService.class, service).create().startCommand(0, 1);
        assertTrue(sent("clubapi/post/add").contains("\"topicId\":\"t1\""));
        // A second request for the topic's posts shows the topic has reloaded after the publish.
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> server.requests("clubapi/post/club/topic/list").size() == 2);
    }

    /** A broker reported with a reason and no picture: the button is enabled by the text, and the report is sent. */
    @Test
    public void brokerReportedWithAReasonAloneIsSent() throws Exception {
        server.answer("clubapi/broker/report/add", ok("\"\""));
        ReportBrokerActivity report = start(ReportBrokerActivity.class, intent(ReportBrokerActivity.class).putExtra("targetbrokerId", "9"));
        ((EditText) report.findViewById(R.id.talk_content_et)).setText("发布虚假房源");
        // The send button is tapped after only the reason is typed. The report must go out with
        // targetBrokerId 9 and the reason, with no picture involved.
        click(report.findViewById(R.id.title_head).findViewById(R.id.tbRightBtnTwo));
        String body = sent("clubapi/broker/report/add");
        assertTrue(body, body.contains("\"targetBrokerId\":\"9\"") && body.contains("发布虚假房源"));
    }

    /** A tap on the head of a post opens its owner's page, whose follow button follows him. */
    @Test
    public void postOwnersPageOpensFromThePostAndFollowsHim() throws Exception {
        server.answer("clubapi/post/detail", ok(POST))
                .answer("clubapi/comment/list", ok("{\"Count\":0,\"Items\":[]}"))
                .answer("clubapi/post/praise/list", ok("{\"Count\":0,\"Items\":[]}"))
                .answer("clubapi/broker/detail", ok("{\"brokerId\":\"9\",\"name\":\"李四\",\"storeName\":\"徐汇店\","
                        + "\"profile\":\"专注徐汇二手房\",\"joinedGroupCount\":2,\"followed\":false}"))
                .answer("clubapi/broker/following/add", ok("true"));
        ActivityPostDetail detail = start(ActivityPostDetail.class, intent(ActivityPostDetail.class).putExtra("id", "77"));
        waitForText(detail, "周末开盘");
        // The post owner's head opens his broker page with targetBrokerId 9.
        click(detail.findViewById(R.id.ivHead));
        BrokerDetailActivity page = start(BrokerDetailActivity.class, waitForStart(detail, BrokerDetailActivity.class));
        assertTrue(request("clubapi/broker/detail").getPath().contains("targetBrokerId=9"));
        waitForText(page, "专注徐汇二手房");
        click(page.findViewById(R.id.tvAttention));
        assertTrue(sent("clubapi/broker/following/add").contains("\"targetBrokerId\":\"9\""));
        // Once following succeeds, the button text must change to
        // club_broker_detail_already_attention.
        waitForText(page, page.getString(R.string.club_broker_detail_already_attention));
    }

    /** The search sends the keyword and shows the brokers and posts found. */
    @Test
    public void searchShowsWhatTheKeywordFinds() throws Exception {
        // The search answer holds one broker, one post and one topic, with their totals.
        server.answer("clubapi/search/search", ok("{\"brokers\":[{\"brokerId\":\"8\",\"name\":\"王学区\",\"storeName\":\"浦东店\"}],"
                + "\"postList\":[{\"postGid\":\"77\",\"title\":\"学区房政策有变化\",\"ownerInfo\":{\"brokerId\":\"9\",\"brokerName\":\"李四\"}}],"
                + "\"topicList\":[{\"postGid\":\"t1\",\"title\":\"学区房\",\"postCount\":3}],"
                + "\"brokersTotalCount\":1,\"postsTotalCount\":1,\"topicTotalCount\":1}"));
        ActivitySearch search = start(ActivitySearch.class, intent(ActivitySearch.class));
        ((EditText) search.findViewById(R.id.edtText_search)).setText("学区");
        click(search.findViewById(R.id.txt_search));
        // The typed keyword must reach the query percent-encoded, so the path is matched against
        // the encoded form.
        assertTrue(request("clubapi/search/search").getPath().contains("keyword=%E5%AD%A6%E5%8C%BA"));
        waitForText(search, "王学区");
        waitForText(search, "学区房政策有变化");
    }

    /** A category's "more" page asks for a full page of that category, and pulled up at its end, for the next page, which it appends. */
    @Test
    public void searchMorePageAsksForFullPagesInTurn() throws Exception {
        StringBuilder brokers = new StringBuilder();
        // Builds a full page of 40 brokers, each joined with a leading comma except the first.
        for (int i = 0; i < 40; i++) {
            brokers.append(i == 0 ? "" : ",").append("{\"brokerId\":\"").append(i).append("\",\"name\":\"王").append(i).append("\"}");
        }
        // brokersTotalCount 80 says a second page exists. The same answer serves both pages, so
        // after appending there are 80 rows.
        server.answer("clubapi/search/search", ok("{\"brokers\":[" + brokers + "],\"brokersTotalCount\":80}"));
        // whichType 3 and the keyword open the "more" page for one category.
        ActivitySearch more = start(ActivitySearch.class, intent(ActivitySearch.class).putExtra("whichType", 3).putExtra("keyword", "王"));
        String path = request("clubapi/search/search").getPath();
        assertTrue(path, path.contains("currentPage=1") && path.contains("pageSize=40"));
        com.handmark.pulltorefresh.library.PullToRefreshListView pull = (com.handmark.pulltorefresh.library.PullToRefreshListView) more.findViewById(R.id.lvList);
        // The list wraps its adapter with header views, so the wrapped adapter is used to count
        // only the broker rows.
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) pull.getRefreshableView().getAdapter()).getWrappedAdapter();
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> rows.getCount() == 40);
        // Pulling from the end is what asks for the next page. Request 2 must keep the page size
        // of 40.
        pull.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
        pull.setRefreshing();
        request("currentPage=2&pageSize=40");
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> rows.getCount() == 80);
    }

    /** A post with a picture picked from the albums: the picture is uploaded first, then the post goes out with it. */
    @Test
    public void postWithAPictureUploadsItFirst() throws Exception {
        // The upload answer returns the stored picture's address parts and size. These must then
        // show up in the post request.
        server.answer("clubapi/upload/attachments", ok("[{\"domainUrl\":\"http://img/\",\"detailUrl\":\"a.jpg\",\"width\":64,\"height\":48}]"))
                .answer("clubapi/post/add", ok("\"p1\""));
        java.io.File picture = java.io.File.createTempFile("room", ".png");
        // Writes a real 64 by 48 PNG so the picture can be decoded and uploaded.
        android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(picture));
        ActivityPublish publish = start(ActivityPublish.class, intent(ActivityPublish.class).putExtra("columnId", "5"));
        ((EditText) publish.findViewById(R.id.talk_content_et)).setText("样板间实拍");
        // Calls the result handler directly, as if the album picker had returned RESULT_OK with
        // one path under picUrls, using request code 123.
        publish.onActivityResult(123, android.app.Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("picUrls", new java.util.ArrayList<>(java.util.Collections.singleton(picture.getPath()))));
        click(publish.findViewById(R.id.title_head).findViewById(R.id.tbRightBtnTwo));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The picked path reaches the service unchanged as the first imgPath entry.
        assertEquals(picture.getPath(), service.getStringArrayListExtra("imgPath").get(0));
        Robolectric.buildService(PublishService.class, service).create().startCommand(0, 1);
        // The upload is awaited first, so the post request below must come after it.
        request("clubapi/upload/attachments");
        // Idles on each check so main-thread work queued after the upload can go on to send the
        // post.
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> {
            idle();
            return !server.requests("clubapi/post/add").isEmpty();
        });
        String body = sent("clubapi/post/add");
        // The post must carry the uploaded detailUrl along with the text.
        assertTrue(body, body.contains("\"detailUrl\":\"a.jpg\"") && body.contains("样板间实拍"));
    }

    /** The device's videos (MediaStore). */
    public static class Videos extends ReadOnlyProvider {
        private final android.database.Cursor cursor;

        Videos(android.database.Cursor cursor) {
            this.cursor = cursor;
        }

        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return cursor; }
    }

    /** Picking a video from the albums: one longer than the limit is to be cut first (the editor here fails). */
    @Test
    public void videoLongerThanTheLimitIsCutFirst() throws Exception {
        // Only the data path, bucket name and duration columns are offered to the video picker.
        MatrixCursor videos = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION});
        // One video in the 相机 bucket that lasts 90000 ms, that is 90 s.
        videos.addRow(new Object[]{new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/long.mp4").getPath(), "相机", 90000L});
        // Registers the provider under MediaStore's authority, so the picker's video queries reach
        // the cursor above.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Videos(videos));
        // maxTimes 60 appears in the dialog as 1分, so the 90 s video is over the limit.
        ActivitySelectVideo select = start(ActivitySelectVideo.class, intent(ActivitySelectVideo.class).putExtra("maxTimes", 60));
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) select.findViewById(R.id.recyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());
        View ok = select.findViewById(R.id.txt_ok);
        // The OK button stays disabled until a video is selected.
        assertFalse(ok.isEnabled());
        click(grid.getChildAt(0).findViewById(R.id.rl_select));
        assertTrue(ok.isEnabled());
        click(ok);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Rather than going on, the picker must ask to cut the video first, naming the 1分 limit.
        assertTrue(findText(dialog.getWindow().getDecorView(), select.getString(R.string.dialog_select_video_msg, "1分")) != null);
    }
}
