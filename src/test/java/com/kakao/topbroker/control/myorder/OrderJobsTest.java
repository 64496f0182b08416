/*
 * Robolectric tests for the broker's order screens: the order list and its reloads, the visit
 * QR-code list, the order detail page and the application form. Each test gives the test server
 * canned answers with server.answer and ok, starts an activity, then taps views and waits for
 * text, requests or started intents. ORDER is a JSON order whose %d takes the status code a test
 * needs. It is either served as orderDetail or parsed with Gson into the OrderDeatailBean extra of
 * the application form. The turn helper drags picker wheels by whole rows.
 */
package com.kakao.topbroker.control.myorder;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.dorvono.rxlibui.component.pickview.timepick.TimePickerPopWin;
import com.google.gson.Gson;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.orderdetail.OrderDeatailBean;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.myorder.activity.ActGotoApplication;
import com.kakao.topbroker.control.myorder.activity.ActOrderDetail;
import com.kakao.topbroker.control.myorder.activity.ActivityOrderMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every test runs on a fixed 360dp by 640dp xhdpi screen, so layouts and wheel row heights are the
 * same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderJobsTest extends ScreenTest {

    /**
     * The %d is the statusCode. Tests fill it with String.format, so ORDER with 41 gives an order
     * whose statusCode is 41. All other fields stay the same: orderNo 5001, customer 7, building
     * 21 and recommendId 31, which later assertions compare against.
     */
    private static final String ORDER = "{\"orderNo\":5001,\"customerId\":7,\"customerName\":\"王五\",\"gender\":1,\"buildingId\":21,"
            + "\"buildingName\":\"金茂府\",\"recommendId\":31,\"createTime\":\"2024-01-01 09:00:00\",\"statusCode\":%d,\"stageCode\":2,"
            + "\"brokerCustomerPhone\":[{\"phone\":\"+86 13800001111\",\"isPrimary\":1}],\"details\":[]}";

    /** The orders in progress are listed by customer; each status shows in the colour the server gives its business and code. */
    @Test
    public void orderListColoursStatuses() throws Exception {
        // Only bizType 1 with code "11" gets a colour (red). Order 5002 has code "51", which has
        // no entry, so its status should keep a non-red colour.
        server.answer("brokerOrder/color", ok("{\"items\":[{\"colorType\":\"bizStatus\",\"colorList\":[{\"bizType\":1,\"code\":\"11\",\"color\":\"#FF0000\"}]}]}"))
                .answer("brokerOrder/list", ok("{\"items\":[{\"customerId\":7,\"customerName\":\"王五\",\"customerPhone\":\"86 13800001111\",\"businessTypes\":[{\"businessCode\":1}],\"orderDTOList\":["
                        + "{\"businessCode\":1,\"orderNo\":5001,\"businessName\":\"新房\",\"title\":\"金茂府\",\"stageName\":\"带看\",\"statusName\":\"待带看\",\"statusCode\":\"11\",\"updateTime\":\"2024-01-02 10:00:00\"},"
                        + "{\"businessCode\":1,\"orderNo\":5002,\"businessName\":\"新房\",\"title\":\"中海府\",\"stageName\":\"认购\",\"statusName\":\"已认购\",\"statusCode\":\"51\",\"updateTime\":\"2024-01-02 10:00:00\"}]}]}"));
        ActivityOrderMain activity = start(ActivityOrderMain.class, intent(ActivityOrderMain.class));
        // This waits until the first page of the in-progress tab (orderStatus=1) has been
        // requested, before any text is checked.
        request("brokerOrder/list?orderStatus=1&pageIndex=1");
        waitForText(activity, "待带看");
        assertTrue(shows(activity, "王五") && shows(activity, "已认购"));
        // The list was drawn before or after the colours came: once they have come, reload it, as the page does on its
        // refresh events, and wait for the list it answers, drawn in them.
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> com.kakao.topbroker.control.myorder.adapter.OrderListGroupAdapter
                .statusColorMap.containsKey("1-11"));
        com.kakao.topbroker.control.myorder.fragment.FragmentOrderList orders = (com.kakao.topbroker.control.myorder.fragment.FragmentOrderList)
                activity.getSupportFragmentManager().getFragments().get(0);
        // resetAndReload touches views, so it must run on the UI thread. Calling it from the test
        // thread would bypass the activity's thread.
        activity.runOnUiThread(orders::resetAndReload);
        // Two conditions are polled together because the reloaded list may not exist yet. The text
        // check avoids a null TextView before its colour is read.
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> findText(orders.getView(), "待带看") != null
                && Color.parseColor("#FF0000") == findText(orders.getView(), "待带看").getCurrentTextColor());
        // Status "51" has no colour entry, so its row must not share the red given to "11".
        assertTrue(Color.parseColor("#FF0000") != findText(orders.getView(), "已认购").getCurrentTextColor());
    }

    /** Made anew after a turn (its pages restored), the order list reloads the tab shown on a refresh event. */
    @Test
    public void turnedOrderListReloadsOnRefresh() throws Exception {
        // An empty list is enough here. The test counts requests and does not check rows.
        server.answer("brokerOrder/list", ok("{\"items\":[]}"));
        org.robolectric.android.controller.ActivityController<ActivityOrderMain> controller = org.robolectric.Robolectric.buildActivity(
                ActivityOrderMain.class, intent(ActivityOrderMain.class)).setup();
        // recreate rebuilds the activity as on a rotation, so its fragments come back restored
        // rather than newly added.
        controller.recreate();
        idle();
        // The count is taken after idle(), so requests from the restore itself are already
        // included. Only a request made after the event can raise it.
        int asked = server.requests("brokerOrder/list").size();
        // Command 301 is the refresh event the javadoc refers to. The test passes if it leads to
        // at least one more brokerOrder/list request.
        controller.get().handleResponse(new com.dorvono.dorvono.component.eventbus.BaseResponse().setCmd(301));
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> server.requests("brokerOrder/list").size() > asked);
        // The controller was built by hand, so it is driven through pause, stop and destroy here
        // to end its lifecycle.
        controller.pause().stop().destroy();
    }

    /** An order event after a second page was loaded reloads the list from its first page. */
    @Test
    public void orderEventAfterSecondPageReloadsFirstPage() throws Exception {
        server.answer("brokerOrder/list", ok("{\"items\":[{\"customerId\":7,\"customerName\":\"王五\",\"customerPhone\":\"86 13800001111\",\"businessTypes\":[{\"businessCode\":1}],\"orderDTOList\":["
                + "{\"businessCode\":1,\"orderNo\":5001,\"businessName\":\"新房\",\"title\":\"金茂府\",\"stageName\":\"带看\",\"statusName\":\"待带看\",\"statusCode\":\"11\",\"updateTime\":\"2024-01-02 10:00:00\"}]}]}"));
        ActivityOrderMain activity = start(ActivityOrderMain.class, intent(ActivityOrderMain.class));
        waitForText(activity, "金茂府");
        com.kakao.topbroker.control.myorder.fragment.FragmentOrderList orders = (com.kakao.topbroker.control.myorder.fragment.FragmentOrderList)
                activity.getSupportFragmentManager().getFragments().get(0);
        com.handmark.pulltorefresh.library.PullToRefreshExpandableListView list = orders.getView().findViewById(R.id.mExpandableListView);
        // PULL_FROM_END with setRefreshing acts like a pull-up at the list's bottom. The next line
        // then expects pageIndex=2, the second page.
        list.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
        list.setRefreshing();
        request("orderStatus=1&pageIndex=2");
        idle();
        // Both pages share the "orderStatus=1&" fragment, so this counts every list request so
        // far. Any reload after event 202 pushes it higher.
        int asked = server.requests("orderStatus=1&").size();
        orders.handleResponse(new com.dorvono.dorvono.component.eventbus.BaseResponse().setWhat(202));
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> server.requests("orderStatus=1&").size() > asked);
        // The request returned for the fragment after the wait must ask for pageIndex=1. A reload
        // that kept the page counter at 2 would fail here.
        assertTrue(request("orderStatus=1&").getPath(), request("orderStatus=1&").getPath().contains("pageIndex=1"));
    }

    /** Made anew after a turn (its lists restored), the visit QR-code screen shows one list of new-building codes. */
    @Test
    public void turnedQrcodeScreenShowsOneList() throws Exception {
        // An empty recommendationList answer keeps the QR-code lists empty. Only the number of
        // fragments matters.
        server.answer("recommendationList", ok("{\"items\":[]}"));
        org.robolectric.android.controller.ActivityController<com.kakao.topbroker.control.myorder.activity.ActVisitQrcodeList> controller =
                org.robolectric.Robolectric.buildActivity(com.kakao.topbroker.control.myorder.activity.ActVisitQrcodeList.class,
                        intent(com.kakao.topbroker.control.myorder.activity.ActVisitQrcodeList.class)).setup();
        controller.recreate();
        idle();
        // After recreate, any fragment restored by the system and any added again by onCreate
        // would both be in the fragment manager. Exactly one FragmentNewQRCode is expected.
        int lists = 0;
        for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            lists += f instanceof com.kakao.topbroker.control.myorder.fragment.FragmentNewQRCode ? 1 : 0;
        }
        controller.pause().stop().destroy();
        assertEquals(1, lists);
    }

    /** A reverse application, given only its order number, shows the order's customer and building once they come. */
    @Test
    public void reverseApplicationShowsItsOrder() throws Exception {
        // Status 41 is filled into the served order. The screen gets only the order number and the
        // reverse-apply extras, so customer and building can only come from this answer.
        server.answer("orderDetail", ok(String.format(ORDER, 41)));
        ActGotoApplication activity = start(ActGotoApplication.class, intent(ActGotoApplication.class)
                .putExtra("isReverseApplyBoolean", true).putExtra("orderNo", 5001L).putExtra("ReverseApply", "ReverseBusinessApply"));
        waitForText(activity, "金茂府");
        assertTrue(shows(activity, "王五"));
    }

    /** A row of the list is the order's own: a tap on it opens that order's page. */
    @Test
    public void orderRowOpensItsDetail() throws Exception {
        server.answer("brokerOrder/list", ok("{\"items\":[{\"customerId\":7,\"customerName\":\"王五\",\"customerPhone\":\"86 13800001111\",\"businessTypes\":[{\"businessCode\":1}],\"orderDTOList\":["
                + "{\"businessCode\":1,\"orderNo\":5001,\"businessName\":\"新房\",\"title\":\"金茂府\",\"stageName\":\"带看\",\"statusName\":\"待带看\",\"statusCode\":\"11\",\"updateTime\":\"2024-01-02 10:00:00\"}]}]}"));
        ActivityOrderMain activity = start(ActivityOrderMain.class, intent(ActivityOrderMain.class));
        waitForText(activity, "金茂府");
        android.view.View row = findText(activity.getWindow().getDecorView(), "金茂府");
        // This climbs from the title text up to the first clickable ancestor. It stops early at a
        // direct child of an AdapterView, whose item clicks are handled by the list. The assertion
        // after the loop then needs that view to be clickable itself.
        while (!row.isClickable() && !(row.getParent() instanceof android.widget.AdapterView)) {
            row = (android.view.View) row.getParent();
        }
        assertTrue("the row takes no tap", row.isClickable());
        click(row);
        // orderNo was served as the number 5001 but is expected as the string "5001" in the detail
        // intent.
        assertEquals("5001", waitForStart(activity, ActOrderDetail.class).getStringExtra("orderNo"));
    }

    /** An order's page shows the customer and building; its status decides the next step offered, which opens the application. */
    @Test
    public void orderDetailOffersNextStep() throws Exception {
        // Status 29 is the case whose follow button should read tb_apply_again.
        server.answer("orderDetail", ok(String.format(ORDER, 29)));
        ActOrderDetail activity = start(ActOrderDetail.class, intent(ActOrderDetail.class).putExtra("orderNo", "5001"));
        // The detail request must carry the orderNo from the intent extra.
        assertTrue(request("orderDetail").getPath(), request("orderDetail").getPath().contains("orderNo=5001"));
        waitForText(activity, "金茂府");
        TextView follow = activity.findViewById(R.id.btn_follow);
        assertEquals(activity.getString(R.string.tb_apply_again), follow.getText().toString());
        click(follow);
        Intent apply = waitForStart(activity, ActGotoApplication.class);
        // The follow button for status 29 opens the application with dataType "1". It passes
        // orderNo as a long and recommendId 31, both taken from the served ORDER.
        assertEquals("1", apply.getStringExtra("dataType"));
        assertEquals(5001L, apply.getLongExtra("orderNo", 0));
        assertEquals(31, apply.getIntExtra("recommendId", 0));
    }

    /** A protection application sends the order, customer, building, today's date and the remark, then closes. */
    @Test
    public void protectionApplicationIsSent() throws Exception {
        // submitApply answers true, which the form treats as success. It then finishes and shows
        // the success toast.
        server.answer("submitApply", ok("true"));
        OrderDeatailBean order = new Gson().fromJson(String.format(ORDER, 21), OrderDeatailBean.class);
        Intent intent = intent(ActGotoApplication.class).putExtra("dataType", "3").putExtra("orderNo", 5001L)
                .putExtra("recommendId", 31).putExtra("customerId", 7).putExtra("customerName", "王五")
                .putExtra("isComeLook", 0).putExtra("bulidName", "金茂府").putExtra("buildingId", 21)
                .putExtra("pushTime", "2024-01-01 09:00:00").putExtra("mOrderDeatailBean", order)
                .putExtra("currentTime", SERVER_TIME);
        ActGotoApplication activity = start(ActGotoApplication.class, intent);
        assertTrue(shows(activity, "金茂府"));
        ((EditText) activity.findViewById(R.id.tv_remark)).setText("客户已到访");
        click(activity.findViewById(R.id.tv_submit));
        String body = sent("submitApply");
        // bizTime is expected as the local date formatted yyyy-MM-dd, for example "2024-01-05".
        // The form's default date is compared against the test machine's day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(body, body.contains("\"applyType\":3") && body.contains("\"orderNo\":5001") && body.contains("\"recommendId\":31")
                && body.contains("\"customerId\":7") && body.contains("\"buildingId\":21") && body.contains("\"bizTime\":\"" + today + "\"")
                && body.contains("\"applyRemark\":\"客户已到访\""));
        // finish happens after the submit answer comes back, so the test polls isFinishing instead
        // of checking it right away.
        com.kakao.topbroker.testing.TestServer.waitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.tb_apply_success), toast());
    }

    /** A visit application is the customer's own visit until the broker marks it as one he brought, which asks for a picture. */
    @Test
    public void visitApplicationIsTheBrokers() throws Exception {
        OrderDeatailBean order = new Gson().fromJson(String.format(ORDER, 11), OrderDeatailBean.class);
        Intent intent = intent(ActGotoApplication.class).putExtra("dataType", "2").putExtra("orderNo", 5001L)
                .putExtra("recommendId", 31).putExtra("customerId", 7).putExtra("customerName", "王五")
                .putExtra("isComeLook", 0).putExtra("bulidName", "金茂府").putExtra("buildingId", 21)
                .putExtra("pushTime", "2024-01-01 09:00:00").putExtra("mOrderDeatailBean", order)
                .putExtra("currentTime", SERVER_TIME);
        ActGotoApplication activity = start(ActGotoApplication.class, intent);
        android.view.View picture = activity.findViewById(R.id.rl_addpic);
        // The picture row starts hidden for dataType "2" with isComeLook 0. Choosing the
        // broker-brought visit type is what shows it.
        assertEquals(android.view.View.GONE, picture.getVisibility());
        click(activity.findViewById(R.id.rg_apply_type_visit));
        assertEquals(android.view.View.VISIBLE, picture.getVisibility());
    }

    /** A visit date after today is refused and today stays shown: the form then sends today, the date it shows. */
    @Test
    public void refusedVisitDateLeavesTheShownOne() throws Exception {
        // This sets Robolectric's clock to the JVM's wall clock, so the screen's "now" and new
        // Date() on the next line fall on the same day.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        server.answer("consultantList", ok("[{\"consultantId\":401,\"consultantName\":\"陈明\"}]")).answer("submitApply", ok("true"));
        OrderDeatailBean order = new Gson().fromJson(String.format(ORDER, 11), OrderDeatailBean.class);
        Intent intent = intent(ActGotoApplication.class).putExtra("dataType", "2").putExtra("orderNo", 5001L)
                .putExtra("recommendId", 31).putExtra("customerId", 7).putExtra("customerName", "王五")
                .putExtra("isComeLook", 0).putExtra("bulidName", "金茂府").putExtra("buildingId", 21)
                .putExtra("pushTime", "2024-01-01 09:00:00").putExtra("mOrderDeatailBean", order)
                .putExtra("currentTime", today + " 12:00:00");
        ActGotoApplication activity = start(ActGotoApplication.class, intent);
        request("consultantList");
        // The consultant is picked first so the later submit is not held back by a missing
        // consultant. The body is expected to carry consultantId 401.
        click(findText(popupShowing(((com.common.component.optionview.OptionsView) activity.findViewById(R.id.optv_consultant)).getRightTvParent(), "陈明"), "陈明"));
        com.common.component.optionview.OptionsView time = activity.findViewById(R.id.optv_time);
        click(time.getRightTvParent());
        android.view.View picker = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // This drags the day wheel one row up, from today to tomorrow, before confirming.
        turn(picker.findViewById(R.id.picker_one), 1);
        click(picker.findViewById(R.id.btn_confirm));
        // After a refused date the option still reads today, and the sent bizTime must match it.
        assertEquals(today, time.getRightTv().getText().toString());
        click(activity.findViewById(R.id.tv_submit));
        String body = sent("submitApply");
        assertTrue(body, body.contains("\"bizTime\":\"" + today + "\"") && body.contains("\"consultantId\":401"));
    }

    /** An order's status decides the next step offered: each status its own, none for a closed order. */
    @Test
    public void statusDecidesNextStep() throws Exception {
        // Each pair is a status code and the string resource expected on the follow button. Status
        // 99 is paired with 0 to mean no visible next step.
        int[][] statuses = {{15, R.string.tb_belong_apply}, {16, R.string.tb_recommend_cancel_timing}, {20, R.string.tb_apply_cancel},
                {41, R.string.tb_apply_want}, {13, R.string.tb_recommend_again}, {99, 0}};
        for (int[] status : statuses) {
            // The answer is replaced before each new activity, so each loop pass's orderDetail
            // request returns that pass's status.
            server.answer("orderDetail", ok(String.format(ORDER, status[0])));
            ActOrderDetail activity = start(ActOrderDetail.class, intent(ActOrderDetail.class).putExtra("orderNo", "5001"));
            waitForText(activity, "金茂府");
            TextView follow = activity.findViewById(R.id.btn_follow);
            if (status[1] == 0) {
                // For 0 the button may be GONE or INVISIBLE. Either way it must not be VISIBLE.
                assertTrue("status " + status[0], follow.getVisibility() != android.view.View.VISIBLE);
            } else {
                assertEquals("status " + status[0], activity.getString(status[1]), follow.getText().toString());
            }
        }
    }

    /** The time picker of an application (the preorder form's): a late hour picked on another day, then the day turned back
     *  to today, whose hours start at the next free one, gives today's first free time. */
    @Test
    public void timePickerBackToTodayGivesItsFirstFreeTime() throws Exception {
        OrderDeatailBean order = new Gson().fromJson(String.format(ORDER, 11), OrderDeatailBean.class);
        Intent intent = intent(ActGotoApplication.class).putExtra("dataType", "2").putExtra("orderNo", 5001L)
                .putExtra("recommendId", 31).putExtra("customerId", 7).putExtra("customerName", "王五")
                .putExtra("isComeLook", 0).putExtra("bulidName", "金茂府").putExtra("buildingId", 21)
                .putExtra("pushTime", "2024-01-01 09:00:00").putExtra("mOrderDeatailBean", order)
                .putExtra("currentTime", SERVER_TIME);
        ActGotoApplication activity = start(ActGotoApplication.class, intent);
        final String[] picked = new String[1];
        // The picker starts from 2024-01-03 20:05 with 43 selectable days. The listener stores the
        // chosen dateTime string in a one-element array, because a lambda cannot assign a local
        // variable.
        TimePickerPopWin picker = new TimePickerPopWin.Builder(activity, (year, month, day, hour, minute, dateTime) -> picked[0] = dateTime)
                .setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-01-03 20:05")).setDefaultDate("").setDayCount(43).build();
        android.view.View view = picker.getContentView();
        LoopView days = view.findViewById(com.telnono.main.baseplatform.R.id.picker_one);
        LoopView hours = view.findViewById(com.telnono.main.baseplatform.R.id.picker_two);
        // These moves go forward one day, down 23 hours, then back to day one. The hour index
        // picked on the later day is then far past the range today allows.
        turn(days, 1);
        turn(hours, 23);
        turn(days, -1);
        click(view.findViewById(com.telnono.main.baseplatform.R.id.btn_confirm));
        // Back on 2024-01-03, today's list of hours starts at the next free time after 20:05. The
        // picker must return "2024-01-03 20:10:00", not a time built from the stale hour index.
        assertEquals("2024-01-03 20:10:00", picked[0]);
    }

    /** Drags a wheel by that many rows and lets go, slowly. */
    private static void turn(LoopView wheel, int rows) {
        // itemHeight is private in LoopView and is read by reflection. Drags are in whole rows, so
        // the wheel lands on a row boundary.
        int rowHeight = org.robolectric.util.ReflectionHelpers.getField(wheel, "itemHeight");
        long t = android.os.SystemClock.uptimeMillis();
        // One press, two moves to the same target point and a release make one drag.
        int[] types = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < types.length; i++) {
            // Events are 500 ms apart (t, t+500, t+1000, t+1500) at x 100. The finger starts at y
            // 2000 and moves to 2000 - rows*itemHeight. With rows 1 and a 40px row it ends at
            // 1960, moving up one row. Negative rows move the finger down instead.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500L, types[i], 100, i == 0 ? 2000 : 2000 - rows * rowHeight, 0));
        }
    }
}
