/*
 * Robolectric tests for the broker's demand-order home, its service-flow page and the two coupon
 * pages, run against the inherited server with answers registered per path. Each test registers
 * answers, starts an activity and then either waits on text and recorded requests or advances the
 * main looper's clock. It then checks what is shown, which activity was started with which extras,
 * and what each request carried.
 */
package com.kakao.topbroker.control.kber;

import android.content.Intent;

import com.dorvono.rxlibui.component.pullrefresh.PtrFrameLayout;
import com.dorvono.rxlibui.component.pullrefresh.loadmore.OnLoadMoreListener;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.kber.activity.ActivityKberHomeNew;
import com.kakao.topbroker.control.kber.activity.ActivityServiceFlow;
import com.kakao.topbroker.control.kber.widget.DemandDetailDialog;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.coupon.AddCouponFirstActivity;
import com.kakao.topbroker.activity.coupon.AddCouponSecondActivity;
import com.kakao.second.bean.VillageBean;
import com.obratro.im.activity.IMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix a 360 by 640 dp xhdpi screen, so size checks such as the top layout's height
 * run on the same screen every time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KberJobsTest extends ScreenTest {

    /**
     * Moves the main looper's clock forward by n seconds and runs every task due by then, so
     * delayed posts such as countdown ticks fire without real waiting.
     */
    private static void seconds(int n) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    /**
     * The demand orders are listed: one waiting to be taken counts down its seconds left and drops out when they
     * run out; a taken one opens its service flow.
     */
    @Test
    public void demandOrdersCountDown() throws Exception {
        // Order 1 has status 1 and 3 seconds left, so it is waiting to be taken and counts down.
        // Order 2 has status 2 with no time left, so it is taken; its consumerId 88 is what the
        // service flow must receive.
        server.answer("getBrokerWorkingStatus", ok("1"))
                .answer("listOrders", ok("{\"count\":2,\"items\":[{\"id\":1,\"orderStatus\":1,\"consumerNickName\":\"买家甲\",\"prefType\":1,"
                        + "\"prefTypeLabel\":\"买房\",\"invalidTime\":3,\"createdTime\":\"2024-01-03 11:59:00\"},"
                        + "{\"id\":2,\"orderStatus\":2,\"orderStatusLabel\":\"待服务\",\"consumerId\":88,\"consumerNickName\":\"租客乙\",\"prefType\":2,"
                        + "\"prefTypeLabel\":\"租房\",\"invalidTime\":0,\"createdTime\":\"2024-01-03 10:00:00\"}]}"));
        ActivityKberHomeNew activity = start(ActivityKberHomeNew.class, intent(ActivityKberHomeNew.class));
        waitForText(activity, "买家甲");
        assertTrue(shows(activity, "租客乙") && shows(activity, "待服务"));
        seconds(1);
        // One second into the 3, the countdown reads 00:02; 00:01 is accepted too, so the test
        // does not depend on where the first tick falls.
        assertTrue(shows(activity, "00:02") || shows(activity, "00:01"));
        // Another 3 seconds makes 4 in all, past the 3 the waiting order had, so it must be gone
        // while the taken one stays.
        seconds(3);
        assertFalse(shows(activity, "买家甲"));
        assertTrue(shows(activity, "租客乙"));

        clickRow(activity, "租客乙");
        Intent flow = waitForStart(activity, ActivityServiceFlow.class);
        // 88 comes from the answer's consumerId; the default 0 would show a missing extra.
        assertEquals(88L, flow.getLongExtra("customerId", 0));
    }

    /** Pulling the demand orders down reloads their first page; loading more at the list's end asks the next one. */
    @Test
    public void pullReloadsTheFirstPageAndLoadMoreTheNext() throws Exception {
        // One taken order is enough: the test only counts listOrders requests and reads their
        // pages.
        server.answer("getBrokerWorkingStatus", ok("1")).answer("listOrders", ok("{\"count\":1,\"items\":[{\"id\":2,\"orderStatus\":2,"
                + "\"orderStatusLabel\":\"待服务\",\"consumerNickName\":\"租客乙\",\"prefType\":2,\"prefTypeLabel\":\"租房\",\"invalidTime\":0}]}"));
        ActivityKberHomeNew activity = start(ActivityKberHomeNew.class, intent(ActivityKberHomeNew.class));
        waitForText(activity, "租客乙");
        PtrFrameLayout pullLayout = (PtrFrameLayout) activity.findViewById(R.id.kkPullLayout);
        // a pull released past the header: the layout calls its own refresh handler
        pullLayout.autoRefresh();
        // The first listOrders request is the load at start, so a second one is the reload caused
        // by the refresh.
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> server.requests("listOrders").size() == 2);
        // The trailing ampersand keeps a page such as 10 from matching; the path is the failure
        // message.
        assertTrue(server.requests("listOrders").get(1).getPath(), server.requests("listOrders").get(1).getPath().contains("pageIndex=1&"));
        // the list's end: the layout calls its own load-more listener
        Field loadMore = PtrFrameLayout.class.getDeclaredField("onLoadMoreListener");
        loadMore.setAccessible(true);
        ((OnLoadMoreListener) loadMore.get(pullLayout)).onLoadMore();
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> server.requests("listOrders").size() == 3);
        // The third request must ask for the page after the first.
        assertTrue(server.requests("listOrders").get(2).getPath(), server.requests("listOrders").get(2).getPath().contains("pageIndex=2&"));
    }

    /** The loaded order-taking status only sets the box; a change that fails puts the box back without asking again. */
    @Test
    public void orderTakingIsChangedOnlyByTheBroker() throws Exception {
        server.answer("getBrokerWorkingStatus", ok("1"));
        ActivityKberHomeNew activity = start(ActivityKberHomeNew.class, intent(ActivityKberHomeNew.class));
        final android.widget.CheckBox box = (android.widget.CheckBox) activity.findViewById(R.id.cbSetting);
        // The loaded status "1" checks the box. One more second with no change request shows that
        // setting the box from the server does not count as the broker's change.
        com.kakao.topbroker.testing.TestServer.waitUntil(box::isChecked);
        seconds(1);
        assertTrue(server.requests("changeBrokerWorkingStatus").isEmpty());
        // the change is not answered, so it fails
        click(box);
        // No answer is registered for the change, so this one request fails, and the box must be
        // checked again.
        request("changeBrokerWorkingStatus");
        com.kakao.topbroker.testing.TestServer.waitUntil(box::isChecked);
        // Ten short real sleeps, each followed by a second of looper time, let any retry come in
        // before the count is checked.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            seconds(1);
        }
        assertEquals(1, server.requests("changeBrokerWorkingStatus").size());
    }

    /** Taking an order waiting to be taken asks the server for it and opens the chat with its consumer. */
    @Test
    public void takingAnOrderOpensTheChat() throws Exception {
        // 30 seconds left keeps the order waiting through the test; the chat must open with its
        // consumerNimAccount.
        server.answer("getBrokerWorkingStatus", ok("1"))
                .answer("listOrders", ok("{\"count\":1,\"items\":[{\"id\":1,\"orderStatus\":1,\"consumerNickName\":\"买家甲\",\"consumerNimAccount\":\"nim_c88\","
                        + "\"prefType\":2,\"prefTypeLabel\":\"买房\",\"invalidTime\":30,\"createdTime\":\"2024-01-03 11:59:00\"}]}"))
                .answer("takeOrder", ok("true"));
        ActivityKberHomeNew activity = start(ActivityKberHomeNew.class, intent(ActivityKberHomeNew.class));
        waitForText(activity, "买家甲");
        clickRow(activity, "买家甲");
        // Tapping the row opens a popup window, whose submit button confirms the taking.
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_submit));
        // The 1 in the path is the order's id.
        assertEquals("POST", request("takeOrder/1").getMethod());
        assertEquals("nim_c88", waitForStart(activity, IMActivity.class).getStringExtra("account"));
    }

    /** A taken order's page: its demand on top, whose tap opens the demand with its preferences, and the houses sent, each shown by its kind. */
    @Test
    public void serviceFlowShowsTheDemandAndTheHousesSent() throws Exception {
        // Both nodes have nodeType 2. houseType 0 is shown as a village, by district-block and
        // average price. houseType 1 is shown as a house, with room 2 and hall 1 read as 2室1厅
        // beside its price label.
        server.answer("serviceFlowByCustomerIdAndPrefId", ok("{\"prefType\":2,\"orderStatusLabel\":\"待服务\",\"buyPrefInfo\":{\"preference\":\"近地铁 学区\"},\"prefCardInfo\":{\"firstBlockName\":\"300-400\",\"firstBlockUnit\":\"万\"},"
                + "\"serviceFlowNodeInfos\":[{\"nodeType\":2,\"userHouseInfo\":{\"houseType\":0,\"houseName\":\"保利天汇\",\"districtName\":\"杨浦区\",\"blockName\":\"新江湾城\","
                + "\"avgPriceLabel\":\"5.6万元/平米\",\"propertyNames\":[\"住宅\"]}},"
                + "{\"nodeType\":2,\"userHouseInfo\":{\"houseType\":1,\"houseName\":\"建业里\",\"room\":2,\"hall\":1,\"buildAreaLabel\":\"89㎡\",\"priceLabel\":\"320万\"}}]}"));
        ActivityServiceFlow activity = start(ActivityServiceFlow.class, intent(ActivityServiceFlow.class).putExtra("customerId", 88L).putExtra("prefId", 501L));
        // Both extras must reach the query, customerId first.
        assertTrue(request("serviceFlow").getPath(), request("serviceFlow").getPath().contains("customerId=88&prefId=501"));
        waitForText(activity, "保利天汇");
        assertTrue(shows(activity, "买房需求") && shows(activity, "杨浦区-新江湾城") && shows(activity, "5.6万元/平米")
                && shows(activity, "建业里") && shows(activity, "2室1厅") && shows(activity, "320万"));
        android.view.View top = activity.findViewById(R.id.llTopLayout);
        // A height above zero shows the top layout was laid out before it is tapped.
        assertTrue(top.findViewById(R.id.tvDemandTitle) != null && top.getHeight() > 0);
        click(top);
        // The tap must show a DemandDetailDialog holding the answer's buy preference text.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof DemandDetailDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "近地铁 学区") != null);
    }

    /** A coupon for a house of a village: its place and size go to the server in its units, and the chat with the customer opens. */
    @Test
    public void couponIsGivenForAHouse() throws Exception {
        // The count query also falls under "vouchers", so the submission is the second request
        // recorded there. Its voucherAmount 20000 is shown as ¥20000.00.
        server.answer("vouchers/count", ok("{\"customerAmount\":2000,\"voucherAmount\":20000}")).answer("vouchers", ok("77"));
        AddCouponFirstActivity first = start(AddCouponFirstActivity.class, intent(AddCouponFirstActivity.class).putExtra("customer_id", 88)
                .putExtra("customer_name", "买家甲").putExtra("nimId", "nim_c88").putExtra("phone_num", "13900008888"));
        click(first.findViewById(R.id.rl_choose_community));
        // The community row starts a search. The test sends back RESULT_OK with a village whose
        // projectId 7001 must be sent as buildingId.
        Intent search = nextStarted(first);
        VillageBean village = new com.google.gson.Gson().fromJson("{\"projectId\":7001,\"projectName\":\"建业里\"}", VillageBean.class);
        shadowOf(first).receiveResult(search, android.app.Activity.RESULT_OK, new Intent().putExtra("VillageInfo", village));
        // Each field is found by its id's resource name and filled with the text beside it.
        String[][] fields = {{"et_building_name", "3"}, {"et_unit_name", "1"}, {"et_room_num", "502"}, {"et_area", "89.5"}, {"et_total_price", "320"}};
        for (String[] f : fields) {
            ((android.widget.EditText) first.findViewById(first.getResources().getIdentifier(f[0], "id", first.getPackageName()))).setText(f[1]);
        }
        click(first.findViewById(R.id.btn_next));
        // Robolectric does not start the next activity itself, so the test starts it from the
        // intent the first page issued.
        AddCouponSecondActivity second = start(AddCouponSecondActivity.class, waitForStart(first, AddCouponSecondActivity.class));
        waitForText(second, "¥20000.00");
        click(second.findViewById(R.id.btn_submit));
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> server.requests("vouchers").size() == 2);
        String body = server.requests("vouchers").get(1).getBody().readUtf8();
        // Units are converted before sending: the area 89.5 goes as 8950, a factor of 100, and the
        // price 320 goes as 3200000, a factor of 10000. Room 502 stays text.
        assertTrue(body, body.contains("\"customerUserId\":88") && body.contains("\"buildingId\":7001") && body.contains("\"houseNo\":\"502\"")
                && body.contains("\"houseArea\":8950") && body.contains("\"housePrice\":3200000"));
        // The chat opens with the nimId handed to the first coupon page.
        assertEquals("nim_c88", waitForStart(second, IMActivity.class).getStringExtra("account"));
    }
}
