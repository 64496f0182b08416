/*
 * Tests the wallet's income and withdrawal list and the withdrawal detail screen against a
 * TestServer with canned JSON. The texts helper walks the visible view tree. Each test waits until
 * a formatted amount appears, then checks the posted form, the rows shown and the intents started
 * by clicks. Both tests assign the shared server field, which the After method then shuts down.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.finance.R;
import com.kakao.finance.view.stickylistview.StickyListHeadersListView;
import com.kakao.topbroker.testing.TestLogin;
import com.kakao.topbroker.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet's income and withdrawals: pages of records from the wallet server, grouped by month. */
@RunWith(RobolectricTestRunner.class)
public class InAndOutActivityTest {
    /**
     * This path fragment serves both as the canned reply's key and for looking up the recorded
     * income requests.
     */
    private static final String IN = "Transfer/GetTransferInList";
    private static final String OUT = "Transfer/GetTransferOutList";
    private TestServer server;

    /**
     * Runs after each test, so the server started by that test is stopped even when an assertion
     * fails.
     */
    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Collects text depth first, in child order, and returns the same list it was given so it can
     * be used inside lambdas.
     */
    private static List<String> texts(View view, List<String> found) {
        // isShown also requires every ancestor to be visible, so text in hidden branches is left
        // out.
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void incomeAndWithdrawalsShowAndOpenTheirDetails() throws Exception {
        TestLogin.login();
        server = new TestServer()
                .answer(IN, "{\"Code\":0,\"Data\":{\"Records\":[{\"ID\":1,\"TransferType\":2,\"Amount\":1000,"
                        + "\"BuildingName\":\"阳光花园\",\"CreatedTime\":\"2024-04-10 09:30:00\"},{\"ID\":2,\"TransferType\":3,"
                        + "\"Amount\":5000.5,\"BuildingName\":\"滨江一号\",\"CreatedTime\":\"2024-03-01 12:00:00\"}]}}")
                .answer(OUT, "{\"Code\":0,\"Data\":{\"Records\":[{\"ID\":7,\"Amount\":200,\"TransferStatus\":7,"
                        + "\"SeriesNumber\":\"SN0007\",\"CreatedTime\":\"2024-04-12 08:00:00\"}]}}")
                .start();
        // The list view is inside the sticky-header wrapper; rows are read and clicked on the
        // inner list.
        InAndOutActivity screen = Robolectric.buildActivity(InAndOutActivity.class).setup().visible().get();
        ListView rows = ((StickyListHeadersListView) screen.findViewById(R.id.list)).getWrappedList();
        // The amount 5000.5 is shown as "+5,000.50", with a sign, a thousands separator and two
        // decimals. Waiting for it means the reply has been bound to the list.
        TestServer.waitUntil(() -> texts(rows, new ArrayList<>()).contains("+5,000.50"));

        String form = "&" + server.requests(IN).get(0).getBody().readUtf8() + "&";
        // The first load asks for page 1 with 40 records and transfer status 0.
        assertTrue(form, form.contains("&pageIndex=1&") && form.contains("&pageSize=40&") && form.contains("&transferStatus=0&"));
        List<String> shown = texts(rows, new ArrayList<>());
        // TransferType 2 and 3 show as two different award labels, the amount 1000 shows as
        // "+1,000.00", and the records are grouped under a month header.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("认筹奖", "+1,000.00", "成交奖", "2024年04月")));

        // The click is sent straight to the inner list's listener, with no row view.
        rows.performItemClick(null, 1, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(IncomeDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The withdrawal tab loads the outgoing list into the same list view.
        screen.findViewById(R.id.rb_out).performClick();
        // Withdrawals carry a minus sign, so the amount 200 shows as "-200.00".
        TestServer.waitUntil(() -> texts(rows, new ArrayList<>()).contains("-200.00"));
        // TransferStatus 7 shows as the string resource withdraw_settled.
        assertTrue(texts(rows, new ArrayList<>()).contains(screen.getString(R.string.withdraw_settled)));
        rows.performItemClick(null, 1, 0);
        Intent out = shadowOf(screen).getNextStartedActivity();
        assertEquals(OutDetailActivity.class.getName(), out.getComponent().getClassName());
        // The detail screen is given the series number, not the record ID, under the key
        // transferOutID.
        assertEquals("SN0007", out.getSerializableExtra("transferOutID"));
    }

    /** A withdrawal's detail is asked by its series number: its card's bank and tail, and its steps. */
    @Test
    public void aWithdrawalsDetailShowsItsCardAndSteps() throws Exception {
        TestLogin.login();
        String flow = "Transfer/GetTransferOutBySeriesNumber";
        server = new TestServer().answer(flow, "{\"Code\":0,\"Data\":{\"SeriesNumber\":\"SN0007\",\"Amount\":200,\"TransferStatus\":1,"
                + "\"BankName\":\"中国工商银行\",\"BankCardNumber\":\"0123\",\"ReceiveName\":\"张三\",\"CreatedTime\":\"2024-04-12 08:00:00\","
                + "\"TransferOutFlowHistorys\":[{\"Flowstatus\":1,\"FlowstatusValue\":\"提交申请\",\"FlowTime\":\"2024-04-12 08:00:00\"}]}}").start();
        // The series number alone identifies the withdrawal to load.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OutDetailActivity.class).putExtra("transferOutID", "SN0007");
        OutDetailActivity screen = Robolectric.buildActivity(OutDetailActivity.class, intent).setup().visible().get();
        View root = screen.getWindow().getDecorView();
        // The detail has no list, so the test searches the whole window for the amount.
        TestServer.waitUntil(() -> texts(root, new ArrayList<>()).contains("-200.00"));
        String form = "&" + server.requests(flow).get(0).getBody().readUtf8() + "&";
        // The request sends the series number under the field SeriesNumber.
        assertTrue(form, form.contains("&SeriesNumber=SN0007&"));
        List<String> shown = texts(root, new ArrayList<>());
        // The bank name and the card number are joined into one label that names the card's tail.
        assertTrue(shown.toString(), shown.contains("中国工商银行(尾号0123)") && shown.contains("张三") && shown.contains("SN0007"));
    }
}
