/*
 * Runs the club's older screens under Robolectric against the shared test server. Each test
 * registers canned answers by path, starts a screen with the extras it needs, then checks two
 * things: what the screen asked for, by the path or body of the recorded request, and what it
 * shows or starts. Answers go through the base class's ok wrapper. The chat test puts its message
 * straight into the chat SDK's local store instead of the server. The broker helper builds the
 * member entries for the ranking test.
 */
package com.kakao.club.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.kakao.club.ClubScreenTest;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.topbroker.R;
import com.kakao.topbroker.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The club's older screens: groups, group members, followed posts, recent chats, forwarding a house post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubOlderScreensTest extends ClubScreenTest {

    /** The group list asks for a page of groups and shows them; joining one sends its id. */
    @Test
    public void groupListShowsGroupsAndJoinsOne() throws Exception {
        // The one group has brokerCount 12, which the list must render as 12位圈友. The like endpoint
        // only needs a success with an empty-string body.
        server.answer("InterestGroupList", ok("{\"Count\":1,\"Items\":[{\"clubgroupId\":\"g7\",\"title\":\"学区房圈\",\"describe\":\"聊学区\",\"brokerCount\":12}]}"))
                .answer("InterestGroupLike", ok("\"\""));
        ActivityGroupList list = start(ActivityGroupList.class, intent(ActivityGroupList.class));
        // The first page must be asked for with currentPage=1. pageSize only has to be present;
        // its value is not checked.
        String path = request("InterestGroupList").getPath();
        assertTrue(path, path.contains("currentPage=1") && path.contains("pageSize="));
        waitForText(list, "学区房圈");
        assertTrue(shows(list, "12位圈友"));
        // rl_join is looked up from the whole activity, so it hits the first row. With a single
        // group that row is g7, and that id must appear in the like request's body.
        click(list.findViewById(R.id.rl_join));
        assertTrue(request("InterestGroupLike").getBody().readUtf8().contains("g7"));
    }

    /** The members screen shows the first three brokers on top, the next ones ranked from 4, and the user's order. */
    @Test
    public void groupMembersShowsTheRanking() throws Exception {
        // Four top brokers are given, so the first three fill the top and the fourth falls into
        // the ranked list, hence NO.4. joinedNo 8 feeds the user's own order line, and
        // newBrokerList holds one new member.
        server.answer("InterestGroupDetail", ok("{\"joined\":true,\"joinedNo\":8,\"postCount\":3,\"newBrokerList\":[{\"brokerId\":\"5\",\"brokerName\":\"新人甲\"}],"
                + "\"topActivityBrokerList\":[" + broker("1", "张一") + "," + broker("2", "张二") + "," + broker("3", "张三") + "," + broker("4", "张四") + "]}"));
        ActivityGroupMembers members = start(ActivityGroupMembers.class, intent(ActivityGroupMembers.class)
                .putExtra("groupId", "g7").putExtra("groupName", "学区房圈"));
        assertTrue(request("InterestGroupDetail").getPath().contains("g7"));
        waitForText(members, "张四");
        assertTrue(shows(members, "张一") && shows(members, "张三") && shows(members, "NO.4"));
        // The order line must match exactly, with the 8 from joinedNo and the spaces around it.
        assertEquals("你是第 8 位加入的成员", ((TextView) members.findViewById(R.id.tv_my_order)).getText().toString());
        waitForText(members, "新人甲");
    }

    /**
     * Each entry's postCount reuses its id, so the four brokers get post counts 1 to 4. Id and
     * name are pasted into the JSON unescaped, so they must not contain quotes.
     */
    private static String broker(String id, String name) {
        return "{\"brokerId\":\"" + id + "\",\"brokerName\":\"" + name + "\",\"postCount\":" + id + "}";
    }

    /** My followed posts: the list is asked for the broker's page and its posts are shown. */
    @Test
    public void myAttentionPostListsThePosts() throws Exception {
        server.answer("post/club/attentional/list", ok("{\"Count\":1,\"Items\":[{\"postGid\":\"77\",\"postType\":1,\"title\":\"周末开盘\","
                + "\"createTime\":\"2024-05-01 10:00:00\",\"ownerInfo\":{\"brokerId\":\"9\",\"brokerName\":\"李四\"}}]}"));
        ActivityMyAttentionPost posts = start(ActivityMyAttentionPost.class, intent(ActivityMyAttentionPost.class));
        // Only the page number of the request is checked. The post itself is checked by the text
        // wait below.
        assertTrue(request("post/club/attentional/list").getPath().contains("currentPage=1"));
        waitForText(posts, "周末开盘");
    }

    /** Recent chats lists the conversations with their last message; a tap opens the chat. */
    @Test
    public void recentMessageListsTheChats() throws Exception {
        // The conversation is filled in the chat SDK's local store rather than on the test server.
        // When the screen starts, it finds conversation kber_42 with a text message 明天看房 stamped
        // with the current time.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("明天看房"));
        message.setMsgTime(System.currentTimeMillis());
        EMChatManager.getInstance().getConversation("kber_42").addMessage(message);
        ActivityRecentMessage recent = start(ActivityRecentMessage.class, intent(ActivityRecentMessage.class));
        waitForText(recent, "明天看房");
        ListView list = (ListView) recent.findViewById(R.id.lvList);
        // Position 0 is the only conversation, so the started chat must carry kber_42 as its
        // userId extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("kber_42", nextStarted(recent).getStringExtra("userId"));
    }

    /** Forwarding a house post shows the house and sends the forward with the post ids. */
    @Test
    public void forwardHousePostSendsTheForward() throws Exception {
        server.answer("clubapi/post/forward", ok("\"f1\""));
        // The post is built in memory and handed over as the postRecord extra, so the forward
        // screen shows the house without any server answer. Only the village name is set on the
        // house.
        PostRecordVO post = new PostRecordVO();
        post.postGid = "77";
        post.title = "好房急售";
        post.ownerInfo = new SimpleBrokerInfoVO();
        post.ownerInfo.brokerId = "9";
        post.ownerInfo.brokerName = "李四";
        post.house = new PostHouseVO();
        post.house.villageName = "阳光小区";
        ActivityForwardHousePost forward = start(ActivityForwardHousePost.class, intent(ActivityForwardHousePost.class)
                .putExtra("postRecord", post));
        assertTrue(shows(forward, "阳光小区"));
        click(forward.findViewById(R.id.tbRightBtnTwo));
        String body = request("clubapi/post/forward").getBody().readUtf8();
        // The field name and the original post's id must both be somewhere in the body; the check
        // does not tie them to each other.
        assertTrue(body, body.contains("originPostGid") && body.contains("77"));
        // The test waits until the screen is finishing, and only then reads its result code, which
        // must be 10.
        TestServer.waitUntil(forward::isFinishing);
        assertEquals(10, shadowOf(forward).getResultCode());
    }
}
