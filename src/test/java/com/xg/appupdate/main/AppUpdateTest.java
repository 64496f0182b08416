/*
 * Runs UpdateUtils.checkUpdate from a bare Activity against a TestServer that holds a canned JSON
 * answer for PATH, then polls until the expected toast or dialog appears. check creates and starts
 * the server before the activity and the check, and the @After method shuts it down, so every test
 * must assign server. Before each test the private static updating flag of AppUpdate is set back
 * to false by reflection.
 */
package com.xg.appupdate.main;

import android.app.Activity;
import android.widget.TextView;

import com.kakao.topbroker.support.utils.UpdateUtils;
import com.kakao.topbroker.testing.TestServer;
import com.xg.appupdate.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The update check as the home screen starts it (UpdateUtils), against the server of the environment. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private static final String PATH = "/updateurl/api/appversion/latest";
    private TestServer server;

    @Before
    public void noCheckRunning() throws Exception {
        // a check that an earlier test of this process started and never saw answered
        Field updating = AppUpdate.class.getDeclaredField("updating");
        // The field is private, so reflection must open it before set; the null receiver works
        // because the field is static.
        updating.setAccessible(true);
        updating.set(null, false);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private Activity check(String answer, boolean auto) throws Exception {
        server = new TestServer();
        // With a null answer, no answer for PATH is registered on the server.
        if (answer != null) {
            server.answer(PATH, answer);
        }
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateUtils.checkUpdate(activity, auto);
        return activity;
    }

    @Test
    public void noUpdateIsToldOnAManualCheck() throws Exception {
        // A manual check (auto false) on an answer with UpgradeType 0 ends in the no-update toast,
        // and the final assert shows no dialog was opened.
        check("{\"data\":{\"ApkUrl\":\"http://localhost:8080/app.apk\",\"MD5\":\"ab12\",\"Comment\":\"\",\"UpgradeType\":0}}", false);
        TestServer.waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        RecordedRequest request = server.requests(PATH).get(0);
        assertEquals("POST", request.getMethod());
        String form = request.getBody().readUtf8();
        // The request body is a form: AppCatalog=2 and a VersionNumber field must appear; the
        // version's value is not checked.
        assertTrue(form, form.contains("AppCatalog=2"));
        assertTrue(form, form.contains("VersionNumber="));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aBadAnswerFailsPlainlyAndSilentlyWhenAutomatic() throws Exception {
        // UpgradeType 1 with no ApkUrl or MD5 is the bad answer: the manual check shows the
        // failure toast.
        Activity activity = check("{\"data\":{\"UpgradeType\":1}}", false);
        TestServer.waitUntil(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));

        // The toast record is cleared so that any toast from the automatic check would be seen.
        ShadowToast.reset();
        UpdateUtils.checkUpdate(activity, true);
        int[] rounds = {0};
        // Waits for the second request and then ten more polls, giving the automatic check time to
        // show something before asserting nothing appeared; rounds is an array so the lambda can
        // change it.
        TestServer.waitUntil(() -> server.requests(PATH).size() == 2 && ++rounds[0] > 10);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewVersionServedOverHttpIsOffered() throws Exception {
        // The server answers both PATH and the download path, which the answer's ApkUrl points at
        // on localhost:8080 over plain http.
        server = new TestServer().answer("/download/app.apk", "apk bytes")
                .answer(PATH, "{\"data\":{\"ApkUrl\":\"http://localhost:8080/download/app.apk\",\"MD5\":\"ab12\",\"Comment\":\"修复了已知问题\",\"UpgradeType\":1}}")
                .start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateUtils.checkUpdate(activity, false);
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        // The update dialog's own views show the title and the answer's Comment text.
        assertEquals("发现新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("修复了已知问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_content)).getText().toString());
    }
}
