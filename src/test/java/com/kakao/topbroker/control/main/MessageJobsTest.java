package com.kakao.topbroker.control.main;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.MessageMenu;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.control.main.activity.NotifyListActivity;
import com.kakao.topbroker.control.microstore.activity.WechatRecordListActivity;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.testing.TestServer;
import com.netease.nimlib.sdk.NimServer;
import com.obratro.im.TIClientHelper;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab's jobs: the notices by kind and the chats, the notices of one kind, read one by one or all at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageJobsTest extends ScreenTest {

    /** "全部已读" marks the notices read on the server, and their red dots go. */
    @Test
    public void readAllClearsTheRedDots() throws Exception {
        server.answer("message/bizlist", ok("{\"unReadCount\":1,\"items\":[{\"msgId\":501,\"isRead\":false,"
                + "\"title\":\"客源匹配通知\",\"content\":\"有新的客户需求\",\"createTime\":\"2024-01-03 09:30:00\"}]}"))
                .answer("message/setBizMsgAllRead", ok("1"))
                .answer("message/menu", ok("[]"));
        MessageMenu menu = new MessageMenu();
        menu.setBizType(1);
        menu.setMenuName("业务通知");
        NotifyListActivity list = start(NotifyListActivity.class, intent(NotifyListActivity.class).putExtra("messageMenu", menu));
        assertTrue(request("message/bizlist").getPath().contains("bizType=1"));
        waitForText(list, "客源匹配通知");
        final View dot = list.findViewById(R.id.iv_redPoint);
        assertEquals(View.VISIBLE, dot.getVisibility());

        click(findText(list.getWindow().getDecorView(), "全部已读"));
        assertEquals("PUT", request("message/setBizMsgAllRead/1").getMethod());
        TestServer.waitUntil(() -> list.findViewById(R.id.iv_redPoint).getVisibility() != View.VISIBLE);
    }

    /** The tab lists the kinds of notices and the chats, the newest first; "全部已读" there clears all their counts. */
    @Test
    public void theTabListsNoticesAndChatsAndReadsThemAll() throws Exception {
        String menu = "[{\"bizType\":1,\"menuName\":\"业务通知\",\"unreadCount\":%d,\"content\":\"客源匹配通知\","
                + "\"updateTime\":\"2024-01-03 09:30:00\"}]";
        server.answer("message/menu", ok(String.format(menu, 2))).answer("message/setAllRead", ok("2"));
        Configure.loginIm(AbUserCenter.getBrokerDetail());   // as the home does after login
        TestServer.waitUntil(() -> "nim1001".equals(TIClientHelper.getInstance().getAccount()));
        NimServer.get().updateUser("nim3001", "赵六", "", "13800003001", "{\"clientType\":2,\"kid\":\"3001\"}");
        NimServer.get().sendMessageFor("nim3001", "nim1001", "周末有空吗", System.currentTimeMillis());

        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("pos", 3).putExtra("delayTime", 0));
        waitForText(home, "周末有空吗");
        waitForText(home, "客源匹配通知");
        RecyclerView list = home.findViewById(R.id.mMessageRecyclerView);
        assertTrue(row(list, "赵六") < row(list, "业务通知"));   // the chat is newer than the notices
        TestServer.waitUntil(() -> list.getChildAt(row(list, "赵六")).findViewById(R.id.tv_chat_unread).isShown()
                && list.getChildAt(row(list, "业务通知")).findViewById(R.id.tv_chat_unread).isShown());

        server.answer("message/menu", ok(String.format(menu, 0)));   // as the server counts them once read
        click(home.findViewById(R.id.tv_read_all));
        assertEquals("PUT", request("message/setAllRead").getMethod());
        TestServer.waitUntil(() -> !list.getChildAt(row(list, "赵六")).findViewById(R.id.tv_chat_unread).isShown()
                && !list.getChildAt(row(list, "业务通知")).findViewById(R.id.tv_chat_unread).isShown());
    }

    /** The position of the row of {@code list} that shows {@code text}. */
    private static int row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A notice opened in its list is marked read on the server and opens the screen its kind names. */
    @Test
    public void aNoticeOpensItsScreen() throws Exception {
        server.answer("message/bizlist", ok("{\"unReadCount\":1,\"items\":[{\"msgId\":503,\"isRead\":false,"
                + "\"messageType\":\"WEIDIAN_VISITOR_UNREAD\",\"title\":\"微店访客\",\"content\":\"今天有客户访问了您的微店\","
                + "\"createTime\":\"2024-01-03 08:40:00\"}]}"))
                .answer("message/setRead", ok("1"))
                .answer("message/menu", ok("[]"));
        MessageMenu menu = new MessageMenu();
        menu.setBizType(2);
        menu.setMenuName("系统通知");
        NotifyListActivity list = start(NotifyListActivity.class, intent(NotifyListActivity.class).putExtra("messageMenu", menu));
        waitForText(list, "微店访客");

        clickRow(list, "微店访客");
        assertEquals("PUT", request("message/setRead/503").getMethod());
        waitForStart(list, WechatRecordListActivity.class);
        assertEquals(View.GONE, list.findViewById(R.id.iv_redPoint).getVisibility());
    }

    /** A push that the broker opens starts the screen that its extras name: a page pushed as "web" opens in the web view. */
    @Test
    public void openedPushStartsTheScreenItNames() throws Exception {
        // as the push SDK hands an opened notification to the app
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"smstype\":\"web\",\"F_Param\":\"http://localhost:8080/h5/news/7\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        assertEquals(ActivityWebView.class.getName(), screen == null ? null : screen.activityInfo.name);
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith("http://localhost:8080/h5/news/7"));
    }

    /** An opened recommend-broker push opens the credits page with the broker's login posted to it, not in its address. */
    @Test
    public void openedRecommendBrokerPushPostsTheLogin() throws Exception {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"smstype\":\"RecommendBroker\",\"F_Param\":\"\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        idle();
        assertPostsTheLogin(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A recommend-broker notice opened in its list does the same. */
    @Test
    public void aRecommendBrokerNoticePostsTheLogin() throws Exception {
        server.answer("message/bizlist", ok("{\"unReadCount\":1,\"items\":[{\"msgId\":504,\"isRead\":false,"
                + "\"messageType\":\"RecommendBroker\",\"title\":\"推荐好友\",\"content\":\"您推荐的经纪人已注册\","
                + "\"createTime\":\"2024-01-03 08:50:00\"}]}"))
                .answer("message/setRead", ok("1"))
                .answer("message/menu", ok("[]"));
        MessageMenu menu = new MessageMenu();
        menu.setBizType(2);
        menu.setMenuName("系统通知");
        NotifyListActivity list = start(NotifyListActivity.class, intent(NotifyListActivity.class).putExtra("messageMenu", menu));
        waitForText(list, "推荐好友");
        clickRow(list, "推荐好友");
        assertPostsTheLogin(waitForStart(list, ActivityWebView.class));
    }

    /** The web view is to post the phone, password and type to the credits page, whose address carries none of them. */
    public static void assertPostsTheLogin(Intent web) {
        assertEquals(ConfigMe.getInstance().creditsDetails, web.getStringExtra("url"));
        String form = web.getStringExtra("postData");
        assertTrue(String.valueOf(form), form != null && form.startsWith("name=13800000000&password=") && form.endsWith("&type=point"));
    }
}
