/*
 * Starts the wallet screen against a local test server that answers the user-info and profits
 * paths, waits until the balance is drawn, then checks the shown amounts and what the withdraw
 * button does. open() is the one place the server is created and started, so each test calls it
 * first, and stop() shuts that server down after the test. The user-info answer from info() varies
 * only the last withdrawal's day and count against a fixed limit of three, and that decides
 * whether the withdrawal opens or a dialog holds it.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.widget.TextView;

import com.kakao.finance.R;
import com.kakao.topbroker.testing.TestLogin;
import com.kakao.topbroker.testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet's first screen: balance and profits from the wallet server, then the withdraw button. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletNewActivityTest {
    private TestServer server;

    @Before
    public void login() {
        TestLogin.login();
        MyWalletNewActivity.isChange = false;   // set by a withdrawal elsewhere in this process
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the user-info answer; the withdrawal day is compared with the answer's own server
     * time, so a day equal to its date part with a count of 3 reaches the limit of 3.
     */
    private static String info(String transferDate, int count) {
        return "{\"Code\":0,\"Message\":\"\",\"ServerTime\":\"2024-05-01 10:00:00\",\"Data\":{\"isinitializePassword\":true,"
                + "\"UnUsedAmount\":12345.5,\"YesterdayProfitsAmount\":1.25,\"AllProfitsRecorderAmount\":88,"
                + "\"YesterdayWFProfits\":0.9,\"LimitTransferoutCount\":3,\"TransferoutCount\":" + count
                + ",\"TransferoutDate\":\"" + transferDate + "\"}}";
    }

    private MyWalletNewActivity open(String info) throws Exception {
        server = new TestServer().answer("UserInfo/getuserinfo", info)
                .answer("api/profits/GetProfits", "{\"Code\":0,\"Data\":[{\"ProfitsDate\":\"2024-04-30\",\"ProfitsValue\":1.25}]}")
                .start();
        MyWalletNewActivity wallet = Robolectric.buildActivity(MyWalletNewActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.income_balance_rtv);
        // Waits for both the grouped two-decimal balance (12345.5 shown as 12,345.50) and the
        // profits request, so the assertions after open() see both calls done.
        TestServer.waitUntil(() -> "12,345.50".equals(balance.getText().toString())
                && server.requests("api/profits/GetProfits").size() == 1);
        return wallet;
    }

    @Test
    public void showsTheBalanceAndOpensTheWithdrawalWithIt() throws Exception {
        MyWalletNewActivity wallet = open(info("2024-04-30", 3));
        assertEquals("1.25", ((TextView) wallet.findViewById(R.id.income_yesterday_rtv)).getText().toString());
        // The total of 88 comes back as 88.00, so the screen formats these amounts with two
        // decimals.
        assertEquals("88.00", ((TextView) wallet.findViewById(R.id.income_add_rtv)).getText().toString());
        assertTrue(server.requests("api/profits/GetProfits").get(0).getBody().readUtf8().contains("ClientDate="));

        wallet.findViewById(R.id.withdraw_bt).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        // The withdrawal receives the unused amount of the user-info answer as its money extra.
        assertEquals(12345.5, next.getDoubleExtra("money", 0), 0.001);
    }

    @Test
    public void theDailyWithdrawalLimitStopsTheWithdrawal() throws Exception {
        MyWalletNewActivity wallet = open(info("2024-05-01", 3));
        wallet.findViewById(R.id.withdraw_bt).performClick();
        assertNull(shadowOf(wallet).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aUserWhoNeverWithdrewCanOpenTheWithdrawal() throws Exception {
        MyWalletNewActivity wallet = open(info("", 0));
        wallet.findViewById(R.id.withdraw_bt).performClick();
        assertEquals(WithdrawActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
