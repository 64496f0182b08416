package com.kakao.topbroker.control.main;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.MessageMenu;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.main.activity.NotifyListActivity;
import com.kakao.topbroker.testing.TestServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab's jobs: the notices of one kind, read one by one or all at once. */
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
}
