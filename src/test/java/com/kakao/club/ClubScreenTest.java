package com.kakao.club;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.testing.TestLogin;
import com.kakao.topbroker.testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * rt-club's base of the screen tests of club, broplatform and second: the local server, a logged-in broker,
 * starting a screen as its caller does, its texts, the requests it sent.
 */
public abstract class ClubScreenTest {
    protected TestServer server;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                server = new TestServer().start();
                break;
            } catch (java.io.IOException e) {
                if (i > 100) {
                    throw e;
                }
                Thread.sleep(300);
            }
        }
        TestLogin.login();
    }

    @After
    public void stopServer() throws Exception {
        for (org.robolectric.android.controller.ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (Throwable alreadyGone) {
                // a screen that finished itself
            }
        }
        started.clear();
        server.shutdown();
    }

    /** A successful answer carrying {@code data}. */
    protected static String ok(String data) {
        return "{\"Code\":0,\"Message\":\"\",\"Data\":" + data + "}";
    }

    protected static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The screens a test started; they are closed after it, so that their late answers and events miss the next. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The last request whose path contains {@code path}, once there is one. */
    protected RecordedRequest request(String path) throws Exception {
        TestServer.waitUntil(() -> !server.requests(path).isEmpty());
        List<RecordedRequest> found = server.requests(path);
        return found.get(found.size() - 1);
    }

    protected static void waitForText(Activity activity, String text) throws Exception {
        try {
            TestServer.waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; the screen:\n" + dump(activity.getWindow().getDecorView(), ""));
        }
    }

    protected static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** A shown TextView whose text contains {@code text}. */
    protected static TextView findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String dump(View v, String indent) {
        StringBuilder b = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID && v.getId() > 0) {
            try {
                b.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
            }
        }
        b.append(v.getVisibility() == View.VISIBLE ? "" : " (hidden)").append(" ").append(v.getWidth()).append("x").append(v.getHeight());
        if (v instanceof TextView) {
            b.append(" \"").append(((TextView) v).getText()).append("\"");
        }
        b.append("\n");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(dump(((ViewGroup) v).getChildAt(i), indent + "  "));
            }
        }
        return b.toString();
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
