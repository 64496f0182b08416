/*
 * Drives the gesture lock screens with synthetic touches and checks what they send to a local test
 * server and what they open next. Each test starts with a logged-in user, a cleared wrong-try lock
 * in the shared preferences, and a server that already answers the user-info path; tests add or
 * replace answers before building a screen. draw() turns a string of cell numbers into a press,
 * moves and a lift on the pattern view, and digest() computes the hash the form must carry. sent()
 * reads the first form posted to a path so that a field can be matched whole.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dorvono.dorvono.utils.AbSharedUtil;
import com.kakao.finance.R;
import com.kakao.finance.util.SharedPreferencesUtils;
import com.kakao.finance.view.lockpattern.PatternView;
import com.kakao.topbroker.testing.TestLogin;
import com.kakao.topbroker.testing.TestServer;
import com.telnono.main.baseplatform.appconfig.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gesture lock of the wallet: set twice, then checked by the wallet server, which alone decides. */
@RunWith(RobolectricTestRunner.class)
public class PatternActivityTest {
    private static final String SET = "api/LoginPassWord/SetLoginPassword";
    private static final String VERIFY = "api/UserInfo/SecondaryLogin";
    private TestServer server;

    @Before
    public void login() throws Exception {
        TestLogin.login();
        // the lock of too many wrong tries is kept in a process-wide store
        SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putStrValue("GestureWrongTime", "");
        // Every test needs this answer because the confirm screen asks for the wallet's info when
        // it opens; one test replaces it with an error.
        server = new TestServer().answer("UserInfo/getuserinfo",
                "{\"Code\":0,\"Data\":{\"IsProfitsVisible\":true,\"UnUsedAmount\":10}}").start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** The digest the server keeps: MD5 of the Base64 of the cell numbers (1 top left .. 9 bottom right). */
    private static String digest(String cells) throws Exception {
        // Base64 without line breaks of the cell digits, for example of "1236", then MD5 of those
        // Base64 bytes.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(Base64.encodeToString(cells.getBytes(), Base64.NO_WRAP).getBytes());
        // Reading the 16 bytes as a positive number and padding to 32 hex digits keeps leading
        // zero bytes, which a plain toString(16) would drop.
        return String.format("%032x", new BigInteger(1, md5));
    }

    /** The form of the first request to the path, between '&'s. */
    private String sent(String path) {
        // The added '&'s let a test match "&password=...&" as a whole field at the start or end of
        // the form, and stop it matching inside "oldloginpassword=".
        return "&" + server.requests(path).get(0).getBody().readUtf8() + "&";
    }

    /** Draws through the cells given by number, as a finger would. */
    private static void draw(PatternView view, String cells) {
        // The view is taken as square: one third of its width serves as both the column and the
        // row spacing.
        float w = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            // Cell '1' maps to 0; n % 3 is the column and n / 3 the row, so '6' (n = 5) is touched
            // at (2.5w, 1.5w), the centre of the right cell of the middle row.
            int n = cells.charAt(i) - '1';
            // Only the first event presses; the rest move through the cells, as a finger dragged
            // without lifting.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (n % 3 + 0.5f) * w, (n / 3 + 0.5f) * w, 0));
        }
        // Lifting ends the stroke; every event of the stroke reuses the same time t.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** A pattern set twice is sent as the digest of its cells; the mine tab's wallet then counts it as set. */
    @Test
    public void aPatternSetTwiceIsSentAsTheDigestOfItsCells() throws Exception {
        server.answer(SET, "{\"Code\":0,\"Data\":true}");
        // Cleared first so the final check proves that setting the pattern stored the flag.
        AbSharedUtil.putBoolean(AbSharedUtil.SConstant.PASSWORD_INITIALIZED, false);
        SetPatternActivity set = Robolectric.buildActivity(SetPatternActivity.class).setup().visible().get();
        PatternView pattern = set.findViewById(R.id.pl_pattern);
        TextView message = set.findViewById(R.id.pl_message_text);

        // Three cells are too few; 1236 is the first drawing, 1239 differs from it and is refused,
        // and 1236 again matches and is sent.
        draw(pattern, "123");
        assertEquals(set.getString(R.string.pl_4least), message.getText().toString());
        draw(pattern, "1236");
        assertEquals(set.getString(R.string.pl_change_new2), message.getText().toString());
        draw(pattern, "1239");
        assertEquals(set.getString(R.string.pl_different), message.getText().toString());
        draw(pattern, "1236");

        // Once the server accepts, the screen either starts another screen or finishes, so the
        // wait takes whichever comes first.
        TestServer.waitUntil(() -> shadowOf(set).getNextStartedActivity() != null || set.isFinishing());
        assertTrue(sent(SET).contains("&loginpassword=" + digest("1236") + "&"));
        assertTrue(UserCache.getInstance().getUser().isinitializeLoginPassword());
        assertTrue(AbSharedUtil.getBoolean(AbSharedUtil.SConstant.PASSWORD_INITIALIZED, false));
    }

    @Test
    public void aWrongPatternIsRefusedByTheServerAndARightOneOpensTheWallet() throws Exception {
        // A refusal code with its message; the test expects that message on the screen and no
        // wallet opened.
        server.answer(VERIFY, "{\"Code\":-2001,\"Message\":\"手势密码错误\",\"Data\":false}");
        ConfirmPatternActivity confirm = Robolectric.buildActivity(ConfirmPatternActivity.class).setup().visible().get();
        TestServer.waitUntil(() -> server.requests("UserInfo/getuserinfo").size() == 1);
        // the wallet's info has come: its loading closes
        TestServer.waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        PatternView pattern = confirm.findViewById(R.id.pl_pattern);
        TextView message = confirm.findViewById(R.id.pl_message_text);

        draw(pattern, "14789");
        TestServer.waitUntil(() -> "手势密码错误".equals(message.getText().toString()));
        assertTrue(sent(VERIFY).contains("&password=" + digest("14789") + "&"));
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // A new answer on the same path replaces the refusal, so the same drawing now passes.
        server.answer(VERIFY, "{\"Code\":0,\"ServerTime\":\"2024-05-01 10:00:00\",\"Data\":true}");
        draw(pattern, "14789");
        TestServer.waitUntil(() -> confirm.isFinishing());
        Intent wallet = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MyWalletNewActivity.class.getName(), wallet.getComponent().getClassName());
        // The server time of the verify answer is handed to the wallet under the confirm screen's
        // key.
        assertEquals("2024-05-01 10:00:00", wallet.getStringExtra(ConfirmPatternActivity.ServerTimeKey));
    }

    /** The wallet's info failed to come: a right pattern still opens the wallet, which fetches it itself. */
    @Test
    public void aRightPatternOpensTheWalletWhenItsInfoFailed() throws Exception {
        // A code of 500 on user-info is the failed case; with it the right pattern leads to
        // MyWalletActivity, not to the new wallet.
        server.answer("UserInfo/getuserinfo", "{\"Code\":500,\"Message\":\"\"}")
                .answer(VERIFY, "{\"Code\":0,\"ServerTime\":\"2024-05-01 10:00:00\",\"Data\":true}");
        ConfirmPatternActivity confirm = Robolectric.buildActivity(ConfirmPatternActivity.class).setup().visible().get();
        TestServer.waitUntil(() -> server.requests("UserInfo/getuserinfo").size() == 1);
        draw(confirm.findViewById(R.id.pl_pattern), "14789");
        TestServer.waitUntil(confirm::isFinishing);
        assertEquals(MyWalletActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooManyWrongTriesStopInputOnTheNextOpening() throws Exception {
        server.answer(VERIFY, "{\"Code\":-2003,\"Message\":\"错误次数过多\",\"Data\":false}");
        ConfirmPatternActivity confirm = Robolectric.buildActivity(ConfirmPatternActivity.class).setup().visible().get();
        draw(confirm.findViewById(R.id.pl_pattern), "14789");
        // Waits until the screen has stored the time of the lock, the state the next screen reads;
        // login() clears it so other tests do not start locked.
        TestServer.waitUntil(() -> server.requests(VERIFY).size() == 1 && !confirm.appDataSP.getStrValue("GestureWrongTime", "").isEmpty());

        ConfirmPatternActivity again = Robolectric.buildActivity(ConfirmPatternActivity.class).setup().visible().get();
        // A fresh confirm screen disables input and shows the too-many-tries message as soon as it
        // opens.
        assertFalse(((PatternView) again.findViewById(R.id.pl_pattern)).isInputEnabled());
        assertEquals(again.getString(R.string.pl_wrong_many), ((TextView) again.findViewById(R.id.pl_message_text)).getText().toString());
    }

    /** A change: the old pattern checked by the server, then the new one drawn twice is sent with the old one's digest. */
    @Test
    public void aChangeChecksTheOldPatternAndSendsTheNewOne() throws Exception {
        server.answer(VERIFY, "{\"Code\":0,\"Data\":true}").answer("api/LoginPassWord/EditLoginPassword", "{\"Code\":0,\"Data\":true}");
        Intent fromSettings = new Intent(RuntimeEnvironment.getApplication(), ChangeConfirmPatternActivity.class).putExtra("isFromSysSetting", true);
        ChangeConfirmPatternActivity old = Robolectric.buildActivity(ChangeConfirmPatternActivity.class, fromSettings).setup().visible().get();
        draw(old.findViewById(R.id.pl_pattern), "1236");
        TestServer.waitUntil(old::isFinishing);
        assertTrue(sent(VERIFY).contains("&password=" + digest("1236") + "&"));
        Intent next = shadowOf(old).getNextStartedActivity();
        // The old screen hands over an intent marked reset; building the set screen from that very
        // intent makes the two drawings below go to the edit path.
        assertTrue(next.getBooleanExtra("reset", false));

        SetPatternActivity set = Robolectric.buildActivity(SetPatternActivity.class, next).setup().visible().get();
        draw(set.findViewById(R.id.pl_pattern), "14789");
        draw(set.findViewById(R.id.pl_pattern), "14789");
        TestServer.waitUntil(set::isFinishing);
        String form = sent("api/LoginPassWord/EditLoginPassword");
        // The old pattern's digest travels with the new one although only the new one is drawn on
        // this screen; the form is the assertion message, so a failure prints it.
        assertTrue(form, form.contains("&oldloginpassword=" + digest("1236") + "&") && form.contains("&newloginpassword=" + digest("14789") + "&"));
        assertNull(shadowOf(set).getNextStartedActivity());
    }

    /** The wallet's own login keeps its account and token, not the password typed. */
    @Test
    public void aWalletLoginKeepsNoPassword() throws Exception {
        server.answer("server_oauth/", "{\"Code\":0,\"Data\":{\"AccessToken\":\"ak-9\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edtTxt_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.waitUntil(login::isFinishing);

        SharedPreferencesUtils kept = SharedPreferencesUtils.getInstance(login);
        assertEquals("ak-9", kept.getStrValue("ak", ""));
        // The typed password is not kept: its key reads back as the empty default.
        assertEquals("", kept.getStrValue("password", ""));
    }
}
