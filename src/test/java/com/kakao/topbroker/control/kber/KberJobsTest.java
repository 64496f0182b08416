package com.kakao.topbroker.control.kber;

import android.content.Intent;

import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.kber.activity.ActivityKberHomeNew;
import com.kakao.topbroker.control.kber.activity.ActivityServiceFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KberJobsTest extends ScreenTest {

    private static void seconds(int n) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    /**
     * The demand orders are listed: one waiting to be taken counts down its seconds left and drops out when they
     * run out; a taken one opens its service flow.
     */
    @Test
    public void demandOrdersCountDown() throws Exception {
        server.answer("getBrokerWorkingStatus", ok("1"))
                .answer("listOrders", ok("{\"count\":2,\"items\":[{\"id\":1,\"orderStatus\":1,\"consumerNickName\":\"买家甲\",\"prefType\":1,"
                        + "\"prefTypeLabel\":\"买房\",\"invalidTime\":3,\"createdTime\":\"2024-01-03 11:59:00\"},"
                        + "{\"id\":2,\"orderStatus\":2,\"orderStatusLabel\":\"待服务\",\"consumerId\":88,\"consumerNickName\":\"租客乙\",\"prefType\":2,"
                        + "\"prefTypeLabel\":\"租房\",\"invalidTime\":0,\"createdTime\":\"2024-01-03 10:00:00\"}]}"));
        ActivityKberHomeNew activity = start(ActivityKberHomeNew.class, intent(ActivityKberHomeNew.class));
        waitForText(activity, "买家甲");
        assertTrue(shows(activity, "租客乙") && shows(activity, "待服务"));
        seconds(1);
        assertTrue(shows(activity, "00:02") || shows(activity, "00:01"));
        seconds(3);
        assertFalse(shows(activity, "买家甲"));
        assertTrue(shows(activity, "租客乙"));

        clickRow(activity, "租客乙");
        Intent flow = waitForStart(activity, ActivityServiceFlow.class);
        assertEquals(88L, flow.getLongExtra("customerId", 0));
    }
}
