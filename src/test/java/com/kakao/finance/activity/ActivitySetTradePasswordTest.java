package com.kakao.finance.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.kakao.finance.R;
import com.kakao.finance.util.SharedPreferencesUtils;
import com.kakao.topbroker.testing.TestLogin;
import com.kakao.topbroker.testing.TestServer;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.appconfig.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting the transfer password from the wallet: checked on the phone, sent as its digest. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySetTradePasswordTest {
    private static final String SET = "PayPassWord/SetPayPassword";

    @Test
    public void aPasswordOfLettersAndDigitsTypedTwiceIsSet() throws Exception {
        TestLogin.login();
        TestServer server = new TestServer().answer(SET, "{\"Code\":0,\"Data\":\"\"}").start();
        try {
            ActivitySetTradePassword screen = Robolectric.buildActivity(ActivitySetTradePassword.class).setup().get();
            EditText first = screen.findViewById(R.id.edt_password);
            EditText again = screen.findViewById(R.id.edt_password_again);

            first.setText("abc123");
            again.setText("abc124");
            screen.findViewById(R.id.submit_btn).performClick();
            assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
            first.setText("123456");
            again.setText("123456");
            screen.findViewById(R.id.submit_btn).performClick();
            assertEquals("交易密码不能全为数字或全为字母", ((TextView) screen.findViewById(R.id.warn_tv)).getText().toString());

            first.setText("abc123");
            again.setText("abc123");
            screen.findViewById(R.id.submit_btn).performClick();
            TestServer.waitUntil(screen::isFinishing);
            assertEquals(1, server.requests(SET).size());
            assertTrue(("&" + server.requests(SET).get(0).getBody().readUtf8() + "&")
                    .contains("&payPassword=" + MD5Util.stringToMD5("abc123") + "&"));
            assertEquals(4097, shadowOf(screen).getResultCode());
            assertTrue(SharedPreferencesUtils.getInstance(screen).getBoolValue("hasPassword", false));
            assertTrue(UserCache.getInstance().getUser().isinitializePassword());
        } finally {
            server.shutdown();
        }
    }
}
