/*
 * Drives the trade-password screen against a local TestServer in three flows: setting a first
 * password, changing it, and resetting it after SMS verification. Each flow logs in through
 * TestLogin, starts the server with canned JSON answers, and shuts it down in finally. It checks
 * the form body of each request the screen posts, along with the toasts and warnings shown, the
 * result and the stored state. Two more tests check that title bars read their background colour
 * from attributes.
 */
package com.kakao.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.kakao.finance.R;
import com.kakao.finance.util.SharedPreferencesUtils;
import com.kakao.finance.view.HeadTitle;
import com.kakao.topbroker.testing.TestLogin;
import com.kakao.topbroker.testing.TestServer;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.appconfig.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting the transfer password from the wallet: checked on the phone, sent as its digest. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySetTradePasswordTest {
    /**
     * This is a path fragment, not a full URL, and it is also used to look up the requests
     * recorded for that path.
     */
    private static final String SET = "PayPassWord/SetPayPassword";

    @Test
    public void aPasswordOfLettersAndDigitsTypedTwiceIsSet() throws Exception {
        TestLogin.login();
        // The test treats a reply with Code 0 as a success.
        TestServer server = new TestServer().answer(SET, "{\"Code\":0,\"Data\":\"\"}").start();
        try {
            ActivitySetTradePassword screen = Robolectric.buildActivity(ActivitySetTradePassword.class).setup().get();
            EditText first = screen.findViewById(R.id.edt_password);
            EditText again = screen.findViewById(R.id.edt_password_again);

            // Entries that don't match are refused with a toast, and nothing is posted for them.
            first.setText("abc123");
            again.setText("abc124");
            screen.findViewById(R.id.submit_btn).performClick();
            assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
            // A password of digits only is refused in the warning view rather than by a toast. The
            // single request counted later shows that neither refusal reached the server.
            first.setText("123456");
            again.setText("123456");
            screen.findViewById(R.id.submit_btn).performClick();
            assertEquals("交易密码不能全为数字或全为字母", ((TextView) screen.findViewById(R.id.warn_tv)).getText().toString());

            // A mix of letters and digits typed the same way twice passes both local checks and is
            // posted.
            first.setText("abc123");
            again.setText("abc123");
            screen.findViewById(R.id.submit_btn).performClick();
            // The reply comes back off the main thread, so the test polls until the screen calls
            // finish.
            TestServer.waitUntil(screen::isFinishing);
            assertEquals(1, server.requests(SET).size());
            // Wrapping the body in & lets contains match a whole field wherever it sits:
            // "a=1&payPassword=x" becomes "&a=1&payPassword=x&". Only the digest is sent, never
            // the plain text.
            assertTrue(("&" + server.requests(SET).get(0).getBody().readUtf8() + "&")
                    .contains("&payPassword=" + MD5Util.stringToMD5("abc123") + "&"));
            // The result code 4097 is the exact value the calling screen receives.
            assertEquals(4097, shadowOf(screen).getResultCode());
            // A success is also stored on the device, both as a preference flag and on the cached
            // user.
            assertTrue(SharedPreferencesUtils.getInstance(screen).getBoolValue("hasPassword", false));
            assertTrue(UserCache.getInstance().getUser().isinitializePassword());
        } finally {
            server.shutdown();
        }
    }

    /** A change sends the old and the new password's digests; the server's refusal of the old one is shown. */
    @Test
    public void aChangeSendsTheOldAndTheNewPassword() throws Exception {
        TestLogin.login();
        // A change posts to a different endpoint than a first-time set.
        String edit = "api/PayPassword/EditPayPassword";
        // A refusal carries a negative Code, and its Message is the text the screen is expected to
        // show.
        TestServer server = new TestServer().answer(edit, "{\"Code\":-2001,\"Message\":\"交易密码错误，您还可以输入2次\"}").start();
        try {
            // This markTag extra puts the screen in change mode, which uses the original-password
            // field.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySetTradePassword.class).putExtra("markTag", "modifyTradePassword");
            ActivitySetTradePassword screen = Robolectric.buildActivity(ActivitySetTradePassword.class, intent).setup().get();
            ((EditText) screen.findViewById(R.id.edt_riginal_password)).setText("abc000");
            ((EditText) screen.findViewById(R.id.edt_password)).setText("xyz789");
            ((EditText) screen.findViewById(R.id.edt_password_again)).setText("xyz789");
            screen.findViewById(R.id.submit_btn).performClick();
            TextView warn = screen.findViewById(R.id.warn_tv);
            // A refused change does not finish the screen, so the test waits for the warning text
            // instead.
            TestServer.waitUntil(() -> "交易密码错误，您还可以输入2次".equals(warn.getText().toString()));
            String form = "&" + server.requests(edit).get(0).getBody().readUtf8() + "&";
            assertTrue(form, form.contains("&OldPayPassword=" + MD5Util.stringToMD5("abc000") + "&")
                    && form.contains("&NewPayPassword=" + MD5Util.stringToMD5("xyz789") + "&"));

            // With a success reply now set for the same path, the same click on the unchanged
            // fields must finish the screen.
            server.answer(edit, "{\"Code\":0,\"Data\":true}");
            screen.findViewById(R.id.submit_btn).performClick();
            TestServer.waitUntil(screen::isFinishing);
        } finally {
            server.shutdown();
        }
    }

    /** A forgotten password: the code sent by SMS buys a ticket, under which the new password is set. */
    @Test
    public void aForgottenPasswordIsResetWithTheCodeSent() throws Exception {
        // The reset flow needs three endpoints: send the code, check the code for a ticket, and
        // set the new password under that ticket.
        TestLogin.login();
        TestServer server = new TestServer().answer("api/PayPassWord/GetValidateCode", "{\"Code\":0}")
                .answer("api/PayPassWord/CheckValidateCode", "{\"Code\":0,\"Data\":{\"vaildrlt\":true,\"ticket\":\"T9\"}}")
                .answer("api/PayPassWord/SetNewPayPassword", "{\"Code\":0}").start();
        try {
            ActivitySafeVerify verify = Robolectric.buildActivity(ActivitySafeVerify.class).setup().get();
            // The verification screen asks for the SMS code when it starts, with no click needed.
            TestServer.waitUntil(() -> server.requests("GetValidateCode").size() == 1);
            ((EditText) verify.findViewById(R.id.code_et)).setText("123456");
            verify.findViewById(R.id.submit_btn).performClick();
            TestServer.waitUntil(verify::isFinishing);
            // The typed code is also sent as a digest, in the field named Code.
            assertTrue(server.requests("CheckValidateCode").get(0).getBody().readUtf8().contains("Code=" + MD5Util.stringToMD5("123456")));
            Intent next = shadowOf(verify).getNextStartedActivity();
            // When the check succeeds, the verification screen opens the password screen in reset
            // mode.
            assertEquals("resetTradePassword", next.getStringExtra("markTag"));

            // Building the password screen from the captured intent reproduces the hand-off
            // between the two screens.
            ActivitySetTradePassword reset = Robolectric.buildActivity(ActivitySetTradePassword.class, next).setup().get();
            ((EditText) reset.findViewById(R.id.edt_password)).setText("qwe456");
            ((EditText) reset.findViewById(R.id.edt_password_again)).setText("qwe456");
            reset.findViewById(R.id.submit_btn).performClick();
            TestServer.waitUntil(reset::isFinishing);
            String form = "&" + server.requests("SetNewPayPassword").get(0).getBody().readUtf8() + "&";
            // The server's ticket is sent back as its digest, not as the raw value.
            assertTrue(form, form.contains("&payPassword=" + MD5Util.stringToMD5("qwe456") + "&")
                    && form.contains("&ticket=" + MD5Util.stringToMD5("T9") + "&"));
        } finally {
            server.shutdown();
        }
    }

    /** A title bar whose layout sets its background colour shows that colour, in the wallet and elsewhere. */
    @Test
    public void aTitleBarShowsTheBackgroundColourItsLayoutSets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute set stands in for the colour that a layout XML would set.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.Title_BackgroudColor, "#ff0000").build();
        assertEquals(Color.RED, ((ColorDrawable) new HeadTitle(activity, attrs).getBackground()).getColor());
        // One attribute set feeds both title-bar classes, so both must read the same attribute.
        assertEquals(Color.RED, ((ColorDrawable) new com.kakao.topbroker.widget.HeadTitle(activity, attrs).getBackground()).getColor());
    }

    /** The head bar of the safety check and other screens shows the background colour its layout sets. */
    @Test
    public void aHeadBarShowsTheBackgroundColourItsLayoutSets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The head bar reads its colour from a differently named attribute.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.hBackgroudColor, "#ff0000").build();
        assertEquals(Color.RED, ((ColorDrawable) new HeadBar(activity, attrs).getBackground()).getColor());
    }
}
