/*
 * Drives the login screens under Robolectric against a TestServer that answers canned JSON by path
 * fragment and records every request. Password login, code login of an account without a broker
 * id, a refused login and a phone change each run through the real activities. The tests then
 * check the requests sent and the login state kept by AbUserCenter and UserCache. typeAndLogin
 * builds ActivityLogin, idles the main looper so its fragments attach, fills in the password page
 * and clicks login. The answers come in off the main thread, so each test waits on server or
 * activity state before it asserts. The last test calls AccountCheck and StringUtil directly.
 */
package com.kakao.topbroker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.kakao.topbroker.R;
import com.kakao.topbroker.fragment.LoginPasswordFragment;
import com.kakao.topbroker.fragment.LoginWithCodeFragment;
import com.kakao.topbroker.support.help.AccountCheck;
import com.kakao.topbroker.testing.TestLogin;
import com.kakao.topbroker.testing.TestServer;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.util.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login with a password: the screen sends the account to the server, stores the login it answers, fetches the
 * broker with the new token, stores him (for the old platform's screens too) and closes with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A fresh server for each test, started in setUp and shut down in tearDown, so answers and
     * recorded requests don't carry over between tests.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Finds the page among the attached fragments rather than by a view id; the AssertionError
     * means the password fragment was not added yet.
     */
    private static View passwordPage(ActivityLogin login) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginPasswordFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no password page");
    }

    private static ActivityLogin typeAndLogin(String phone, String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Fragment transactions are posted to the main looper; without idling it, the password
        // page may not be attached and passwordPage would throw.
        shadowOf(Looper.getMainLooper()).idle();
        View page = passwordPage(login);
        ((EditText) page.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.edt_password)).setText(password);
        page.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void aBrokerLogsInWithHisPassword() throws Exception {
        server.answer("SignInPhone", "{\"Code\":0,\"Data\":{\"BrokerID\":\"1001\",\"AccessToken\":\"ak-1\","
                + "\"UserToken\":\"uk-1\",\"LoginToken\":\"lt-1\",\"LoginFlag\":\"1\"}}");
        server.answer("broker/getBrokerDetail", "{\"Code\":0,\"Data\":{\"brokerId\":1001,\"brokerName\":\"张三\","
                + "\"phone\":\"13800000000\",\"cityId\":1,\"cityName\":\"上海\",\"identityState\":\"normal\",\"isActiveNimBroker\":true}}");
        ActivityLogin login = typeAndLogin("13800000000", "abc12345");

        // Finishing is the last step of the success path, so once it holds, both the sign-in and
        // the detail requests have been answered and handled.
        TestServer.waitUntil(login::isFinishing);
        RecordedRequest signIn = server.requests("SignInPhone").get(0);
        // The body is form-encoded; decoding it makes the login name readable as country code, a
        // space and the number, as the next check expects.
        String body = URLDecoder.decode(signIn.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("loginName=+86 13800000000"));
        // The password is sent as its MD5 digest, never as typed.
        assertTrue(body, body.contains("password=" + MD5Util.stringToMD5("abc12345")));
        // The detail request already carries the AccessToken from the sign-in answer as its
        // Authorization header, so the new token is used at once.
        assertEquals("ak-1", server.requests("broker/getBrokerDetail").get(0).getHeader("Authorization"));
        // the app isn't debuggable here, so it is a release build: the gateway gets the release consumer key
        assertEquals("YOUR_RELEASE_CONSUMER_KEY", server.requests("broker/getBrokerDetail").get(0).getHeader("Consumer-Key"));

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AbUserCenter.isLoggedIn());
        assertEquals("张三", AbUserCenter.getBrokerDetail().getBrokerName());
        assertEquals("ak-1", AbUserCenter.getAccessToken());
        // The old platform's user cache is filled from the same broker detail, with the broker's
        // name in its title field.
        assertEquals("张三", UserCache.getInstance().getUser().getF_Title());
        assertEquals("13800000000", UserCache.getInstance().getUser().getF_Phone());
    }

    @Test
    public void aCodeLoginOfAnAccountToCompleteOpensItsForm() throws Exception {
        // A BrokerID of "0" marks an account that still has to be completed, so no broker detail
        // is answered and the form opens instead.
        server.answer("SMS/v1/Login", "{\"Code\":0,\"Data\":{\"BrokerID\":\"0\",\"AccessToken\":\"ak-2\",\"UserToken\":\"uk-2\",\"LoginToken\":\"lt-2\",\"LoginFlag\":\"1\"}}");
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Fills and submits each attached LoginWithCodeFragment; the password page is left
        // untouched.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginWithCodeFragment) {
                ((EditText) f.getView().findViewById(R.id.edt_phone)).setText("13800000000");
                ((EditText) f.getView().findViewById(R.id.edt_code)).setText("123456");
                f.getView().findViewById(R.id.btn_login).performClick();
            }
        }
        // peekNextStartedActivity doesn't consume the intent, so getNextStartedActivity on the
        // next line still returns it.
        TestServer.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityCompleteInfo.class.getName(), next.getComponent().getClassName());
        // The phone is handed on as the country code joined to the number, with no "+" and no
        // space.
        assertEquals("8613800000000", next.getStringExtra("Phone"));
    }

    @Test
    public void aRefusedLoginKeepsTheScreenAndCountsTheFailure() throws Exception {
        server.answer("SignInPhone", "{\"Code\":-1,\"Message\":\"密码错误\"}");
        ActivityLogin login = typeAndLogin("13800000000", "abc12345");
        // A refused login records a failure time for the phone; waiting for it makes sure the
        // answer was handled before the screen is checked.
        TestServer.waitUntil(() -> AccountCheck.getLastTime("13800000000") > 0);

        assertFalse(login.isFinishing());
        assertFalse(AbUserCenter.isLoggedIn());
        // The fragment without its "broker/" prefix still matches the detail path, so no detail
        // request of any form was made after the refusal.
        assertTrue(server.requests("getBrokerDetail").isEmpty());
        // an event with what 2 (another screen finished the login) closes the login screen
        BaseResponse done = new BaseResponse();
        done.setWhat(2);
        TViewWatcher.getInstance().post(done);
        // The event is delivered through the main looper, so it is idled before checking that the
        // screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void aNewLoginPhoneClosesTheProfileAndAsksForALogin() throws Exception {
        // Stores a logged-in broker so that the profile and account screens can open.
        TestLogin.login();
        server.answer("changeBrokerPhone", "{\"Code\":0,\"Data\":true}");
        ActivityMyInformation profile = Robolectric.buildActivity(ActivityMyInformation.class).setup().get();
        ActivityChangeLoginAccount change = Robolectric.buildActivity(ActivityChangeLoginAccount.class).setup().get();
        ActivityNewAccountCheck check = Robolectric.buildActivity(ActivityNewAccountCheck.class).setup().get();
        ((EditText) check.findViewById(R.id.edt_phone)).setText("13900000002");
        ((EditText) check.findViewById(R.id.edt_code)).setText("123456");
        check.findViewById(R.id.btn_change).performClick();
        // The confirm dialog only appears after the server's answer; waiting for both the dialog
        // and its btn_p avoids clicking a dialog that is not yet built.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_p) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();

        // Confirming logs the broker out and closes both earlier screens. It then starts the login
        // with the profile as its targetIntent.
        assertTrue(profile.isFinishing());
        assertTrue(change.isFinishing());
        assertFalse(AbUserCenter.isLoggedIn());
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        assertEquals(ActivityMyInformation.class.getName(),
                ((Intent) next.getParcelableExtra("targetIntent")).getComponent().getClassName());
    }

    @Test
    public void attemptsAndPasswordRules() {
        // three failures block the account for an hour; a success clears the count
        String phone = "13900000000";
        assertTrue(AccountCheck.checkAllowed(phone));
        AccountCheck.recordFailure(phone);
        AccountCheck.recordFailure(phone);
        assertTrue(AccountCheck.checkAllowed(phone));
        AccountCheck.recordFailure(phone);
        // The block starts exactly at the third recorded failure; two failures still leave the
        // phone allowed.
        assertFalse(AccountCheck.checkAllowed(phone));
        // resetAttempts is what a successful login uses to clear the count.
        AccountCheck.resetAttempts(phone);
        assertTrue(AccountCheck.checkAllowed(phone));

        // simple (repeated or consecutive) and weak (short, one kind of character) passwords ask for a change
        assertTrue(StringUtil.isSimplePassword("111111"));
        assertTrue(StringUtil.isSimplePassword("123456"));
        assertTrue(StringUtil.isSimplePassword("fedcba"));
        assertFalse(StringUtil.isSimplePassword("abc12345"));
        // Seven digits alone count as weak, while eight digits alone do not, and six characters
        // that mix letters and digits are not weak either.
        assertTrue(StringUtil.isWeakPassword("1357924"));
        assertTrue(StringUtil.isWeakPassword("abcxyz"));
        assertFalse(StringUtil.isWeakPassword("abc123"));
        assertFalse(StringUtil.isWeakPassword("13579246"));
    }
}
