package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.kakao.club.ClubScreenTest;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The club's list of followed brokers: a broker picked to be told of a comment (@), and a broker's page opened from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubAtJobsTest extends ClubScreenTest {

    private static final String FOLLOWED = "{\"Count\":1,\"currentPage\":1,\"Items\":[{\"brokerId\":\"9\",\"name\":\"李四\",\"storeName\":\"徐汇店\"}]}";

    private void answerTheLists() {
        server.answer("clubapi/broker/recommend/list", ok("{\"Count\":1,\"currentPage\":1,\"Items\":[{\"brokerId\":\"3\",\"name\":\"赵六\"}]}"))
                .answer("clubapi/broker/following/list", ok(FOLLOWED));
    }

    /** The row of the followed brokers that shows {@code text} (the list's header holds the recommended ones). */
    private static View followedRow(Activity list, String text) {
        View v = findText(list.findViewById(R.id.listview), text);
        while (!(v.getParent() instanceof android.widget.ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A comment on a followed post names a followed broker picked from the list: the name goes in the text, his id to the server. */
    @Test
    public void aCommentNamesAFollowedBroker() throws Exception {
        server.answer("post/club/attentional/list", ok("{\"Count\":1,\"Items\":[{\"postGid\":\"77\",\"postType\":1,\"title\":\"周末开盘\","
                + "\"createTime\":\"2024-05-01 10:00:00\",\"commentInfoList\":[],\"ownerInfo\":{\"brokerId\":\"9\",\"brokerName\":\"李四\"}}]}"))
                .answer("clubapi/comment/add", ok("\"c1\""));
        answerTheLists();
        ActivityMyAttentionPost posts = start(ActivityMyAttentionPost.class, intent(ActivityMyAttentionPost.class));
        waitForText(posts, "周末开盘");
        click(posts.findViewById(R.id.lvComment));
        click(posts.findViewById(R.id.iv_at));
        Intent picker = waitForStart(posts, AttentionListActivity.class);

        AttentionListActivity list = start(AttentionListActivity.class, picker);
        waitForText(list, "徐汇店");
        assertFalse(followedRow(list, "徐汇店").findViewById(R.id.tvAttention).isShown());
        click(followedRow(list, "徐汇店").findViewById(R.id.rvMain));
        assertEquals(12, shadowOf(list).getResultCode());
        shadowOf(posts).receiveResult(picker, 12, shadowOf(list).getResultIntent());

        EditText input = (EditText) posts.findViewById(R.id.et_sendmessage);
        assertTrue(input.getText().toString(), input.getText().toString().contains("@李四 "));
        input.append("一起看房");
        click(posts.findViewById(R.id.btn_send));
        String body = sent("clubapi/comment/add");
        assertTrue(body, body.contains("atBrokerIds=9") && body.contains("postGid=77"));
    }

    /** The recommended brokers show above the followed ones. */
    @Test
    public void recommendedBrokersShowAboveTheFollowed() throws Exception {
        answerTheLists();
        AttentionListActivity list = start(AttentionListActivity.class, intent(AttentionListActivity.class));
        waitForText(list, "李四");
        assertTrue(shows(list, "赵六"));
    }

    /** From the recent chats, the followed brokers are listed and a tap opens the broker's page. */
    @Test
    public void followedBrokerOpensHisPage() throws Exception {
        answerTheLists();
        ActivityRecentMessage recent = start(ActivityRecentMessage.class, intent(ActivityRecentMessage.class));
        click(recent.findViewById(R.id.tbRightBtnTwo));
        AttentionListActivity list = start(AttentionListActivity.class, waitForStart(recent, AttentionListActivity.class));
        waitForText(list, "李四");
        click(followedRow(list, "李四").findViewById(R.id.rvMain));
        assertEquals("9", waitForStart(list, BrokerDetailActivity.class).getStringExtra("brokerId"));
    }
}
