/*
 * Walks one withdrawal from start to end. The withdraw screen opens with the wallet's money, loads
 * a ticket and the bound card from a local test server, takes another bank from the bank chooser,
 * checks the amount and card number, and asks for the transfer password on a separate screen that
 * posts the transfer. The chooser's and the password screen's results are fed back by hand, as the
 * system would deliver them. The last step moves the withdraw screen to the success screen and
 * marks the wallet as changed.
 */
package com.kakao.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.kakao.finance.R;
import com.kakao.finance.util.SharedPreferencesUtils;
import com.kakao.topbroker.testing.TestLogin;
import com.kakao.topbroker.testing.TestServer;
import com.lidroid.xutils.util.MD5Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A withdrawal: the card on file, another bank chosen, the amount checked, the transfer password sent. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    private static final String SAVE = "transfer/SaveTransferOut";
    private TestServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Together with text() below, fills or reads a view by id on whichever screen of the flow is
     * passed in.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aWithdrawalToAChosenBankIsSentWithTheTransferPassword() throws Exception {
        TestLogin.login();
        SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolValue("hasPassword", true);
        server = new TestServer().answer("api/Ticket/GetTicket", "{\"Code\":0,\"Data\":\"T1\"}")
                .answer("api/BindingBankCardInfo/", "{\"Code\":0,\"Data\":{\"BankCode\":\"CMB\",\"ReceiveName\":\"张三\","
                        + "\"BranchBankName\":\"人民广场支行\",\"Account\":\"6225880000001111\"}}")
                .answer(SAVE, "{\"Code\":0,\"Data\":{}}").start();
        Intent fromWallet = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("money", 8000.0);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, fromWallet).setup().get();
        // The bound account is shown in groups of four digits: 6225880000001111 becomes 6225 8800
        // 0000 1111.
        TestServer.waitUntil(() -> "6225 8800 0000 1111".equals(text(withdraw, R.id.no_content_et)));
        assertEquals("招商银行", text(withdraw, R.id.bank_content_tv));

        withdraw.findViewById(R.id.bank_layout).performClick();
        // The chooser is built from the very intent the withdraw screen started, and its result
        // code and intent are handed back through receiveResult.
        ShadowActivity.IntentForResult choose = shadowOf(withdraw).getNextStartedActivityForResult();
        BankChooseActivity banks = Robolectric.buildActivity(BankChooseActivity.class, choose.intent).setup().get();
        banks.findViewById(R.id.icbc_ll).performClick();
        shadowOf(withdraw).receiveResult(choose.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("中国工商银行", text(withdraw, R.id.bank_content_tv));
        // Changing the bank clears the card number taken from the bound card.
        assertEquals("", text(withdraw, R.id.no_content_et));

        type(withdraw, R.id.subbank_content_et, "南京路支行");
        type(withdraw, R.id.no_content_et, "6222020000000000");   // 16 digits: the bank's cards have 19
        type(withdraw, R.id.money_content_et, "6000");
        // An amount of 6000 is over the single-withdrawal cap of 5000, which disables submit and
        // shows the warning.
        assertFalse(withdraw.findViewById(R.id.submit_btn).isEnabled());
        assertEquals("单笔提现金额不能超过5000元", text(withdraw, R.id.warn_tv));
        type(withdraw, R.id.money_content_et, "100");
        withdraw.findViewById(R.id.submit_btn).performClick();
        // With a valid amount, the card's length is checked on submit; 19 digits then pass.
        assertEquals("银行卡号位数不正确，请检查", text(withdraw, R.id.warn_tv));
        type(withdraw, R.id.no_content_et, "6222020000000000123");
        withdraw.findViewById(R.id.submit_btn).performClick();

        ShadowActivity.IntentForResult ask = shadowOf(withdraw).getNextStartedActivityForResult();
        // The password screen is started for a result with request code 2, which receiveResult
        // below answers.
        assertEquals(2, ask.requestCode);
        PasswordInputDialogActivity password = Robolectric.buildActivity(PasswordInputDialogActivity.class, ask.intent).setup().get();
        type(password, R.id.edt_password, "abc123");
        password.findViewById(R.id.withdraw_confirm).performClick();
        TestServer.waitUntil(password::isFinishing);
        String form = "&" + server.requests(SAVE).get(0).getBody().readUtf8() + "&";
        // The password goes as MD5Util's hash of the typed text; the amount goes as 100, the
        // chosen bank as ICBC and the ticket as fetched.
        assertTrue(form, form.contains("&payPassword=" + MD5Util.stringToMD5("abc123") + "&"));
        assertTrue(form, form.contains("&Amount=100&") && form.contains("&BankCardNumber=6222020000000000123&")
                && form.contains("&ReceiveBankCode=ICBC&") && form.contains("&ticket=T1&"));

        shadowOf(withdraw).receiveResult(ask.intent, shadowOf(password).getResultCode(), null);
        assertEquals(WithDrawSuccessActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        // The wallet test resets this flag before each of its tests.
        assertTrue(MyWalletNewActivity.isChange);
    }
}
