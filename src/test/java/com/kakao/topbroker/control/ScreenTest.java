package com.kakao.topbroker.control;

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
 * The base of the screen tests: the local server, a logged-in broker, and small helpers to start a
 * screen as its caller does, look at its texts and wait for the server's answers.
 */
public abstract class ScreenTest {
    protected TestServer server;

    @Before
    public void startServer() throws Exception {
        server = new TestServer();
        for (int i = 0; ; i++) {
            try {
                server.start();
                break;
            } catch (java.io.IOException e) {
                // Another test run holds the port for a moment.
                if (i > 100) {
                    throw e;
                }
                Thread.sleep(300);
                server = new TestServer();
            }
        }
        TestLogin.login();
        // A broker in the normal state, who has agreed to the user agreement (as one who has used the app).
        broker("{\"identityState\":\"normal\",\"userAgreement\":1}");
    }

    /** Changes the logged-in broker's details by the fields of {@code json}. */
    protected static void broker(String json) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        com.google.gson.JsonObject detail = gson.toJsonTree(com.common.support.utils.AbUserCenter.getBrokerDetail()).getAsJsonObject();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : gson.fromJson(json, com.google.gson.JsonObject.class).entrySet()) {
            detail.add(e.getKey(), e.getValue());
        }
        com.common.support.utils.AbUserCenter.saveBrokerDetail(gson.fromJson(detail, com.kakao.topbroker.bean.get.BrokerDetailBean.class));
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

    /** The server's time in the answers of {@link #ok}. */
    protected static final String SERVER_TIME = "2024-01-03 12:00:00";

    /** The JSON of a successful answer carrying {@code data}. */
    protected static String ok(String data) {
        return "{\"Code\":0,\"Message\":\"\",\"ServerTime\":\"" + SERVER_TIME + "\",\"Data\":" + data + "}";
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

    /** Waits until the server has received a request whose path contains {@code path}, and returns the last. */
    protected RecordedRequest request(final String path) throws Exception {
        TestServer.waitUntil(() -> !server.requests(path).isEmpty());
        List<RecordedRequest> found = server.requests(path);
        return found.get(found.size() - 1);
    }

    /** Waits until the server has received a request with a body (POST, PUT) to a path containing {@code path}; returns its body. */
    protected String sent(final String path) throws Exception {
        final String[] body = new String[1];
        TestServer.waitUntil(() -> {
            for (RecordedRequest r : server.requests(path)) {
                if (r.getBodySize() > 0) {
                    body[0] = r.getBody().clone().readUtf8();
                }
            }
            return body[0] != null;
        });
        return body[0];
    }

    /** Waits until {@code text} is shown in the activity. */
    protected static void waitForText(final Activity activity, final String text) throws Exception {
        try {
            TestServer.waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; the screen:\n" + dump(activity.getWindow().getDecorView(), ""));
        }
    }

    /** The view tree with its texts, for failure messages. */
    protected static String dump(View v, String indent) {
        StringBuilder b = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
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

    /** Clicks the list row (the child of a RecyclerView or ListView) that shows {@code text}. */
    protected static void clickRow(Activity activity, String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)
                && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new AssertionError("no row shows \"" + text + "\"");
        }
        if (v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            if (position < 0) {
                throw new AssertionError("the row of \"" + text + "\" has no position");
            }
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
            idle();
        } else {
            click(v);
        }
    }

    /** Clicks {@code opener} until the popup window it opens shows {@code text} (what it lists may come after the screen). */
    protected static View popupShowing(final View opener, final String text) throws Exception {
        final View[] content = new View[1];
        TestServer.waitUntil(() -> {
            click(opener);
            android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (pop != null && findText(pop.getContentView(), text) != null) {
                content[0] = pop.getContentView();
                return true;
            }
            if (pop != null) {
                pop.dismiss();
            }
            return false;
        });
        return content[0];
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

    /** Waits until {@code activity} starts {@code cls}, and returns the intent. */
    protected static Intent waitForStart(final Activity activity, final Class<?> cls) throws Exception {
        final Intent[] found = new Intent[1];
        try {
            TestServer.waitUntil(() -> {
                Intent next;
                while ((next = nextStarted(activity)) != null) {
                    if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError(cls.getSimpleName() + " not started; toast: " + toast());
        }
        return found[0];
    }
}
